/*
 * Creates a prepayment for an application, examinee and payType, and checks its status by
 * paymentId. showPrePay gets the payType back with the PrePayInfo.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.order.PrePayInfo;

public interface PrePayContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void createPrePay(int applyId, int examineeId, int payType);

        void checkPayStatus(int paymentId);
    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showPrePay(int payType, PrePayInfo model);
    }
}
