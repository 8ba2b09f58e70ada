/*
 * Handles three independent actions. It checks the server for a version update and logs out by
 * resetting the session on an io thread. It also deletes a cache directory together with the QbSdk
 * web view cache. Each action shows progress when subscribed and dismisses it on both success and
 * error before reporting to the view.
 */
package com.zallaro.student.ui.personal.account;

import com.tencent.smtt.sdk.QbSdk;
import com.zallaro.student.MyApp;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.VersionUpdate;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.VersionUpdateContract;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.FileUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionUpdatePresenter extends BasePresenter<VersionUpdateContract.View2>
		implements VersionUpdateContract.Presenter {
	private RetrofitClient api;

	VersionUpdatePresenter(RetrofitClient api) {
		this.api = api;
	}

	/**
	 * The current versionCode is sent to getVersionUpdate, and the unwrapped VersionUpdate goes
	 * straight to showVersionUpdate; no version comparison is made here.
	 */
	public void checkVersion(int versionCode) {
		addSubscription(api.getApiService().getVersionUpdate(versionCode)
				.compose(ResponseTransformer.applySchedulers())
				.doOnSubscribe(() -> view.showProgress(true))
				.compose(ResponseTransformers.<VersionUpdate>handleResponse())
				.lift(new SoftSubscriberOperator<>())
				.subscribe(new ResultSubscriber<VersionUpdate>() {
					@Override
					public void onSuccess(VersionUpdate versionUpdate) {
						view.dismissProgress();
						view.showVersionUpdate(versionUpdate);
					}

					@Override
					public void onFailure(int code, String msg) {
						view.dismissProgress();
					}
				}));
	}

	public void logout() {
		// resetSession's return value is discarded and true is always emitted, with no onCompleted
		// afterwards.
		addSubscription(Observable.unsafeCreate((Subscriber<? super Boolean> subscriber) -> {
			AppUtils.resetSession();
			subscriber.onNext(true);
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(() -> view.showProgress(true))
				.subscribe(result -> {
					// The emitted Boolean is ignored; which callback runs alone decides the flag
					// passed to onLoggedOut.
					view.dismissProgress();
					view.onLoggedOut(true);
				}, e -> {
					view.dismissProgress();
					view.onLoggedOut(false);
				}));
	}

	public void deleteCache(String filePaths) {
		// filePaths is treated as one path and deleted recursively. After that, QbSdk.clearAllWebViewCache(.., false) runs,
		// all on the io thread.
		addSubscription(Observable.unsafeCreate((Subscriber<? super Boolean> subscriber) -> {
			FileUtils.deleteRecursively(new File(filePaths));
			QbSdk.clearAllWebViewCache(MyApp.getInstance(), false);
			// No onCompleted follows this onNext, so the empty onCompleted below is never reached
			// from this source.
			subscriber.onNext(true);
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(() -> view.showProgress(true))
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// On error only progress is dismissed; view.onCacheCleared is never called.
						view.dismissProgress();
					}

					@Override
					public void onNext(Boolean aBoolean) {
						handleResult(aBoolean);
					}

					// The flag is ignored: any emitted value leads to view.onCacheCleared.
					private void handleResult(boolean aBoolean) {
						view.dismissProgress();
						view.onCacheCleared();
					}
				}));
	}
}
