/*
 * Static helpers that convert dp and sp to pixels using the display's density factors, and report
 * the screen size in pixels or in dp.
 */
package com.zallaro.student.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions and screen size, in pixels unless the name says otherwise.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 7dp at density 1.5 gives 10.5,
        // then 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates instead of rounding: 1080 px at density 2.625 gives 411.43, returned as 411.
        return (int) (metrics.widthPixels / metrics.density);
    }
}
