/*
 * Binds GuideActivity's pager and indicator fields to views looked up by id in the source view;
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type. unbind clears
 * both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.zallaro.student.ui.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'mViewPager'", ViewPager.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.circleView = null;
  }
}
