/*
 * Binds five views of the shared layout into MyGradeUnitHistoryActivity's fields, with no click
 * handling, and nulls them on unbind.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class MyGradeUnitHistoryActivity_ViewBinding implements Unbinder {
    private MyGradeUnitHistoryActivity target;

    public MyGradeUnitHistoryActivity_ViewBinding(MyGradeUnitHistoryActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Bound without a listener, since this screen hides the button.
        target.historyBtn = Utils.findRequiredViewAsType(source, R.id.history_btn, "field 'historyBtn'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        MyGradeUnitHistoryActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.historyBtn = null;
        target.scrollView = null;
    }
}
