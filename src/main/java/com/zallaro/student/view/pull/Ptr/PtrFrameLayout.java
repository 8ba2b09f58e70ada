/*
 * Narrows the library frame's handler callbacks to this package's frame type by wrapping a
 * PtrHandler2 inside a library handler.
 */
package com.zallaro.student.view.pull.Ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ultra-pull-to-refresh frame (in.srain.cube:ultra-ptr) whose handlers receive this package's
 * frame type.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(final PtrHandler2 handler) {
        // The wrapper passes this frame instead of the library's frame argument, so handlers
        // receive the subclass without a cast.
        setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }
}
