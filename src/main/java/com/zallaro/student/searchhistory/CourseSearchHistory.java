/*
 * Thin wrapper around the shared SearchHistoryManager for course keyword history. The constructor
 * binds the manager to the database, which has to happen before any other call.
 */
package com.zallaro.student.searchhistory;

import android.content.Context;

import com.zallaro.student.bean.course.SearchModel;

import java.util.ArrayList;

/**
 * 搜索关键字记录接口
 */

public class CourseSearchHistory  {
    public CourseSearchHistory(Context context) {
        SearchHistoryManager.getInstance().init(context);
    }

    /**
     * keyword is the primary key, so saving an existing keyword replaces its row and only updates
     * its time.
     */
    public void save(String keyword,long time) {
        SearchHistoryManager.getInstance().saveKeyword(keyword,time);
    }
    public void delete(String keyword) {
        SearchHistoryManager.getInstance().deleteKeyword(keyword);
    }
    public void clear() {
        SearchHistoryManager.getInstance().clearKeywords();
    }
    public ArrayList<SearchModel> getAll() {
        return SearchHistoryManager.getInstance().getKeywords();
    }
}
