/*
 * Assigns AttendanceDetailFragment's toolbar and list fields from views in the inflated layout,
 * and nulls them again in unbind under ButterKnife's Unbinder contract.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class AttendanceDetailFragment_ViewBinding implements Unbinder {
  private AttendanceDetailFragment target;

  public AttendanceDetailFragment_ViewBinding(AttendanceDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_att, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied before this.target is cleared, so a second unbind throws instead of
    // clearing the fields twice.
    AttendanceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
