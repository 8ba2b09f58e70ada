/*
 * Loads the messages of one message type and shows them. messageTypeId is passed to getMsgList,
 * and the loading flag decides whether the view shows its loading state when the request starts.
 * The ResultSubscriber ends in showMessageList or showError, and the subscription goes to the base
 * presenter through addSubscription.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.MsgListModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.course.contract.MsgListContract;

import java.util.ArrayList;

import rx.functions.Action0;

public class TipsListPresenter extends BasePresenter<MsgListContract.View2> implements MsgListContract.Presenter {
    private RetrofitClient api;

    public TipsListPresenter(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void loadList(final boolean loading, int messageTypeId) {
        addSubscription(api.getApiService()
                .getMsgList(messageTypeId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // loading false skips the loading state, so a reload leaves the current
                        // list on screen until the result or error arrives.
                        if (loading) {
                            view.showLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.<ArrayList<MsgListModel>>handleResponse())
                .lift(new SoftSubscriberOperator<ArrayList<MsgListModel>>())
                .subscribe(new ResultSubscriber<ArrayList<MsgListModel>>() {
                    @Override
                    public void onSuccess(ArrayList<MsgListModel> messages) {
                        // Messages are forwarded unchanged, null or empty included; unlike
                        // ReplenishRecordPresenter, there is no empty-state branch here.
                        view.showMessageList(messages);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Every failure maps to one showError call; code and msg are discarded.
                        view.showError();
                    }
                }));
    }
}
