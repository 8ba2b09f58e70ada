/*
 * Shows the user's coupons in three counted tabs, with a line stating the total saved. On start it
 * removes the stored new-coupon flag, posts "coupon_clear" on the default EventBus, and requests
 * the coupon summary. showCouponInfo builds the tab titles from the summary and installs a new
 * adapter. Every page of that adapter is a MyCouponFragment, and a position argument tells them
 * apart. The pager is filled only after the request returns, whether it succeeds or fails.
 */
package com.zallaro.student.ui.personal.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.CouponTips;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.fragment.MyCouponFragment;
import com.zallaro.student.utils.PreferenceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyVoucherActivity extends BasePresenterActivity<Presenter> implements BaseView{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.favorable_tv)
	TextView favorableTv;
	@BindView(R.id.tabs)
	TabLayout tabs;
	@BindView(R.id.pager)
	ViewPager pager;


	@Override protected int getLayoutId() {
		return R.layout.activity_my_voucher;
	}

	@Override protected void initInjector() {

	}

	@Override protected void initData() {
		setToolBar(toolbar, R.string.my_voucher_index);
		// Removing the flag and posting the event happen before the request, so they run even when
		// the summary fails to load.
		PreferenceUtils.remove(this, "hasNewCoupon");
		EventBus.getDefault().post("coupon_clear");
		loadCouponTips();
	}

	private void loadCouponTips() {
		// The chain applies the shared schedulers, unwraps the response, lifts through
		// SoftSubscriberOperator, and passes the subscription to addSubscription.
		addSubscription(RetrofitClient.getDefaultApiService()
				.getCouponSum()
				.compose(ResponseTransformer.applySchedulers())
				.compose(ResponseTransformers.handleResponse())
				.lift(new SoftSubscriberOperator<>())
				.subscribe(new ResultSubscriber<CouponTips>() {
					// A null body is ignored; on failure the tabs and pager are shown without
					// counts and the savings line stays hidden.
					@Override public void onSuccess(CouponTips data) {
						if (data != null) {
							String total = data.total;
							int expiredNum = data.expiredNum;
							int usedNum = data.usedNum;
							int unusedNum = data.unusedNum;

							// The unused count goes into preferences under "unusedNum" before the
							// UI is updated.
							PreferenceUtils.put(MyVoucherActivity.this, "unusedNum", unusedNum);
							showCouponInfo(total, expiredNum, usedNum, unusedNum);
						}
					}

					@Override public void onFailure(int code, String msg) {
						// With zeros every tab title is plain and the total shows 0, but the next
						// line hides the savings line anyway.
						showCouponInfo(null, 0, 0, 0);
						favorableTv.setVisibility(View.GONE);
					}
				}));
	}


	/**
	 * total shows as 0 when it is empty or the literal string "null". A tab title carries its
	 * count in brackets only when the count is nonzero. For example, unusedNum 3, usedNum 0 and
	 * expiredNum 2 give "未使用(3)", "已使用" and "已过期(2)". The list order (unused, used, expired)
	 * becomes pager positions 0, 1 and 2.
	 */
	private void showCouponInfo(String total, int expiredNum, int usedNum, int unusedNum) {
		favorableTv.setVisibility(View.VISIBLE);
		favorableTv.setText(Html.fromHtml("累计为您节省了<font color='#FE8D60'>" +
				(TextUtils.isEmpty(total) || "null".equals(total) ? "0" : total) + "</font>元"));
		ArrayList<String> list = new ArrayList<>();
		if (unusedNum == 0){
			list.add("未使用");
		}else{
			list.add("未使用(" + unusedNum + ")");
		}
		if (usedNum == 0 ){
			list.add("已使用");
		}else{
			list.add("已使用(" + usedNum + ")");
		}
		if (expiredNum == 0){
			list.add("已过期");
		}else{
			list.add("已过期(" + expiredNum + ")");
		}
		tabs.setVisibility(View.VISIBLE);
		// Each call builds a new adapter, so the titles match the latest counts.
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), list);
		pager.setAdapter(adapter);
		// 将TabLayout与ViewPager绑定在一起
		tabs.setupWithViewPager(pager);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<String> titles;

		MyPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
			super(fm);
			this.titles = titles;
		}

		@Override public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		@Override public Fragment getItem(int position) {
			return Fragment.instantiate(MyVoucherActivity.this,
					getFragmentClassName(position), createArguments(position));
		}

		/**
		 * Every position uses the same fragment class, and only the "position" argument from
		 * createArguments tells the tabs apart.
		 */
		private String getFragmentClassName(int position) {
			return MyCouponFragment.class.getName();
		}

		private Bundle createArguments(int position) {
			Bundle b = new Bundle();
			b.putInt("position", position);
			return b;
		}

		@Override public int getCount() {
			return titles.size();
		}
	}
}
