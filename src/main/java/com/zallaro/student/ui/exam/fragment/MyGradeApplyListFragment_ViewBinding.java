/*
 * Connects MyGradeApplyListFragment's recycler view, toolbar and pull-to-refresh fields to the
 * views with matching ids under the given root view, failing if any view is absent or of the wrong
 * type, and clears those fields on unbind.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrClassicFrameLayout;

public class MyGradeApplyListFragment_ViewBinding implements Unbinder {
  private MyGradeApplyListFragment target;

  public MyGradeApplyListFragment_ViewBinding(MyGradeApplyListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    MyGradeApplyListFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.ptr = null;
  }
}
