/*
 * Validates and submits a password change, and resets the session on logout, reporting each
 * outcome to the bound SwitchContract view. Both actions show progress when their work is
 * subscribed and dismiss it in both their success and failure handlers. Each subscription is
 * registered through the base presenter's addSubscription. Input checks run locally first, show a
 * toast on the first rule that fails and stop there, so no request is sent for rejected input.
 */
package com.zallaro.student.ui.personal.account;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.SwitchContract;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 */
public class PasswordPresenter2 extends
        BasePresenter<SwitchContract.View2> implements SwitchContract.Presenter {
    /**
     * Set once by the constructor and used to reach the API service for the password request.
     */
    private RetrofitClient api;

    /**
     * Package-private, so outside this package instances come from PasswordPresenterFactory2.
     */
    PasswordPresenter2(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void changePassword(String currentPassword, String newPassword) {
        // Short-circuits: if the current password is rejected, the new one is never checked, so at
        // most one toast appears.
        if (!isValidCurrentPassword(currentPassword) || !isValidNewPassword(newPassword)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The current and new passwords go to the password path of postUrlFields under the keys
        // password and newpassword, as entered.
        params.put("password", currentPassword);
        params.put("newpassword", newPassword);
        addSubscription(api
                .getApiService()
                .postUrlFields("password", params)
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
                        // A delivered response is not enough: the head code must be 200. Otherwise
                        // the server's message is toasted and the view is not told the password
                        // changed.
                        if (data.head.getCode() == 200) {
                            view.onPasswordChanged();
                        } else {
                            ToastUtils.showToast(data.head.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Only the progress is dismissed here, and the failure code and message
                        // are not shown by this presenter.
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * AppUtils.resetSession runs on the io scheduler and the result is handled on the main thread.
     * The emitted boolean is passed to onLoggedOut. An error passes false.
     */
    @Override
    public void logout() {
        addSubscription(
                Observable
                        .create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                subscriber.onNext(AppUtils.resetSession());
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgress(true);
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isLogin) {
                                view.dismissProgress();
                                // Boolean.TRUE.equals turns a null result into false instead of
                                // failing on unboxing.
                                view.onLoggedOut(Boolean.TRUE.equals(isLogin));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.dismissProgress();
                                // Any error from the session reset is reported to the view the
                                // same way as a false result.
                                view.onLoggedOut(false);
                            }
                        }));
    }

    /**
     * An empty value (null or "") gets a prompt to enter the current password. A value that
     * StringValidator.isLengthBetween6And16 rejects is reported as wrong without asking the
     * server.
     */
    private boolean isValidCurrentPassword(String currentPassword) {
        if (TextUtils.isEmpty(currentPassword)) {
            ToastUtils.showToast("请输入当前登录密码");
            return false;
        }
        if (!StringValidator.isLengthBetween6And16(currentPassword)) {
            ToastUtils.showToast("当前密码错误");
            return false;
        }
        return true;
    }

    /**
     * Same two checks as for the current password, with prompts about the new one. Because the
     * empty check comes first, an empty entry gets the enter prompt, not the length message.
     */
    private boolean isValidNewPassword(String newPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast("请输入新登录密码");
            return false;
        }
        if (!StringValidator.isLengthBetween6And16(newPassword)) {
            ToastUtils.showToast("请输入6~16位新密码");
            return false;
        }
        return true;
    }
}
