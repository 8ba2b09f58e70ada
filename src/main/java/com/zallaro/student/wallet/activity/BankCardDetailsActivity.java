/*
 * Shows one bank card's account number and bank name, first from the wallet data passed in the
 * launching intent and then from a GET to "/wallet/walletinfo", whose parsed BankCardDetailsModel
 * is kept for deletion. The delete action in the title bar hands that stored model to
 * DelAccountActivity with type 2 and closes this screen. onCreate runs init before request, so the
 * intent data shows at once and the server's values replace it when they arrive.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.BankCardDetailsModel;
import com.zallaro.student.wallet.vo.BankInfoModel;
import com.zallaro.student.wallet.vo.WalletModel;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 银行详情
 */
@ContentView(R.layout.activity_bank_details)
public class BankCardDetailsActivity extends BaseActivity implements View.OnClickListener, ConnectCallBack<String> {

	@InjectView(R.id.public_title)
	TextView mTitle;
	@InjectView(R.id.public_title_text_right)
	TextView mDelete;

	@InjectView(R.id.wallet_iv_logo)
	ImageView mLogo; //银行logo
	@InjectView(R.id.wallet_tv_account)
	TextView mAccount; //银行账

	@InjectView(R.id.wallet_tv_branch)
	TextView mBranch; //支行
	
	/**
	 * Stays null until a 200 response parses. A delete tap before then passes null, and
	 * DelAccountActivity then leaves its id at -1 and sends no request.
	 */
	BankCardDetailsModel mBankCardDetailsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		request();
	}

	private void init() {
		mTitle.setText(getString(R.string.bankcard_details_title));
		mDelete.setVisibility(View.VISIBLE);
		mDelete.setText("删除银行卡");
		mDelete.setOnClickListener(this);
		
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			WalletModel walletModel = (WalletModel) mBundle.getSerializable("wallet");  //接收钱包数据
			if (walletModel != null) { //设置显示数据
				BankInfoModel bankInfo=walletModel.getBankInfo();
				if(bankInfo!=null){
					String logo = bankInfo.getLogoUrl();
					if(!TextUtils.isEmpty(logo)){
						displayImage(logo, mLogo, R.drawable.bank_default_logo, R.drawable.bank_default_logo);
					}
					String bankNo = bankInfo.getBankNo();
					String bankName = bankInfo.getBankName();
					mAccount.setText(bankNo);
					// Here mBranch gets the bank name. A later server response replaces it with
					// the branch, but only when the branch is non-empty.
					mBranch.setText(bankName);
				}
			}
		}
	}
	
	/**
	 * 请求银行卡详情
	 */
	private void request(){
		HttpConnect connect = new HttpConnect();
		connect.setCallBack(this);
		// The response comes back through this activity's onSuccess or onFailure, because this
		// activity was set as the callback above.
		connect.httpsRequest(this, 0, Request.Method.GET, "/wallet/walletinfo", null, this);
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_text_right: //删除
			Intent intent = new Intent(this, DelAccountActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			bundle.putSerializable("account.model", mBankCardDetailsModel);
			intent.putExtras(bundle);
			startActivityForResult(intent,
					200);
			// Finishing right after the launch means this screen never receives the result for
			// request code 200. DelAccountActivity reports success through EventBus instead.
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onSuccess(int requestCode, String obj, Msg msg) {
		if(msg!=null){
			// Only a 200 code with a non-empty body updates the model and views. Anything else
			// keeps the intent data on screen.
			if(msg.getCode()==200){
				if(!TextUtils.isEmpty(obj)){
					mBankCardDetailsModel=JsonUtils.fromJson(obj, BankCardDetailsModel.class);
					if(mBankCardDetailsModel!=null){
						BankInfoModel bankInfo=mBankCardDetailsModel.getBankInfo();
						if(bankInfo!=null){
							String bankNo=bankInfo.getBankNo();
							mAccount.setText(bankNo);
							String branch=bankInfo.getBranch();
							if(!TextUtils.isEmpty(branch)){
								mBranch.setText(branch);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Network failures are ignored, and the intent data stays displayed.
	 */
	@Override
	public void onFailure(int requestCode, VolleyError error) {
		
	}
}
