/*
 * Shows one cash coupon passed in the intent under "data": its group logo and name, used and total
 * amounts, a balance line with the amount enlarged and bold, and two tabs of CashCouponFragment
 * pages. loadCoupon runs first, reading the coupon and closing the screen if there is none,
 * otherwise inflating the layout, finding the views and wiring the tabs. onCreate then calls
 * bindCoupon to fill the views only when a coupon was found. Each tab's fragment receives a status
 * number and the coupon group's id.
 */
package com.zallaro.student.personal.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.util.DensityUtil;
import com.zallaro.student.util.ImageUtil;
import com.zallaro.student.util.ScreenUtil;
import com.zallaro.student.activity.BaseTopActivity;
import com.zallaro.student.personal.fragment.CashCouponFragment;
import com.zallaro.student.personal.vo.CashCoupon;
import com.zallaro.student.view.PagerSlidingTabStripForMyFocus;

public class CashCouponDetailActivity extends BaseTopActivity {
    /**
     * Package-private so MyPagerAdapter can read the group id through its reference to the
     * activity.
     */
    CashCoupon coupon;

    SimpleDraweeView coverImage;
    TextView groupNameView;
    TextView balanceView;

    TextView usedAmountView;
    TextView totalAmountView;

    private PagerSlidingTabStripForMyFocus tabStrip;
    private ViewPager viewPager;

    @Override
    public void errorClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCoupon();
        // When the coupon is missing, loadCoupon returns before any view is found, so bindCoupon
        // would meet null views.
        if (coupon != null) {
            bindCoupon();
        }
    }

    private void bindCoupon() {
        // The logo is requested at 120 dp square, converted to pixels for this screen's density.
        ImageUtil.loadImage(coverImage, coupon.getGroup().getLogo(), ScreenUtil.dip2px(CashCouponDetailActivity.this, 120F), ScreenUtil.dip2px(CashCouponDetailActivity.this, 120F), R.drawable.img_default);
        groupNameView.setText(coupon.getGroup().getGroupName());
        usedAmountView.setText(String.format(getString(R.string.cashCoupon_usedAmount), coupon.getUsedAmount()));
        totalAmountView.setText(String.format(getString(R.string.cashCoupon_totalAmount), coupon.getTotalAmount()));
        String blanceHint = String.format(getString(R.string.cashCoupon_balance), coupon.getBalance());

        // The bold, enlarged span runs from just after the first "￥" up to "可用"; for a text
        // "￥50可用" start is 0 + 1 = 1 and end is 3, so only "50" is styled. The formatted string
        // must contain both markers, with "可用" after "￥".
        int start = blanceHint.indexOf("￥") + 1;
        int end = blanceHint.indexOf("可用");
        SpannableString ss = new SpannableString(blanceHint);

        // AbsoluteSizeSpan with an int takes a size in pixels, hence the conversion of 27.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.toPx(CashCouponDetailActivity.this, 27F)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        balanceView.setText(ss);
    }

    public void loadCoupon() {
        if (getIntent() != null) {
            // getParcelableExtra yields null when the extra is absent, which the check below
            // handles.
            coupon = getIntent().getParcelableExtra("data");
        }

        if (coupon == null) {
            // Returning here skips setContentView and every view lookup, leaving the fields null.
            finish();
            return;
        }

        // Goes through the base class override, so the layout is added under the shared title bar.
        setContentView(R.layout.activity_show_cashcounpon);
        setTopTitle(R.string.cashCoupon_detailTitle);

        tabStrip = (PagerSlidingTabStripForMyFocus) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        coverImage = (SimpleDraweeView) findViewById(R.id.coupon_coverImage);
        groupNameView = (TextView) findViewById(R.id.coupon_groupName);
        balanceView = (TextView) findViewById(R.id.coupon_balance);
        usedAmountView = (TextView) findViewById(R.id.coupon_usedAmount);
        totalAmountView = (TextView) findViewById(R.id.coupon_totalAmount);

        findViewById(R.id.coupon_applyBtn).setOnClickListener(new CouponApplyClickListener(this));


        MyPagerAdapter adapter = new MyPagerAdapter(CashCouponDetailActivity.this, getSupportFragmentManager());

        // No underline under the strip, and a 105 dp by 2 dp indicator in the light green colour.
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorWidth(ScreenUtil.dip2px(CashCouponDetailActivity.this, 105F));
        tabStrip.setIndicatorHeight(ScreenUtil.dip2px(CashCouponDetailActivity.this, 2F));
        tabStrip.setTextColorResource(R.color.bottom_bar_text_unselected);
        tabStrip.setIndicatorColorResource(R.color.color_purchase_green_light);

        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Serves two pages, one per title: the first titled with the enable string, the second with
     * the disable string.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        final CashCouponDetailActivity detailActivity;
        private String[] titles;

        public MyPagerAdapter(CashCouponDetailActivity cashCouponDetailActivity, FragmentManager fm) {
            super(fm);
            this.detailActivity = cashCouponDetailActivity;
            titles = new String[]{detailActivity.getResources().getString(R.string.cashcoupon_enableTitle),
                    detailActivity.getResources().getString(R.string.cashcoupon_disableTitle)};
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
            // position yet, so the arguments are built once per page.
            return Fragment.instantiate(detailActivity, CashCouponFragment.class.getName(), buildArguments(position));
        }

        private Bundle buildArguments(int position) {
            Bundle bundle = new Bundle();
            // The key is spelled "stutas"; position 0 sends 1 and position 1 sends 2.
            bundle.putInt("stutas", position + 1);
            // The group id is turned into a String by concatenation with an empty string.
            bundle.putString("groupId", detailActivity.coupon.getGroup().getId() + "");
            return bundle;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
