/*
 * Runs the account-and-security screen. onCreate asks /wallet/walletinfo whether a pay password
 * exists, and initializeView fills the rows only after that request succeeds or fails. That way
 * isPayPwdExist is set before the pay-password row and its click target are chosen. Each row opens
 * its own editor with startActivityForResult, and onActivityResult refreshes the row afterwards.
 * Logout removes the stored token and profile keys, clears MyApp and broadcasts a logout
 * StateAction.
 */
package com.zallaro.student.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.view.PersonInfoView;
import com.zallaro.student.personal.vo.StateAction;
import com.zallaro.student.utils.ClickUtil;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MatcherUtil;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.WalletModel;

import de.greenrobot.event.EventBus;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/** 
 * @FileName:com.zallaro.student.personal.activity SafeActivity.java
 * @Description: 账户与安全
 */
@ContentView(R.layout.activity_person_safe)
public class SafeActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.include_rl_title)
	private View mTitleParent;
	@InjectView(R.id.public_title)
	private TextView mTitle;
	@InjectView(R.id.public_title_back)
	private View mBack;

	@InjectView(R.id.safe_bind_phone)
	private PersonInfoView mBindPhone;
	@InjectView(R.id.safe_bind_email)
	private PersonInfoView mBindEmail;
	@InjectView(R.id.safe_login_pwd)
	private PersonInfoView mLoginPwd;
	@InjectView(R.id.safe_pay_pwd)
	private PersonInfoView mPayPwd;
	@InjectView(R.id.safe_logout)
	private View mLogout;
	/**
	 * Stays false until a successful wallet reply sets it. Until then the pay row opens
	 * SetPayPwdActivity.
	 */
	private boolean isPayPwdExist;
	/**
	 * Request codes for startActivityForResult that onActivityResult uses to tell which screen
	 * returned.
	 */
	private static final int PHONE_BIND = 100; // 绑定手机
	private static final int LOGIN_PWD = 101; // 修改登录密码
	private static final int PAY_PWD = 102; // 设置/修改支付密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("账户与安全");
		mTitleParent.setBackgroundResource(R.color.top_title);
		mBack.setOnClickListener(this);
		mBindPhone.setOnClickListener(this);
		mBindEmail.setOnClickListener(this);
		mLoginPwd.setOnClickListener(this);
		mPayPwd.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		requestPayInfo();
	}

	private void initializeView() {
		// Nothing is filled in when there is no profile in MyApp, so the rows keep their layout
		// defaults.
		if (MyApp.getProfile() != null) {
			mBindPhone.setContent(MatcherUtil.formatMobile(MyApp.getProfile()
					.getMobile()));

			if (TextUtils.isEmpty(MyApp.getProfile().getEmail())) {
				mBindEmail.setContent("未绑定");
			} else {
				mBindEmail.setContent(MyApp.getProfile().getEmail());
			}
			
			if (isPayPwdExist) {
				mPayPwd.setContent("修改");
			} else {
				mPayPwd.setContent("未设置");
			}
			// Rates the password saved in shared preferences at registration instead of asking the
			// server.
			String password = SharePreferenceUtil.getString(this, "login_password");
			calcStr(password);
		}
	}
	private void requestPayInfo() {
		HttpConnect connect = new HttpConnect();
		connect.setCallBack(new ConnectCallBack<String>() {
			@Override
			public void onSuccess(int requestCode, String v, Msg msg) {
				if (msg.getCode() == 200) {
					WalletModel model = JsonUtils.fromJson(v, WalletModel.class);
					isPayPwdExist = model.isExistPayPassword();
				   
				} else {
					MyToast.show(SafeActivity.this, msg.getMsg());
				}
				// Runs after both success and error replies; onFailure below calls it too, so the
				// rows are filled whatever the request outcome.
				initializeView();
			}

			@Override
			public void onFailure(int requestCode, VolleyError e) {
				initializeView();
			}
		});
		connect.request(this, 0, Request.Method.GET, "/wallet/walletinfo",
				null, SafeActivity.this);
	}
	@Override
	public void onClick(View v) {
		if(ClickUtil.isFastDoubleClick(800)) return;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
		case R.id.safe_bind_phone:
			intent.setClass(this, PhoneBindActivity.class);
			startActivityForResult(intent, PHONE_BIND);
			break;
		case R.id.safe_login_pwd:
			intent.setClass(this, ChangeLoginPwdActivity.class);
			startActivityForResult(intent, LOGIN_PWD);
			break;
		case R.id.safe_pay_pwd:
			// Chooses the change screen or the set screen from the last wallet reply; both report
			// back under PAY_PWD.
			if (isPayPwdExist) {
				intent.setClass(this, ChangePayPwdActivity.class);
			} else {
				intent.setClass(this, SetPayPwdActivity.class);
			}
			startActivityForResult(intent, PAY_PWD);
			break;
		case R.id.safe_logout:
			// 清除personInfo
			SharePreferenceUtil.remove(this, "com.key.token");
			SharePreferenceUtil.remove(this, "com.key.personInfo");
			// Both the stored keys and MyApp's in-memory token and profile are cleared before the
			// logout event goes out.
			MyApp.setToken("");
			MyApp.setProfile(null);
			EventBus.getDefault().post(new StateAction(StateAction.StatusType.logout, null));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHONE_BIND:
			if (resultCode == Activity.RESULT_OK) {
				// Reads the number back from the MyApp profile, not from the returned Intent.
				mBindPhone.setContent(MatcherUtil.formatMobile(MyApp
						.getProfile().getMobile()));
			}
			break;

		case PAY_PWD:
			if (resultCode == Activity.RESULT_OK) {
					// A successful set or change means a pay password now exists, so the row
					// switches to "修改".
					mPayPwd.setContent("修改");
			}
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Scoring counters kept as fields between calls; calcStr sets them back to zero at the end so
	 * the next call starts fresh.
	 */
	private int points=0,len=0,up=0,low=0,no=0, spl=0, xtra=0,max=8;
	private char c;
	
	/**
	 * Score: 1, 2 or 3 for a length of at most 5, at most 10, or over 10; plus 1 the first time
	 * each of lowercase, uppercase, digit and '_' or '@' appears; plus 2 for the first other
	 * character. The highest total is 9.
	 */
	private void calcStr(String pass){
		len=pass.length();
		if(len==0){
			mLoginPwd.setContent("弱");
			return;
		}
		// An empty password already returned above, so len is at least 1 from here on.
		if(len<=5) points++;
		else if(len<=10) points+=2;
		else points+=3;
		for(int i=0;i<len;i++){
			c=pass.charAt(i);
			if(c>='a'&&c<='z'){
				// The flag is set on every match, but points are added only the first time, so
				// each character class counts once however often it appears.
				if(low==0) points++;;low=1;
			}else if(c>='A'&&c<='Z'){
				if(up==0)points++;up=1;
			}else if(c>='0'&&c<='9'){
				if(no==0)points++;no=1;
			}else if( c=='_'||c=='@'){
				if(spl==0)points++;spl=1;
			}else{
				if(xtra==0)points+=2;xtra=1;
			}
		}
		// Example: "abc12345" scores 2 for its length, then 1 for lowercase and 1 for digits,
		// which makes 4 and gives "普通". Because 9 is the most possible, one of the three labels is
		// always set.
		if(points<=3)
			mLoginPwd.setContent("弱");
		else if(points<=6)
			mLoginPwd.setContent("普通");
		else if(points<=9)
			mLoginPwd.setContent("强");
		points=0;len=0;up=0;low=0; no=0;xtra=0; spl=0;
	}

}
