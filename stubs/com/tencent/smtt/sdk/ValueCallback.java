/*
 * Stand-in for the Tencent X5 WebView SDK (ValueCallback). No Maven registry serves the SDK, and its
 * native core cannot load here, so X5 runs on the platform WebView, whose callbacks this one wraps.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
