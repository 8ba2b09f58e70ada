/*
 * Looks up the nine views that CashCouponDetailActivity declares with @BindView under a root view
 * and assigns them to its fields. It fails fast, with a message naming the field, if a view is
 * missing or has the wrong type. No click listeners are bound here, because the activity sets its
 * own. unbind() clears the target reference first and then each field, and throws
 * IllegalStateException if it is called a second time.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.view.PagerSlidingTabStripForMyFocus;

public class CashCouponDetailActivity_ViewBinding implements Unbinder {
  private CashCouponDetailActivity target;

  public CashCouponDetailActivity_ViewBinding(CashCouponDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // SimpleDraweeView is Fresco's image view; the activity loads the group logo into it.
    target.mLogoGroup = Utils.findRequiredViewAsType(source, R.id.logo_group_sdv, "field 'mLogoGroup'", SimpleDraweeView.class);
    target.mNameGroupTv = Utils.findRequiredViewAsType(source, R.id.name_group_tv, "field 'mNameGroupTv'", TextView.class);
    target.toGroupLl = Utils.findRequiredViewAsType(source, R.id.to_group_ll, "field 'toGroupLl'", LinearLayout.class);
    target.mCanUseTv = Utils.findRequiredViewAsType(source, R.id.cash_coupon_can_use_money_tv, "field 'mCanUseTv'", TextView.class);
    target.mGetTv = Utils.findRequiredViewAsType(source, R.id.cash_coupon_use_get_tv, "field 'mGetTv'", TextView.class);
    target.mUseTv = Utils.findRequiredViewAsType(source, R.id.cash_coupon_use_money_tv, "field 'mUseTv'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStripForMyFocus.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CashCouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind() fail at the check above instead
    // of clearing twice.
    this.target = null;

    target.toolbar = null;
    target.mLogoGroup = null;
    target.mNameGroupTv = null;
    target.toGroupLl = null;
    target.mCanUseTv = null;
    target.mGetTv = null;
    target.mUseTv = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
