/*
 * Pairs a presenter with a view that shows loading, then either one leave record's details or a
 * load error.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.base.BaseView;

public interface LeaveInfoContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends BaseView{
        void showLeaveInfo(LeaveModel leaveModel);
        void showLoading();
        void showLoadError();
    }
}
