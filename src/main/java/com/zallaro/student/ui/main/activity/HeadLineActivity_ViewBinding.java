/*
 * Binds HeadLineActivity's toolbar and pull-to-refresh list fields to views looked up by id in the
 * source view; Utils.findRequiredViewAsType throws when a view is missing or has the wrong type.
 * unbind clears both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.zallaro.student.ui.main.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.MyPullToRefreshListView;

public class HeadLineActivity_ViewBinding implements Unbinder {
  private HeadLineActivity target;

  public HeadLineActivity_ViewBinding(HeadLineActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pulltorefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltorefreshListView, "field 'pulltorefreshListView'", MyPullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    HeadLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pulltorefreshListView = null;
  }
}
