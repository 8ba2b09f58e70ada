// Stand-in for the Pili player SDK (com.pili.pldroid.player, by Qiniu): no Maven registry serves it
// and it decodes through native libraries, so the app gets this Java version, which decodes nothing.
package com.pili.pldroid.player;

import android.view.View;

/**
 * A playback controller that a video view drives.
 */
public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    interface MediaPlayerControl {

        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }
}
