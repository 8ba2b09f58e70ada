/*
 * Wallet home screen that shows the balance and voucher amount from /wallet/walletinfo, plus a
 * two-page pager for the Alipay account and the bank card. requestPayInfo runs on create and again
 * whenever an EventBus WALLET_CHANGED event arrives. Each success stores the model in
 * mWalletModel, hands it to the pager adapter and forces the pages to be rebuilt. The click
 * handler routes to income details, voucher exchange, voucher records and withdrawal, passing the
 * stored model or its voucher value where the next screen needs them.
 */
package com.zallaro.student.wallet.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyLog;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.view.SlidingTabLayout;
import com.zallaro.student.wallet.vo.WalletActionEnum;
import com.zallaro.student.wallet.vo.WalletModel;

import de.greenrobot.event.EventBus;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_wallet)
public class WalletActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.public_title)
	TextView mTitle;

	@InjectView(R.id.wallet_income)
	View mIncome;

	@InjectView(R.id.wallet_balance)
	TextView mBalance;

	@InjectView(R.id.wallet_voucher)
	TextView mVoucher;

	@InjectView(R.id.wallet_record)
	View mRecord;

	@InjectView(R.id.wallet_exchange)
	View mExchange;

	@InjectView(R.id.wallet_withdraw)
	Button mWithDraw;

	@InjectView(R.id.sliding_tabs)
	SlidingTabLayout mSlidingTabLayout;

	@InjectView(R.id.viewpager)
	ViewPager mViewPager;

	private SampleFragmentPagerAdapter mPagerAdapter;

	/**
	 * Tab titles indexed by pager position; the array length must match getCount's 2.
	 */
	private static final String[] mTitles = { "我的支付宝", "我的银行卡" };

	/**
	 * Null until the first successful wallet response. While it is null, withdraw clicks are
	 * ignored and the record screen is started without a balance extra.
	 */
	WalletModel mWalletModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; without that, the bus would keep delivering to and
		// holding this finished activity.
		EventBus.getDefault().register(this);
		init();
		requestPayInfo();
	}

	private void init() {
		mTitle.setText(getString(R.string.Wallet_title));
		mIncome.setVisibility(View.VISIBLE);
		mWithDraw.setOnClickListener(this);
		mIncome.setOnClickListener(this);
		mExchange.setOnClickListener(this);
		mRecord.setOnClickListener(this);

		mPagerAdapter = new SampleFragmentPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mSlidingTabLayout.setViewPager(mViewPager);
		// 设置自定义TabColor
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			// 设置指示器颜色
			@Override
			public int getIndicatorColor(int position) {
				// The colorizer ignores position, so every tab gets the same green indicator and
				// gray divider.
				return getResources().getColor(R.color.chat_green);
			}
			// 设置分隔线颜色
			@Override
			public int getDividerColor(int position) {
				return Color.GRAY;
			}
		});
	}

	// 获取我的信息
	private void requestPayInfo() {
		HttpConnect connect = new HttpConnect();
		connect.setCallBack(new ConnectCallBack<String>() {
			@Override
			public void onFailure(int requestCode, VolleyError error) {
			}

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if (msg.getCode() == 200) {
					// A null parse result leaves the screen and the pager unchanged.
					mWalletModel = JsonUtils.fromJson(result, WalletModel.class);
					if (mWalletModel != null) {
						mBalance.setText(mWalletModel.getBalance());
						mVoucher.setText(mWalletModel.getVoucher());
						mPagerAdapter.setWalletModel(mWalletModel);
						// Because getItemPosition returns POSITION_NONE, this call makes the
						// ViewPager destroy and rebuild both pages with the new model.
						mPagerAdapter.notifyDataSetChanged();
					}

				} else {
					MyToast.show(WalletActivity.this, msg.getMsg());
				}
			}
		});
		connect.request(this, 0, Request.Method.GET, "/wallet/walletinfo", null, "payinfo");
	}

	// EventBus监听
	public void onEventMainThread(WalletActionEnum event) {
		// Other enum values fall through without any action.
		switch (event) {
		case WALLET_CHANGED:// 刷新小额钱包信息
			requestPayInfo();
			break;
		}

	}

	public void onBack(View v) {
		this.finish();
	}

	AlertDialog dialog;

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.wallet_income:
			startActivity(new Intent(this, ShouzhiDetailsActivity.class));
			break;
		case R.id.wallet_exchange:
			startActivity(new Intent(this, VoucherExchangeActivity.class));
			break;
		case R.id.wallet_record:
			i.setClass(this, VoucherRecordActivity.class);
			// Passing the voucher value lets VoucherRecordActivity skip its own balance request.
			// If the model hasn't loaded yet, that screen fetches the balance itself.
			if(mWalletModel!=null){
				i.putExtra("voucher_balance", mWalletModel.getVoucher());
			}
			startActivity(i);
			break;
		case R.id.wallet_withdraw:
			// Withdrawal needs the loaded model plus at least one payout target: an Alipay account
			// or bank info.
			if(mWalletModel==null){
				return;
			}
			if(TextUtils.isEmpty(mWalletModel.getAliPayAccount())&&mWalletModel.getBankInfo()==null){
				MyToast.show(this, "您未添加支付宝或银行提现账号,请先添加后再操作提现");
				return;
			}
			i.setClass(this, GetMoneyActivity.class);
			i.putExtra("wallet_detail", mWalletModel);
			startActivity(i);
			break;
		}
	}

	/**
	 * Each page is a plain inflated view that serves as its own key, which isViewFromObject relies
	 * on.
	 */
	class SampleFragmentPagerAdapter extends PagerAdapter {

		/**
		 * Separate from the activity's field of the same name; it is set through setWalletModel
		 * before notifyDataSetChanged.
		 */
		private WalletModel mWalletModel;

		public void setWalletModel(WalletModel walletModel) {
			this.mWalletModel = walletModel;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return o == view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = getLayoutInflater().inflate(R.layout.pager_item,
					container, false);
			container.addView(view);

			ImageView mLogo = (ImageView) view.findViewById(R.id.item_logo);
			ImageView mActionImg = (ImageView) view
					.findViewById(R.id.item_actionImg);
			TextView mContent = (TextView) view.findViewById(R.id.item_content);
			View mContainer = view.findViewById(R.id.item_container);

			// Before the model arrives, pages are inflated with no content and no click listener.
			if (mWalletModel != null) {
				if (position == 0) {
					// An empty Alipay account turns page 0 into an add action. Otherwise the page
					// shows the account, and a tap opens the details screen with the model.
					if (TextUtils.isEmpty(mWalletModel.getAliPayAccount())) {
						mContainer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(WalletActivity.this,AddAlipayDetailsActivity.class);
								startActivity(intent);
							}
						});
						mLogo.setImageResource(R.drawable.wallet_add);
						mContent.setText("添加支付宝");
						mActionImg.setVisibility(View.GONE);
					} else {
						mContainer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(WalletActivity.this,AlipayDetailsActivity.class);
								intent.putExtra("wallet", mWalletModel);
								startActivity(intent);
							}
						});
						mLogo.setImageResource(R.drawable.alipay_logo);
						mContent.setText("支付宝账号： "+ mWalletModel.getAliPayAccount());
						mActionImg.setVisibility(View.VISIBLE);
					}
				} else if (position == 1) {
					// Without bank info, page 1 becomes an add-card action. Otherwise it shows the
					// bank's name and number, and a tap opens the card details with the model.
					if (mWalletModel.getBankInfo() == null) {
						mContainer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(WalletActivity.this,AddBankCardDetailsActivity.class);
								startActivity(intent);
							}
						});
						mLogo.setImageResource(R.drawable.wallet_add);
						mContent.setText("添加银行卡");
						mActionImg.setVisibility(View.GONE);
					} else {
						mContainer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(WalletActivity.this,BankCardDetailsActivity.class);
								intent.putExtra("wallet", mWalletModel);
								startActivity(intent);
							}
						});
						// The default bank logo drawable is passed for both of the drawable
						// arguments.
						displayImage(mWalletModel.getBankInfo().getLogoUrl(),mLogo,R.drawable.bank_default_logo,R.drawable.bank_default_logo);
						mContent.setText(mWalletModel.getBankInfo().getBankName()+" "+ mWalletModel.getBankInfo().getBankNo());

						mActionImg.setVisibility(View.VISIBLE);
					}
				}
			}
			MyLog.i("instantiateItem() [position: " + position + "]");
			return view;
		}

		// 这个方法用来销毁一个页卡
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the view that instantiateItem added and returned, so removing it
			// undoes that step.
			container.removeView((View) object);
			MyLog.i("destroyItem() [position: " + position + "]");
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, so notifyDataSetChanged rebuilds them instead of
			// keeping stale content.
			return POSITION_NONE;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered here so that events posted after the activity is destroyed no longer reach
		// it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
