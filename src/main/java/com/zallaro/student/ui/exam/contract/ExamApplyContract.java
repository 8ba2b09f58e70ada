package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.BaseExamApplyModel;

public interface ExamApplyContract {


    interface Presenter extends com.zallaro.student.base.Presenter {

    }

    interface BaseView extends com.zallaro.student.base.BaseView {

        void showApply(BaseExamApplyModel model);
    }

    /**
     * ApplyView and ApplyRetryView share showApply through BaseView. Only ApplyView adds submit
     * progress, status and messages.
     */
    interface ApplyView extends BaseView {

        void showSubmitting();

        void showStatus(int type);

        void showMessage(String msg);
    }

    interface ApplyRetryView extends BaseView {

    }
}
