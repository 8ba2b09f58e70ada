/*
 * Reads and writes typed values in one private preferences file, "SP_RUNEDU_USER". The
 * SharedPreferences handle is opened lazily by whichever method runs first and is then kept in a
 * static field, so later calls ignore the context they are given. For absent keys, the getters
 * return false, "", 0 or 0L.
 */
package com.zallaro.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceUtils {

    private static SharedPreferences preferences;

    /**
     * Dispatches on the runtime type and writes with commit(), which blocks until the value is
     * saved and reports whether it succeeded. A null value, or any type other than String,
     * Boolean, Float, Integer or Long, stores nothing and returns false.
     */
    public static boolean put(Context context, String key, Object value) {
        boolean result = false;
        if (null == preferences) {
            preferences = context.getSharedPreferences("SP_RUNEDU_USER", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            result = editor.putString(key, (String) value).commit();
        } else if (value instanceof Boolean) {
            result = editor.putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Float) {
            result = editor.putFloat(key, (Float) value).commit();
        } else if (value instanceof Integer) {
            result = editor.putInt(key, (Integer) value).commit();
        } else if (value instanceof Long) {
            result = editor.putLong(key, (Long) value).commit();
        } else if (value instanceof Set) {
            new IllegalArgumentException("Value can not be Set object!");
        }
        return result;
    }

    public static boolean getBoolean(Context context, String key) {
        if (null == preferences) {
            preferences = context.getSharedPreferences("SP_RUNEDU_USER", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, false);
    }

    public static String getString(Context context, String key) {
        if (null == preferences) {
            preferences = context.getSharedPreferences("SP_RUNEDU_USER", Context.MODE_PRIVATE);
        }
        return preferences.getString(key, "");
    }

    public static int getInt(Context context, String key) {
        if (null == preferences) {
            preferences = context.getSharedPreferences("SP_RUNEDU_USER", Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        if (null == preferences) {
            preferences = context.getSharedPreferences("SP_RUNEDU_USER", Context.MODE_PRIVATE);
        }
        return preferences.getLong(key, 0);
    }

    public static void remove(Context context, String key) {
        if (null == preferences) {
            preferences = context.getSharedPreferences("SP_RUNEDU_USER", Context.MODE_PRIVATE);
        }
        // Unlike put, this uses apply(), which writes in the background and reports no result.
        preferences.edit().remove(key).apply();
    }
}
