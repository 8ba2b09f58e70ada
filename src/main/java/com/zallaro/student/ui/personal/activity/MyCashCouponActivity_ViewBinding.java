/*
 * Connects MyCashCouponActivity's toolbar and pull-to-refresh list to its layout by id and type.
 * unbind clears both fields and throws if the binding was already cleared.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.PullToRefreshListView;

public class MyCashCouponActivity_ViewBinding implements Unbinder {
    private MyCashCouponActivity target;

    public MyCashCouponActivity_ViewBinding(MyCashCouponActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Throws if the pulltorefresh view is missing or is not a PullToRefreshListView.
        target.mViewPullLists = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'mViewPullLists'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        MyCashCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mViewPullLists = null;
    }
}
