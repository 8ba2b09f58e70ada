/*
 * Loads the outline for one exam id; the view shows the OutlineModel or a loading, empty or error
 * state.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.OutlineModel;

public interface OutlineContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadOutline(int examId);
    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showLoading();

        void showOutline(OutlineModel model);

        void showEmpty();

        void showError();
    }
}
