package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.student.R;
import com.zallaro.student.personal.fragment.CashCouponFragment;

/**
 * Two tabs, enabled and disabled coupons, each a CashCouponFragment for the coupon's group.
 */
public class CashCouponDetailActivity$MyPagerAdapter extends FragmentPagerAdapter {
    final CashCouponDetailActivity detailActivity;
    private String[] titles;

    public CashCouponDetailActivity$MyPagerAdapter(CashCouponDetailActivity cashCouponDetailActivity, FragmentManager fm) {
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
        // Fragment.instantiate builds it by reflection, so CashCouponFragment needs a public
        // no-argument constructor.
        return Fragment.instantiate(detailActivity, CashCouponFragment.class.getName(), buildArguments(position));
    }

    private Bundle buildArguments(int position) {
        Bundle bundle = new Bundle();
        // Status is 1-based: tab 0 sends 1, tab 1 sends 2.
        bundle.putInt("stutas", position + 1);
        // Concatenation with "" sends the group id as a string.
        bundle.putString("groupId", detailActivity.coupon.getGroup().getId() + "");
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
