/*
 * Links TeacherListActivity's toolbar and rcv fields to the views with ids toolbar and rcv under
 * the source view. unbind nulls those fields and drops the stored target. Because target is
 * cleared on the first call, a second unbind throws IllegalStateException.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // requested class; the quoted field name goes into that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared first, so the fields can still be reset after
    // this.target is null.
    TeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcv = null;
  }
}
