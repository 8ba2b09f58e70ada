/*
 * Paged exam-point list: the presenter loads by page and pageSize, and the view gets each page's
 * models or a failure.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.ExamPointModel;

import java.util.ArrayList;

public interface ExamPointContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadExamPoints(int page, int pageSize);
    }

    /**
     * showLoadError takes the status of the failed request.
     */
    interface View2 extends com.zallaro.student.base.BaseView {

        void showExamPoints(ArrayList<ExamPointModel> models);

        void showLoadError(int status);
    }
}
