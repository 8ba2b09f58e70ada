/*
 * Callbacks that decide whether a pull may start and that begin the refresh.
 */
package com.zallaro.student.view.pull.Ptr;

import android.view.View;

public interface PtrHandler2 {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
