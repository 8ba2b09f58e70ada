/*
 * Lets a student set a wallet payment password, confirmed by an SMS code sent to the mobile number
 * held in the session. Tapping the code button calls requestCode. On success that starts a
 * TimeCount countdown, which locks the button for the expiry the server returns. Tapping submit
 * runs setPayPwd, which checks the code and both password fields locally and only then posts them;
 * success returns RESULT_OK to the caller and closes. onDestroy cancels any running countdown.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.utils.UserSession;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.StringUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.Dialogs;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_set_pay_pwd)
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.public_title)
    private TextView mTitle;
    @InjectView(R.id.public_title_back)
    private View mBack;
    @InjectView(R.id.include_rl_title)
    private View mTitleParent;
    @InjectView(R.id.set_pay_label)
    private TextView mLabel;
    @InjectView(R.id.set_pay_code)
    private EditText mCodeEdt;
    @InjectView(R.id.set_pay_getcode)
    private Button mGetCodeBt;
    @InjectView(R.id.set_pay_password)
    private EditText mPayPwd;
    @InjectView(R.id.set_pay_confirm_password)
    private EditText mConfirmPayPwd;
    @InjectView(R.id.set_pay_submit)
    private View mSubmit;

    /**
     * Read from the session in onCreate; it stays null when no student model is loaded, and is
     * sent as it is with both requests.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserSession.getInstance().getStudentModel() != null) {
            mMobile = UserSession.getInstance().getStudentModel().getMobile();
        }
        mBack.setOnClickListener(this);
        mTitle.setText("设置支付密码");
        mTitleParent.setBackgroundResource(R.color.top_title);

        // Shows the mobile number as masked by StringUtils.formatNumberToStar, so the user can
        // tell which phone gets the code.
        mLabel.setText("请输入" + StringUtils.formatNumberToStar(mMobile) + "收到的短信效验码");
        mGetCodeBt.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Drops the tap when ClickThrottle.isRapidClickWithin(800) reports a repeat, so a quick burst
        // cannot send two SMS requests or two submits.
        if (ClickThrottle.isRapidClickWithin(800)) {
            return;
        }
        switch (v.getId()) {
            case R.id.public_title_back:
                finish();
                break;
            case R.id.set_pay_getcode:
                requestCode();

                break;
            case R.id.set_pay_submit:
                setPayPwd();

                break;
            default:
                break;
        }
    }

    private void requestCode() {
        HttpConnect httpConnect = new HttpConnect();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mMobile);
        params.put("type", "8");
        params.put("role", "1");
        httpConnect.setCallBack(new ConnectCallBack<String>() {
            @Override
            public void onSuccess(int requestCode, String result, Msg msg) {
                // A 200 code in msg marks success; any other code shows the server's message and
                // starts no countdown.
                if (msg.getCode() == 200) {
                    ToastUtils.showToast("验证码已发送到您手机");

                    try {
                        JSONObject object = new JSONObject(result);
                        // Read as seconds; a missing or non-numeric field gives 0, which skips the
                        // countdown and leaves the button usable.
                        int count = object.optInt("expire");
                        if (count > 0) {
                            // Converts seconds to milliseconds with one tick per second: expire 60
                            // gives 60000 ms, and the button counts down from about 60.
                            mTimeCount = new TimeCount(count * 1000, 1000);
                            mTimeCount.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(msg.getMsg());
                }
            }

            @Override
            public void onFailure(int requestCode, VolleyError error) {

            }
        });

        httpConnect.request(this, 0, Request.Method.GET, "/sms/getcode", params, this);
    }

    private void setPayPwd() {
        String code = mCodeEdt.getText().toString();
        // The checks run in order and stop at the first failure with a dialog, so the server is
        // called only when every field passes.
        if (TextUtils.isEmpty(code)) {
            Dialogs.createMessageDialog(this, String.format(this.getString(R.string.login_empty), this.getString(R.string.login_captcha)));
            return;
        }
        if (code.length() < 4) {
            Dialogs.createMessageDialog(this, "验证码长度不小于4位");
            return;
        }
        String newpwd = mPayPwd.getText().toString();
        if (TextUtils.isEmpty(newpwd)) {
            Dialogs.createMessageDialog(this, String.format(this.getString(R.string.login_empty), this.getString(R.string.login_password)));
            return;
        }
        // Spaces are rejected outright, so trim only strips other leading or trailing whitespace
        // before the length check: "12345" and "123 456" both fail, while "123456" passes.
        if (newpwd.contains(" ") || newpwd.trim().length() < 6) {
            Dialogs.createMessageDialog(this, this.getString(R.string.login_password_format_error));
            return;
        }
        String confirmpwd = mConfirmPayPwd.getText().toString();
        if (TextUtils.isEmpty(confirmpwd)) {
            Dialogs.createMessageDialog(this, String.format(this.getString(R.string.login_empty), this.getString(R.string.login_password)));
            return;
        }
        if (confirmpwd.contains(" ") || confirmpwd.trim().length() < 6) {
            Dialogs.createMessageDialog(this, this.getString(R.string.login_password_format_error));
            return;
        }
        // Compared only after both fields pass the format checks, so the mismatch message never
        // hides a format error.
        if (!confirmpwd.equals(newpwd)) {
            Dialogs.createMessageDialog(this, "密码不一致");
            return;
        }
        HttpConnect httpConnect = new HttpConnect();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mMobile);
        params.put("code", code);
        params.put("payPassword", newpwd);
        params.put("checkPayPassword", confirmpwd);
        httpConnect.setCallBack(new ConnectCallBack<String>() {
            @Override
            public void onSuccess(int requestCode, String result, Msg msg) {
                if (msg.getCode() == 200) {
                    ToastUtils.showToast(msg.getMsg());
                    // Lets an activity that started this one for a result know that the password
                    // was set.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(msg.getMsg());
                }
            }

            @Override
            public void onFailure(int requestCode, VolleyError error) {

            }
        });

        httpConnect.request(this, 0, Request.Method.POST, "/wallet/setpaypassword", params, this);
    }

    /**
     * Null until a code request succeeds with a positive expiry; each such success replaces it
     * with a new timer.
     */
    private TimeCount mTimeCount;

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button's prompt and its clickability once the expiry has passed.
            mGetCodeBt.setText("点击获取验证码");
            setGetCodeEnable();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, so 45500 ms left shows 45 seconds.
            mGetCodeBt.setText((millisUntilFinished / 1000) + "秒后重新获取");
            // Applied again on every tick, keeping the button unclickable for the whole countdown.
            setGetCodeDisable();
        }
    }

    private void setGetCodeEnable() {
        mGetCodeBt.setClickable(true);
    }

    private void setGetCodeDisable() {
        mGetCodeBt.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update the button once the activity is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }
}
