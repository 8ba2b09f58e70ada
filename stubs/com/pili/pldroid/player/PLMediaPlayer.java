// Stand-in for the Pili player SDK (com.pili.pldroid.player, by Qiniu): no Maven registry serves it
// and it decodes through native libraries, so the app gets this Java version, which decodes nothing.
package com.pili.pldroid.player;

/**
 * The player behind a video view. Its callbacks fire only when media is decoded, which the
 * stand-in never does, so none of them is called.
 */
public class PLMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }
}
