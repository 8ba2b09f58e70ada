/*
 * Binds the four view fields of LikeCourseFragment from the given root view and clears them on
 * unbind.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class LikeCourseFragment_ViewBinding implements Unbinder {
  private LikeCourseFragment target;

  public LikeCourseFragment_ViewBinding(LikeCourseFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws here, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.interest_select, "field 'topText'", TextView.class);
    target.mCoursesLayout = Utils.findRequiredViewAsType(source, R.id.coursesLlt, "field 'mCoursesLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.like_course_sv, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    LikeCourseFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, which is why updateSelectedText checks topText.
    target.toolbar = null;
    target.topText = null;
    target.mCoursesLayout = null;
    target.scrollView = null;
  }
}
