/*
 * Stand-in for the Tencent X5 WebView SDK (GeolocationPermissionsCallback). No Maven registry serves the SDK,
 * and its native core cannot load here, so X5 runs on the platform WebView:
 * this answers the platform geolocation prompt.
 */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
