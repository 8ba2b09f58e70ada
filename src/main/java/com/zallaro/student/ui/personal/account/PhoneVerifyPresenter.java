/*
 * Drives the change-of-bound-phone flow: it requests an SMS code, verifies a code for the current
 * phone, then verifies the new phone with its own code. Each request shows progress when
 * subscribed, dismisses it in its success and failure handlers, and is registered through the base
 * presenter's addSubscription. The two verify steps count a response as successful only when its
 * head code is 200 and toast the server message otherwise. The view decides when to call each
 * step.
 */
package com.zallaro.student.ui.personal.account;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.LoginCode;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.PersonalSettingContract;
import com.zallaro.student.utils.Md5Utils;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 修改绑定手机
 */
public class PhoneVerifyPresenter extends
        BasePresenter<PersonalSettingContract.View2> implements
        PersonalSettingContract.Presenter {
    /**
     * Set once by the constructor and used for the SMS and verification requests.
     */
    private RetrofitClient api;

    PhoneVerifyPresenter(RetrofitClient api) {
        this.api = api;
    }

    /**
     * phone is sent as given with no local check, unlike in verifyNewPhone.
     */
    @Override
    public void sendSmsCode(final int smsType, String phone) {
        // One timestamp feeds both the t field and the signature, so the two values always match
        // for the same request.
        final String verifyTime = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The type sent is smsType offset by 3; for example smsType 1 goes out as "4".
        params.put("type", (smsType + 3) + "");
        // The smsType field is always sent as "1", whatever the smsType argument is.
        params.put("smsType", 1 + "");
        params.put("t", verifyTime);
        // The sign is the MD5 of a fixed prefix, the same verifyTime and the literal android, so
        // changing any of the three changes the signature.
        params.put("sign", Md5Utils.md5("YOUR_SIGN_SALT" + verifyTime + "android"));
        addSubscription(api
                .getApiService()
                .sendSmsCode(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<LoginCode>())
                .subscribe(new ResultSubscriber<LoginCode>() {
                    @Override
                    public void onSuccess(LoginCode data) {
                        view.dismissProgress();
                        // The server's expire value is passed to the view without a head-code
                        // check, unlike in the two verify calls.
                        view.showCodeSent(data.expire);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissProgress();
                    }
                }));
    }

    @Override
    public void verifyOldPhone(String smsCode) {
        // An invalid code toasts and returns before any request is made or progress is shown.
        if (!isValidCode(smsCode)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("code", smsCode);
        addSubscription(api
                .getApiService()
                .postUrlFields("phone/verifyold", params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .lift(new SoftSubscriberOperator<RequestInfo>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo data) {
                        view.dismissProgress();
                        // Only head code 200 advances the flow to the new-phone step, and any
                        // other code shows the server's message.
                        if (data.head.getCode() == 200) {
                            view.onOldPhoneVerified();
                        } else {
                            ToastUtils.showToast(data.head.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissProgress();
                    }
                }));
    }

    @Override
    public void verifyNewPhone(final String newPhone, String smsCode) {
        // The phone is checked before the code, so an empty phone hides any problem with the code.
        if (!isValidPhone(newPhone) || !isValidCode(smsCode)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", newPhone);
        params.put("code", smsCode);
        addSubscription(api
                .getApiService()
                .postUrlFields("phone/verifynew", params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .lift(new SoftSubscriberOperator<RequestInfo>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo data) {
                        view.dismissProgress();
                        if (data.head.getCode() == 200) {
                            // newPhone is final so this callback can hand the newly bound number
                            // to the view.
                            view.onPhoneBound(newPhone);
                        } else {
                            ToastUtils.showToast(data.head.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * An empty code gets an enter prompt. Anything that StringValidator.isDigitsLength4To10
     * rejects is reported as a wrong code without a request.
     */
    private boolean isValidCode(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        if (!StringValidator.isDigitsLength4To10(smsCode)) {
            ToastUtils.showToast("手机验证码错误");
            return false;
        }
        return true;
    }

    /**
     * Public, unlike isValidCode. It rejects only null or empty input, with a prompt, and does no
     * format check.
     */
    public boolean isValidPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("请输入手机号码");
            return false;
        }
        return true;
    }
}
