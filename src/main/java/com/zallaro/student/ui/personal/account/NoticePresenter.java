/*
 * Fetches notices from the API with the caller's query parameters and passes the result to the
 * bound NoticeContract view. A null list or a failed request both lead to the empty state, and any
 * other list is shown as is. The request is registered through addSubscription, and view is
 * inherited from BasePresenter.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.NoticeMsg;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.personal.contract.NoticeContract;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action0;

/**
 * 通知列表
 */
public class NoticePresenter extends BasePresenter<NoticeContract.View2> implements NoticeContract.Presenter {
    /**
     * Set once by the constructor and used only to reach the API service for the notice request.
     */
    private RetrofitClient api;

    NoticePresenter(RetrofitClient api) {
        this.api = api;
    }

    /**
     * refresh only decides whether the loading state appears, and params are passed to getNotices
     * unchanged. A non-null but empty list still goes to showNotices rather than showEmpty.
     */
    @Override
    public void loadNotices(final boolean refresh, Map<String, String> params) {
        addSubscription(api
                .getApiService()
                .getNotices(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs when the request is subscribed, before any data arrives, so
                        // a refresh shows the loading state as soon as it starts loading.
                        if (refresh) {
                            view.showLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.handleListResponse())
                .subscribe(new ResultSubscriber<ArrayList<NoticeMsg>>() {
                    @Override
                    public void onSuccess(ArrayList<NoticeMsg> data) {
                        if (data == null) {
                            view.showEmpty();
                        } else {
                            view.showNotices(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failure shows the same empty state as a null list, so the view cannot
                        // tell the two cases apart, and code and message are ignored.
                        view.showEmpty();
                    }
                }));
    }
}
