/*
 * Order step of an exam application. The presenter has one submit method per form family, each
 * taking the filled BaseExamApplyModel, plus dialog helpers that need an Activity. The view gets a
 * loading state, the resulting ExamOrderInfo, an error text and a confirmation callback.
 */
package com.zallaro.student.ui.exam.contract;

import android.app.Activity;
import android.widget.TextView;

import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;

public interface ExamOrderContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void submitYx(BaseExamApplyModel applyModel);

        void submitYy(BaseExamApplyModel applyModel);

        void submitGm(BaseExamApplyModel applyModel);

        void submitXh(BaseExamApplyModel applyModel);

        void submitGy(BaseExamApplyModel applyModel);

        void submitGz(BaseExamApplyModel applyModel);

        void showPreviewDialog(Activity context);

        void showSearchTip(Activity context, TextView view, String telephone);
    }

    interface View2 extends com.zallaro.student.base.BaseView{

        void showLoading();

        void showOrder(ExamOrderInfo info);

        void showError(String err);

        void onSubmitConfirmed();
    }
}
