/*
 * Shared by both grade unit activities. loadExamList takes a status, 1 for the current list and 2
 * for history there, and results come back through View2.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.MyExamListModel;

import java.util.ArrayList;

public interface MyExamListContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadExamList(int status);
    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showMyExamList(ArrayList<MyExamListModel> models);

        void showEmpty();

        void showError();

        void showLoading();

    }
}
