/*
 * Plays a single video, local or remote, in the Tencent player view. start builds the intent with
 * the VIDEO_URL, SHOW_ID and SHOW_TITLE extras, which onCreate reads back. onCreate decides
 * whether the path is remote, refuses to start a remote video when there is no network, and hands
 * a one-item list to playVideoList. When a show id is known, it then fetches the show info. For
 * remote videos a connectivity receiver is registered in onResume and removed in onPause, while
 * the screen-off receiver lives from onCreate to onDestroy.
 */
package com.zallaro.student.video.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.tencent.qcload.playersdk.util.VideoInfo.VideoType;
import com.zallaro.student.R;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.activity.TopBaseNoBackActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.view.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends TopBaseNoBackActivity {

	VideoRootFrame player;
	boolean isLocalVideo = false;	//是否是本地视频

	String videoUrl;
	String showId;
	String showTitle;
	ProgressBar progressBar;

	int initialOrientation;
	Dialog wifiDialog;	//wifi模式提示
	View controlBar;	//控制面板，横屏模式下隐藏

	public static void start(Context context, String videoPath, String showId, String showTitle) {
		// Below Jelly Bean an alert is shown and the activity is not started.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			ConfirmDialog.showAlert(context, "提示信息", "你的手机系统版本过低，无法播放！", new OldVersionDialogListener());
			return;
		}

		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra("VIDEO_URL", videoPath);
		intent.putExtra("SHOW_ID", showId);
		intent.putExtra("SHOW_TITLE", showTitle);
		context.startActivity(intent);
	}

	/**
	 * The listener receives both this activity and the same list that is passed to the player.
	 */
	private void playVideoList(List<VideoInfo> videos) {
		PlayerListener playerListener = new WeakReference<>(new PlayerListener(this, videos)).get();
		player.setListener(playerListener);

		try {
			// Any exception thrown here is reported to the user, and the fullscreen handler below is still set.
			player.b(videos);
		} catch (Exception e) {
			ToastUtil.show("视频无法播放!");
			progressBar.setVisibility(View.GONE);
		}


		FullscreenHandler handler = new WeakReference<>(new FullscreenHandler(this)).get();
		player.setToggleFullScreenHandler(handler);
	}

	private void fetchShowInfo() {
		Map<String, Object> params = new HashMap<>();
		// The id is sent as a string, and the subscription is stored in the subscription field.
		params.put("showId", "" + showId);
		subscription = ApiClient.getInstance().showInfo(params).compose(SchedulerTransformer.applySchedulers())
		.subscribe(new ShowInfoSubscriber(this));
	}

	private void registerScreenOffReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, filter);
	}



	public void unregisterScreenOffReceiver() {
		unregisterReceiver(screenOffReceiver);
	}

	private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	// 注册监听网络状态，Wi-Fi状态监听广播
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	public void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();

		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
		registerReceiver(this.networkReceiver, filter);
	}

	public void unregisterNetworkReceiver() {
		unregisterReceiver(this.networkReceiver);
	}

	/**
	 * With no active or available network a toast is shown. On a mobile connection the Wi-Fi
	 * prompt is shown; it is created once and reused with show() afterwards. In both cases the
	 * progress bar is hidden.
	 */
	public String checkNetworkState() {
		String message = "";
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

		if ((activeNetwork == null) || (!activeNetwork.isAvailable())) {
			ToastUtil.show("请检查您的网络!");
			progressBar.setVisibility(View.GONE);
			player.a();
		} else if ((activeNetwork != null) && (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
			player.a();
			progressBar.setVisibility(View.GONE);
			if (wifiDialog == null) {
				wifiDialog = ConfirmDialog.showConfirm(this, "您当前未在Wifi网络环境下，观看可能需要流量，是否继续？", new WifiConfirmListener(this));
			} else {
				wifiDialog.show();
			}

		}

		return message;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int i = newConfig.orientation;
		// Orientations other than landscape and portrait leave the control bar as it is.
		if (i == Configuration.ORIENTATION_LANDSCAPE) {
			controlBar.setVisibility(View.GONE);
		} else if (i == Configuration.ORIENTATION_PORTRAIT) {
			controlBar.setVisibility(View.VISIBLE);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.tencent.qcload.playersdk.util.a.a(this);
		initialOrientation = -1;
		setContentView(R.layout.v_video_activity);
		setTopTitle("视频播放");
		setBackOn();

		controlBar = findViewById(R.id.control_bar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		try{
			videoUrl = getIntent().getStringExtra("VIDEO_URL");
		}catch(Exception e){
			finish();
		}
		
		try{
			showId = getIntent().getStringExtra("SHOW_ID");
		}catch(Exception e){
		}	

		try{
			showTitle = getIntent().getStringExtra("SHOW_TITLE");
		}catch(Exception e){
		}
		// If SHOW_ID was put as an int, getStringExtra yields null, so the int is read instead; an
		// int of 0 is taken as no id.
		if (TextUtils.isEmpty(showId)) {
			try{
				int showIntId = getIntent().getIntExtra("SHOW_ID", 0);
				if(showIntId != 0)
					showId = showIntId + "";
			}catch(Exception e){
			}
		}

		if (!TextUtils.isEmpty(showTitle)) {
			setTopTitle(showTitle);
		}

		player = (VideoRootFrame) findViewById(R.id.ch_player);

		List<VideoInfo> list = new ArrayList<>();
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.c = "";
		String path = videoUrl;
		videoInfo.a = path;

		// A path containing ".m3u8" is typed as HLS and any other as MP4; for example
		// "a/b/index.m3u8" is HLS and "/sdcard/c.mp4" is MP4.
		if (path.contains(".m3u8")) {
			videoInfo.b = VideoType.HLS;
		} else {
			videoInfo.b = VideoType.MP4;
		}

		if (videoUrl.contains("http://") || videoUrl.contains("https://")) {
			isLocalVideo = false;
		} else {
			isLocalVideo = true;
		}
		// Registered before the early return below, so onDestroy's unregisterScreenOffReceiver has
		// a matching registration on that path as well.
		registerScreenOffReceiver();

		if (!isLocalVideo) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

			if ((activeNetwork == null) || (!activeNetwork.isAvailable())) {
				ToastUtil.show("请检查您的网络!");
				finish();
				return;
			} 
		}
		LogUtil.log(new Object[] { videoUrl });		

		list.add(videoInfo);
		playVideoList(list);

		if(!TextUtils.isEmpty(showId)){
			fetchShowInfo();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterScreenOffReceiver();
		player.d();
		com.tencent.qcload.playersdk.util.a.a(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!this.isLocalVideo) {
			// Paired with the registration in onResume, so the receiver is only registered between
			// onResume and onPause.
			unregisterNetworkReceiver();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.isLocalVideo) {
			registerNetworkReceiver();
		}
	}

}
