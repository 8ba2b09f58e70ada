/*
 * Plays either one video URL or a playlist, both taken from the launching intent, in a PLDroid
 * texture view that has a MediaController for on-screen controls and gestures. onCreate resolves
 * the URL, applies player options and wires the error, completion and prepared listeners, then
 * calls startPlayback to load the path and set the title. Errors and completions that need a retry
 * go through scheduleReconnect, which posts message 1 to a main-thread handler. The handler
 * reloads the URL and seeks to the controller's last error position. A connectivity receiver is
 * registered in onStart for non-local paths and removed in onStop; on mobile data it pauses
 * playback and asks the user to confirm.
 */
package com.zallaro.student.ui.video.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.video.VideoPlayItem;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.video.widget.MediaController;
import com.zallaro.student.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoActivity extends BaseActivity {

    /**
     * Position passed to seekTo on reconnect; startPlayback resets it to 0 and the handler
     * refreshes it from the controller before seeking.
     */
    long lastErrorPosition;
    /**
     * Set by startPlayback when the path has no "://", and read by onStart to skip the network
     * receiver.
     */
    boolean isLocalFile;
    /**
     * Lets onStop unregister only a receiver that onStart actually registered.
     */
    boolean isReceiverRegistered;
    /**
     * Built on the first mobile-network detection and reshown on later ones rather than rebuilt.
     */
    Dialog wifiWarningDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Index into videoPlayItems; it resets to 0 whenever it falls outside the list.
     */
    int currentIndex;
    ArrayList<VideoPlayItem> videoPlayItems;
    private PLVideoTextureView videoView;
    private Toast toast = null;
    private String videoUrl = null;
    private View loadingView;
    private MediaController mediaController;
    /**
     * Applied once in onCreate through setDisplayAspectRatio.
     */
    private int aspectRatio = 1;
    private int videoType = 0;
    private String showId;
    private String showTitle;

    /**
     * Maps each player error code to a toast and marks some codes for a retry through
     * scheduleReconnect; code -1 is ignored with no toast, and returning true reports the error as
     * handled.
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case -2:
                    showToast("无效的URL !");
                    break;
                case -875574520:
                    showToast("播放资源不存在 !");
                    break;
                case -111:
                    showToast("服务器拒绝连接 !");
                    break;
                case -110:
                    showToast("连接超时 !");
                    isNeedReconnect = true;
                    break;
                case -541478725:
                    showToast("空的播放列表 !");
                    break;
                case -11:
                    showToast("与服务器连接断开 !");
                    isNeedReconnect = true;
                    break;
                case -5:
                    showToast("请检查网络 !");
                    isNeedReconnect = true;
                    break;
                case -825242872:
                    showToast("未授权，播放一个禁播的流 !");
                    break;
                case -2001:
                    showToast("播放器准备超时 !");
                    isNeedReconnect = true;
                    break;
                case -2002:
                    showToast("读取数据超时 !");
                    isNeedReconnect = true;
                    break;

                // Reapplies the player options with mediacodec 0 and retries, without showing a
                // toast.
                case -2003:
                    configurePlayer(0);
                    isNeedReconnect = true;
                    break;
                case -1:
                    break;
                default:
                    showToast("未知错误 !");
                    break;
            }
            if (isNeedReconnect) {
                scheduleReconnect();
            }
            return true;
        }
    };

    /**
     * Acts only when videoType is 0. When offline it retries; when the controller reports the end
     * it advances the playlist or reloads the single URL; any other completion is treated as an
     * interruption and reconnects to the last error position.
     */
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            if (videoType == 0) {
                if (!isNetworkAvailable(VideoActivity.this)) {
                    showToast("请检查网络 !");
                    scheduleReconnect();
                } else if (mediaController.isAtEnd()) {
                    if (videoPlayItems != null && videoPlayItems.size() > 0) {
                        // Wraps past the end so the list loops; with 3 items, index 2 becomes 3
                        // and resets to 0.
                        currentIndex++;
                        if (currentIndex < 0 || currentIndex >= videoPlayItems.size()) {
                            currentIndex = 0;
                        }
                        videoUrl = videoPlayItems.get(currentIndex).getUrl();
                        showTitle = videoPlayItems.get(currentIndex).getTitle();
                        startPlayback();
                        // For any index other than 0 a reconnect is also queued, and its handler
                        // sets the new path again and starts playback after 500 ms.
                        if (currentIndex != 0) {
                            scheduleReconnect();
                        }
                    } else {
                        // With no playlist, the same URL is reloaded and sought to 0 without
                        // calling start.
                        videoView.setVideoPath(videoUrl);
                        videoView.seekTo(0);
                    }
                } else {
                    scheduleReconnect();
                }
            }
        }
    };

    /**
     * Bound to the main looper so retries posted from player callbacks run on the UI thread. While
     * offline, message 1 keeps rescheduling itself; once online it reloads the URL, starts
     * playback and seeks to the controller's recorded error position.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!isNetworkAvailable(VideoActivity.this)) {
                    scheduleReconnect();
                } else {
                    lastErrorPosition = mediaController.getLastPlayErrorPos();
                    videoView.setVideoPath(videoUrl);
                    videoView.start();
                    videoView.seekTo(lastErrorPosition);
                }
            }
        }
    };

    /**
     * Each connectivity or hotspot-state broadcast reruns the mobile-data check, which may pause
     * playback and show the dialog.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkMobileNetwork();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        videoView = (PLVideoTextureView) findViewById(R.id.VideoView);

        loadingView = findViewById(R.id.LoadingView);
        videoView.setBufferingIndicator(loadingView);

        // Stays visible until the player, which uses it as the buffering indicator, hides it.
        loadingView.setVisibility(View.VISIBLE);
        // Missing extras leave the strings null and videoType at 0; any exception while reading
        // them is swallowed.
        try {
            videoUrl = getIntent().getStringExtra("VIDEO_URL");
            videoType = getIntent().getIntExtra("TYPE", 0);
            showId = getIntent().getStringExtra("SHOW_ID");
            showTitle = getIntent().getStringExtra("SHOW_TITLE");
        } catch (Exception e) {
        }

        // With no single URL, falls back to the playlist and starting index from the "bundle"
        // extra; an out-of-range index such as -1 becomes 0.
        if (TextUtils.isEmpty(videoUrl)) {
            //参数处理
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                videoPlayItems = bundle.getParcelableArrayList("VIDEO_URLS");
                currentIndex = bundle.getInt("VIDEO_URLS_FIRST_PLAY", 0);
            }

            if (videoPlayItems != null && videoPlayItems.size() > 0) {
                if (currentIndex < 0 || currentIndex >= videoPlayItems.size()) {
                    currentIndex = 0;
                }
                videoUrl = videoPlayItems.get(currentIndex).getUrl();
                showTitle = videoPlayItems.get(currentIndex).getTitle();
            }
        }

        // With nothing to play, the activity closes before the controller is created, which is why
        // onDestroy null-checks it.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        // Runs before startPlayback so the options are in place when the path is set.
        configurePlayer(0);

        // Must exist before startPlayback, which calls setLastPlayErrorPos on it. The listener
        // requests the orientation opposite to the one reported, so the full-screen control
        // toggles between portrait and landscape.
        mediaController = new MediaController(this, videoType == 1, new MediaController.OnOrientationListener() {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        mediaController.setGestureControl(findViewById(R.id.gesture_control_view));
        // Controls stay disabled until onPrepared enables them.
        mediaController.setNewEnabled(false);
        mediaController.setOnControllerHideShowListener(new MediaController.OnControllerVisibilityListener() {
            @Override
            public void onControllerShowChanged(boolean isShowing) {
                toolbar.setVisibility(isShowing ? View.VISIBLE : View.INVISIBLE);
            }
        });

        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        mediaController.setOrientation(ori);

        videoView.setMediaController(mediaController);
        videoView.setDisplayAspectRatio(aspectRatio);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
                mediaController.setNewEnabled(true);
            }
        });
        setToolBar(toolbar, 0);
        // startPlayback only sets the path, so start is called here to begin playing.
        startPlayback();
        videoView.start();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shared by onCreate and playlist advance. It titles the toolbar, falling back to the URL,
     * resolves a videoType of -1, and classifies the path as local or remote. It then clears the
     * error position on both the activity and the controller, loads the path, reports the show
     * when showId is set, and rechecks for mobile data.
     */
    private void startPlayback() {
        toolbar.setTitle(TextUtils.isEmpty(showTitle) ? videoUrl : showTitle);
        if (videoType == -1) {
            if (videoUrl.contains("rtmp://")) {
                videoType = 1;
            } else {
                videoType = 0;
            }
        }
        // A path without a scheme separator, such as a plain file path, counts as local.
        if (videoUrl.contains("://")) {
            isLocalFile = false;
        } else {
            isLocalFile = true;
        }
        lastErrorPosition = 0;
        mediaController.setLastPlayErrorPos(0);
        videoView.setVideoPath(videoUrl);
        if (!TextUtils.isEmpty(showId)) {
            loadShowInfo();
        }
        checkMobileNetwork();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(android.R.color.black));
    }

    /**
     * Builds fresh player options each call; mediaCodec is passed straight to "mediacodec". Both
     * timeouts are 10,000 ms and the probe size is 131,072 bytes.
     */
    private void configurePlayer(int mediaCodec) {
        // Player configure
        AVOptions options = new AVOptions();
		/* 超时时间 */
        options.setInteger("timeout", 10 * 1000);
		/* 读取视频流超时时间 */
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        /* 用于刚开始probe流格式时的数据 */
        options.setInteger("probesize", 128 * 1024);
		/* 直播 */
        options.setInteger("live-streaming", videoType);

		/* 直播流开启"延时优化" */
        if (videoType == 1) {
            // Set only for videoType 1.
            options.setInteger("delay-optimization", 1);
        }

		/* 解码模式 */
        options.setInteger("mediacodec", mediaCodec);
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int ori = newConfig.orientation; //获取屏幕方向
        mediaController.setOrientation(ori);

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaController.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Local files skip the receiver, and the flag records the registration for onStop.
        if (!isLocalFile) {
            registerNetworkReceiver();
            isReceiverRegistered = true;
        }
        videoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the reference means showToast will not cancel a toast shown before the stop.
        toast = null;
        // Only a receiver registered in onStart is unregistered here.
        if (isReceiverRegistered) {
            unregisterReceiver(networkReceiver);
            isReceiverRegistered = false;
        }
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Pending reconnect messages are removed first so none runs against the stopped view.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        if (mediaController != null) {
            mediaController.release();
        }
        super.onDestroy();
    }

    /**
     * Posts to the UI thread so player callbacks can use it; cancelling the previous toast leaves
     * only the latest message visible.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(VideoActivity.this, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Clearing all pending messages first collapses repeated calls into one reconnect, 500 ms
     * after the last call; only live streams (type 1) also show a toast.
     */
    private void scheduleReconnect() {
        if (videoType == 1) {
            showToast("重连中....");
        }
        loadingView.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * A connecting network counts as available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Back in landscape only rotates to portrait and returns false; back in portrait and all other
     * keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends a single URL with no TYPE extra, so videoType stays 0 and no playlist bundle is used.
     */
    public static void launch(Context context, String videoUrl, String showId, String showTitle) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("VIDEO_URL", videoUrl);
        intent.putExtra("SHOW_ID", showId);
        intent.putExtra("SHOW_TITLE", showTitle);
        context.startActivity(intent);
    }

    public void registerNetworkReceiver(){
		/*注册广播监听移动网络流量变化*/
        IntentFilter intentFilter = new IntentFilter();
		/* 监听网络*/
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		/* 监听wifi热点*/
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // Registered in onStart under the local-file check and unregistered in onStop if registered.
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Only an available mobile network triggers anything: playback pauses and a non-cancelable
     * dialog appears, where cancel finishes the activity and confirm resumes playback. The return
     * value is always an empty string.
     */
    public String checkMobileNetwork(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //判断当前是否是移动网络环境
        if( networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            videoView.pause();
            if (wifiWarningDialog == null) {
                wifiWarningDialog = new AlertDialog.Builder(this)
                        .setMessage("您当前未在Wifi网络环境下，观看可能需要流量，是否继续？")
                        .setCancelable(false)
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                videoView.start();
                            }
                        })
                        .show();
            } else {
                wifiWarningDialog.show();
            }
        }
        return "";
    }

    /**
     * Posts showId to submitShowPlay via addSubscription; both result callbacks are empty, so the
     * outcome never affects playback.
     */
    private void loadShowInfo() {
        Map map = new HashMap<String, String>();
        map.put("showId", showId + "");
        addSubscription(RetrofitClient.getDefaultApiService()
                .submitShowPlay(map)
                .compose(ResponseTransformer.applySchedulers())
                .lift(new SoftSubscriberOperator<RequestInfo>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo result) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));
    }
}
