/*
 * Pairs a presenter with a view for the trainee list; TraineesPresenter calls showEmpty when a
 * successful response holds a null or empty list.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.TraineesModel;
import com.zallaro.student.base.BaseView;

import java.util.ArrayList;

public interface TraineesContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends BaseView{
        void showTrainees(ArrayList<TraineesModel> traineesList);
        void showEmpty();
        void showError();
        void showLoading();
    }
}
