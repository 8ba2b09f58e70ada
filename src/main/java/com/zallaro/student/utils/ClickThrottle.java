/*
 * Debounces clicks using static timestamps shared by all callers. Each check returns true while
 * the gap since the last accepted click is positive and under its limit; otherwise it stores the
 * current time and returns false. isRapidClick (2000 ms) and isRapidClickWithin share
 * lastClickTime, while isQuickClick (200 ms) keeps its own.
 */
package com.zallaro.student.utils;

public class ClickThrottle {

    private static long lastShortClickTime;
    private static long lastClickTime;

    public static boolean isRapidClick() {
        long l = System.currentTimeMillis();
        long diff = l - lastClickTime;
        // A zero or negative gap, from the same millisecond or a clock set back, is accepted as a
        // new click.
        if (0 < diff &&  diff < 2000) {
            return true;
        } else {
            lastClickTime = l;
            return false;
        }
    }

    public static boolean isQuickClick() {
        long l = System.currentTimeMillis();
        long diff = l - lastShortClickTime;
        if (0 < diff && diff < 200) {
            return true;
        } else {
            lastShortClickTime = l;
            return false;
        }
    }

    public static boolean isRapidClickWithin(int ms) {
        long l = System.currentTimeMillis();
        long diff = l - lastClickTime;
        if (0 < diff && diff < ms) {
            return true;
        } else {
            lastClickTime = l;
            return false;
        }
    }
}
