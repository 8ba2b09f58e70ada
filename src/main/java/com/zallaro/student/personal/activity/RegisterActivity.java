/*
 * Runs the registration screen, which checks the form fields locally before any request is sent.
 * The get-code button sends the mobile number to /sms/getcode. When the reply carries a positive
 * expire value, a TimeCount countdown blocks the button until that many seconds have passed. The
 * confirm button posts the form to /registry. On code 200 it saves the mobile number and password
 * in shared preferences, hands the token and profile to MyApp, broadcasts a login StateAction over
 * EventBus and moves on to RegisterSuccessActivity. mTimeCount is the only state shared between
 * the code request and the activity's lifecycle.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.vo.StateAction;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.utils.ClickUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @FileName:com.zallaro.student.personal.activity RegisterActivity.java
 * @Description: 注册界面
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	@InjectView(R.id.include_rl_title)
	private View mTitleParent;
	@InjectView(R.id.public_title)
	private TextView mTitle;
	@InjectView(R.id.public_title_back)
	private View mBack;

	@InjectView(R.id.mobile)
	private EditText mMobileEdt;
	@InjectView(R.id.get_code)
	private Button mCodeBt;
	@InjectView(R.id.code_edt)
	private EditText mCodeEdt;
	@InjectView(R.id.password)
	private EditText mPasswordEdt;
	@InjectView(R.id.login_show)
	private CheckBox mShowBt;
	@InjectView(R.id.username)
	private EditText mUsernameEdt;
	@InjectView(R.id.check)
	private CheckBox mCheck;
	@InjectView(R.id.agreement)
	private TextView mAgreement;
	@InjectView(R.id.confirm)
	private Button mConfirmBt;
	/**
	 * Stays null until a code request returns a positive expire; onDestroy cancels it if it is
	 * set.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBack.setOnClickListener(this);
		mTitle.setText("注册");
		mTitleParent.setBackgroundResource(R.color.top_title);
		mCodeBt.setOnClickListener(this);
		mShowBt.setOnCheckedChangeListener(this);
		mConfirmBt.setOnClickListener(this);
		mAgreement.setText(getClickableSpan());
		// Without LinkMovementMethod the Clickable span built by getClickableSpan would show up
		// but never get taps.
		mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		// Clicks for which ClickUtil.isFastDoubleClick(800) returns true are dropped, so a quick
		// second tap cannot send a second code or registration request.
		if(ClickUtil.isFastDoubleClick(800)) return;
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
		case R.id.get_code:
			requestCode();
			break;
		case R.id.confirm:
			register();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) { // 显示密码
			mPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else { // 隐藏密码
			mPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Changing the input type can move the cursor, so it is put back at the end of the text.
		mPasswordEdt.setSelection(mPasswordEdt.getText().length());
	}
	/**
	 * 注册
	 */
	private void register() {
		// The checks run in a fixed order (mobile, code, password, username, agreement), and the
		// first one that fails shows its dialog and stops the method, so at most one message
		// appears per tap.
		String mobile = mMobileEdt.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			MyDialog.showRadioDialog(
					this,
					String.format(getString(R.string.login_empty),
							getString(R.string.login_mobile)),

					null);
			return;
		}
		if (!MatcherUtil.isMobileNO(mobile)) {
			MyDialog.showRadioDialog(this,
					getString(R.string.login_mobile_format_error), null);
			return;
		}
		String code = mCodeEdt.getText().toString();
		if (TextUtils.isEmpty(code)) {
			MyDialog.showRadioDialog(
					this,
					String.format(getString(R.string.login_empty),
							getString(R.string.login_captcha)),

					null);
			return;
		}
		// A code of 1 to 3 characters is rejected here; the upper length and the content are left
		// to the server.
		if(code.length()<4){
			MyDialog.showRadioDialog(this, "验证码长度不小于4位", null);
			return;
		}
		String password = mPasswordEdt.getText().toString();
		if (TextUtils.isEmpty(password)) {
			MyDialog.showRadioDialog(
					this,
					String.format(getString(R.string.login_empty),
							getString(R.string.login_password)), null);
			return;
		}
		// Any space rejects the password, and so does a trimmed length under 6: "abc12" (5
		// characters) fails, "abc123" passes.
		if(password.contains(" ") || password.trim().length() < 6){// 不含空格且至少6位
			MyDialog.showRadioDialog(this,
					getString(R.string.login_password_format_error), null);
			return;
		}
		String username = mUsernameEdt.getText().toString();
		if (TextUtils.isEmpty(username)) {
			MyDialog.showRadioDialog(
					this,
					String.format(getString(R.string.login_empty),
							"用户名"),
					null);
			return;
		}
		if (!mCheck.isChecked()) {
			MyDialog.showRadioDialog(this,
					getString(R.string.register_agreement_notice), null);
			return;
		}
		HttpConnect httpConnect = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		params.put("name", username);
		// Always "true" at this point, because an unchecked box already returned above.
		params.put("chkagreement", mCheck.isChecked() + "");
		httpConnect.setLoginCallBack(new ConnectCallBack<JSONObject>() {
			@Override
			public void onSuccess(int requestCode, JSONObject v, Msg msg) {
				if (msg.getCode() == 200) {
					MyToast.show(RegisterActivity.this,
							getString(R.string.register_success));
					// optString falls back to "" when "x-auth-token" or "b" is missing, so the
					// token can be empty and the profile may not parse.
					String token = v.optString("x-auth-token", "");
					StudentModel model = JsonUtils.fromJson(v.optString("b",
							""), StudentModel.class);
					// These stored values are read back later; SafeActivity reads "login_password"
					// to rate the password strength.
					SharePreferenceUtil.setValue(RegisterActivity.this,
							"login_phone_num", mobile);
					SharePreferenceUtil.setValue(RegisterActivity.this,
							"login_password", password);
					MyApp.setToken(token);
					MyApp.setProfile(model);
					// The login event is broadcast only when a profile was parsed, but MyApp gets
					// the token and profile in either case.
					if( model!= null){
						EventBus.getDefault().post(new StateAction(StateAction.StatusType.login, model));
					}
					// The activity finishes after starting the success screen, so going back does
					// not return to the filled-in form.
					Intent intent = new Intent(RegisterActivity.this,RegisterSuccessActivity.class);
					startActivity(intent);
					finish();
				} else {
					MyToast.show(RegisterActivity.this, msg.getMsg());

				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError e) {

			}
		});
		httpConnect.loginRequest(this, 0, Request.Method.POST, "/registry", params, this);
	}

	/**
	 * 获取验证码
	 */
	private void requestCode() {
		String mobile = mMobileEdt.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			MyDialog.showRadioDialog(
					this,
					String.format(getString(R.string.login_empty),
							getString(R.string.login_mobile)), null);
		} else if (!MatcherUtil.isMobileNO(mobile)) {
			MyDialog.showRadioDialog(this,
					getString(R.string.login_mobile_format_error), null);
		} else {
			HttpConnect httpConnect = new HttpConnect();
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile);
			// Both the code type and the role are sent as the fixed value "1".
			params.put("type", "1");// 验证码类型
			params.put("role", "1");// 用户角色
			httpConnect.setCallBack(new ConnectCallBack<String>() {

				@Override
				public void onSuccess(int requestCode, String v, Msg msg) {
					if (msg.getCode() == 200) {
						MyToast.show(RegisterActivity.this, "验证码已发送到您手机");
						try {
							// expire is read in seconds; a missing or zero value gives 0, so no
							// countdown starts and the button stays clickable.
							int count = new JSONObject(v).optInt("expire");
							if(count>0){
								// For example, expire 60 gives a 60000 ms timer that ticks once
								// per second.
								mTimeCount = new TimeCount(count * 1000, 1000);
								mTimeCount.start();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						MyToast.show(RegisterActivity.this, msg.getMsg());
					}
				}

				@Override
				public void onFailure(int requestCode, VolleyError e) {

				}
			});
			httpConnect.request(this, 0, Request.Method.GET, "/sms/getcode",
					params, RegisterActivity.this);
		}
	}

	/**
	 * Forwards span taps to a plain View.OnClickListener so the agreement link can reuse an
	 * ordinary listener.
	 */
	class Clickable extends ClickableSpan implements
			View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener listener) {
			mListener = listener;
		}

		/**
		 * Left empty so the span does not apply the default link underline and color; the look
		 * comes from the color spans set in getClickableSpan.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
		};

		/**
		 * Override this method to execute action when clicked.
		 */
		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}
	}

	/**
	 * Uses setClickable instead of setEnabled, so the button keeps its normal look while it is
	 * locked.
	 */
	private void setGetCodeEnable() {
		mCodeBt.setClickable(true);
	}

	private void setGetCodeDisable() {
		mCodeBt.setClickable(false);
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mCodeBt.setText("获取验证码");
			setGetCodeEnable();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division shows whole seconds, e.g. 59400 ms left shows "59秒后重新获取"; the
			// button is locked again on every tick.
			mCodeBt.setText(millisUntilFinished / 1000 + "秒后重新获取");
			setGetCodeDisable();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so it stops calling back into the button after the activity is
		// destroyed.
		if(mTimeCount != null){
			mTimeCount.cancel();
		}
	}
	/**
	 * 应用协议
	 * @return
	 */
	private SpannableString getClickableSpan() {
		View.OnClickListener spanListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						AgreementActivity.class);
				startActivity(intent);
			}
		};
		String tip = "我已阅读并同意《示例站用户协议》";
		SpannableString spanableInfo = new SpannableString(tip);
		// In the 16-character tip, index 7 is 《 and index 15 is 》, so the range 8 to 15 covers
		// only 示例站用户协议 and leaves the brackets out.
		int start = 8;
		int end = 15;
		spanableInfo.setSpan(new Clickable(spanListener), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.chat_green)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new BackgroundColorSpan(getResources().getColor(
				R.color.common_background)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}
}
