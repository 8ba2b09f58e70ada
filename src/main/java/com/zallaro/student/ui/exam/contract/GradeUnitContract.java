package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.GradeUnit;

import java.util.ArrayList;

public interface GradeUnitContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * Grade unit list view with list, loading and error states.
     */
    interface View2 extends com.zallaro.student.base.BaseView {


        void showGradeUnits(ArrayList<GradeUnit> list);

        void showError();

        void showLoading();
    }
}
