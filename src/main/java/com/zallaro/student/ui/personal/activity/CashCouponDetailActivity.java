/*
 * Displays one cash coupon: the issuing group's logo and name, the used, received and remaining
 * amounts, and two tabbed pages of CashCouponFragment. initData() sets the toolbar, then
 * setupContent() reads the CashCoupon from the intent extra "data" and wires the group link and
 * the pager. If no coupon is found, the screen finishes before any views are wired.
 * showCouponInfo() fills in the amounts only when a coupon exists. MyPagerAdapter builds each
 * tab's fragment arguments from the same coupon field, so the coupon must be set before the pager
 * asks for pages.
 */
package com.zallaro.student.ui.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.personal.CashCoupon;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.personal.fragment.CashCouponFragment;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.PagerSlidingTabStripForMyFocus;

public class CashCouponDetailActivity extends BasePresenterActivity<Presenter> implements BaseView {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.logo_group_sdv) SimpleDraweeView mLogoGroup;
  @BindView(R.id.name_group_tv) TextView mNameGroupTv;
  @BindView(R.id.to_group_ll) LinearLayout toGroupLl;
  @BindView(R.id.cash_coupon_can_use_money_tv) TextView mCanUseTv;
  @BindView(R.id.cash_coupon_use_get_tv) TextView mGetTv;
  @BindView(R.id.cash_coupon_use_money_tv) TextView mUseTv;
  @BindView(R.id.tabs) PagerSlidingTabStripForMyFocus mTabs;
  @BindView(R.id.pager) ViewPager mPager;

  /**
   * Set once in setupContent(), then read by the group click listener, by showCouponInfo() and by
   * the pager adapter.
   */
  private CashCoupon coupon;

  @Override protected int getLayoutId() {
    return R.layout.activity_cash_coupon_detail;
  }

  @Override protected void initInjector() {

  }

  @Override protected void initData() {
    setToolBar(toolbar, R.string.cash_coupon_detail);
    setupContent();
    // Calling finish() inside setupContent() does not stop initData(), so this check keeps
    // showCouponInfo() from running on a null coupon.
    if (coupon != null) {
      showCouponInfo();
    }
  }

  public void setupContent() {
    if (getIntent() != null) {
      coupon = getIntent().getParcelableExtra("data");
    }
    if (coupon == null) {
      finish();
      return;
    }
    toGroupLl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The group is optional; when there is none, a tap does nothing.
        if (coupon.getGroup() != null) {
          // Opens the group page, passing the group's id under "com.key.searchGroup".
          startActivity(new Intent(CashCouponDetailActivity.this, GroupMainPageActivity.class).putExtra("com.key.searchGroup", coupon.getGroup().getId()));
        }
      }
    });
    MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
    // No underline is drawn; the indicator is 105dp wide and 2dp tall, converted to pixels for
    // this screen's density.
    mTabs.setUnderlineHeight(0);
    mTabs.setIndicatorWidth(DensityUtils.dp2px(this, 105.0F));
    mTabs.setIndicatorHeight(DensityUtils.dp2px(this, 2.0F));
    mTabs.setTextColorResource(R.color.pickerview_wheelview_textcolor_center);
    mTabs.setIndicatorColorResource(R.color.colorAccent);
    mPager.setAdapter(adapter);
    mTabs.setViewPager(mPager);
  }

  private void showCouponInfo() {
    if (coupon.getGroup() != null) {
      ImageUtils.loadImage(mLogoGroup, coupon.getGroup().getLogo(), DensityUtils.dp2px(this, 120.0F), DensityUtils.dp2px(this, 120.0F), R.drawable.group_default);
      mNameGroupTv.setText(coupon.getGroup().getGroupName());
    }
    mUseTv.setText(String.format(getString(R.string.cash_coupon_use_money), coupon.getUsedAmount()));
    mGetTv.setText(String.format(getString(R.string.cash_coupon_get_money), coupon.getTotalAmount()));
    // The formatted text must contain "￥" before the amount and "可用" after it; the span steps
    // below style the amount between them.
    String canUseText = String.format(getString(R.string.cash_coupon_can_use_money), coupon.getBalance());
    Spannable spanText;
    // Example: for "￥12.50可用", money_mark_index is 1 and tag_index is 6, so the spans cover
    // "12.50". If either marker is absent, indexOf returns -1, which gives an invalid range, and
    // setSpan throws.
    int money_mark_index = canUseText.indexOf("￥") + 1;
    int tag_index = canUseText.indexOf("可用");
    spanText = new SpannableString(canUseText);
    spanText.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 27.0F)),
        money_mark_index, tag_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanText.setSpan(new StyleSpan(Typeface.BOLD),
        money_mark_index, tag_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8D60")),
        money_mark_index, tag_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Colours only character 0, which is the currency mark when the formatted text starts with it.
    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8D60")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mCanUseTv.setText(spanText);
  }


  /**
   * Serves two fixed pages titled from cash_coupon_get and cash_coupon_use. It is an inner class
   * so it can read the activity's resources and its coupon field.
   */
  public class MyPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {getResources().getString(R.string.cash_coupon_get),
        getResources().getString(R.string.cash_coupon_use)};

    MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override public Fragment getItem(int position) {
      // Fragment.instantiate creates the fragment by class name and attaches the bundle as its
      // arguments.
      return Fragment.instantiate(CashCouponDetailActivity.this, CashCouponFragment.class.getName(),
          buildArguments(position));
    }

    private Bundle buildArguments(int position) {
      Bundle bundle = new Bundle();
      // Position 0 sends "stutas" as 1 and position 1 sends 2.
      bundle.putInt("stutas", position + 1);
      // Without a group, "groupId" is the string "0"; otherwise it is the group id turned into a
      // string.
      bundle.putString("groupId", coupon.getGroup() == null ? "0" + "" : coupon.getGroup().getId() + "");
      return bundle;
    }

    @Override
    public int getCount() {
      // The page count follows titles, so adding a title adds a page.
      return titles.length;
    }
  }
}
