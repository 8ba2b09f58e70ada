package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.MsgDetailModel;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.IPresenter;

public interface MsgDetailContract {

    interface Presenter extends IPresenter {

    }

    /**
     * Callbacks for one message: loading, error, and the loaded detail model.
     */
    interface View2 extends BaseView{

        void showLoading();

        void showError();

        void showMessageDetail(MsgDetailModel msgModel);
    }
}
