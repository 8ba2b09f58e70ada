/*
 * Binds CourseCollectionFragment's recyclerView and ptr fields to views in the inflated layout,
 * and clears them on unbind.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;

public class CourseCollectionFragment_ViewBinding implements Unbinder {
  private CourseCollectionFragment target;

  public CourseCollectionFragment_ViewBinding(CourseCollectionFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so a layout without
    // R.id.recyclerView or R.id.ptr fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLoadMoreFrameLayout.class);
  }

  @Override
  public void unbind() {
    CourseCollectionFragment target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptr = null;
  }
}
