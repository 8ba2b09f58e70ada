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
         * platformType is a boxed Integer, so it may be null, unlike type.
         */
        void showImageResult(String path, int type, Integer platformType);

        void showLoading();

        void showError();

        void showCancelled();

        void showRefunded();

        /**
         * The view also supplies data back: the presenter can have it save the card as an image and
         * read back the file path.
         */
        String saveCardImage();
    }
}
