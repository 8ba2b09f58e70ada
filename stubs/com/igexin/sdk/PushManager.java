/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). No Maven registry serves it, and the
 * real one needs its native library and push servers. This one keeps the state the app sets so the
 * code runs: initialize gives the install a client id, bindAlias and the push switch are recorded.
 * Nothing is ever received from a server.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_stand_in";
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private String alias;
    private boolean pushOn = true;
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Gives this install its client id, kept across starts. */
    public synchronized void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
    }

    /** Records the app's service for push events; this stand-in never receives any. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
    }

    /** Null until initialize has run. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /** Accepted only once initialized. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (clientId == null) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Accepted only once initialized and for a message that names its task and id. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null && taskId != null && messageId != null;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }
}
