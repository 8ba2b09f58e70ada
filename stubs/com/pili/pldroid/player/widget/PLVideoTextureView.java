// Stand-in for the Pili player SDK (com.pili.pldroid.player, by Qiniu): no Maven registry serves it
// and it decodes through native libraries, so the app gets this Java version, which decodes nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * The video view, inflatable from XML. It keeps the path, the options, the listeners and the
 * requested position, and hands itself to the media controller as the player. No media is ever
 * decoded, so the video never becomes prepared: it never plays, its duration stays 0, and the
 * prepared, completion and error listeners are never called.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private AVOptions options;
    private String videoPath;
    private long position;
    private int displayAspectRatio;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /**
     * A new path starts from position 0.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        position = 0;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    /**
     * Kept only: without decoding there is no buffering to show or end.
     */
    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /**
     * Hides the previous controller, then makes this view the new one's player and anchor. The
     * controller starts disabled, as the video is not prepared.
     */
    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            controller.setEnabled(false);
        }
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Nothing is decoded, so playback does not begin.
     */
    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    /**
     * Drops the path and the position.
     */
    public void stopPlayback() {
        videoPath = null;
        position = 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    /**
     * Keeps the requested position, with negative values taken as 0. The duration is unknown, so
     * there is no upper bound.
     */
    @Override
    public void seekTo(long position) {
        this.position = Math.max(0, position);
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }
}
