/*
 * Stand-in for the Tencent X5 WebView SDK (WebHistoryItem). No Maven registry serves the SDK, and its
 * native core cannot load here, so X5 runs on the platform WebView, whose history item this wraps.
 */
package com.tencent.smtt.sdk;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem item;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    public String getUrl() {
        return item.getUrl();
    }
}
