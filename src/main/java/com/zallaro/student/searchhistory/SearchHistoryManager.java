/*
 * Eagerly created singleton that runs every read and write on the two search-history tables
 * through the shared helper. Each history class calls init from its constructor. helper is null
 * until then, so earlier calls would throw. Every data method is synchronized on this one
 * instance, so reads and writes never interleave. Writes use replace, so a repeated primary key
 * overwrites its row. Reads return a new list, newest first, which is empty when the database is
 * not open or has no rows.
 */
package com.zallaro.student.searchhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.bean.exam.SearchGradeModel;

import java.util.ArrayList;

public class SearchHistoryManager {
    private static SearchHistoryManager instance = new SearchHistoryManager();
    private SearchDatabaseHelper helper;

    void init(Context context) {
        // Repeated init calls get the same helper, because getInstance returns the existing one.
        helper = SearchDatabaseHelper.getInstance(context);
    }

    public static synchronized SearchHistoryManager getInstance() {
        return instance;
    }

    public synchronized void close() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }

    synchronized void saveKeyword(String keyword, long time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("keyword", keyword);
            values.put("time", time);
            // replace acts as INSERT OR REPLACE. Saving "piano" twice leaves one row holding the
            // later time.
            db.replace("table_search_keyword", null, values);
        }
    }

    synchronized void deleteKeyword(String keyword) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("table_search_keyword", "keyword = ?", new String[]{keyword});
        }
    }

    synchronized void clearKeywords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("table_search_keyword", null, null);
        }
    }

    synchronized ArrayList<SearchModel> getKeywords() {

        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList<SearchModel> list = new ArrayList<>();
        if (db.isOpen()) {
            // time sits in a TEXT column, so the sort compares strings. Millisecond values with
            // the same number of digits still sort as numbers would.
            Cursor cursor = db.rawQuery("select * from table_search_keyword order by time desc", null);
            while (cursor.moveToNext()) {
                String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
                list.add(new SearchModel(keyword));
            }
            // Closing the cursor here releases it before the list is returned.
            cursor.close();
        }
        return list;
    }

    synchronized void saveExamKeyword(int id,String name,String code, long time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("exam_id", id);
            values.put("exam_name", name);
            values.put("exam_code", code);
            values.put("time", time);
            // exam_id is the primary key, so saving id 7 again overwrites its name, code and time.
            db.replace("exam_search_keyword", null, values);
            Logger.t("DB").d("保存考级搜索结果");
        }
    }

    synchronized void clearExamKeywords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("exam_search_keyword", null, null);
        }
    }

    synchronized void deleteExamKeyword(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            // Matches one row by exam id. Nothing happens if that id is absent.
            db.delete("exam_search_keyword", "exam_id = ?", new String[]{id});
        }
    }


    synchronized ArrayList<SearchGradeModel> getExamKeywords() {

        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList<SearchGradeModel> list = new ArrayList<>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from exam_search_keyword order by time desc", null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("exam_id"));
                String name = cursor.getString(cursor.getColumnIndex("exam_name"));
                String code  = cursor.getString(cursor.getColumnIndex("exam_code"));

                // time is used only for ordering and is not carried into SearchGradeModel.
                list.add(new SearchGradeModel(id,name,code));
            }
            cursor.close();
        }
        return list;
    }
}
