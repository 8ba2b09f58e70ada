/*
 * Withdraws wallet balance to the user's Alipay account or bank card. init reads the WalletModel
 * from the "wallet_detail" extra, adds one label per available destination to mMode (Alipay
 * first), and sets type to the first destination found. The next button checks the amount against
 * 30000 and the balance, asks for the payment password in PayPwdDialog, then POSTs drawChannel,
 * amount and payPassword to "/wallet/withdraw". A 200 code posts WALLET_CHANGED and finishes. The
 * destination picker opens only when both destinations exist. requestWithdrawDeclare separately
 * fills the description with the server's aliDesc.
 */
package com.zallaro.student.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.PhoneUtils;
import com.zallaro.student.view.PayPwdDialog;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.WalletActionEnum;
import com.zallaro.student.wallet.vo.WalletModel;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 提现
 */
@ContentView(R.layout.activity_get_money)
public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.public_title)
	TextView mTitle;

	@InjectView(R.id.getmoney_et_text)
	EditText mMoney; // 提现金额

	@InjectView(R.id.getmoney_btn_next)
	Button mNext; // 下一步

	/**
	 * Null when the extra is missing. The balance check is then skipped, and type stays 0.
	 */
	WalletModel mWwalletModel;
	
	@InjectView(R.id.mWidgetRowActionImg)
	View mActionImg;
	
	@InjectView(R.id.get_money_type)
	TextView mType;
	@InjectView(R.id.get_money_select)
	View mSelect;
	@InjectView(R.id.get_money_desc)
	TextView mWithdrawDesc;
	// 提现渠道：1 支付宝，2 银行卡
	int type;
	private String mAliDesc;//支付宝提现描述

	/**
	 * Destination labels in a fixed order: index 0 is Alipay whenever it exists, followed by the
	 * bank card. The picker dialog relies on this order.
	 */
	private ArrayList<String> mMode = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		requestWithdrawDeclare();
	}

	private void init() {
		mTitle.setText(getString(R.string.get_money));
		mNext.setOnClickListener(this);
		mMoney.addTextChangedListener(new listener()); // 添加输入监听
		Intent intent = getIntent();
		if (intent != null) {
			mWwalletModel = (WalletModel) intent
					.getSerializableExtra("wallet_detail");
			if (mWwalletModel != null) {
				mMoney.setHint("本次最多可提现" + mWwalletModel.getBalance() + "元");
				if(!TextUtils.isEmpty(mWwalletModel.getAliPayAccount())){//显示支付宝
					mMode.add("本次提现到支付宝账号: "+mWwalletModel.getAliPayAccount());
					type = 1;
				}
				// A bank card counts as a destination only when its number is non-empty. A bank
				// info with an empty number is left out.
				if(mWwalletModel.getBankInfo()!=null&&!TextUtils.isEmpty(mWwalletModel.getBankInfo().getBankNo())){
					mMode.add("本次提现到"+mWwalletModel.getBankInfo().getBankName()+"账号: "+mWwalletModel.getBankInfo().getBankNo());
					// With both destinations present, Alipay wins. type ends as 1 and mMode holds
					// two labels.
					if(type==0){
						type = 2;
					}
				}
			}
		}
		if(mMode.size()>0){
			mType.setText(mMode.get(0));
		}
		// With one destination the arrow is hidden and the row gets no click listener. With none,
		// mType keeps its layout text and type stays 0.
		if(mMode.size()>1){
			mSelect.setOnClickListener(this);
		}else{
			mActionImg.setVisibility(View.GONE);
		}
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.getmoney_btn_next) { // 下一步
			final String money = mMoney.getText().toString();
			if (TextUtils.isEmpty(money)) {
				MyToast.show(this, "请输入金额");
			} else {
				try {
					BigDecimal tempBigDecimal = new BigDecimal(money);
					// Compared as a float, so "30000" passes and "30000.01" is rejected.
					// Non-numeric text makes BigDecimal throw, and the catch below shows
					// "请输入有效金额".
					if (tempBigDecimal.floatValue() > 30000) {
						MyToast.show(this, "提现金额不能大于30000");
					} else {
						if (mWwalletModel != null) {
							String strBalance = mWwalletModel.getBalance();
							if (!TextUtils.isEmpty(strBalance)) {
								// A balance string that is not a number also throws into the same
								// catch, so it shows the invalid-amount message too.
								Double doubBalance = Double
										.parseDouble(strBalance);
								if (doubBalance != null
										&& doubBalance < tempBigDecimal
												.doubleValue()) {
									MyToast.show(this, "账户余额不足");
									// Returning here skips the password dialog entirely when the
									// amount exceeds the balance.
									return;
								}
							}
						}

						// The request is only built inside the dialog's confirm callback. money is
						// final so that callback can capture it.
						PayPwdDialog.ShowDialog(GetMoneyActivity.this, "验证支付密码", "",
								new PayPwdDialog.DialogClickListener() {

									@Override
									public void confirm(String result) {
										if (TextUtils.isEmpty(result)) {
											MyToast.show(GetMoneyActivity.this, "请输入支付密码");
										} else {
											HttpConnect conn = new HttpConnect();
											conn.setCallBack(new ConnectCallBack<String>() {
												@Override
												public void onSuccess(int requestCode, String result, Msg msg) {
													// Both branches show the server message, but only a
													// 200 code notifies wallet listeners and closes the
													// screen.
													if(msg.getCode()==200){
														MyToast.show(GetMoneyActivity.this, msg.getMsg());
														EventBus.getDefault().post(
																WalletActionEnum.WALLET_CHANGED);
														finish();
													}else{
														MyToast.show(GetMoneyActivity.this, msg.getMsg());
													}
												}
												
												// Network failures are ignored, and the user stays
												// on this screen.
												@Override
												public void onFailure(int requestCode,
														VolleyError error) {
													
												}
											});

											Map<String, String> params = new HashMap<String, String>();
											// Sends the destination as chosen at init or in the
											// picker: 1 for Alipay, 2 for bank card, or 0 if
											// neither was found.
											params.put("drawChannel", type + "");
											params.put("amount", money);
											params.put("payPassword", result);
											// Method 1 is POST in Volley.
											conn.httpsRequest(GetMoneyActivity.this, 0, 1, "/wallet/withdraw", params, GetMoneyActivity.this);

										}
									}
								});
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.show(this, "请输入有效金额");
				}
			}
		}else if(v.getId()==R.id.get_money_select){
			showDialog();
		}
	}
	
	/**
	 * Reached only from the select row, which is wired only when mMode has two labels. That
	 * guarantees mWwalletModel is non-null and mMode.get(1) exists below.
	 */
	private Dialog showDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		// Not cancelable, so the back key does not dismiss it. Only cancel or picking a
		// destination closes it.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_withdraw, null);
		dialog.setContentView(view);
		TextView tvAlipay = (TextView) view.findViewById(R.id.withdraw_alipay_tv);
		TextView tvBank = (TextView) view.findViewById(R.id.withdraw_bank_tv);
		tvAlipay.setText("支付宝 "+mWwalletModel.getAliPayAccount());
		if(mWwalletModel.getBankInfo()!=null){
			tvBank.setText(mWwalletModel.getBankInfo().getBankName()+" "+mWwalletModel.getBankInfo().getBankNo());
		}
		// 取消
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		// 支付宝
		view.findViewById(R.id.withdraw_alipay).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						type = 1;
						// Index 0 is the Alipay label because init adds Alipay first when both
						// exist.
						mType.setText(mMode.get(0));
						dialog.dismiss();
					}
				});
		// 银行卡
		view.findViewById(R.id.withdraw_bank).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						type = 2;
						mType.setText(mMode.get(1));
						dialog.dismiss();
					}
				});
		Window mWindow = dialog.getWindow();

		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Sets the dialog to 80% of the screen width, dividing first in integers. For example,
		// 1080 / 10 * 8 = 864.
		lp.width = PhoneUtils.getScreenWidth(this) / 10 * 8;
		mWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 获取支付宝提现描述
	 */
	private void requestWithdrawDeclare(){
		HttpConnect httpConnect=new HttpConnect();
		httpConnect.setCallBack(new ConnectCallBack<String>() {
			
			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if(msg.getCode()==200){
					try {
						JSONObject jsonObject=new JSONObject(result);
						// optString gives an empty string when aliDesc is missing, which clears
						// the description text.
						mAliDesc = jsonObject.optString("aliDesc");
						mWithdrawDesc.setText(mAliDesc);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(int requestCode, VolleyError error) {
			}
		});
		// In Volley, method 0 is GET, sent with no parameters.
		httpConnect.request(GetMoneyActivity.this, 0, 0, "/wallet/withdraw/config", null, GetMoneyActivity.this);
	}

	/**
	 * 监听editext输入是否为空
	 */
	final class listener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable mTxt) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Enables and recolors the next button whenever text is present. Clearing the field
			// disables it again.
			if (s.length() > 0) {
				mNext.setEnabled(true);
				mNext.setBackgroundResource(R.drawable.green_bg); // 背景色
			} else {
				mNext.setEnabled(false);
				mNext.setBackgroundResource(R.drawable.btn_press); // 背景色
			}
		}
	}
}
