/*
 * Binds the views of MyGradeUnitActivity's layout into its fields and routes history_btn clicks to
 * onClick through a debouncing listener. unbind clears those fields and the listener, and may run
 * only once.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class MyGradeUnitActivity_ViewBinding implements Unbinder {
    private MyGradeUnitActivity target;

    /**
     * Kept so unbind can still remove the click listener after target.historyBtn is nulled.
     */
    private View historyBtnView;

    public MyGradeUnitActivity_ViewBinding(final MyGradeUnitActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Looked up as a plain View first because it feeds both the field and the click listener;
        // the description names both for the missing-view error.
        view = Utils.findRequiredView(source, R.id.history_btn, "field 'historyBtn' and method 'onClick'");
        target.historyBtn = Utils.castView(view, R.id.history_btn, "field 'historyBtn'", Button.class);
        historyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MyGradeUnitActivity target = this.target;
        // A second call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.historyBtn = null;
        target.titleTv = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        historyBtnView.setOnClickListener(null);
        historyBtnView = null;
    }
}
