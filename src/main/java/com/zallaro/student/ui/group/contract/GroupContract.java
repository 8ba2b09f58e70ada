package com.zallaro.student.ui.group.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.bean.group.Staff;

import java.util.ArrayList;

/**
 * Contract for the page of a group the user has not joined. The names are swapped: GroupPresenter
 * is what the screen implements, GroupView what the presenter implements.
 */
public interface GroupContract {
    interface GroupPresenter extends BaseView {
        void showGroup(Group group);

        void showStaffs(ArrayList<Staff> staffs);

        void dialPhone(String phone);

        void onLoadFailed(int code, String message);

        void showMap(String address, Double latitude, Double longitude);
    }

    interface GroupView extends Presenter<GroupPresenter> {
        void loadGroup(int id);

        void showStaffs();

        void dial();

        void openMap();
    }
}
