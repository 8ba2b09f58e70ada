/*
 * Loads the detail of one message by id and shows it. Subscribing shows the view's loading state,
 * the response goes through the shared schedulers and unwrapping, and the ResultSubscriber calls
 * showMessageDetail or showError. The subscription is handed to addSubscription, so the base
 * presenter holds it.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.MsgDetailModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.course.contract.MsgDetailContract;

import rx.functions.Action0;

public class TipsDetailPresenter extends BasePresenter<MsgDetailContract.View2> implements MsgDetailContract.Presenter {
    private RetrofitClient api;

    public TipsDetailPresenter(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void loadDetail(int messageId) {
        addSubscription(api.getApiService()
                .getMsgDetail(messageId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // There is no loading flag here, unlike the list presenters, so every
                        // load, including a retry, shows the loading state.
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.<MsgDetailModel>handleResponse())
                .lift(new SoftSubscriberOperator<MsgDetailModel>())
                .subscribe(new ResultSubscriber<MsgDetailModel>() {
                    @Override
                    public void onSuccess(MsgDetailModel msgDetailModel) {
                        // The model is forwarded without a null check.
                        view.showMessageDetail(msgDetailModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure code and message are not used; every failure looks the same
                        // to the view.
                        view.showError();
                    }
                }));
    }
}
