/*
 * Stand-in for the Tencent X5 WebView SDK (IX5WebChromeClient). No Maven registry serves the SDK,
 * and its native core cannot load here, so X5 runs on the platform WebView:
 * the custom-view callback wraps the platform one.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
