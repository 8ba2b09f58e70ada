/*
 * Loads the replenish records of one trainee in one group and reports the outcome to the view. The
 * request passes through ResponseTransformer.applySchedulers, and the view shows its loading state
 * when the subscription starts. The response is then unwrapped by handleResponse, and the
 * ResultSubscriber sends the result to showEmpty, showReplenishRecords or showError. The view
 * field from BasePresenter is used in every callback, so it must be set before loadRecords is
 * called.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.ReplenishRecord;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.course.contract.ReplenishRecordContract;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * Presenter for the replenish record list. The constructor is package-private, so only code in
 * this package, such as ReplenishRecordPresenterFactory, can create it.
 */
public class ReplenishRecordPresenter extends BasePresenter<ReplenishRecordContract.View2> implements ReplenishRecordContract.Presenter {
    private RetrofitClient api;

    ReplenishRecordPresenter(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void loadRecords(int traineeId, int groupId) {
        // The subscription is registered through addSubscription so the base presenter holds it
        // rather than this method.
        addSubscription(api.getApiService()
                .getGroupReplenishRecords(traineeId, groupId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.<ArrayList<ReplenishRecord>>handleResponse())
                .lift(new SoftSubscriberOperator<ArrayList<ReplenishRecord>>())
                .subscribe(new ResultSubscriber<ArrayList<ReplenishRecord>>() {
                    @Override
                    public void onSuccess(ArrayList<ReplenishRecord> replenishRecords) {
                        // A null list and an empty list are both reported as empty, so
                        // showReplenishRecords only gets lists with at least one record.
                        if (replenishRecords == null || replenishRecords.size() == 0) {
                            view.showEmpty();
                        } else {
                            view.showReplenishRecords(replenishRecords);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The error code and message are dropped; every failure shows the same
                        // error state.
                        view.showError();
                    }
                }));
    }
}
