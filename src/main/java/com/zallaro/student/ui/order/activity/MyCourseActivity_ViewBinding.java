/*
 * Finds the toolbar and the pull list by id in the source view and assigns them to the activity's
 * fields; unbind clears those fields again.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.PullToRefreshListView;

public class MyCourseActivity_ViewBinding implements Unbinder {

  private MyCourseActivity target;

  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source){

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.order_mycourser_pullView, "field 'mPullToRefreshListView'",
        PullToRefreshListView.class);
  }

  @Override
  public void unbind(){

    MyCourseActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPullToRefreshListView = null;

  }
}
