// Stand-in for the Baidu Location SDK (com.baidu.location): the SDK is not served by any Maven
// registry and runs on a native library, so the app gets this small Java version instead.
package com.baidu.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the started state, the options and the registered listeners. It has no positioning
 * engine, so it never produces a fix by itself: a location reaches the listeners only when
 * something hands one to {@link #deliverLocation(BDLocation)} while the client is started.
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Passes one result to every registered listener, on the calling thread. A stopped client
     * drops it. Listeners may stop the client or unregister themselves from the callback.
     */
    public void deliverLocation(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
