/*
 * Starts an exam payment and checks a payment's status through the API service. createPrePay shows
 * progress while it submits applyId, examineeId and payType. It then gives the returned PrePayInfo
 * to the view together with the examineeId it was called with. checkPayStatus calls finishExamPay
 * through handleLoginExpiry and forwards the RequestInfo or the Throwable to private handlers
 * inside its anonymous actions.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.PrePayContract;

import rx.functions.Action0;
import rx.functions.Action1;

public class PayPresenter extends BasePresenter<PrePayContract.View2> implements PrePayContract.Presenter {

    private RetrofitClient api;

    @Override
    public void createPrePay(final int applyId, final int examineeId, final int payType) {
        addSubscription(api.getApiService().submitExamPay(applyId, examineeId, payType)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress appears when the request is subscribed, before any response
                        // arrives.
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<PrePayInfo>() {

                    @Override
                    public void onSuccess(PrePayInfo payInfo) {
                        // Progress closes before showPrePay, so the view has left its progress
                        // state when it handles the pre-pay info.
                        view.dismissProgress();
                        // examineeId comes from the method argument, not from the response, which
                        // is why it is declared final.
                        view.showPrePay(examineeId, payInfo);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure the progress closes, and the view receives no other call.
                        view.dismissProgress();
                    }

                }));
    }

    @Override
    public void checkPayStatus(int paymentId) {
        // This request shows no progress state. It uses plain Action1 callbacks instead of a
        // ResultSubscriber, so errors arrive as a Throwable rather than as a status and message.
        addSubscription(api.getApiService().finishExamPay(paymentId)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleLoginExpiry())
                .subscribe(new Action1<RequestInfo>() {
                    @Override
                    public void call(RequestInfo requestInfo) {
                        // Delegates the RequestInfo to onPayStatus, declared in the same anonymous
                        // class.
                        onPayStatus(requestInfo);
                    }

                    private void onPayStatus(RequestInfo requestInfo) {
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are delegated to onPayStatusError in the same anonymous class.
                        onPayStatusError(throwable);
                    }

                    private void onPayStatusError(Throwable throwable) {
                    }

                }));
    }

    /**
     * Package-private, and PayPresenterFactory creates the presenter through it with an injected
     * client.
     */
    PayPresenter(RetrofitClient api) {
        this.api = api;
    }
}
