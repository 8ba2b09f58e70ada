package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.course.AreaModel;

/**
 * Area picker screen: the view shows one area model, a failed area load, or the submit result.
 */
public interface SelectAreaContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showAreasLoadFailed();

        void showArea(AreaModel models);

        void showSubmitFailure();

        void showSubmitSuccess();
    }
}
