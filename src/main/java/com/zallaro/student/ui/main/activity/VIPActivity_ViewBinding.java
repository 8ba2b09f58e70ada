/*
 * Looks up VIPActivity's toolbar, crown layout and pull-to-refresh list in the given root view,
 * stores them in the activity's fields, and clears those fields again on unbind. Each lookup uses
 * findRequiredViewAsType, which fails if the id is missing or the view has another type. unbind
 * can run only once; a second call throws IllegalStateException.
 */
package com.zallaro.student.ui.main.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.PullToRefreshListView;

public class VIPActivity_ViewBinding implements Unbinder {
  private VIPActivity target;

  public VIPActivity_ViewBinding(VIPActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vipCrown = Utils.findRequiredViewAsType(source, R.id.vip_crown, "field 'vipCrown'", RelativeLayout.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.vip_pullView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    VIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind throw instead of clearing the
    // fields twice.
    this.target = null;

    target.toolbar = null;
    target.vipCrown = null;
    target.mPullToRefreshListView = null;
  }
}
