/*
 * Grade search contract. The view takes two separate lists, grades and areas, plus searching,
 * empty and error states, and the presenter declares no methods of its own.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.exam.SearchGradeModel;

import java.util.ArrayList;

public interface SearchGradeContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends com.zallaro.student.base.BaseView {


        void showGrades(ArrayList<SearchGradeModel> list);

        void showAreas(ArrayList<AreaModel> list);

        void showError();

        void showEmpty();

        void showSearching();
    }
}
