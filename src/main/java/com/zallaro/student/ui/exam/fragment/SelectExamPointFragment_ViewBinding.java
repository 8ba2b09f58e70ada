/*
 * Looks up each annotated view of SelectExamPointFragment in the inflated layout and stores it in
 * the matching fragment field. It also wires the five clickable rows and button to selectArea,
 * selectPoint, selectSubject, selectGradeUnit and apply. unbind reverses all of this, clearing the
 * fields and removing the listeners, and can run only once per binding.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SelectExamPointFragment_ViewBinding implements Unbinder {
  private SelectExamPointFragment target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  private View areaClickView;
  private View pointClickView;
  private View subjectClickView;
  private View gradeUnitClickView;
  private View applyClickView;

  /**
   * Each description string names the field, and the method where one is wired, for the error
   * raised when a required view is missing or has the wrong type. The text views and the toolbar
   * are bound without listeners.
   */
  public SelectExamPointFragment_ViewBinding(final SelectExamPointFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selectAreaTv = Utils.findRequiredViewAsType(source, R.id.select_area_tv, "field 'selectAreaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_area_ll, "field 'selectAreaLl' and method 'selectArea'");
    target.selectAreaLl = Utils.castView(view, R.id.select_area_ll, "field 'selectAreaLl'", LinearLayout.class);
    areaClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    target.selectPointTv = Utils.findRequiredViewAsType(source, R.id.select_point_tv, "field 'selectPointTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_point_ll, "field 'selectPointLl' and method 'selectPoint'");
    target.selectPointLl = Utils.castView(view, R.id.select_point_ll, "field 'selectPointLl'", LinearLayout.class);
    pointClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPoint();
      }
    });
    target.selectSubjectTv = Utils.findRequiredViewAsType(source, R.id.select_subject_tv, "field 'selectSubjectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_subject_ll, "field 'selectSubjectLl' and method 'selectSubject'");
    target.selectSubjectLl = Utils.castView(view, R.id.select_subject_ll, "field 'selectSubjectLl'", LinearLayout.class);
    subjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSubject();
      }
    });
    target.gradeUnitTv = Utils.findRequiredViewAsType(source, R.id.grade_unit_tv, "field 'gradeUnitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grade_unit_ll, "field 'gradeUnitLl' and method 'selectGradeUnit'");
    target.gradeUnitLl = Utils.castView(view, R.id.grade_unit_ll, "field 'gradeUnitLl'", LinearLayout.class);
    gradeUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGradeUnit();
      }
    });
    // Bound last; a click here runs apply, which opens the contract step.
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'apply'");
    target.applyBtn = Utils.castView(view, R.id.apply_btn, "field 'applyBtn'", Button.class);
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  public void unbind() {
    SelectExamPointFragment target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no view references after unbinding.
    target.toolbar = null;
    target.selectAreaTv = null;
    target.selectAreaLl = null;
    target.selectPointTv = null;
    target.selectPointLl = null;
    target.selectSubjectTv = null;
    target.selectSubjectLl = null;
    target.gradeUnitTv = null;
    target.gradeUnitLl = null;
    target.applyBtn = null;

    // Each listener holds the fragment, so removing it stops the view from referencing the
    // fragment.
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    pointClickView.setOnClickListener(null);
    pointClickView = null;
    subjectClickView.setOnClickListener(null);
    subjectClickView = null;
    gradeUnitClickView.setOnClickListener(null);
    gradeUnitClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
  }
}
