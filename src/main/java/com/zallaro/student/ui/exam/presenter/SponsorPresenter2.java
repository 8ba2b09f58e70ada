/*
 * Fetches a sponsor's details by sponsor id and assoc id. It shows a loading state when the
 * request is subscribed, then either the SponsorModel or an error state. The client comes in
 * through the package-private constructor used by SponsorPresenterFactory2.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.SponsorContract;

import rx.functions.Action0;

/**
 * Loads one sponsor and passes the result to the attached view.
 */
public class SponsorPresenter2 extends BasePresenter<SponsorContract.View2> implements SponsorContract.Presenter {

    private RetrofitClient api;

    @Override
    public void loadSponsor(int sponsorId, int assocId) {
        addSubscription(api.getApiService().getSponsorInfo(sponsorId, assocId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<SponsorModel>() {

                    @Override
                    public void onSuccess(SponsorModel sponsorModel) {
                        // The view is checked for null before showSponsor is called. When it is
                        // null, the model is dropped.
                        if (view != null) {
                            view.showSponsor(sponsorModel);
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // Any failure shows the error state, and status and msg are not read.
                        view.showError();
                    }

                }));
    }

    /**
     * The constructor stores the client that every loadSponsor call uses.
     */
    SponsorPresenter2(RetrofitClient api) {
        this.api = api;
    }
}
