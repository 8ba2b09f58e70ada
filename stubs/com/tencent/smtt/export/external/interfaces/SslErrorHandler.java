/*
 * Stand-in for the Tencent X5 WebView SDK (SslErrorHandler). No Maven registry serves the SDK,
 * and its native core cannot load here, so X5 runs on the platform WebView:
 * this wraps the platform SSL error handler.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
