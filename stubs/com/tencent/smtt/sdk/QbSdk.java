/*
 * Stand-in for the Tencent X5 WebView SDK (QbSdk). No Maven registry serves the SDK, and its native
 * core cannot load here, so X5 always runs on the platform WebView, as it does when no core is
 * installed. Clearing web data therefore clears the platform WebView's data.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** false: the X5 core is not in use, the system WebView is. */
        void onViewInitFinished(boolean isX5Core);
    }

    /** There is no X5 core to load, so both steps finish at once, on the system WebView. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    /**
     * Clears the WebView cache, web storage and saved HTTP auth, and the cookies when
     * isClearCookie is true. May be called from any thread; the work runs on the main thread.
     */
    public static void clearAllWebViewCache(Context context, final boolean isClearCookie) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            android.webkit.WebView webView = new android.webkit.WebView(appContext);
            webView.clearCache(true);
            webView.destroy();
            WebStorage.getInstance().deleteAllData();
            WebViewDatabase.getInstance(appContext).clearHttpAuthUsernamePassword();
            if (isClearCookie) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            }
        });
    }
}
