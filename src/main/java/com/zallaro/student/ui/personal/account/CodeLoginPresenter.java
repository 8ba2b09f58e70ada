/*
 * Runs the sign-in-by-code screen: it validates the phone and code, posts them to
 * "login/regwithcode" through a Retrofit Call, and on a 200 head code stores the returned student
 * and the "x-auth-token" header in UserSession before telling the view. It also asks the server to
 * send a text or voice verification code through Rx chains. Those chains sign each request with a
 * millisecond timestamp and an MD5 hash, and each subscription is handed to addSubscription. The
 * login Call is kept in a field so detachView can cancel it before the base class detaches the
 * view. The methods use the view directly, so a view must be attached when they are called.
 */
package com.zallaro.student.ui.personal.account;

import android.text.TextUtils;

import com.zallaro.student.MyApp;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.LoginCode;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.PersonalEditContract;
import com.zallaro.student.utils.Md5Utils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action0;

public class CodeLoginPresenter extends BasePresenter<PersonalEditContract.View2> implements
        PersonalEditContract.Presenter {

    /**
     * Holds the latest login request so detachView can cancel it; each loginWithCode call
     * overwrites it, so only the most recent request can be cancelled.
     */
    public Call<RequestInfo<StudentModel>> loginCall;
    private RetrofitClient apiService;

    CodeLoginPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }


    /**
     * The checks short-circuit: with an empty phone only the phone toast appears and the code is
     * never checked. Progress is shown only after both checks pass, so a rejected input leaves no
     * spinner to dismiss.
     */
    public void loginWithCode(final String phone, String code) {
        if (!checkMobile(phone) || !checkCode(code)) return;
        view.showProgress(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);

        // The request body is just the two fields "mobile" and "code"; the call is enqueued, so
        // the result arrives later in one of the two callbacks below.
        loginCall = apiService.getApiService().postStudentInfo("login/regwithcode", map);
        loginCall.enqueue(new Callback<RequestInfo<StudentModel>>() {
            @Override
            public void onResponse(Call<RequestInfo<StudentModel>> call, Response<RequestInfo<StudentModel>> response) {
                // Any exception raised while handling the response is caught and reported with the
                // same toast as a network failure, for example one thrown by getId on a 200 head
                // whose body is null.
                try {
                    view.dismissProgress();
                    // Retrofit returns a null body when the HTTP status is unsuccessful or nothing
                    // could be converted, so that case gets its own toast before the head is read.
                    if (response.body() == null) {
                        ToastUtils.showToast("\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                    } else if (response.body().head.getCode() == 200) {
                        // The session is written before the phone is saved and before
                        // onLoginSuccess runs, so the view's success handler already sees a
                        // logged-in session; the token comes from the response header, not the
                        // body.
                        UserSession.getInstance().login(response.body().body, response.headers().get("x-auth-token"));
                        PreferenceUtils.put(MyApp.getInstance(), "com.key.person.last.id", phone);
                        StudentModel student = response.body().body;
                        view.onLoginSuccess(student.getId());
                    } else {
                        ToastUtils.showToast(response.body().head.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
                }

            }

            @Override
            public void onFailure(Call<RequestInfo<StudentModel>> call, Throwable t) {
                // Cancelling an enqueued Retrofit call delivers onFailure, which can happen after
                // detachView has cleared the view, hence the null check; the toast is still shown.
                if (view != null) view.dismissProgress();
                ToastUtils.showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
            }
        });
    }

    /**
     * Rejects only null or empty input, showing a toast; no format or length check is made on the
     * number.
     */
    public boolean checkMobile(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Two stages with different toasts: empty input is rejected first, otherwise
     * StringValidator.isDigitsLength4To10 decides.
     */
    private boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u53f7\u7801");
            return false;
        } else {
            if (!StringValidator.isDigitsLength4To10(code)) {
                ToastUtils.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
                return false;
            }
        }
        return true;
    }

    /**
     * The in-flight login is cancelled before super.detachView, so its onFailure runs through the
     * null-checked view path; the Rx requests are handed to addSubscription, not cancelled here.
     */
    @Override
    public void detachView() {
        if (loginCall != null) {
            loginCall.cancel();
        }
        super.detachView();
    }

    /**
     * Text-code request with type "10" and smsType "1". The sign is the MD5 of a fixed prefix,
     * then t, then "android": with t = "1234567890123" it hashes prefix + "1234567890123android".
     * The server can therefore match the sign against the plain t sent alongside it.
     */
    public void sendVerifyCode(String mobile) {
        if (!checkMobile(mobile)) return;

        String t = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "10");
        map.put("smsType", "1"); // 1是文字验证码,2是语音验证码
        map.put("t", t);
        map.put("sign", Md5Utils.md5("SIGN_SALT_PLACEHOLDER" + t + "android"));

        // handleResponse unwraps the reply to a LoginCode and SoftSubscriberOperator wraps the
        // subscriber. doOnSubscribe shows progress as the request starts, and both outcomes
        // dismiss it.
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
                        // The expire value from the reply is passed straight to the view.
                        view.showCodeSent(loginCode.expire);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.dismissProgress();
                    }
                }));
    }


    /**
     * Same request as sendVerifyCode but with smsType "2". Unlike it, the mobile is not checked
     * first, so an empty number is still sent. Success shows a fixed toast rather than calling
     * showCodeSent.
     */
    public void requestVoiceCode(String mobile) {
        String t = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "10");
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
}
