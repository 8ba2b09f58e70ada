/*
 * Binds the eight views of the sponsor detail screen into the activity's fields, and clears them
 * all in unbind.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class SponsorDetailActivity_ViewBinding implements Unbinder {
    private SponsorDetailActivity target;

    /**
     * Each lookup uses source, the inflated view tree; a missing view or one of another type
     * throws, naming the field.
     */
    public SponsorDetailActivity_ViewBinding(SponsorDetailActivity target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // The cover image field is bound from the course_type_logo id.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.course_type_logo, "field 'imageView'", SimpleDraweeView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // This field is bound here but not read by the activity.
        target.collaspingToolBarlayout = Utils.findRequiredViewAsType(source, R.id.collaspingToolBarlayout, "field 'collaspingToolBarlayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SponsorDetailActivity target = this.target;
        // Throws when called a second time, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset, so the activity keeps no views after unbinding.
        target.coordinatorLayout = null;
        target.imageView = null;
        target.toolbar = null;
        target.collaspingToolBarlayout = null;
        target.appBar = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.errorView = null;
    }
}
