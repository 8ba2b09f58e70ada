/*
 * Loads the applications for one exam id, passing showStatus with each load. The view shows them,
 * or an empty, error or hidden-content state.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.MyApplyListModel;

import java.util.ArrayList;

public interface MyApplyListContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadApplyList(int examId, boolean showStatus);
    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showApplyList(ArrayList<MyApplyListModel> models);

        void showEmpty();

        void showError();

        void hideContent();
    }
}
