/*
 * Loads the course category list for an area view. loadAreas requests the categories from the API
 * client, runs the response through the shared scheduler and response transformers, and routes the
 * outcome to the view. The loading state is shown when the chain is subscribed, and the
 * subscription is handed to addSubscription from BasePresenter.
 */
package com.zallaro.student.ui.search.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.search.contract.AreaContract;

import java.util.ArrayList;

import rx.functions.Action0;

public class AreaPresenter extends BasePresenter<AreaContract.AreaView> implements AreaContract.AreaPresenter {

    /**
     * API client set by the constructor; loadAreas reads getApiService() from it each time it is
     * called.
     */
    private RetrofitClient service;

    public AreaPresenter(RetrofitClient service) {
        this.service = service;
    }


    @Override
    public void loadAreas() {
        // The order matters here: doOnSubscribe sits after applySchedulers and before
        // handleResponse, so showLoading runs when the chain is subscribed, before any response is
        // unwrapped.
        addSubscription(service.getApiService()
                .getCourseCategories()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }).compose(ResponseTransformers.<ArrayList<AreaModel>>handleResponse())
                .lift(new SoftSubscriberOperator<ArrayList<AreaModel>>())
                .subscribe(new ResultSubscriber<ArrayList<AreaModel>>() {
                    @Override
                    public void onSuccess(ArrayList<AreaModel> data) {
                        // Only a non-null, non-empty list reaches showAreaList. A null or empty
                        // result goes to showEmpty instead, and hideLoading is called only
                        // on the list path.
                        if(data !=null &&data.size() >0) {
                            view.hideLoading();
                            view.showAreaList(data);
                        }
                        else
                            view.showEmpty();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Failures go straight to the view with their code and message;
                        // hideLoading is not called on this path either.
                        view.showLoadError(errorCode, message);
                    }
                }));
    }
}
