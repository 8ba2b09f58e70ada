/*
 * The presenter loads information items using a map of string parameters and a showStatus flag.
 * The view receives the whole list, or loading and error states, with no empty callback.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.InformationModel;

import java.util.ArrayList;
import java.util.Map;

public interface ExamInformationListContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadInformationList(boolean showStatus, Map<String, String> map);
    }

    interface View2 extends com.zallaro.student.base.BaseView {

        void showInformationList(ArrayList<InformationModel> models);

        void showError();

        void showLoading();


    }
}
