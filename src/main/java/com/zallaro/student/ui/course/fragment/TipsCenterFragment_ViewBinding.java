/*
 * Binds the toolbar, the list and the pull-to-refresh frame of a TipsCenterFragment, and nulls
 * them on unbind. The constructor throws if any of the three ids is missing or has the wrong type.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrClassicFrameLayout;

public class TipsCenterFragment_ViewBinding implements Unbinder {
  private TipsCenterFragment target;

  public TipsCenterFragment_ViewBinding(TipsCenterFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    TipsCenterFragment target = this.target;
    // Only one unbind is allowed; target is already null on a second call.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.frameLayout = null;
  }
}
