package com.zallaro.student.view.pull.Ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/** A handler that allows a pull whenever the content is scrolled to its top. */
public abstract class PtrHandler implements PtrHandler2 {

    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canPullDown(frame, content, header);
    }
}
