/*
 * Finds AllCourseFragment's toolbar, course list layout and scroll view in the inflated view and
 * assigns them to its fields; unbind clears them again.
 */
package com.zallaro.student.ui.search.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class AllCourseFragment_ViewBinding implements Unbinder {
  private AllCourseFragment target;

  public AllCourseFragment_ViewBinding(AllCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCoursesLayout = Utils.findRequiredViewAsType(source, R.id.coursesLlt_linl, "field 'mCoursesLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.body_sclv, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AllCourseFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mCoursesLayout = null;
    target.scrollView = null;
  }
}
