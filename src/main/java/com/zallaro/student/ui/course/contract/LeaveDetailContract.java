package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.base.BaseView;

public interface LeaveDetailContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends BaseView{
        void showLeave(LeaveModel leaveModel);
        /**
         * Enabled for check result 1, disabled for 2; the presenter leaves it unchanged for any
         * other value.
         */
        void setLeaveActionEnabled(boolean enabled);
        void onLeaveActionDone(boolean isSubmit);
        void showLoading();
        void showLoadError();
    }
}
