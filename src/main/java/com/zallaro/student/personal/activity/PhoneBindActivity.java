/*
 * Rebinds the account's mobile number in two steps. Step 1 sends an SMS code (type "3") to the
 * number cached in MyApp's profile and POSTs the entered code to "/phone/verifyold"; a 200 reply
 * hides the step-1 container and shows step 2. Step 2 validates a new number, sends it a code
 * (type "4"), then POSTs number and code to "/phone/verifynew"; on 200 the cached profile takes
 * the new number and the activity finishes with RESULT_OK. Both code requests start the same
 * TimeCount, which counts down on the get-code buttons and keeps them unclickable until it ends.
 * onDestroy and the switch to step 2 cancel that timer.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.utils.ClickUtil;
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

@ContentView(R.layout.activity_phone_bind)
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

  @InjectView(R.id.public_title_back)   private View     mBack;
  @InjectView(R.id.public_title)        private TextView mTitle;
  @InjectView(R.id.include_rl_title)    private View     mTitleParent;
  /**
   * Step 1 and step 2 share one layout; only one container is visible at a time, switched by
   * enterNextStep.
   */
  @InjectView(R.id.bind_step1_container) private View     mStep1Container;
  @InjectView(R.id.bind_step1_label)    private TextView mStep1Label;
  @InjectView(R.id.bind_step1_code)     private EditText mStep1CodeEdt;
  
  @InjectView(R.id.bind_step2_container) private View     mStep2Container;
  @InjectView(R.id.bind_step2_mobile)   private EditText mStep2MobileEdt;
  @InjectView(R.id.bind_step2_code)     private EditText mStep2CodeEdt;
  
  @InjectView(R.id.bind_step1_getcode)  private Button mStep1GetCodeBt;
  @InjectView(R.id.bind_step2_getcode)  private Button mStep2GetCodeBt;
  @InjectView(R.id.bind_step1_next)     private Button mStep1NextBt;
  @InjectView(R.id.bind_step2_confirm)  private View mStep2Confirm;
  

  /**
   * Current number from the cached profile; used for the step-1 code request and label, and null
   * when no profile exists.
   */
  private String      mMobile;
  /**
   * The single countdown shared by both steps; each successful code request replaces it.
   */
  private TimeCount mTimeCount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (MyApp.getProfile() != null) {
      mMobile = MyApp.getProfile().getMobile();
    }
    mBack.setOnClickListener(this);
    mTitle.setText("手机绑定");
    mTitleParent.setBackgroundResource(R.color.top_title);
    mStep1Label.setText("请输入" + MatcherUtil.formatMobile(mMobile) + "收到的短信效验码");
    mStep1GetCodeBt.setOnClickListener(this);
    mStep2GetCodeBt.setOnClickListener(this);
    mStep1NextBt.setOnClickListener(this);
    mStep2Confirm.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Returns early when ClickUtil.isFastDoubleClick(800) is true, so quickly repeated taps on any
    // button are dropped.
    if (ClickUtil.isFastDoubleClick(800)) {
      return;
    }
    switch (v.getId()) {
      case R.id.public_title_back:
        finish();
        break;
      case R.id.bind_step1_getcode:
        requestCodeStep1();
        break;
      case R.id.bind_step1_next:
        verifyOld();
        break;
      case R.id.bind_step2_getcode:
        requestCodeStep2();
        break;
      case R.id.bind_step2_confirm:
        bindNew();
        break;
    }
  }

  /**
   * 获取短信验证码
   */
  private void requestCodeStep1() {
    HttpConnect httpConnect = new HttpConnect();
    Map<String, String> params = new HashMap<String, String>();
    // The code goes to the stored number, not to anything typed; "type" is "3" here and "4" in
    // step 2, and "role" is "1" in both.
    params.put("mobile", mMobile);
    params.put("type", "3");
    params.put("role", "1");
    httpConnect.setCallBack(new ConnectCallBack<String>() {

      @Override
      public void onSuccess(int requestCode, String httpResult, Msg msg) {
        if (msg.getCode() == 200) {
          MyToast.show(PhoneBindActivity.this, "验证码已发送到您手机");
          JSONObject jsonObject;
          try {
            jsonObject = new JSONObject(httpResult);
            // The reply's "expire" is in seconds: 60 starts a 60000 ms timer ticking every 1000
            // ms. A missing or non-positive value starts no countdown.
            int expire = jsonObject.optInt("expire");
            if (expire > 0) {
              mTimeCount = new TimeCount(expire * 1000, 1000);
              mTimeCount.start();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        else {
          MyToast.show(PhoneBindActivity.this, msg.getMsg());
        }
      }

      @Override
      public void onFailure(int requestCode, VolleyError error) {
      }
    });
    httpConnect.request(this, 0, Request.Method.GET, "/sms/getcode", params,
        this);
  }
  
  /**
   * 获取短信验证码
   */
  private void requestCodeStep2() {
    // The new number is checked for empty input first, then for format, each with its own dialog,
    // before any request is sent.
    final String mobile = mStep2MobileEdt.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      MyDialog.showRadioDialog(
          this,
          String.format(getString(R.string.login_empty),
              getString(R.string.login_mobile)), null);
      return;
    }
    if (!MatcherUtil.isMobileNO(mobile)) {
      MyDialog.showRadioDialog(this,
          getString(R.string.login_mobile_format_error), null);
      return;
    }
    
    HttpConnect httpConnect = new HttpConnect();
    Map<String, String> params = new HashMap<String, String>();
    params.put("mobile", mobile);
    params.put("type", "4");
    params.put("role", "1");
    httpConnect.setCallBack(new ConnectCallBack<String>() {

      @Override
      public void onSuccess(int requestCode, String httpResult, Msg msg) {
        if (msg.getCode() == 200) {
          MyToast.show(PhoneBindActivity.this, "验证码已发送到您手机");
          JSONObject jsonObject;
          try {
            jsonObject = new JSONObject(httpResult);
            int expire = jsonObject.optInt("expire");
            if (expire > 0) {
              mTimeCount = new TimeCount(expire * 1000, 1000);
              mTimeCount.start();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        else {
          MyToast.show(PhoneBindActivity.this, msg.getMsg());
        }
      }

      @Override
      public void onFailure(int requestCode, VolleyError error) {
      }
    });
    httpConnect.request(this, 0, Request.Method.GET, "/sms/getcode", params,
        this);
  }
  
  /**
   * 校验 旧手机号
   */
  private void verifyOld() {
    String code = mStep1CodeEdt.getText().toString();
    if (TextUtils.isEmpty(code)) {
      MyDialog.showRadioDialog(
          this,
          String.format(getString(R.string.login_empty),
              getString(R.string.login_captcha)), null);
      return;
    }
    // Codes shorter than 4 characters are rejected locally: "123" shows the dialog, "1234" is
    // sent.
    if (code.length() < 4) {
      MyDialog.showRadioDialog(this,
          "验证码长度不小于4位", null);
      return;
    }

    HttpConnect httpConnect = new HttpConnect();
    Map<String, String> params = new HashMap<String, String>();
    params.put("code", code);
    httpConnect.setCallBack(new ConnectCallBack<String>() {

      @Override
      public void onSuccess(int requestCode, String httpResult, Msg msg) {
        if (msg.getCode() == 200) {
          // Only a 200 code opens step 2; any other code shows the server message and keeps the
          // user on step 1.
          enterNextStep();
        }
        else {
          MyToast.show(PhoneBindActivity.this, msg.getMsg());
        }
      }

      @Override
      public void onFailure(int requestCode, VolleyError error) {
      }
    });
    httpConnect.request(this, 0, Request.Method.POST, "/phone/verifyold", params,
        this);
  }
  
  /**
   * 进入第二步
   */
  private void enterNextStep() {
    // Stops the step-1 countdown so it cannot keep relabeling or disabling the step-2 button.
    if (mTimeCount != null) {
      mTimeCount.cancel();
    }
    mStep1Container.setVisibility(View.GONE);
    mStep2Container.setVisibility(View.VISIBLE);
    // Resets the label and clickability, since the stopped timer will not call onFinish.
    mStep2GetCodeBt.setText("点击获取验证码");
    setGetCodeEnable();
  }
  
  /**
   * 确定绑定新手机
   */
  private void bindNew() {
    final String mobile = mStep2MobileEdt.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      MyDialog.showRadioDialog(
          this,
          String.format(getString(R.string.login_empty),
              getString(R.string.login_mobile)), null);
      return;
    }
    if (!MatcherUtil.isMobileNO(mobile)) {
      MyDialog.showRadioDialog(this,
          getString(R.string.login_mobile_format_error), null);
      return;
    }
    
    String code = mStep2CodeEdt.getText().toString();
    if (TextUtils.isEmpty(code)) {
      MyDialog.showRadioDialog(
          this,
          String.format(getString(R.string.login_empty),
              getString(R.string.login_captcha)), null);
      return;
    }
    if (code.length() < 4) {
      MyDialog.showRadioDialog(this,
          "验证码长度不小于4位", null);
      return;
    }

    HttpConnect httpConnect = new HttpConnect();
    Map<String, String> params = new HashMap<String, String>();
    // The verify call sends the number as "phone", while the code request sent it as "mobile".
    params.put("phone", mobile);
    params.put("code", code);
    httpConnect.setCallBack(new ConnectCallBack<String>() {

      @Override
      public void onSuccess(int requestCode, String httpResult, Msg msg) {
        if (msg.getCode() == 200) {
          MyToast.show(PhoneBindActivity.this, msg.getMsg());
          // Updates the cached profile with the number just confirmed by the server, so later
          // screens see it without a reload.
          StudentModel model = MyApp.getProfile();
          model.setMobile(mobile);
          MyApp.setProfile(model);
          // RESULT_OK tells a caller that started this for a result that the binding succeeded.
          setResult(RESULT_OK);
          finish();
        }
        else {
          MyToast.show(PhoneBindActivity.this, msg.getMsg());
        }
      }

      @Override
      public void onFailure(int requestCode, VolleyError error) {
      }
    });
    httpConnect.request(this, 0, Request.Method.POST, "/phone/verifynew", params,
        this);
  }
  
  /**
   * 可以获取验证码
   */
  private void setGetCodeEnable() {
    // Only a button whose visibility is VISIBLE is changed; setGetCodeDisable applies the same
    // rule.
    if (mStep1GetCodeBt.getVisibility() == View.VISIBLE) {
      mStep1GetCodeBt.setClickable(true);
    }
    if (mStep2GetCodeBt.getVisibility() == View.VISIBLE) {
      mStep2GetCodeBt.setClickable(true);
    }
  }

  /**
   * 不可以获取验证码
   */
  private void setGetCodeDisable() {
    if (mStep1GetCodeBt.getVisibility() == View.VISIBLE) {
      mStep1GetCodeBt.setClickable(false);
    }
    if (mStep2GetCodeBt.getVisibility() == View.VISIBLE) {
      mStep2GetCodeBt.setClickable(false);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mTimeCount != null) {
      mTimeCount.cancel();
    }
  }

  /**
   * 倒计时类
   * 
   *
   */
  class TimeCount extends CountDownTimer {

    /**
     * Both values are in milliseconds; the caller passes expire × 1000 and a 1000 ms step.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // At zero each visible button gets its default label back and becomes clickable again.
      if (mStep1GetCodeBt.getVisibility() == View.VISIBLE) {
        mStep1GetCodeBt.setText("点击获取验证码");
      }
      if (mStep2GetCodeBt.getVisibility() == View.VISIBLE) {
        mStep2GetCodeBt.setText("点击获取验证码");
      }
      setGetCodeEnable();
    }

    @Override
    public void onTick(long millisUntilFinished) {
      if (mStep1GetCodeBt.getVisibility() == View.VISIBLE) {
        // Integer division shows whole seconds left: 59400 ms remaining gives "59秒后重新获取".
        mStep1GetCodeBt.setText(millisUntilFinished / 1000 + "秒后重新获取");
      }
      if (mStep2GetCodeBt.getVisibility() == View.VISIBLE) {
        mStep2GetCodeBt.setText(millisUntilFinished / 1000 + "秒后重新获取");
      }
      // Called on every tick so the buttons stay unclickable for the whole countdown.
      setGetCodeDisable();
    }
  }
}
