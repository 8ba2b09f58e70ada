/*
 * Wrapper around the shared SearchHistoryManager for exam search history. The constructor binds
 * the manager to the database before use. Entries are keyed by exam id.
 */
package com.zallaro.student.searchhistory;

import android.content.Context;

import com.zallaro.student.bean.exam.SearchGradeModel;

import java.util.ArrayList;

/**
 * 搜索关键字记录接口
 */

public class ExamSearchHistory  {
    public ExamSearchHistory(Context context) {
        SearchHistoryManager.getInstance().init(context);
    }

    public void save(SearchGradeModel model) {
        // The time is taken at save, so re-saving exam 7 overwrites its row and moves it to the
        // top of getAll.
        SearchHistoryManager.getInstance().saveExamKeyword(model.getId(),model.getName(),model.getCode(),System.currentTimeMillis());
    }
    public void clear() {
        SearchHistoryManager.getInstance().clearExamKeywords();
    }
    public void delete(int id) {
        // The int id is passed as text. SQLite's integer affinity on exam_id still matches, for
        // example, "7" against 7.
        SearchHistoryManager.getInstance().deleteExamKeyword(String.valueOf(id));
    }
    public ArrayList<SearchGradeModel> getAll() {
        return SearchHistoryManager.getInstance().getExamKeywords();
    }
}
