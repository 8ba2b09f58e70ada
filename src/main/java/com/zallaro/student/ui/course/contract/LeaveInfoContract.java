package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.IPresenter;

public interface LeaveInfoContract {

    interface Presenter extends IPresenter {

    }

    /**
     * The presenter shows loading on subscribe, then the leave info or the load error.
     */
    interface View2 extends BaseView{
        void showLeaveInfo(LeaveModel leaveModel);
        void showLoading();
        void showLoadError();
    }
}
