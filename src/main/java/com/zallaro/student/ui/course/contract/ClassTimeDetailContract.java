package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.IPresenter;

public interface ClassTimeDetailContract {

    interface Presenter extends IPresenter {

    }

    /**
     * The presenter shows loading on subscribe, then the detail on success or the load error on
     * failure.
     */
    interface View2 extends BaseView{
        void showClassTimeDetail(ClassTimeDetailModel classTimeDetailModel);
        void showLoading();
        void showLoadError();
    }
}
