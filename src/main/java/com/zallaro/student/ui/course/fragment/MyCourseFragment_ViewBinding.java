/*
 * Binds the toolbar, tab strip, view pager and state view of a MyCourseFragment from its inflated
 * layout, and clears them again. The constructor looks up each id in the given root view and
 * writes the typed result into the fragment's field. unbind nulls the same four fields and may run
 * only once per binding.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.StateView;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name only feeds that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.course_tabs, "field 'tabStrip'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.course_body, "field 'viewPager'", ViewPager.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.toolbar = null;
    target.tabStrip = null;
    target.viewPager = null;
    target.stateView = null;
  }
}
