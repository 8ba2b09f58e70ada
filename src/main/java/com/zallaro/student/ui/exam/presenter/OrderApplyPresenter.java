/*
 * Handles one exam apply order through the API service: it loads its detail, asks the server to
 * cancel or refund it, and produces a share result from the view's saved card image. Each network
 * call is built from getApiService, given the scheduler transformer and then a response
 * transformer, and registered with addSubscription. The detail load uses handleResponse with a
 * loading state. Cancel and refund use handleLoginExpiry, receive the RequestInfo and check its
 * head code themselves. Sharing makes no request and calls the view both for the image and for the
 * result.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.OrderApplyDetailModel;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.OrderApplyDetailContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads, cancels, refunds and shares an order apply. Cancel and refund show progress at subscribe
 * and dismiss it on both success and failure.
 */
public class OrderApplyPresenter extends BasePresenter<OrderApplyDetailContract.View2> implements OrderApplyDetailContract.Presenter {

    /**
     * Set once by the package-private constructor, and it supplies the API service for every
     * request in this class.
     */
    private RetrofitClient api;

    @Override
    public void loadOrderApplyDetail(final int applyId, final int examineeId) {
        // The map keys are the parameter names getExamApplyDetail receives.
        Map<String, Object> map = new HashMap<>();
        map.put("applyId", applyId);
        // examineeId is added only when it is positive. For example, (12, 0) sends only
        // applyId=12, while (12, 5) sends both keys.
        if (examineeId > 0) {
            map.put("examineeId", examineeId);
        }
        addSubscription(api.getApiService().getExamApplyDetail(map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<OrderApplyDetailModel>() {

                    @Override
                    public void onSuccess(OrderApplyDetailModel model) {
                        // A success that carries a null model is treated like a failure and shows
                        // the error state.
                        if (model != null) {
                            view.showDetail(model);
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // Any failure shows the error state, and status and msg are not read.
                        view.showError();
                    }

                }));
    }

    @Override
    public void cancelOrderApply(int applyId) {
        addSubscription(api.getApiService().cancelExamApply(applyId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .subscribe(new ResultSubscriber<RequestInfo>() {

                    @Override
                    public void onSuccess(RequestInfo request) {
                        view.dismissProgress();
                        // Progress closes before the code check, so it closes on every success. A
                        // code other than 200 shows neither the cancelled state nor an error.
                        if (request.head.getCode() == 200) {
                            view.showCancelled();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure the progress closes and nothing else happens, and i and s are
                        // unused.
                        view.dismissProgress();
                    }

                }));
    }

    @Override
    public void refundOrderApply(int applyId) {
        // Mirrors cancelOrderApply step for step and differs only in the endpoint and in the view
        // call made on code 200.
        addSubscription(api.getApiService().refundExamApply(applyId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .subscribe(new ResultSubscriber<RequestInfo>() {

                    @Override
                    public void onSuccess(RequestInfo request) {
                        // As with cancel, the progress closes first and only code 200 shows the
                        // refund.
                        view.dismissProgress();
                        if (request.head.getCode() == 200) {
                            view.showRefunded();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // As with cancel, a failure leaves the view with only the progress
                        // dismissed.
                        view.dismissProgress();
                    }

                }));
    }

    @Override
    public void shareOrderApply(final int type, final Integer platformType) {
        // Saves the card image on Schedulers.io and delivers its path on the main thread; only one
        // value is emitted.
        addSubscription(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // saveCardImage is called on an io scheduler thread, not on the main thread.
                subscriber.onNext(view.saveCardImage());
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String remark) {
                // Remark holds the path that saveCardImage returned, delivered together with the
                // type and platformType given to shareOrderApply.
                view.showImageResult(remark, type, platformType);
            }

        }, new Action1<Throwable>() {
            // If saveCardImage throws, RxJava routes the exception here and showImageResult gets a
            // null path. platformType may be null in either case.
            @Override
            public void call(Throwable throwable) {
                view.showImageResult(null, type, platformType);
            }

        }));
    }

    /**
     * Package-private, and OrderApplyPresenterFactory builds the presenter through it.
     */
    OrderApplyPresenter(RetrofitClient api) {
        this.api = api;
    }
}
