/*
 * Pairs a presenter that adds no methods with a view that shows loading, then either one class
 * time detail or a load error.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.base.BaseView;

public interface ClassTimeDetailContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends BaseView{
        void showClassTimeDetail(ClassTimeDetailModel classTimeDetailModel);
        void showLoading();
        void showLoadError();
    }
}
