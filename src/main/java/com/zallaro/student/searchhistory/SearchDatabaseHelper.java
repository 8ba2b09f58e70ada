/*
 * One shared SQLiteOpenHelper for the search-history database, which holds a keyword table and an
 * exam table keyed by exam id. Fresh installs create both tables at version 4 in onCreate. Older
 * files are brought forward step by step in onUpgrade. closeDatabase drops the shared instance so
 * that a later getInstance opens a fresh helper.
 */
package com.zallaro.student.searchhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;

public class SearchDatabaseHelper extends SQLiteOpenHelper {
    // 当前数据库的版本
    private static final int DATABASE_VERSION = 4;

    private static SearchDatabaseHelper instance;

    private SearchDatabaseHelper(Context context) {
        super(context, databaseFileName(), null, DATABASE_VERSION);
    }

    public static SearchDatabaseHelper getInstance(Context context) {
        // Not synchronized. The application context is stored so no activity is held.
        if (instance == null) {
            instance = new SearchDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String databaseFileName() {
        return "_RuneUser.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.t("DB").d("onCreate====>");
        // 创建表
        String sql = "CREATE TABLE table_search_keyword (keyword TEXT PRIMARY KEY, time TEXT);";
        db.execSQL(sql);

        // 考级表
        String sql2 = "CREATE TABLE exam_search_keyword (exam_id INTEGER PRIMARY KEY,exam_name TEXT,time TEXT,exam_code TEXT);";
        db.execSQL(sql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.t("DB").d("onUpgrade====>oldVersion: %s", oldVersion);

        // The checks are not exclusive, so a version-1 file runs all three branches. A version-3
        // file only drops the old tables.
        if (oldVersion < 2) {
            // 创建表
            String sql = "CREATE TABLE table_search_keyword (keyword TEXT PRIMARY KEY, time TEXT);";
            db.execSQL(sql);
        }
        if (oldVersion < 3) {
            // 考级表
            String sql = "CREATE TABLE exam_search_keyword (exam_id INTEGER PRIMARY KEY,exam_name TEXT,time TEXT,exam_code TEXT);";
            db.execSQL(sql);
        }
        if (oldVersion < 4) {
            // "if exists" keeps the upgrade from failing when these tables were never created.
            db.execSQL("drop table if exists users");
            db.execSQL("drop table if exists video");
            db.execSQL("drop table if exists new_friends_msgs");
        }
    }

    public void closeDatabase() {
        if (instance != null) {
            try {
                // getWritableDatabase opens the database if needed before closing it. Exceptions
                // are only printed.
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }
}
