/*
 * Connects the toolbar and grid of SelectGradeUnitFragment's layout to its fields; unbind sets
 * both to null, and calling it a second time throws.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SelectGradeUnitFragment_ViewBinding implements Unbinder {
  private SelectGradeUnitFragment target;

  public SelectGradeUnitFragment_ViewBinding(SelectGradeUnitFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectGradeUnitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcv = null;
  }
}
