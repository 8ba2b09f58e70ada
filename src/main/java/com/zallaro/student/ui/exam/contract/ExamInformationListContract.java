package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.InformationModel;

import java.util.ArrayList;

public interface ExamInformationListContract {

    interface Presenter extends com.zallaro.student.base.Presenter {

    }

    /**
     * This view has no empty state. Only list, error and loading are signalled.
     */
    interface View2 extends com.zallaro.student.base.BaseView {

        void showInformationList(ArrayList<InformationModel> models);

        void showError();

        void showLoading();


    }
}
