/*
 * Pairs a presenter with a view for a list of leave records; LeaveRecordPresenter calls showEmpty
 * when a successful response holds a null or empty list.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.LeaveRecordModel;
import com.zallaro.student.base.BaseView;

import java.util.ArrayList;

public interface LeaveRecordContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends BaseView{
        void showLeaveRecords(ArrayList<LeaveRecordModel> leaveRecordList);
        void showLoading();
        void showLoadError();
        void showEmpty();
    }
}
