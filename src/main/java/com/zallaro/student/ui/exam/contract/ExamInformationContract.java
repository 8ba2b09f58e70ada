/*
 * Loads one information item by id. The view shows the InformationModel, a loading state or an
 * error, with no empty state.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.InformationModel;

public interface ExamInformationContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadInformation(int id);
    }

    /**
     * Single-item view.
     */
    interface View2 extends com.zallaro.student.base.BaseView {

        void showInformation(InformationModel models);

        void showError();

        void showLoading();


    }
}
