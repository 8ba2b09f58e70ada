/*
 * Connects the fifteen annotated view fields of GroupMainPageNewFragment to views inside a given
 * root. The constructor looks up each view by id with a required type, and unbind clears all
 * fifteen fields again. The menu icons, rootView and group are not touched. An instance can be
 * unbound only once, which matters because the fragment binds again on each onCreateView.
 */
package com.zallaro.student.ui.group.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class GroupMainPageNewFragment_ViewBinding implements Unbinder {
  private GroupMainPageNewFragment target;

  /**
   * Utils.findRequiredViewAsType fails when the id is missing from source or the view has another
   * type, and the quoted field name appears in that error; so the layout must contain all fifteen
   * ids.
   */
  public GroupMainPageNewFragment_ViewBinding(GroupMainPageNewFragment target, View source) {
    this.target = target;

    target.groupBgSdv = Utils.findRequiredViewAsType(source, R.id.group_bg_sdv, "field 'groupBgSdv'", SimpleDraweeView.class);
    target.groupLogoSdv = Utils.findRequiredViewAsType(source, R.id.group_logo_sdv, "field 'groupLogoSdv'", SimpleDraweeView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.groupTagTv = Utils.findRequiredViewAsType(source, R.id.group_tag_tv, "field 'groupTagTv'", TextView.class);
    target.groupScoreTv = Utils.findRequiredViewAsType(source, R.id.group_score_tv, "field 'groupScoreTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collaspingToolBarlayout = Utils.findRequiredViewAsType(source, R.id.collaspingToolBarlayout, "field 'collaspingToolBarlayout'", CollapsingToolbarLayout.class);
    target.tabTl = Utils.findRequiredViewAsType(source, R.id.tab_tl, "field 'tabTl'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
    target.groupEvaluate = Utils.findRequiredViewAsType(source, R.id.group_evaluate, "field 'groupEvaluate'", TextView.class);
    target.groupActivity = Utils.findRequiredViewAsType(source, R.id.group_activity, "field 'groupActivity'", TextView.class);
    target.groupContact = Utils.findRequiredViewAsType(source, R.id.group_contact, "field 'groupContact'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.collapsingRl = Utils.findRequiredViewAsType(source, R.id.collapsing_rl, "field 'collapsingRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupMainPageNewFragment target = this.target;
    // A second unbind on the same binding throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding keeps no reference to the fragment
    // after unbinding.
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on.
    target.groupBgSdv = null;
    target.groupLogoSdv = null;
    target.groupNameTv = null;
    target.groupTagTv = null;
    target.groupScoreTv = null;
    target.toolbar = null;
    target.collaspingToolBarlayout = null;
    target.tabTl = null;
    target.mPager = null;
    target.groupEvaluate = null;
    target.groupActivity = null;
    target.groupContact = null;
    target.appBar = null;
    target.coordinatorLayout = null;
    target.collapsingRl = null;
  }
}
