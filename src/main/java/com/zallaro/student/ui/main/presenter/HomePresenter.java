/*
 * Fetches the home content, can show a loading indicator when the request is subscribed, and hands
 * the view either the HomeMode or a load error.
 */
package com.zallaro.student.ui.main.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.HomeMode;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.contract.HomeContract;

import rx.functions.Action0;

/**
 * Loads the home data and passes showLoading through to showHomeMode and showLoadError.
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView>
        implements HomeContract.HomePresenter{

    /**
     * Supplies the API service for the home-content request.
     */
    private RetrofitClient api;

    HomePresenter(RetrofitClient api) {
        this.api = api;
    }

    /**
     * Neither callback hides the indicator here, so the view relies on the echoed flag to clear
     * whatever showLoading displayed; with false nothing is shown.
     */
    @Override
    public void loadHomeMode(final boolean showLoading) {
        // doOnSubscribe comes before handleResponse, so the indicator appears before any response
        // is examined; failures from the request or from handleResponse reach onFailure, whose
        // code and message are not passed on to the view.
        addSubscription(api.getApiService().getHomeContent()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading)
                            view.showLoading();
                    }
                })
                .compose(ResponseTransformers.<HomeMode>handleResponse())
                .subscribe(new ResultSubscriber<HomeMode>(){

                    @Override
                    public void onSuccess(HomeMode homeMode) {
                        view.showHomeMode(showLoading, homeMode);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.showLoadError(showLoading);
                    }
                }));
    }
}
