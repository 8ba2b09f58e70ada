/*
 * Drives password recovery by phone: the user asks for an SMS code, then submits phone, code and a
 * new password. requestCode and changePassword each check the fields on the device before sending
 * anything, showing a dialog and stopping at the first failure. If those checks pass, each sends a
 * request through HttpConnect with an inline callback. A successful code request starts a
 * TimeCount, whose ticks keep the get-code button unclickable and relabelled until it finishes,
 * and onDestroy cancels any running timer. A successful password change closes the screen, as do
 * the back and login buttons.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.MatcherUtil;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.MyDialog;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 找回密码
 */
@ContentView(R.layout.activity_findpassword)
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.public_title) private TextView mTitle;
	@InjectView(R.id.public_title_back)private View mBack;
	@InjectView(R.id.include_rl_title)private View mTitleParent;
	@InjectView(R.id.mobile)private EditText mMobileEdt;
	@InjectView(R.id.code_edt)private EditText mCodeEdt;
	@InjectView(R.id.password)private EditText mPasswordEdt;
	@InjectView(R.id.login_show)private Button mShowBt;
	@InjectView(R.id.get_code)private Button mCodeBt;
	@InjectView(R.id.login)private Button mLoginBt;
	@InjectView(R.id.confirm)private Button mConfirmBt;
	/**
	 * Holds the latest countdown so onDestroy can cancel it. It stays null until a code request
	 * succeeds with a positive expire value.
	 */
	private TimeCount mTimeCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("找回密码");
		mTitleParent.setBackgroundResource(R.color.top_title);
		mBack.setOnClickListener(this);
		mLoginBt.setOnClickListener(this);
		mCodeBt.setOnClickListener(this);
		mShowBt.setOnClickListener(this);
		mConfirmBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.public_title_back:
			this.finish();
			break;
		case R.id.get_code://获取验证码
			requestCode();
			break;
		case R.id.login_show:
			// The button's own label is the visibility state. While it reads 显示 the password is
			// hidden, so a click switches to a visible-password input type and flips the label;
			// the other branch reverses both.
			if (mShowBt.getText().equals("显示")) {
				mPasswordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				mShowBt.setText("隐藏");
			}else{
				mPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mShowBt.setText("显示");
			}
			break;
		case R.id.confirm://更改密码
			changePassword();
			break;
		case R.id.login://已有账号，登录
			this.finish();
			break;
		}
	}
	
	/** 获取验证码 */
	private void requestCode() {
		String mobile = mMobileEdt.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			MyDialog.showRadioDialog(this, String.format(getString(R.string.login_empty),getString(R.string.login_mobile)),null);
			return;
		}else if(!MatcherUtil.isMobileNO(mobile)){
			MyDialog.showRadioDialog(this, getString(R.string.login_mobile_format_error), null);
			return;
		}
		// Reached only with a non-empty number that passes MatcherUtil.isMobileNO. Empty input is
		// checked first, so it gets the empty-field message rather than the format one.
		HttpConnect httpConnect=new HttpConnect();
		Map<String, String> params=new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("type", "2");
		params.put("role", "1");
		httpConnect.setCallBack(new ConnectCallBack<String>() {
			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				// Only a 200 code counts as sent. Any other code shows the server's message and
				// leaves the button usable.
				if (msg.getCode() == 200) {
					MyToast.show(FindPasswordActivity.this, "验证码已发送到您手机");
					try {
						JSONObject jsonObject=new JSONObject(result);
						// optInt gives 0 when expire is missing or not a number, and then no
						// countdown starts. For expire 60 the timer runs 60000 ms with 1000 ms
						// ticks.
						int count=jsonObject.optInt("expire");
						if (count>0) {
							mTimeCount = new TimeCount(count*1000, 1000);
							mTimeCount.start();					
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					MyToast.show(FindPasswordActivity.this, msg.getMsg());
				}
			}
			
			@Override
			public void onFailure(int requestCode, VolleyError error) {
				
			}
		});
		httpConnect.request(this, 0, Request.Method.GET, "/sms/getcode", params, this);
	}
	
	/**更改密码*/
	private void changePassword() {
		String mobile = mMobileEdt.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			MyDialog.showRadioDialog(this,String.format(getString(R.string.login_empty),getString(R.string.login_mobile)), null);
			return;
		}else if(!MatcherUtil.isMobileNO(mobile)){
			MyDialog.showRadioDialog(this, getString(R.string.login_mobile_format_error), null);
			return;
		}
		String code=mCodeEdt.getText().toString();
		if (TextUtils.isEmpty(code)) {
			MyDialog.showRadioDialog(this,String.format(getString(R.string.login_empty),getString(R.string.login_captcha)), null);
			return;
		}
		// Rejects codes shorter than 4 characters; longer codes pass without a further length
		// check.
		if (code.length()<4) {
			MyDialog.showRadioDialog(this, "验证码长度不小于4位", null);
			return;
		}
		String password = mPasswordEdt.getText().toString();
		if (TextUtils.isEmpty(password)) {
			MyDialog.showRadioDialog(this,String.format(getString(R.string.login_empty),getString(R.string.login_password)), null);
			return;
		}else if(password.contains(" ")||password.trim().length()<6){
			MyDialog.showRadioDialog(this, getString(R.string.login_password_format_error), null);
			return;
		}
		HttpConnect httpConnect=new HttpConnect();
		Map<String, String> params=new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		httpConnect.setCallBack(new ConnectCallBack<String>() {			
			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				MyToast.show(FindPasswordActivity.this, msg.getMsg());
				// The server message is shown whatever the code, but only 200 closes the screen.
				if (msg.getCode() == 200) {
					FindPasswordActivity.this.finish();
				}
			}
			
			@Override
			public void onFailure(int requestCode, VolleyError error) {
				
			}
		});
		httpConnect.request(this, 0, Request.Method.POST, "/phone/password", params, this);
	}
	
	/**
	 * Countdown for the resend button. millisInFuture is the expire value converted to
	 * milliseconds and the interval is 1000 ms.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		
		@Override
		public void onFinish() {
			// Restores the original label and makes the button clickable again, so another code
			// can be requested.
			mCodeBt.setText("获取验证码");
			setGetCodeEnable();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59999 ms remaining shows 59. Disabling on every tick
			// keeps the button unclickable for the whole countdown.
			mCodeBt.setText(millisUntilFinished /1000 + "秒后重新获取");
			setGetCodeDisable();
		}
	}
	
	private void setGetCodeEnable(){		
		mCodeBt.setClickable(true);
	}
	
	private void setGetCodeDisable(){		
		mCodeBt.setClickable(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they don't update the button after the activity is destroyed.
		if (mTimeCount!=null) {
			mTimeCount.cancel();			
		}
	}

}
