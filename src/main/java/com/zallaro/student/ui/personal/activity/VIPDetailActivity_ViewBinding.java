/*
 * Connects VIPDetailActivity's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each ID in the source view and stores the result in
 * the matching field of the target. unbind nulls the same fields and drops the target reference,
 * so a second unbind fails.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class VIPDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private VIPDetailActivity target;

  /**
   * Every lookup is required: a missing ID, or a view of another type, makes Butter Knife's helper
   * throw with the quoted field name in its message.
   */
  public VIPDetailActivity_ViewBinding(VIPDetailActivity target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collaspingToolBarlayout = Utils.findRequiredViewAsType(source, R.id.collaspingToolBarlayout, "field 'collaspingToolBarlayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ImageView.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    // bg_transparent is stored as a plain View, so it uses the lookup that performs no type cast.
    target.bgTransparentView = Utils.findRequiredView(source, R.id.bg_transparent, "field 'bgTransparentView'");
  }

  @Override
  public void unbind() {
    VIPDetailActivity target = this.target;
    // Guards against unbinding twice; the second call finds the target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy; code that reads
    // these fields after unbind gets null.
    target.background = null;
    target.logo = null;
    target.name = null;
    target.discount = null;
    target.endTime = null;
    target.toolbar = null;
    target.collaspingToolBarlayout = null;
    target.appBar = null;
    target.remark = null;
    target.address = null;
    target.mobile = null;
    target.hours = null;
    target.intro = null;
    target.coordinatorLayout = null;
    target.scrollView = null;
    target.scrollContent = null;
    target.relativeLayout = null;
    target.bgTransparentView = null;
  }
}
