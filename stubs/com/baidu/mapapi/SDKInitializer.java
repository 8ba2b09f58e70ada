// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the SDK is not served by any Maven registry
// and renders through a native library, so the app gets this small Java version, which draws no map.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context. There is no native map engine to set up.
 */
public class SDKInitializer {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
