/*
 * Fetches the message-center list and passes it to the view. The request goes through the shared
 * schedulers and response unwrapping, may show the view's loading state when it starts, and ends
 * in showMessages or showError. The loading flag lets a caller reload without replacing what the
 * view shows.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.MsgCenterModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.course.contract.MsgCenterContract;

import java.util.ArrayList;

import rx.functions.Action0;

public class TipsCenterPresenter extends BasePresenter<MsgCenterContract.View2> implements MsgCenterContract.Presenter {
    private RetrofitClient api;

    public TipsCenterPresenter(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void loadMessages(final boolean loading) {
        // The subscription is handed to the base presenter through addSubscription.
        addSubscription(api.getApiService()
                .getMsgCenter()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // With loading false, no loading state is shown, so the view keeps its
                        // current content until the result or error arrives.
                        if (loading) {
                            view.showLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.<ArrayList<MsgCenterModel>>handleResponse())
                .lift(new SoftSubscriberOperator<ArrayList<MsgCenterModel>>())
                .subscribe(new ResultSubscriber<ArrayList<MsgCenterModel>>() {
                    @Override
                    public void onSuccess(ArrayList<MsgCenterModel> msgModels) {
                        // The list is passed on as received, with no null or empty check, so the
                        // view must handle both.
                        view.showMessages(msgModels);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // code and msg are ignored; every failure reaches the view as the same
                        // showError call.
                        view.showError();
                    }
                }));
    }

}
