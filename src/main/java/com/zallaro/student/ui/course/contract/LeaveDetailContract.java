package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.base.BaseView;

public interface LeaveDetailContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends BaseView{
        void showLeave(LeaveModel leaveModel);
        /**
         * Asks to confirm submitting leave for check result 1, cancelling it for 2; the presenter
         * does not call it for any other value.
         */
        void confirmLeaveAction(boolean isSubmit);
        void onLeaveActionDone(boolean isSubmit);
        void showLoading();
        void showLoadError();
    }
}
