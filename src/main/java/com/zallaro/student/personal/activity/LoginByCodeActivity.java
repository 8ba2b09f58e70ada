/*
 * Signs a student in with a phone number and a one-time code sent by SMS or by voice call, and
 * offers a switch to password login. initViews routes the send, voice, sign-in and title-bar
 * clicks to onClick, which calls requestSmsCode, confirmVoiceCode or submitCodeLogin, or starts
 * the password screen for a result. The phone text is saved to lastAccount in onPause and restored
 * by fillAccount in onResume. On leaving, exitWithResult posts an EventBus message chosen by the
 * launch mode and returns RESULT_OK, with jumpUrl if one was given, when loginSuccess is set.
 * finish always cancels the countdown and the pending login call first.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ErrorTransformer;
import com.zallaro.student.http.ResultOperator;
import com.zallaro.student.http.ThreadTransformer;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.DensityUtil;
import com.zallaro.student.util.JsonUtil;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.SignUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.util.ValidatorUtil;
import com.zallaro.student.view.DialogHelper;
import com.zallaro.student.vo.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginByCodeActivity extends LoginActivity {
    EditText phoneEdit;
    private EditText codeEdit;
    TextView sendCodeView;
    TextView voiceCodeView;
    /**
     * Cancelled by cancelRequests when the screen finishes, and may still be null at that point.
     */
    CodeCountDownTimer countDownTimer;
    /**
     * Holds the last code-login request so cancelRequests can cancel it on finish. Each new submit
     * replaces it.
     */
    public Call<RequestInfo<StudentModel>> call;
    /**
     * Launch mode read from the isForResult extra. Values 1 to 6 choose which EventBus message
     * exitWithResult posts after a successful login, and 0 or any other value posts none.
     */
    private int forResultMode = 0;
    /**
     * Set only when the password screen reports success, so exitWithResult finishes directly
     * instead of taking the parent exit with the slide-out animation.
     */
    boolean finishAfterResult = false;
    /**
     * Optional value from the launching intent, handed back in the result extras under the same
     * key.
     */
    private String jumpUrl;

    /**
     * Sets a 16dp size on the tail of the voice tip, from the phrase in voice to the end of the
     * text. When isPlayVoice is true the tail is also coloured green and the view is made
     * clickable; otherwise it stays uncoloured and is not clickable.
     */
    void setVoiceCodeText(TextView voiceCodeView, boolean isPlayVoice) {
        String text = getString(R.string.login_voice_tips);
        SpannableString ss = new SpannableString(text);
        String voice = "语音验证码";
        // The tip resource must contain this phrase. If it does not, indexOf returns -1 and
        // setSpan throws.
        int indexVoice = text.indexOf(voice);
        int end = text.length();
        if (isPlayVoice) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6eb92b")), indexVoice, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this, 16.0F)), indexVoice, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this, 16.0F)), indexVoice, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        voiceCodeView.setText(ss);
        voiceCodeView.setClickable(isPlayVoice);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_account_sign_option);
        setTopTitle(R.string.account_sign_title);
        titleBar.setLeftImage(R.drawable.svg_close, this);
        titleBar.setRightText(getString(R.string.title_right_pwd_login), this);
        phoneEdit = (EditText) findViewById(R.id.account_phone_edit);
        codeEdit = (EditText) findViewById(R.id.account_verify_code_edit);
        sendCodeView = (TextView) findViewById(R.id.account_send_code);
        TextView signView = (TextView) findViewById(R.id.account_sign_btn);
        voiceCodeView = (TextView) findViewById(R.id.account_voice_verify_code_btn);
        // The screen starts with the voice link active.
        setVoiceCodeText(voiceCodeView, true);
        setAgreementLink();
        sendCodeView.setOnClickListener(this);
        signView.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
    }

    /**
     * Refills the phone field from three sources in order: first the number typed before onPause,
     * then the mobile from the cached profile JSON, then the last stored account id.
     */
    @Override
    public void fillAccount() {
        StudentModel info = JsonUtil.fromJson(PreferenceUtil.getString(this, "com.key.personInfo"),
                        StudentModel.class);
        // The field is cleared first because append adds to any existing text, and onResume runs
        // this every time the screen returns.
        phoneEdit.setText("");
        if (TextUtils.isEmpty(lastAccount)) {
            if (info != null) {
                phoneEdit.append(info.getMobile());
            } else {
                String lastPhone = PreferenceUtil.getString(this, "com.key.person.last.id");
                phoneEdit.append(lastPhone);
            }
        } else {
            phoneEdit.append(lastAccount);
        }
    }

    @Override
    public void exitWithResult() {
        // Results and events come only after a successful login. Otherwise the screen just closes
        // and the caller gets the default result.
        if (loginSuccess) {
            // Example: launched with isForResult 3, a successful login posts the string
            // EventsDetailActivity_update on the default bus.
            switch (forResultMode) {
                case 1:
                    de.greenrobot.event.EventBus.getDefault().post("GroupMainPageActivity_update");
                    break;
                case 2:
                    EventBus.getDefault().post("CourseDetailActivity_update");
                    break;
                case 3:
                    EventBus.getDefault().post("EventsDetailActivity_update");
                    break;
                case 4:
                    EventBus.getDefault().post("videodetailactivity_update");
                    break;

                case 5:
                    de.greenrobot.event.EventBus.getDefault().post("course_reward");
                    break;

                case 6:

                    de.greenrobot.event.EventBus.getDefault().post("GroupMainPageActivity_invite");
            }
            // jumpUrl goes back under the same key it arrived with, so the caller reads it from
            // the result extras.
            if (!TextUtils.isEmpty(jumpUrl)) {
                Bundle extras = new Bundle();
                extras.putString("jumpUrl", jumpUrl);
                setResult(RESULT_OK, new Intent().putExtras(extras));
            } else {
                setResult(RESULT_OK);
            }
        }

        // After success on the password screen this closes at once. The finish override still
        // cancels pending work.
        if (finishAfterResult) {
            finish();
        } else {
            super.exitWithResult();
            // Replaces the default close transition with the right push-out animation and no enter
            // animation.
            overridePendingTransition(0, R.anim.right_push_out);
        }

    }


    /**
     * Stops the code countdown and the in-flight login call. Either field may be null if no code
     * was requested or no login was submitted.
     */
    public void cancelRequests() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void errorClick() {
    }

    /**
     * Every exit path that goes through finish stops the timer and the pending login call here
     * first.
     */
    @Override
    public void finish() {
        // 离开界面
        cancelRequests();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.print(requestCode, resultCode);
        // 1024 is the request code used to open password login. An OK result means the user signed
        // in on that screen, so this one marks success and closes directly.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            loginSuccess = true;
            finishAfterResult = true;
            // 登录成功返回上一页
            exitWithResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_send_code:
                requestSmsCode();
                break;
            case R.id.account_sign_btn:
                submitCodeLogin();
                break;
            case R.id.account_voice_verify_code_btn:
                confirmVoiceCode();
                break;
            // The title bar's right text opens password login for a result, and the answer arrives
            // in onActivityResult.
            case R.id.top_right_view:
                // 跳转到密码登录页面
                startActivityForResult(new Intent(this, LoginByPwdActivity.class),
                        1024);
                break;
            case R.id.cancel_image:
                exitWithResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 接收参数
        Intent intent = getIntent();
        if (intent != null) {
            // Without extras the mode stays 0 and jumpUrl stays null, so no event is posted and no
            // URL is added to the result.
            forResultMode = intent.getIntExtra("isForResult", 0);
            jumpUrl = intent.getStringExtra("jumpUrl");
        }
        LogUtil.debug("focus_login===>" + forResultMode);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        switch (keyCode) {
            // Back goes through exitWithResult, so it produces the same results and events as the
            // close button. Returning false leaves the key unconsumed.
            case KeyEvent.KEYCODE_BACK:
                // 返回键退出
                exitWithResult();
                retValue = false;
                break;
            default:
                retValue = super.onKeyDown(keyCode, event);
                break;
        }
        return retValue;
    }

    @Override
    protected void onPause() {
        // Saved so that fillAccount restores what was typed, rather than the stored account, when
        // the screen resumes.
        lastAccount = phoneEdit.getText().toString();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillAccount();
    }

    /**
     * Returns true only for a non-empty number that ValidatorUtil accepts as a mobile. On failure
     * it shows one toast, checking for empty input first.
     */
    private boolean isValidPhone(String phone) {
        boolean ret = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
        } else if (!ValidatorUtil.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号码");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Same pattern as isValidPhone: the empty check comes before the format check, and one toast
     * names the first problem found.
     */
    private boolean isValidVerifyCode(String code) {
        boolean ret = false;
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证号码");
        } else if (!ValidatorUtil.isVerifyCode(code)) {
            ToastUtil.show("请输入正确的验证码");
        } else {
            ret = true;
        }
        return ret;
    }

    private void requestSmsCode() {
        String phone = phoneEdit.getText().toString();
        if (isValidPhone(phone)) {
            // 发送请求验证码的接口请求
            String timestamp = String.valueOf(System.currentTimeMillis());
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            // type and smsType are fixed codes, sent unchanged on every request.
            params.put("type", "10");
            params.put("smsType", "1");
            params.put("t", timestamp);
            params.put("sign", SignUtil.sign("YOUR_SIGN_SALT" + timestamp
                    + "android"));
            // The request runs through the thread transformer, then runs SendCodeStartAction on
            // subscribe, then maps errors. ResultOperator unwraps the result and hands it to
            // SendCodeSubscriber.
            addSubscription(ApiClient.getApi().sendSmsCode(params).compose(ThreadTransformer.create())
                    .doOnSubscribe(new SendCodeStartAction(this))
                    .compose(ErrorTransformer.forRequest()).lift(new ResultOperator<>())
                    .subscribe(new SendCodeSubscriber(this)));
        }
    }

    /**
     * Makes the text from the agreement title to the end clickable and blue. LinkMovementMethod is
     * needed for the click span to receive touches.
     */
    private void setAgreementLink() {
        TextView agreementView = (TextView) findViewById(R.id.user_agreement);
        String agreement = getString(R.string.login_agreement);
        SpannableString ss = new SpannableString(agreement);
        String keyword = "《示例平台用户协议》";
        // As with the voice tip, a resource without this title gives -1 here and setSpan throws.
        int keywordIndex = agreement.indexOf(keyword);
        int end = agreement.length();
        // 点击事件
        ss.setSpan(new AgreementClickSpan(this), keywordIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 前景色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#219ce2")), keywordIndex, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(ss);
    }

    private void submitCodeLogin() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // The check short-circuits: an invalid phone shows only the phone toast, and the code is
        // never checked.
        if (isValidPhone(phone) && isValidVerifyCode(code)) {
            showProgress(true);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneEdit.getText().toString());
            params.put("code", codeEdit.getText().toString());
            // Stored in call so finish can cancel it. The endpoint path is passed explicitly to
            // the shared login API.
            call = ApiClient.getApi().login("/login/regwithcode", params);
            call.enqueue(new CodeLoginCallback(this));
        }
    }

    /**
     * 获取语音验证码前先弹出确认对话框
     */
    private void confirmVoiceCode() {
        // No dialog appears until the phone passes validation. VoiceCodeConfirmListener receives
        // the user's choice.
        if (isValidPhone(phoneEdit.getText().toString())) {
            DialogHelper.showConfirm(this, "获取语音验证码", "验证码将以电话形式通知您",
                    new VoiceCodeConfirmListener(this));
        }
    }

}
