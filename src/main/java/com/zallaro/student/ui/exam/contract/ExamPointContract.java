package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.ExamPointModel;

import java.util.ArrayList;

public interface ExamPointContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadExamPoints(int page, int pageSize);
    }

    /**
     * showCount takes a count passed in separately from the exam point list.
     */
    interface View2 extends com.zallaro.student.base.BaseView {

        void showExamPoints(ArrayList<ExamPointModel> models);

        void showCount(int count);
    }
}
