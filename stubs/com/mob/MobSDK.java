// Stand-in for MobSDK (com.mob, the MobTech base of ShareSDK): no Maven registry serves it.
package com.mob;

import android.content.Context;

/**
 * Keeps the application context; the ShareSDK stand-in needs nothing else set up.
 */
public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
