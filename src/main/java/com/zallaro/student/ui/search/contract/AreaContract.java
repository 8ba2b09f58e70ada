/*
 * Pairs an area view with its presenter: a single loadAreas request, answered through callbacks
 * for the area list, an empty result, a typed load error with a message, and showing or hiding
 * loading.
 */
package com.zallaro.student.ui.search.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.course.AreaModel;

import java.util.ArrayList;

public interface AreaContract {
    interface AreaView extends BaseView {
        void showLoadError(int errorType, String msg);

        void showEmpty();

        void showAreaList(ArrayList<AreaModel> list);

        void showLoading();

        void hideLoading();
    }

    interface AreaPresenter extends Presenter<AreaView> {
        void loadAreas();
    }
}
