/*
 * Clears InputMethodManager's private view references that still point into a context being torn
 * down, so that context can be garbage-collected. It acts only on API 19 through 23 and only for a
 * non-null context. The three fields are read by reflection in order, and the walk stops at the
 * first referenced view that belongs to a different context.
 */
package com.zallaro.student.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


import java.lang.reflect.Field;

public class InputMethodUtils {

    public static void fixInputMethodLeak(Context context) {
        // 仅处理 API 19 到 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }

        if (context == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field field = null;
        // Each field name is tried on its own. A reflection failure, such as a field that doesn't
        // exist on this platform build, is printed, and the loop moves on to the next name.
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                field = manager.getClass().getDeclaredField(param);
                if (field == null) {
                    return;
                }
                field.setAccessible(true);
                Object obj = field.get(manager);
                if (obj != null && obj instanceof View) {
                    View view = (View) obj;
                    if (view.getContext() == context) {
                        // 被InputMethodManager持有引用的context是想要目标销毁的
                        field.set(manager, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑
                        return;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
