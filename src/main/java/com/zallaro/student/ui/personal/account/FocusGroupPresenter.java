/*
 * Shows the groups a user follows and lets the user drop one. loadFocusGroups fetches a
 * FocusGroupModel list with the caller's query map. cancelFocusGroup posts a groupId to
 * "favorite/group/cancel" and, on success, removes the row at the given position. Both run as Rx
 * chains registered through addSubscription, and both report back only through view callbacks.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.FocusCoupon;
import com.zallaro.student.bean.personal.FocusGroupModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.personal.contract.FocusGroupContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class FocusGroupPresenter extends BasePresenter<FocusGroupContract.View2> implements
        FocusGroupContract.Presenter {

    private RetrofitClient apiService;

    FocusGroupPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    @Override
    public void loadFocusGroups(Map<String, String> args) {
        addSubscription(apiService.getApiService().getFocusGroups(args)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleListResponse())
                .subscribe(new ResultSubscriber<ArrayList<FocusGroupModel>>() {
                    @Override
                    public void onSuccess(ArrayList<FocusGroupModel> array) {
                        if (array == null) {
                            view.hideLoading();
                        } else {
                            view.showFocusGroups(array);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Only groupId, turned into a string by concatenation (42 becomes "42"), reaches the server.
     * pos is kept for the callback and passed back to removeGroup, so it must match the view's
     * list index.
     */
    public void cancelFocusGroup(int groupId, final int pos) {
        Map<String, String> args = new HashMap<>();
        args.put("groupId", "" + groupId);
        addSubscription(apiService.getApiService().postFocusCoupon("favorite/group/cancel", args)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<FocusCoupon>() {
                    @Override
                    public void onSuccess(FocusCoupon focusCoupon) {
                        view.dismissProgress();
                        view.removeGroup(pos);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.dismissProgress();
                    }
                }));
    }
}
