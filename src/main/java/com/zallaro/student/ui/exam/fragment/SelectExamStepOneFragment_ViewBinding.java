/*
 * Connects the views of SelectExamStepOneFragment's layout to its fields and routes next-button
 * taps to its onClick; unbind clears those fields again and detaches the listener.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SelectExamStepOneFragment_ViewBinding implements Unbinder {
  private SelectExamStepOneFragment target;

  private View nextBtnView;

  public SelectExamStepOneFragment_ViewBinding(final SelectExamStepOneFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The button is kept in nextBtnView so unbind can remove its listener later; the description
    // names both the field and the method for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so a
    // quick double tap cannot start step two twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.scrollViw = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollViw'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SelectExamStepOneFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.nextBtn = null;
    target.scrollViw = null;

    // Removing the listener stops the detached button from keeping a reference to the fragment.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
