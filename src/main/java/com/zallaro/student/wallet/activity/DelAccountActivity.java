/*
 * Deletes either an Alipay account (type 1) or a bank card (type 2) after the user enters the
 * payment password. The type and the matching serialized model come from the "type" and
 * "account.model" extras. onSure takes the id from whichever model that type selected and POSTs
 * id, Type and payPassword to "/wallet/delete". On a 200 code it posts WALLET_CHANGED on the
 * default EventBus and finishes.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.AlipayDetailsModel;
import com.zallaro.student.wallet.vo.BankCardDetailsModel;
import com.zallaro.student.wallet.vo.WalletActionEnum;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 删除银行卡/支付宝
 */
@ContentView(R.layout.activity_del_account)
public class DelAccountActivity extends BaseActivity implements
		ConnectCallBack<String> {

	@InjectView(R.id.public_title)
	TextView mTitle;

	@InjectView(R.id.wallet_et_del_account)
	EditText mDelAccount; // 输入密码

	@InjectView(R.id.wallet_btn_del_account)
	Button mDelete; // 删除

	/**
	 * Stays 0 when the intent has no extras. The title is then never set, and onSure never sends a
	 * request.
	 */
	int type;

	AlipayDetailsModel mAlipayDetailsModel;

	BankCardDetailsModel mBankCardDetailsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				type = bundle.getInt("type");
				if (type == 1) {
					mAlipayDetailsModel = (AlipayDetailsModel) bundle
							.getSerializable("account.model");
				} else if (type == 2) {
					mBankCardDetailsModel = (BankCardDetailsModel) bundle
							.getSerializable("account.model");
				}
				init(type);
			}
		}
	}

	/**
	 * Any type other than 1 or 2 leaves the title from the layout.
	 */
	private void init(int type) {
		if (type == 1)
			mTitle.setText(getString(R.string.del_alipay_title));
		else if (type == 2)
			mTitle.setText(getString(R.string.del_bankcard_title));
	}

	public void onBack(View v) {
		finish();
	}

	public void onSure(View v) {
		String pwd = mDelAccount.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.showToast("请输入支付密码");
		} else {
			// -1 marks "no id". It stays -1 for an unknown type or a null model, and then the tap
			// does nothing beyond the password check.
			int id = -1;
			if (type == 1) { // 删除支付宝
				if (mAlipayDetailsModel != null) {
					id = mAlipayDetailsModel.getId();
				}
			} else if (type == 2) { // 删除银行卡
				if (mBankCardDetailsModel != null) {
					id = mBankCardDetailsModel.getId();
				}
			}
			if (id != -1) {
				HttpConnect connect = new HttpConnect();
				connect.setCallBack(this);

				Map<String, String> params = new HashMap<String, String>();
				params.put("id", id + "");
				// The key is "Type" with a capital T, carrying 1 or 2. It is sent alongside the
				// numeric id converted with id + "".
				params.put("Type", type + "");
				params.put("payPassword", pwd);

				connect.request(this, 0, Request.Method.POST, "/wallet/delete", params, this);
			}
		}
	}

	@Override
	public void onSuccess(int requestCode, String obj, Msg msg) {
		if (msg != null) {
			// The server message is shown for every code. On failure the screen stays open so the
			// password can be re-entered.
			ToastUtils.showToast(msg.getMsg());
			if (msg.getCode() == 200) {
				EventBus.getDefault().post(
						WalletActionEnum.WALLET_CHANGED);
				finish();
			}
		}
	}

	/**
	 * Network failures are ignored and show nothing.
	 */
	@Override
	public void onFailure(int requestCode, VolleyError error) {

	}
}
