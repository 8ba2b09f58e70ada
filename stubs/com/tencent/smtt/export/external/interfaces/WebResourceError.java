/*
 * Stand-in for the Tencent X5 WebView SDK (WebResourceError). No Maven registry serves the SDK,
 * and its native core cannot load here, so X5 runs on the platform WebView:
 * this stands for the platform resource error, which the app only passes on.
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
}
