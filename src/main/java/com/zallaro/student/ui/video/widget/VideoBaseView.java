/*
 * Combines a PLVideoTextureView, a loading spinner and an embedded MediaController from one
 * layout, and configures the player once at construction. The controller stays disabled until the
 * player reports it is prepared. Completion and error callbacks lead to scheduleRetry. That posts
 * message 1 on a main-looper handler, which reloads videoPath, starts playback and seeks to the
 * controller's last sampled position, or reposts itself while the network is down. Toasts also
 * pass through the handler as message 2, so only the newest stays visible. A pending retry is
 * dropped on detach and posted again on reattach.
 */
package com.zallaro.student.ui.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.utils.NetworkUtils;

public class VideoBaseView extends FrameLayout {

    private ProgressBar loadingView;

    private PLVideoTextureView videoView;

    private MediaController mediaController;

    private String videoPath;

    /**
     * Sent as the live-streaming option; a value of 1 also adds delay-optimization, and any
     * nonzero value makes completion do nothing.
     */
    private int liveStreamingMode;

    /**
     * Position the retry seeks to, copied from the controller's lastPlayErrorPos.
     */
    private long savedPosition;

    private Toast toast = null;

    /**
     * Remembers whether a retry was queued when the view left its window.
     */
    private boolean retryPendingOnDetach;

    public VideoBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public VideoBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_base_view, this);
        loadingView = (ProgressBar) findViewById(R.id.loadingView);
        videoView = (PLVideoTextureView) findViewById(R.id.playView);
        mediaController = (MediaController) findViewById(R.id.mediaController);
        // Options are set before setupPlayer wires the controller and listeners; mode 0 is passed
        // as the mediacodec option.
        configureOptions(0);
        setupPlayer();
    }

    private void configureOptions(int mediaMode) {
        // Builds a fresh option set on every call and hands it to the view, so a later call
        // replaces the earlier options.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("live-streaming", liveStreamingMode);
        if (liveStreamingMode == 1) {
            options.setInteger("delay-optimization", 1);
        }
        options.setInteger("mediacodec", mediaMode);
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
    }

    private void setupPlayer() {
        videoView.setBufferingIndicator(loadingView);
        // Pause and seek stay disabled until onPrepared enables them again.
        mediaController.setNewEnabled(false);
        videoView.setMediaController(mediaController);
        videoView.setDisplayAspectRatio(1);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                mediaController.setNewEnabled(true);
            }
        });
    }

    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // for liveStreaming
            if (liveStreamingMode != 0) {
                return;
            }
            // With no network, the completion is treated as an interruption and retried.
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                showToast("请检查网络 !");
                scheduleRetry();
                return;
            }
            // When less than ten seconds remain, the path is reloaded and rewound to 0 without
            // calling start; an earlier completion instead retries from the sampled position.
            if (mediaController.isAtEnd()) {
                videoView.setVideoPath(videoPath);
                videoView.seekTo(0);
            } else {
                scheduleRetry();
            }
        }
    };

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            // Every code reports the error as handled. Codes that set needRetry also schedule a
            // retry; -1 does nothing visible; -2003 rebuilds the options with mode 0 before
            // retrying; unlisted codes only show a toast.
            boolean res = true;
            boolean needRetry = false;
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
                    needRetry = true;
                    break;
                case -541478725:
                    showToast("空的播放列表 !");
                    break;
                case -11:
                    showToast("与服务器连接断开 !");
                    needRetry = true;
                    break;
                case -5:
                    showToast("请检查网络 !");
                    needRetry = true;
                    break;
                case -825242872:
                    showToast("未授权，播放一个禁播的流 !");
                    break;
                case -2001:
                    showToast("播放器准备超时 !");
                    needRetry = true;
                    break;
                case -2002:
                    showToast("读取数据超时 !");
                    needRetry = true;
                    break;
                case -1:
                    break;
                case -2003:
                    configureOptions(0);
                    needRetry = true;
                    break;
                default:
                    showToast("未知错误 !");
                    break;
            }
            if (needRetry) {
                scheduleRetry();
            }
            return res;
        }
    };

    /**
     * Bound to the main looper, so posts from player callbacks run on the UI thread.
     */
    protected Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
               case 1:
                   if (!NetworkUtils.isNetworkConnected(getContext())) {
                       scheduleRetry();
                       return;
                   }
                   // A position of 0 (never sampled) restarts from the beginning; seekTo follows
                   // start so that it applies to the newly set path.
                   savedPosition = mediaController.getLastPlayErrorPos();
                   videoView.setVideoPath(videoPath);
                   videoView.start();
                   videoView.seekTo(savedPosition);
                   break;
               case 2:
                   // Cancels the previous toast so that messages replace one another instead of
                   // queueing.
                   if (toast != null) {
                       toast.cancel();
                   }
                   String text = (String) msg.obj;
                   toast = Toast.makeText(MyApp.getInstance(), text, Toast.LENGTH_SHORT);
                   toast.show();
                   break;
            }
        }
    };

    private void scheduleRetry() {
        loadingView.setVisibility(View.VISIBLE);
        // Removing the pending retry first collapses repeated calls into one retry 500 ms from the
        // latest call.
        messageHandler.removeMessages(1);
        Message m = messageHandler.obtainMessage();
        m.what = 1;
        messageHandler.sendMessageDelayed(m, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether a retry is queued, then cancels it so nothing reloads while detached.
        retryPendingOnDetach = messageHandler.hasMessages(1);
        messageHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (retryPendingOnDetach) {
            retryPendingOnDetach = false;
            scheduleRetry();
        }
    }

    /**
     * Goes through the handler, so it can be called from any thread.
     */
    private void showToast(String info) {
        Message m = messageHandler.obtainMessage();
        m.what = 2;
        m.obj = info;
        messageHandler.sendMessage(m);
    }
}
