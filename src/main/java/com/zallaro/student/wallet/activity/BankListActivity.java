/*
 * Lists banks from "/wallet/getbanklist" and, when a bank is tapped, POSTs a recharge for the
 * amount from the "money" extra with that bank's code. The returned payUrl is then opened with an
 * ACTION_VIEW intent. A PlaceholderHelper built on the list view shows loading, no-data and retry
 * states. Each request shows loading first, and its callback either restores the list or switches
 * state. On the list request, a non-200 code and a network failure both offer a retry that calls
 * requestBankList again.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.adapter.BankListAdapter;
import com.zallaro.student.wallet.vo.BankInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.acitivity_bank_list)
public class BankListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@InjectView(R.id.public_title_back)
	private View mBack;

	@InjectView(R.id.public_title)
	private TextView mTitle;
	private PlaceholderHelper mLoadHelper;
	// 列表
	@InjectView(R.id.bank_list_lv)
	private ListView mListView;
	// 适配器
	private BankListAdapter mAdapter;
	/**
	 * Amount string taken as is from the "money" extra and sent unchanged as "amount" in recharge.
	 * It is never checked here.
	 */
	private String mMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			mMoney = intent.getStringExtra("money");
		}
		mTitle.setText("选择银行");
		mBack.setOnClickListener(this);
		// 适配器
		mAdapter = new BankListAdapter(BankListActivity.this);
		mListView.setAdapter(mAdapter);
		// loadhelper
		mLoadHelper = new PlaceholderHelper(mListView);
		// 设置item点击监听
		mListView.setOnItemClickListener(this);
		// 请求银行卡列表
		requestBankList();
	}

	/**
	 * 请求银行卡列表
	 */
	private void requestBankList() {
		mLoadHelper.showLoading();
		HttpConnect httpConnect = new HttpConnect();
		httpConnect.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if (msg.getCode() == 200) {
					// A body of the literal text "null", as when the server returns JSON null,
					// counts as empty and shows "暂无数据" like an empty body.
					if (!TextUtils.isEmpty(result) && !result.equals("null")) {
						// The anonymous TypeToken subclass keeps the generic
						// ArrayList<BankInfoModel> type at runtime, so the JSON array parses into
						// bank models rather than untyped maps.
						TypeToken<ArrayList<BankInfoModel>> typeToken = new TypeToken<ArrayList<BankInfoModel>>() {
						};
						ArrayList<BankInfoModel> banks = JsonUtils.fromJson(
								result, typeToken);
						mAdapter.setBanks(banks);
						mLoadHelper.restore();
					} else {
						mLoadHelper.showNoData("暂无数据", null);
					}
				} else {
					// For a non-200 code, the server message is shown, and the placeholder's click
					// reruns the whole list request.
					ToastUtils.showToast(msg.getMsg());
					mLoadHelper
							.showNoIntent(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									requestBankList();
								}
							});
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				mLoadHelper.showNoIntent(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestBankList();
					}
				});
			}
		});
		// In Volley, method 0 is GET. This list request sends no parameters.
		httpConnect.request(BankListActivity.this, 0, 0,
				"/wallet/getbanklist", null, this, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the bank by the tapped position. A null item starts no recharge.
		BankInfoModel bank = (BankInfoModel) mAdapter.getItem(position);
		if(bank!=null){
			recharge(bank.getBankCode());
		}
	}

	/**
	 * 充值
	 * @param bankCode
	 */
	private void recharge(String bankCode){
		mLoadHelper.showLoading();
		HttpConnect httpConnect = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();
		// Channel "2" is sent for every recharge from this screen. Only the amount and bank code
		// vary.
		params.put("chargeChannel", "2");
		params.put("amount", mMoney);
		params.put("bankCode", bankCode);
		httpConnect.setCallBack(new ConnectCallBack<String>() {
			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				// Restored before checking the code, so the loading state is cleared on every
				// success path, including non-200 codes.
				mLoadHelper.restore();
				if (msg.getCode() == 200) {
					if (!TextUtils.isEmpty(result) && !result.equals("null")) {
						try {
							JSONObject object = new JSONObject(result);
							// optString gives an empty string when payUrl is missing, and that
							// empty string is still parsed and launched.
							String url=object.optString("payUrl");
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);	
						} catch (JSONException e) {
							// A body that is not a JSON object is only logged. No browser opens
							// and no message is shown.
							e.printStackTrace();
						}	
					} 
				} else {
					ToastUtils.showToast(msg.getMsg());
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				
				mLoadHelper.restore();
			}
		});
		// In Volley, method 1 is POST. The params map carries the channel, the amount and the bank
		// code.
		httpConnect.request(this, 0, 1, "/wallet/recharge", params, "recharge");
	}
}
