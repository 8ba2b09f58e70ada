package com.zallaro.student.ui.personal.account;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.DualSwitchContract;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for setting a password and reporting the password switch states.
 */
public class PasswordPresenter extends BasePresenter<DualSwitchContract.View2>
        implements DualSwitchContract.Presenter {
	private RetrofitClient api;

	PasswordPresenter(RetrofitClient api) {
		this.api = api;
	}

	/**
	 * Nothing is sent unless the password passes validatePassword first. Each failed check shows
	 * its own toast.
	 */
	public void initPassword(String newPwd) {
		if (validatePassword(newPwd)) {
			Map<String, String> map = new HashMap<>();
			map.put("password", newPwd);
			// Progress is opened on subscribe and closed in both onSuccess and onFailure. Any new
			// exit path from this request must also dismiss it.
			addSubscription(api.getApiService().postUrlFields("password/init", map)
					.compose(ResponseTransformer.applySchedulers())
					.doOnSubscribe(() -> view.showProgress(true))
					.compose(ResponseTransformers.handleLoginExpiry())
					.lift(new SoftSubscriberOperator<>())
					.subscribe(new ResultSubscriber<RequestInfo>() {
						@Override
						public void onSuccess(RequestInfo requestInfo) {
							view.dismissProgress();
							// A response can reach onSuccess with a header code other than 200.
							// onPasswordSet runs only for 200; any other code shows the server's
							// message instead.
							if (requestInfo.head.getCode() == 200) {
								view.onPasswordSet();
							} else {
								ToastUtils.showToast(requestInfo.head.getMsg());
							}
						}

						@Override
						public void onFailure(int code, String msg) {
							view.dismissProgress();
						}
					}));
		}
	}

	/**
	 * resetSession runs on an io thread and the result is handled on the main thread. The first
	 * flag is true if a value was emitted and false if it threw. The emitted value is not
	 * inspected, and hasPwd passes through unchanged.
	 */
	public void checkPasswordStatus(boolean hasPwd) {
		addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				subscriber.onNext(AppUtils.resetSession());
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(() -> view.showProgress(true))
				.subscribe(result -> {
					view.dismissProgress();
					view.onPasswordStatusChecked(true, hasPwd);
				}, e -> {
					view.dismissProgress();
					view.onPasswordStatusChecked(false, hasPwd);
				}));
	}

	/**
	 * Checks stop at the first failure, so at most one toast appears. The order is empty, then
	 * length, then character set. For example, "abc12" fails the length check before the character
	 * check runs.
	 */
	private boolean validatePassword(String password) {
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast("密码不能为空");
			return false;
		}
		if (!StringValidator.isLengthBetween6And16(password)) {
			ToastUtils.showToast("密码长度范围应在6~16位");
			return false;
		}
		if (!StringValidator.isAlphanumeric6To16(password)) {
			ToastUtils.showToast("密码只能由数字、字母或两者组合组成");
			return false;
		}
		return true;
	}
}
