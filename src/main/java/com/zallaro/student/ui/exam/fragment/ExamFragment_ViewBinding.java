/*
 * Connects ExamFragment's recycler view and pull-to-refresh fields to the views with matching ids
 * under the given root, and clears them again on unbind.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;

public class ExamFragment_ViewBinding implements Unbinder {
  private ExamFragment target;

  public ExamFragment_ViewBinding(ExamFragment target, View source) {
    this.target = target;

    target.examRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_recycler_view, "field 'examRecyclerView'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLoadMoreFrameLayout.class);
  }

  @Override
  public void unbind() {
    ExamFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examRecyclerView = null;
    target.ptr = null;
  }
}
