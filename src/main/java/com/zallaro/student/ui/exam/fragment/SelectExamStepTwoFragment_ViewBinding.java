/*
 * Connects the views of SelectExamStepTwoFragment's layout to its fields and routes next-button
 * taps to its onClick with the tapped view; unbind clears every bound field and detaches the
 * listener.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SelectExamStepTwoFragment_ViewBinding implements Unbinder {
  private SelectExamStepTwoFragment target;

  private View nextBtnView;

  public SelectExamStepTwoFragment_ViewBinding(final SelectExamStepTwoFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message, so a layout without one of these ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subjectRv = Utils.findRequiredViewAsType(source, R.id.subject_rv, "field 'subjectRv'", RecyclerView.class);
    target.gradeTip = Utils.findRequiredViewAsType(source, R.id.grade_tip, "field 'gradeTip'", TextView.class);
    target.gradeRv = Utils.findRequiredViewAsType(source, R.id.grade_rv, "field 'gradeRv'", RecyclerView.class);
    // The button is kept in nextBtnView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The tapped view is passed on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SelectExamStepTwoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.subjectRv = null;
    target.gradeTip = null;
    target.gradeRv = null;
    target.nextBtn = null;
    target.tipTv = null;
    target.nestedScrollView = null;

    // Removing the listener stops the detached button from keeping a reference to the fragment.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
