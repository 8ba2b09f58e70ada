/*
 * Common base for the screens. On create it registers a receiver for the package-scoped exit
 * action, sets up RequestManager, and installs MyException as the default uncaught-exception
 * handler unless one is already in place. Images shown through displayImage are tracked, so
 * onDestroy can cancel them along with RequestManager's requests for this activity and unregister
 * the receiver. Resume and pause are forwarded to the analytics agent.
 */
package com.zallaro.student.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.student.MyException;
import com.zallaro.student.http.RequestManager;
import com.zallaro.student.receiver.PushLocalReceiver;
import com.zallaro.student.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import roboguice.activity.RoboFragmentActivity;

public abstract class BaseActivity extends RoboFragmentActivity {
	private ArrayList<ImageLoader.ImageContainer> displayedImages = new ArrayList<ImageLoader.ImageContainer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		regListener();
		RequestManager.init(this);
		// The instanceof check means later activities keep the handler an earlier one installed
		// instead of replacing it.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof MyException)) {
			Thread.setDefaultUncaughtExceptionHandler(new MyException(this));
		}
	}

	// ------ 注册广播接收对象
	private PushLocalReceiver exitre = null;

	/**
	 * The action is the package name plus ".ExitListenerReceiver", which is the same action
	 * MainTabActivity broadcasts on a quick second back press.
	 */
	public void regListener() {
		if (exitre == null) {
			exitre = new PushLocalReceiver();
		}
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(getPackageName() + "." + "ExitListenerReceiver");
		registerReceiver(exitre, intentfilter);
	}

	/**
	 * Setting the field to null makes a repeated call a no-op, so the same receiver is never
	 * unregistered twice.
	 */
	public void unregisterListener() {
		if (exitre != null) {
			unregisterReceiver(exitre);
			exitre = null;
		}
	}

	// 显示图片（失败时显示指定的默认图片）
	public void displayImage(String url, ImageView view, int defaultImageResId, int errorImageResId) {
		// A null or empty url returns before any listener or request is created, so nothing is
		// tracked for it.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, defaultImageResId, errorImageResId);
		displayImage(url, listener);
	}

	// 显示图片
	public void displayImage(String url, final ImageLoader.ImageListener listener) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ImageLoader.ImageContainer itemImageRequest = RequestManager.displayImage(this, url, listener);
		// The container is kept so onDestroy can cancel an image request that is still pending
		// after the screen is gone.
		displayedImages.add(itemImageRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterListener();
		RequestManager.cancelAll(this);
        // Each tracked image request is cancelled, and the list is then cleared so the containers
        // are no longer held.
        for (ImageLoader.ImageContainer item: displayedImages){
            item.cancelRequest();
        }
        displayedImages.clear();
	}
}
