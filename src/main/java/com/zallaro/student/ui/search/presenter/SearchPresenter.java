/*
 * Backs a search screen. loadGroups runs a course search from a parameter map and shows the
 * resulting groups, and loadHotKeywords fetches the list of popular search words. Both chains go
 * through the shared scheduler transformer and a response transformer, lift
 * SoftSubscriberOperator, and are registered with addSubscription. Only loadGroups shows the
 * loading state, and only when its flag is set.
 */
package com.zallaro.student.ui.search.presenter;

import android.app.Activity;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.search.contract.SearchContract;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action0;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {

    RetrofitClient service;
    Activity activity;

    public SearchPresenter(RetrofitClient service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void loadGroups(Map<String, String> params,final boolean loading) {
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

                        // The list is passed on without a null or size check, so the view handles
                        // empty results itself.
                        view.showGroups(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Every failure becomes onSearchFailed; the code and message are not
                        // forwarded.
                        view.onSearchFailed();
                    }
                }));
    }

    @Override
    public void loadHotKeywords() {
        // There is no doOnSubscribe here, so fetching hot keywords shows no loading state, and the
        // onFailure body below is empty.
        addSubscription(service.getApiService()
                .getHotSearchWords()
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.<ArrayList<SearchModel>>handleResponse())
                .lift(new SoftSubscriberOperator<ArrayList<SearchModel>>())
                .subscribe(new ResultSubscriber<ArrayList<SearchModel>>() {
                    @Override
                    public void onSuccess(ArrayList<SearchModel> data) {
                        view.showHotKeywords(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                }));
    }
}
