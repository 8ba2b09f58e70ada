package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.ExamOrderInfo;

public interface ExamOrderContract {

    interface Presenter extends com.zallaro.student.base.Presenter {

    }

    interface View2 extends com.zallaro.student.base.BaseView{

        void showLoading();

        void showOrder(ExamOrderInfo info);

        /**
         * Unlike the other exam views, the error callback here carries a message string.
         */
        void showError(String err);

        void showEmpty();
    }
}
