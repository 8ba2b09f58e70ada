/*
 * The presenter declares a load method keyed by trainee id and group id; the view shows loading,
 * an error, an empty state or the replenish records.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.ReplenishRecord;
import com.zallaro.student.base.BaseView;

import java.util.ArrayList;

public interface ReplenishRecordContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        void loadRecords(int traineeId, int groupId);
    }

    interface View2 extends BaseView{
        void showReplenishRecords(ArrayList<ReplenishRecord> replenishRecords);
        void showLoading();
        void showError();
        void showEmpty();
    }
}
