/*
 * Binds the toolbar and multi-state view of the news detail screen into the activity's fields, and
 * clears them again in unbind.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.MultiStateView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredViewAsType throws if the view is missing or of another type, naming the
        // field in the message.
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_view, "field 'multiStateView'", MultiStateView.class);
    }

    @Override
    public void unbind() {
        NewsDetailActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.multiStateView = null;
    }
}
