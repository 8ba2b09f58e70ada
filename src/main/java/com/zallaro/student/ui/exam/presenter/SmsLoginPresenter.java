/*
 * Handles a two-step SMS login for an exam entry point: requesting a verification code for a phone
 * number, then sending number and code for an entry-point result. Each method validates its input
 * first and, when validation fails, shows a toast and returns without any request. Valid input
 * runs through an Rx chain that shows progress at subscription, hides it in both callbacks, and
 * registers the subscription with the base presenter.
 */
package com.zallaro.student.ui.exam.presenter;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.EnterPointWithToken;
import com.zallaro.student.bean.personal.LoginCode;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.EnterPointContract;
import com.zallaro.student.utils.Md5Utils;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class SmsLoginPresenter extends BasePresenter<EnterPointContract.View2> implements EnterPointContract.Presenter {
    private RetrofitClient apiService;

    SmsLoginPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * Accepts only a non-empty mobile of exactly 11 characters; the characters themselves are not
     * checked, so any 11-character string passes.
     */
    public void sendSmsCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (mobile.length() != 11) {
            ToastUtils.showToast("请输入正确的11位手机号码");
            return;
        }
        // Millisecond timestamp sent as t and also mixed into the signature, so the sign differs
        // with each request time.
        String t = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // Fixed type and smsType values are sent as strings with every code request.
        map.put("type", "20");
        map.put("smsType", "1");
        map.put("t", t);
        // The signature input is a constant prefix, then t, then "android", hashed with MD5.
        String source = "YOUR_SIGN_SECRET" + t + "android";
        String sign = Md5Utils.md5(source);
        // sign is added after t is set, and both come from the same timestamp value.
        map.put("sign", sign);
        addSubscription(apiService.getApiService()
                                   .sendSmsCode(map)
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           view.showProgress(true);
                                       }
                                   })
                                   .compose(ResponseTransformers.<LoginCode>handleResponse())
                                   .lift(new SoftSubscriberOperator<LoginCode>())
                                   .subscribe(new ResultSubscriber<LoginCode>() {
                                       @Override public void onSuccess(LoginCode data) {
                                           view.dismissProgress();
                                           // The LoginCode reply goes to the view unchanged.
                                           view.showLoginCode(data);
                                       }

                                       // code and reason are ignored; the view only gets
                                       // showSendCodeFailure.
                                       @Override public void onFailure(int code, String reason) {
                                           view.dismissProgress();
                                           view.showSendCodeFailure();
                                       }
                                   }));
    }

    /**
     * Only emptiness is checked here; unlike sendSmsCode, there is no 11-character length check on
     * mobile.
     */
    public void loginWithSms(String mobile, String code, int sponsorId, int assocId) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        // sponsorId and assocId are passed through without validation.
        addSubscription(apiService.getApiService()
                                   .requestExamPointVerifyCode(mobile, code, sponsorId, assocId)
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           view.showProgress(true);
                                       }
                                   })
                                   .compose(ResponseTransformers.<EnterPointWithToken>handleResponse())
                                   .lift(new SoftSubscriberOperator<EnterPointWithToken>())
                                   .subscribe(new ResultSubscriber<EnterPointWithToken>() {
                                       @Override public void onSuccess(EnterPointWithToken data) {
                                           view.dismissProgress();
                                           // The entry point with its token goes to the view as
                                           // received.
                                           view.showEnterPoint(data);
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           view.dismissProgress();
                                           // Any failure reports only showVerifyFailure, dropping
                                           // code and reason.
                                           view.showVerifyFailure();
                                       }
                                   }));
    }
}
