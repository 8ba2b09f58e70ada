/*
 * Loads a group's detail by id from the API and passes it to the view, or passes the error code
 * and message on failure. The loaded group is stored, and showStaffs, dial and openMap read it, so
 * they rely on an earlier successful loadGroup; before that, group is null. dial and openMap do
 * nothing when the needed data is missing.
 */
package com.zallaro.student.ui.group.presenter;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.contract.GroupContract;

public class GroupPresenter extends BasePresenter<GroupContract.GroupPresenter> implements GroupContract.GroupView {

    RetrofitClient api;

    public GroupPresenter(RetrofitClient api) {
        this.api = api;
    }

    Group group;

    public void loadGroup(int id) {
        // The subscription is handed to BasePresenter's addSubscription, so the presenter holds it
        // together with its other requests.
        addSubscription(api.getApiService().getUnjoinedGroupDetail(id)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<Group>())
                .subscribe(new ResultSubscriber<Group>() {
                    @Override
                    public void onSuccess(Group result) {
                        // Stored before showing so the later actions read the same object the view
                        // displays.
                        group = result;
                        view.showGroup(group);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        view.onLoadFailed(code, error);
                    }
                }));
    }

    public void showStaffs() {
        view.showStaffs(group.getStaffs());
    }

    public void dial() {
        // Does nothing if the telephone is null or empty.
        if (!TextUtils.isEmpty(group.getTelephone())) {
            view.dialPhone(group.getTelephone());
        }
    }

    public void openMap() {
        // Opens the map only when the address is non-empty and both coordinates are non-null; a
        // group with an address but no latitude does nothing.
        if (!TextUtils.isEmpty(group.getAddress())
                && group.getLat() != null && group.getLon() != null) {
            view.showMap(group.getAddress(), group.getLat(), group.getLon());
        }
    }
}
