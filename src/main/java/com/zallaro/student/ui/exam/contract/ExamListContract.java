/*
 * Exam list contract: the view shows a list of MyExamListModel or a loading, empty or error state,
 * and the presenter adds no methods.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.MyExamListModel;

import java.util.ArrayList;

public interface ExamListContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showExamList(ArrayList<MyExamListModel> list);

        void showLoading();

        void showEmpty();

        void showError();
    }
}
