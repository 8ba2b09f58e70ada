package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.ReplenishRecord;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.IPresenter;

import java.util.ArrayList;

public interface ReplenishRecordContract {

    interface Presenter extends IPresenter {

    }

    /**
     * Empty, error and loading are states of their own, apart from the record list callback.
     */
    interface View2 extends BaseView{
        void showReplenishRecords(ArrayList<ReplenishRecord> replenishRecords);
        void showLoading();
        void showError();
        void showEmpty();
    }
}
