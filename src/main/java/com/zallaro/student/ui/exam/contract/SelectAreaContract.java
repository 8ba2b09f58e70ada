package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.course.AreaModel;

/**
 * Area picker screen: the view shows loading, one area model, empty, or error.
 */
public interface SelectAreaContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showLoading();

        void showArea(AreaModel models);

        void showEmpty();

        void showError();
    }
}
