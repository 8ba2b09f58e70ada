/*
 * Butter Knife binding for AllCourseActivity: the constructor finds the toolbar and
 * pull-to-refresh list in the root view and assigns them to the activity's @BindView fields, and
 * unbind clears both.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.PullToRefreshListView;

public class AllCourseActivity_ViewBinding implements Unbinder {
    private AllCourseActivity target;

    public AllCourseActivity_ViewBinding(AllCourseActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout mismatch fails when the screen opens.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mPullToRefreshListView = Utils.findRequiredViewAsType(view, R.id.order_mycourser_pullView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        AllCourseActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mPullToRefreshListView = null;
    }
}
