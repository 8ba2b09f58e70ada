/*
 * Serves a group search screen with three requests: a course search that returns a list of groups,
 * the areas of one city by id, and the course category list. Each request builds a chain on the
 * API client's service, composes the shared scheduler and response transformers, and registers it
 * through addSubscription. loadGroups uses the full-screen loading state, and only when asked,
 * while the two area loads use the progress dialog.
 */
package com.zallaro.student.ui.search.presenter;

import android.app.Activity;

import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.ui.search.contract.GroupContract;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action0;

public class GroupPresenter extends BasePresenter<GroupContract.GroupView> implements GroupContract.GroupPresenter {

    RetrofitClient service;
    Activity activity;

    public GroupPresenter(RetrofitClient service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void loadGroups(final boolean loading, Map<String, String> params) {

        // The loading flag only controls whether showLoading runs on subscribe; passing false
        // fetches and delivers the list without the loading state.
        addSubscription(service.getApiService()
                .searchCourses(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(loading)
                            view.showLoading();
                    }
                })
                .compose(ResponseTransformers.<Group>handleListResponse())
                .lift(new SoftSubscriberOperator<ArrayList<Group>>())
                .subscribe(new ResultSubscriber<ArrayList<Group>>() {
                    @Override
                    public void onSuccess(ArrayList<Group> data) {

                        // A non-null list, even an empty one, goes to showGroupList. hideLoading
                        // is called only when data is null, and it is not called before the list
                        // is shown.
                        if(data != null)
                            view.showGroupList(data);
                        else
                            view.hideLoading();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Failures only clear the loading state; the code and message are not
                        // passed to the view.
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loadAreaModel(String id) {
        // Fetches one city's areas by id. The view receives data.getAreas() rather than the
        // AreaModel itself, and any failure shows the empty state.
        addSubscription(service.getApiService()
                .getCityArea(id)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.<AreaModel> handleResponse())
                .lift(new SoftSubscriberOperator<AreaModel>())
                .subscribe(new ResultSubscriber<AreaModel>() {
                    @Override
                    public void onSuccess(AreaModel data) {
                        view.dismissProgress();
                        view.showAreaList(data.getAreas());
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        view.dismissProgress();
                        view.showEmpty();
                    }
                }));
    }

    @Override
    public void loadAreas() {
        // Same request as AreaPresenter.loadAreas, but it uses the progress dialog and sends the
        // list to showSubAreaList, with failures going to showError.
        addSubscription(service.getApiService()
                .getCourseCategories()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                }).compose(ResponseTransformers.<ArrayList<AreaModel>>handleResponse())
                .lift(new SoftSubscriberOperator<ArrayList<AreaModel>>())
                .subscribe(new ResultSubscriber<ArrayList<AreaModel>>() {
                    @Override
                    public void onSuccess(ArrayList<AreaModel> data) {
                        view.dismissProgress();
                        view.showSubAreaList(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        view.dismissProgress();
                        view.showError();
                    }
                }));
    }
}
