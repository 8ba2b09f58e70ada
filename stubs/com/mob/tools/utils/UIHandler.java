// Stand-in for MobSDK (com.mob, the MobTech base of ShareSDK): no Maven registry serves it.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a callback on the main thread.
 */
public class UIHandler {

    /**
     * Queues msg on the main looper; callback.handleMessage(msg) runs there. False if the message
     * could not be queued.
     */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
