/*
 * Sets a password for a phone number using an SMS or voice verification code. setPassword
 * validates phone, password and code, then posts all three to "phone/password" and reads the head
 * code itself to decide between success and a server message. sendVerifyCode and requestVoiceCode
 * request a code with type "2" and the same timestamp-plus-MD5 sign scheme as the code login.
 * Every request is an Rx chain registered through addSubscription, with progress shown on
 * subscribe and dismissed on either outcome.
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
import com.zallaro.student.ui.personal.contract.OptionContract;
import com.zallaro.student.utils.Md5Utils;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class PhonePasswordPresenter extends BasePresenter<OptionContract.View2> implements
        OptionContract.Presenter {

    private RetrofitClient apiService;

    PhonePasswordPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * Checks run in the order phone, password, code and stop at the first failure. With an empty
     * password and an empty code, only the password toast appears. No request is built until all
     * three pass.
     */
    public void setPassword(String phone, String code, String password) {
        if (!checkPhone(phone) || !checkPassword(password) || !checkCode(code)) return;

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password", password);

        // The map carries mobile, code and password in plain form to "phone/password".
        addSubscription(apiService.getApiService().postUrlFields("phone/password", map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponseInfo())
                .lift(new SoftSubscriberOperator<RequestInfo>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo info) {
                        view.dismissProgress();
                        if (info.head.getCode() == 200) {
                            view.onPasswordReset();
                        } else {
                            ToastUtils.showToast(info.head.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * Text code request with type "2" and smsType "1". t is the current time in milliseconds and
     * appears both as a field and inside the hashed sign, so both come from the same value.
     */
    public void sendVerifyCode(String mobile) {
        if (!checkPhone(mobile)) return;

        String t = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "2");
        map.put("smsType", "1"); // 1是文字验证码,2是语音验证码
        map.put("t", t);
        map.put("sign", Md5Utils.md5("SIGN_SALT_PLACEHOLDER" + t + "android"));

        addSubscription(apiService.getApiService().sendSmsCode(map)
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
                    public void onSuccess(LoginCode loginCode) {
                        view.dismissProgress();
                        // The expire value from the reply is passed to the view unchanged.
                        view.showCodeSent(loginCode.expire);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * Voice variant: same fields with smsType "2"; unlike the code-login presenter's version, it
     * checks the phone first. Success shows a fixed toast rather than showCodeSent.
     */
    public void requestVoiceCode(String mobile) {
        if (!checkPhone(mobile)) return;

        String t = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "2");
        map.put("smsType", "2"); // 1是文字验证码,2是语音验证码
        map.put("t", t);
        map.put("sign", Md5Utils.md5("SIGN_SALT_PLACEHOLDER" + t + "android"));
        addSubscription(apiService.getApiService().sendSmsCode(map)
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
                    public void onSuccess(LoginCode loginCode) {
                        view.dismissProgress();
                        ToastUtils.showToast("\u7535\u8bdd\u6b63\u5728\u62d4\u6253\u4e2d\uff0c\u8bf7\u6ce8\u610f\u63a5\u542c");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * Public, and rejects only null or empty input; any non-empty string passes.
     */
    public boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Empty input gets one prompt; otherwise StringValidator.isLengthBetween6And16 decides, with a
     * different toast on rejection.
     */
    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return false;
        } else {
            if (!StringValidator.isLengthBetween6And16(password)) {
                ToastUtils.showToast("\u8bf7\u8f93\u51656~16\u4f4d\u5bc6\u7801");
                return false;
            }
        }
        return true;
    }

    /**
     * Same two-stage rule as in CodeLoginPresenter, empty first and then isDigitsLength4To10, but
     * with this class's own toast strings.
     */
    private boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return false;
        } else {
            if (!StringValidator.isDigitsLength4To10(code)) {
                ToastUtils.showToast("\u624b\u673a\u9a8c\u8bc1\u7801\u9519\u8bef");
                return false;
            }
        }
        return true;
    }
}
