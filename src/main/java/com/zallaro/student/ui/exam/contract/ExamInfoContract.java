/*
 * Exam info contract: the view shows one ExamInfo or an empty, error or loading state, and the
 * presenter adds no methods.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.ExamInfo;

public interface ExamInfoContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showExamInfo(ExamInfo info);

        void showEmpty();

        void showError();

        void showLoading();
    }
}
