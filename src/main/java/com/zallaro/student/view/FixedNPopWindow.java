package com.zallaro.student.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * From Android 7.0 a drop-down PopupWindow with a MATCH_PARENT height covers the anchor. This one
 * is sized to end at the bottom of the screen, below the anchor.
 */
public class FixedNPopWindow extends PopupWindow {

    public FixedNPopWindow(Context context) {
        super(context);
    }

    public FixedNPopWindow(int width, int height) {
        super(width, height);
    }

    public FixedNPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
