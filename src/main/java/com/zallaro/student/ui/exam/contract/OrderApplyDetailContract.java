package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.OrderApplyDetailModel;

public interface OrderApplyDetailContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadOrderApplyDetail(int applyId, int examineeId);

        void cancelOrderApply(int applyId);

        void refundOrderApply(int applyId);

        void shareOrderApply(int type, Integer platformType);
    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showDetail(OrderApplyDetailModel model);

        /**
         * platformType is a boxed Integer, so it may be null, unlike orderStatus.
         */
        void showOrderStatus(String username, int orderStatus, Integer platformType);

        void showEmpty();

        void showError();

        void showLoading();

        void showContent();

        /**
         * The view also supplies data back: the presenter can read a remark string from it.
         */
        String getRemark();
    }
}
