package com.zallaro.student.ui.events.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zallaro.student.R;

/**
 * Lets the user pick a navigation app. Each option is reported by its view; the caller decides
 * what to open and when to dismiss.
 */
public class NavigationDialog extends Dialog implements View.OnClickListener {

    private OnNavigationSelectListener listener;

    public NavigationDialog(Context context, OnNavigationSelectListener listener, boolean cancelable) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_navigation);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        findViewById(R.id.baidumap).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onNavigationSelect(v);
        }
    }

    public interface OnNavigationSelectListener {
        void onNavigationSelect(View view);
    }
}
