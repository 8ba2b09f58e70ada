package com.zallaro.student.ui.events.widget;

import android.content.Context;

import com.zallaro.student.view.EasyWebView;

/**
 * Rich-text web view for the lower page of a DragLayout. The layout drags back to the upper page
 * only when this view cannot scroll further up (canScrollVertically), so the view itself adds
 * nothing to EasyWebView.
 */
public class DragWebView extends EasyWebView {

    public DragWebView(Context context) {
        super(context);
    }
}
