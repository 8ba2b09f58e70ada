/*
 * Binds the toolbar and the record list of a ReplenishRecordFragment from its layout and nulls
 * them on unbind. A missing or wrongly typed view makes the constructor throw.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class ReplenishRecordFragment_ViewBinding implements Unbinder {
  private ReplenishRecordFragment target;

  public ReplenishRecordFragment_ViewBinding(ReplenishRecordFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_att, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReplenishRecordFragment target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
