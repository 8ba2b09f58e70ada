/*
 * Builds a new order for a course passed in the Intent and lets the student take part of the price
 * off with voucher balance. onCreate asks the server how much voucher can be used and fills in the
 * course details. Both server replies arrive in onSuccess or onFailure and are told apart by
 * request code. The checkbox, the amount field and its watcher share mVoucher and mInputVoucher:
 * the field limits what is typed to the usable balance, and setCashText shows what is left to pay.
 * Submitting posts the course id and voucher amount; once the server returns an order number, the
 * payment screen opens with it and this screen finishes.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.CommonDialog;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 创建订单
 *
 */
@ContentView(R.layout.activity_order_create)
public class OrderCreateActivity extends BaseActivity implements ConnectCallBack<String>, View.OnClickListener {

	/**
	 * These request codes are passed to HttpConnect and read back in the callbacks to tell the
	 * balance query apart from order creation.
	 */
	private static final int REQUEST_BALANCE = 1;
	private static final int REQUEST_CREATE = 2;

	@InjectView(R.id.nameTxt)
	private TextView mNameTxt;
	@InjectView(R.id.typeTxt)
	private TextView mTypeTxt;
	@InjectView(R.id.univalenceTxt)
	private TextView mUnivalenceTxt;
	@InjectView(R.id.numberTxt)
	private TextView mNumberTxt;
	@InjectView(R.id.useTxt)
	private TextView mUseTxt;
	@InjectView(R.id.priceTxt)
	private TextView mPriceTxt;
	@InjectView(R.id.voucherCb)
	private CheckBox mVoucherCb;
	@InjectView(R.id.voucherImg)
	private ImageView mVoucherImg;
	@InjectView(R.id.voucherEdt)
	private EditText mVoucherEdt;
	@InjectView(R.id.doneTxt)
	private TextView mDoneTxt;
	@InjectView(R.id.favorableTxt)
	private TextView mFavorableTxt;
	@InjectView(R.id.root)
	private LinearLayout mRoot;
	@InjectView(R.id.common_loading_error)
	private LinearLayout mEmptyView;
	@InjectView(R.id.scroll)
	private ScrollView mScrollView;

	//课程
	private CourseModel mCourse;
	// 可用的余额
	private float mVoucher = 0f;
	// 当前输入的金额
	private float mInputVoucher = 0f;

	/**
	 * Title and body for the voucher help dialog, filled in from resources by initData.
	 */
	private String mTipTitleStr = "";
	private String mTipContentStr = "";

	//课程总价
	private float allPrice=0.0f;
	/**
	 * Holds the order number from the create reply. It stays empty until the server returns one,
	 * and an empty value is treated as a failed creation.
	 */
	private String mOrderNo = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a course there is nothing to price, so the screen closes. initData must run
		// before initViews, because initViews displays allPrice.
		mCourse =(CourseModel)getIntent().getSerializableExtra("com.key.course");
		if(mCourse == null)
			finish();
		else{
			queryBalance();
			initData();
			initViews();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voucherImg:
			CommonDialog.showTextDialog(this, mTipTitleStr, mTipContentStr, 9);
			break;
		case R.id.doneTxt:
			createOrder();
			break;
		case R.id.back:
			finish();
			break;
		// Tapping the error view retries the balance query.
		case R.id.common_loading_error:
			queryBalance();
			break;
		default:
			break;
		}
	}
	private void initData() {
		mTipTitleStr = getString(R.string.order_rolltip_title);
		mTipContentStr = getString(R.string.order_rolltip_content);
		// allPrice is the course's transPrice string parsed as a float, so "120.5" gives 120.5. It
		// is the base for every amount-to-pay shown.
		this.allPrice = Float.parseFloat(mCourse.getTransPrice());
	}
	private void initViews() {
		((TextView) this.findViewById(R.id.title)).setText(R.string.order_create);
		((ImageView) mEmptyView.findViewById(R.id.no_data_img)).setImageResource(R.drawable.no_data);
		((TextView) mEmptyView.findViewById(R.id.no_data_txt)).setText(R.string.loading_error);
		mNameTxt.setText(mCourse.getName());
		if(mCourse.isSingleable()){
			mTypeTxt.setText(R.string.course_small);
		}else{
			mTypeTxt.setText(R.string.course_large);
		}
		mNumberTxt.setText(String.format(getString(R.string.order_course_numbers2), mCourse.getClassHourNum()));
		String univalence = String.format(
				getString(R.string.order_univalence_price), mCourse.getUnitPrice());
		// The first character of the formatted unit-price string is dropped before display.
		mUnivalenceTxt.setText(univalence.substring(1,univalence.length()));
		// setCashText writes mPriceTxt itself, and the span it returns is shown in mFavorableTxt
		// too, so both start at the full price.
		mFavorableTxt.setText(this.setCashText(allPrice));
		mVoucherCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// When checked, the field becomes editable, shows the amount chosen so far
						// and takes it off the price. When unchecked, the field is locked, shows
						// the full usable balance in orange and the full price comes back. Setting
						// the field's text runs the watcher below, so unchecking also resets
						// mInputVoucher to the full balance, and that is what a later check shows.
						if (isChecked) {
							mUseTxt.setText(R.string.order_use);
							mVoucherEdt.setText(String.valueOf(mInputVoucher));
							mVoucherEdt.setEnabled(true);
							mVoucherEdt.setTextColor(getResources().getColor(R.color.order_darkgray));
							mVoucherEdt.setBackgroundResource(R.drawable.white);
							setCashText(allPrice- mInputVoucher);
						} else {
							mUseTxt.setText(R.string.order_canroll);
							mVoucherEdt.setText(String.valueOf(mVoucher));
							mVoucherEdt.setTextColor(getResources().getColor(R.color.order_orange));
							mVoucherEdt.setEnabled(false);
							mVoucherEdt.setBackground(null);
							setCashText(allPrice);
						}
					}
				});

		mVoucherEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is kept to at most two decimals. Typing "12.345" finds the dot at 2;
				// the length 6 is more than 5, so the text becomes "12.34". A leading dot, as in
				// ".5", becomes "0.5". Each setText re-enters this method with the corrected text,
				// and setSelection moves the cursor to the end.
				String is = s.toString();

				if (!is.equals("")) {
					// 保留两位小数
					int i = is.indexOf(".");
					if (i != -1) {
						// 禁止出现.00 的形式
						if ( i == 0) {
							is = "0" + is;
							mVoucherEdt.setText(is);
							mVoucherEdt.setSelection(is.length());
						}else if (is.length() > i + 3) {
							is = is.substring(0, i + 3);
							mVoucherEdt.setText(is);
							mVoucherEdt.setSelection(is.length());
						}
					}
					// The amount is capped at mVoucher: with a balance of 30.0, typing 45 stores
					// 30.0 and rewrites the field to "30.0".
					float input = Float.parseFloat(is.toString());
					if (input > mVoucher) {
						mInputVoucher = mVoucher;
						String f_str = String.valueOf(mInputVoucher);
						mVoucherEdt.setText(f_str);
						mVoucherEdt.setSelection(f_str.length());
					} else {
						mInputVoucher = input;
					}
					// The price to pay follows the field only while the box is checked; otherwise
					// it stays at the full price.
					if (mVoucherCb.isChecked()) {
						setCashText(allPrice - mInputVoucher);
					}
				} else {
					// An empty field means no voucher, so the full price shows even when the box
					// is checked.
					mInputVoucher = 0.0f;
					setCashText(allPrice);
				}
			}
		});
		mVoucherImg.setOnClickListener(this);
		mDoneTxt.setOnClickListener(this);
		this.findViewById(R.id.back).setOnClickListener(this);
		this.findViewById(R.id.common_loading_error).setOnClickListener(this);
	}
	
	/**
	 * 实付款
	 */
	private SpannableString setCashText(float price) {
		// A negative result is shown as 0, so a price of 100 with a 120 voucher shows 0.
		price = price > 0f ? price : 0f;
		String moneyStr = String.format(getString(R.string.order_price1), price);
		int color = getResources().getColor(R.color.order_green);
		SpannableString builder = new SpannableString(moneyStr);
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
		// The colour and the 1.4x size cover every character of the formatted string except the
		// last.
		builder.setSpan(blueSpan, 0, moneyStr.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new RelativeSizeSpan(1.4f), 0, moneyStr.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mPriceTxt.setText(builder);
		return builder;
	}
	
	/**
	 * 创建订单
	 */
	private void createOrder(){
		// The button stays disabled until a reply arrives. voucherAmount is the typed amount only
		// while the box is checked; otherwise it is 0.
		mDoneTxt.setClickable(false);
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("courseId", String.valueOf(mCourse.getId()));
		if (mVoucherCb.isChecked()) {
			params.put("voucherAmount", String.valueOf(mInputVoucher));
		} else {
			params.put("voucherAmount", String.valueOf(0));
		}
		http.request(this, REQUEST_CREATE, Request.Method.POST, "/order", params, null);
	}
	
	/**
	 * 可用代金券
	 */
	private void queryBalance(){
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("courseId", String.valueOf(mCourse.getId()));
		http.request(this, REQUEST_BALANCE, Request.Method.GET, "/voucher/enable", params, mVoucherEdt);
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		if(requestCode == REQUEST_BALANCE){
			if (msg.getCode() == 200) {
				((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
				try {
					JSONObject object = new JSONObject(result);
					// The usable voucher is the smaller of "enable" and "balance", and each
					// defaults to 0: enable 20 with balance 50 gives 20. A balance of 0 or less
					// disables the checkbox. If parsing fails, mVoucher keeps its earlier value.
					float enable = (float) object.optDouble("enable", 0f);
					float amount = (float) object.optDouble("balance", 0f);
					if(amount >0){
						mVoucher = Math.min(enable, amount);
						mVoucherCb.setEnabled(true);
					}else{
						mVoucher = 0f;
						mVoucherCb.setEnabled(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Writing the field runs the watcher, which sets mInputVoucher to this same value.
				mVoucherEdt.setText(String.valueOf(mVoucher));
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
				((ImageView) mEmptyView.findViewById(R.id.no_data_img)).setImageResource(R.drawable.net_fail);
				MyToast.show(this, msg.getMsg());
			}
		}else{
			// Re-enabled on every reply except a created order, so creation can be retried.
			mDoneTxt.setClickable(true);
			// Success needs both code 200 and a non-empty order number. The button is disabled
			// again so that no second order can be sent during the one-second wait before
			// OrderPayInfoActivity opens with "com.key.orderNo".
			if (msg.getCode() == 200) {
				try {
					JSONObject object = new JSONObject(result);
					mOrderNo = object.optString("orderNo");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(!TextUtils.isEmpty(mOrderNo)){
					MyToast.show(this, getString(R.string.order_create_success));
					mDoneTxt.setClickable(false);
					mDoneTxt.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.setClass(OrderCreateActivity.this, OrderPayInfoActivity.class);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.putExtra("com.key.orderNo", mOrderNo);
							startActivity(intent);
							finish();
						}
					}, 1000);
				}else{
					MyToast.show(OrderCreateActivity.this, getString(R.string.order_create_faild));
				}
			} else {
				MyToast.show(this, msg.getMsg());
			}
		}
	}
	
	@Override
	public void onFailure(int requestCode, VolleyError error) {
		// A failed balance query shows the error view with the network-failure image so the user
		// can tap it to retry; a failed creation only re-enables the button.
		if(requestCode == REQUEST_BALANCE){
			mEmptyView.setVisibility(View.VISIBLE);
			((ImageView) mEmptyView.findViewById(R.id.no_data_img)).setImageResource(R.drawable.net_fail);
		}else{
			mDoneTxt.setClickable(true);
		}
	}
	
}
