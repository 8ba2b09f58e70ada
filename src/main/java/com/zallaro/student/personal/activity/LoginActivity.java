/*
 * Signs a user in with phone and password, filling both fields from shared preferences when the
 * screen opens. login hides the keyboard, checks the fields, disables the login button and posts
 * them through HttpConnect.loginRequest, whose callback receives a JSONObject. On a 200 reply it
 * stores the credentials, the token and the parsed profile, announces the login over EventBus,
 * opens the main tab screen if asked, and finishes. The other buttons toggle password visibility,
 * go back, or open the register and find-password screens.
 */
package com.zallaro.student.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.vo.StateAction;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MatcherUtil;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.view.MyDialog;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.title_back)private View mBack;
	@InjectView(R.id.title_register)private View mRegister;
	@InjectView(R.id.mobile)private EditText mMobileEdt;
	@InjectView(R.id.password)private EditText mPasswordEdt;
	@InjectView(R.id.login_show)private Button mShow;
	@InjectView(R.id.login)private Button mLoginTxt;
	@InjectView(R.id.findPassword)private TextView mFindPassword;
	/**
	 * Set from the login_flag_main extra. When true, a successful login also starts
	 * MainTabActivity before this screen closes.
	 */
	private boolean isToMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent()!=null) {
			isToMain=getIntent().getBooleanExtra("login_flag_main", false);			
		}
		// Fills the fields with whatever the last successful login saved.
		mMobileEdt.setText(SharePreferenceUtil.getString(this, "login_phone_num"));
		mPasswordEdt.setText(SharePreferenceUtil.getString(this, "login_password"));
		mLoginTxt.setOnClickListener(this);
		mFindPassword.setOnClickListener(this);		
		mShow.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mRegister.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_show:
			// The label text doubles as the toggle state: 显示 means the password is currently
			// hidden.
			if (mShow.getText().equals("显示")) {
				mPasswordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				mShow.setText("隐藏");
			}else{
				mPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mShow.setText("显示");
			}
			break;
		case R.id.login://登录
			login();
			break;
		case R.id.title_back:			
			this.finish();
			break;
		case R.id.title_register:
			Intent intent=new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.findPassword:
			Intent intent1=new Intent(this, FindPasswordActivity.class);
			startActivity(intent1);
			break;
		}
	}
	
	/** 登录 */
	private void login(){
		// Runs before the checks, so the keyboard is dismissed even when a dialog then reports an
		// input error.
		hideInput();//隐藏输入法
		final String mobile = mMobileEdt.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			MyDialog.showRadioDialog(this, String.format(getString(R.string.login_empty),getString(R.string.login_mobile)),null);
			return;
		}else if(!MatcherUtil.isMobileNO(mobile)){
			MyDialog.showRadioDialog(this, getString(R.string.login_mobile_format_error), null);
			return;
		}
		final String password = mPasswordEdt.getText().toString();
		if (TextUtils.isEmpty(password)) {
			MyDialog.showRadioDialog(this,String.format(getString(R.string.login_empty),getString(R.string.login_password)), null);
			return;
		}else if(password.contains(" ")||password.trim().length()<6){
			MyDialog.showRadioDialog(this, getString(R.string.login_password_format_error), null);
			return;
		}
		// Blocks repeat taps while the request is in flight; both onSuccess and onFailure make the
		// button clickable again.
		mLoginTxt.setClickable(false);
		HttpConnect http=new HttpConnect();
		Map<String, String> params=new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("isRunlife", String.valueOf(0));
		http.setLoginCallBack(new ConnectCallBack<JSONObject>() {			
			@Override
			public void onSuccess(int requestCode, JSONObject result, Msg msg) {
				mLoginTxt.setClickable(true);
				if (msg.getCode() == 200) {
					MyToast.show(LoginActivity.this, getString(R.string.login_success));
					// optString falls back to "" when x-auth-token or b is missing, so a reply
					// without b passes an empty string to JsonUtils.fromJson.
					String token=result.optString("x-auth-token","");
					String B=result.optString("b", "");
					StudentModel studentModel=JsonUtils.fromJson(B, StudentModel.class);
					//存入缓存手机号
					SharePreferenceUtil.setValue(LoginActivity.this, "login_phone_num", mobile);
					//存入缓存密码
					SharePreferenceUtil.setValue(LoginActivity.this, "login_password", password);
					//保存token
					MyApp.setToken(token);
					//保存个人信息
					MyApp.setProfile(studentModel);
					// The profile is stored even if parsing gave null, but the login event is
					// posted only with a real model.
					if (studentModel!=null) {
						EventBus.getDefault().post(new StateAction(StateAction.StatusType.login, studentModel));
					}
					if (isToMain) {
						Intent intent=new Intent(LoginActivity.this, MainTabActivity.class);
						startActivity(intent);
					}					
					LoginActivity.this.finish();
				}else {
					MyToast.show(LoginActivity.this, msg.getMsg());
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				mLoginTxt.setClickable(true);
			}
		});		
		http.loginRequest(this, 0, Request.Method.POST, "/login", params, this);
	}
	
	/** 隐藏输入法 */
	private void hideInput(){
		try {
			InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the login button's window token; any exception is printed and otherwise
			// ignored.
			imm.hideSoftInputFromWindow(mLoginTxt.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
}
