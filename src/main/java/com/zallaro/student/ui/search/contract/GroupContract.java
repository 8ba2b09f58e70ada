/*
 * Pairs a group-list view with its presenter, which loads groups from string parameters with an
 * optional loading indicator, top-level areas, and the sub-areas of a given area id. The view gets
 * one callback per list, plus loading, empty and error states.
 */
package com.zallaro.student.ui.search.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.group.Group;

import java.util.ArrayList;
import java.util.Map;

public interface GroupContract {
    interface GroupView extends BaseView {
        void showGroupList(ArrayList<Group> list);

        void showAreaList(ArrayList<AreaModel> list);

        void showSubAreaList(ArrayList<AreaModel> list);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showError();
    }

    interface GroupPresenter extends Presenter<GroupView> {
        void loadGroups(boolean loading, Map<String, String> params);

        void loadAreaModel(String id);

        void loadAreas();
    }
}
