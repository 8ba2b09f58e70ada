/*
 * The presenter takes string parameters and a loading flag for group queries, plus a no-argument
 * hot-keyword request. Besides the two result callbacks, the view gets a failure callback with no
 * details and a loading callback.
 */
package com.zallaro.student.ui.search.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.bean.group.Group;

import java.util.ArrayList;
import java.util.Map;

/**
 * Contract for search, which can show hot keywords and group results through separate callbacks.
 */
public interface SearchContract {
    interface SearchView extends BaseView {
        void showHotKeywords(ArrayList<SearchModel> list);

        void showGroups(ArrayList<Group> list);


        void onSearchFailed();

        void showLoading();
    }

    interface SearchPresenter extends Presenter<SearchView> {
        void loadGroups(Map<String, String> params, boolean loading);

        void loadHotKeywords();
    }
}
