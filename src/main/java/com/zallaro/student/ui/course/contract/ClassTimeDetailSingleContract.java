package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.base.BaseView;

public interface ClassTimeDetailSingleContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * Same callbacks as ClassTimeDetailContract; the presenter here loads the detail by class id
     * alone.
     */
    interface View2 extends BaseView {
        void showClassTimeDetail(ClassTimeDetailModel classTimeDetailModel);
        void showLoading();
        void showLoadError();
    }
}
