/*
 * A login form for signing in with a mobile number and a verification code. The constructors
 * inflate the form, route its clickable views to onClick and prefill the mobile field through
 * refreshInput. The context is cast to LoginActivity for the SMS subscription, the progress
 * display, switching login mode and calling the service number, so the view only works inside that
 * activity. An SMS code goes out through an RxJava chain, and login goes through a Retrofit Call
 * that is stored in loginCall and handled by LoginCallback.
 */
package com.zallaro.student.personal.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.PasswordValidator;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.SignUtils;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.vo.RequestInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ViewLoginByCode extends FrameLayout implements View.OnClickListener {

    /**
     * Cast to LoginActivity in several methods; any other context type makes those casts throw
     * ClassCastException.
     */
    Context context;

    EditText mobileEdit;
    private EditText codeEdit;
    TextView getCodeView;
    /**
     * Public, and replaced with a new Call each time the form passes validation and a login
     * request is sent.
     */
    public Call<RequestInfo<StudentModel>> loginCall;
    LoadingDialog loadingDialog;

    public ViewLoginByCode(Context context) {
        super(context);
        this.context = context;

        // initViews must run first, because refreshInput reads the inflated views and mobileEdit.
        initViews();
        refreshInput();
    }

    public ViewLoginByCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
        refreshInput();
    }

    public ViewLoginByCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
        refreshInput();
    }

    /**
     * Checks for empty input first, then the format through PasswordValidator.isMobile. Each
     * failure shows exactly one toast and returns false.
     */
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
            return false;
        }
        if (!PasswordValidator.isMobile(phone)) {
            ToastUtil.show("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Same two-step pattern as validatePhone, using PasswordValidator.isCode for the format check.
     */
    private boolean validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证号码");
            return false;
        }
        if (!PasswordValidator.isCode(code)) {
            ToastUtil.show("请输入正确的验证码");
            return false;
        }
        return true;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2130903278, this);

        mobileEdit = (EditText) findViewById(R.id.etUsername);
        codeEdit = (EditText) findViewById(R.id.etCode);
        getCodeView = (TextView) findViewById(R.id.tvGetCode);

        // Each of these five ids is handled by a case in onClick.
        findViewById(R.id.btn_switch_login_way).setOnClickListener(this);
        findViewById(R.id.tvGetCode).setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnGetVoiceCode).setOnClickListener(this);
        findViewById(R.id.service_num_by_code).setOnClickListener(this);
    }

    private void sendSmsCode() {
        String mobile = mobileEdit.getText().toString();
        if (!validatePhone(mobile)) return;

        // The same timestamp goes into the "t" argument and into the signed string, so the sign is
        // tied to this request's time.
        String t = String.valueOf(System.currentTimeMillis());
        Map<String, String> args = new HashMap<>();
        args.put("mobile", mobile);
        args.put("type", "9");
        args.put("smsType", "1");
        args.put("t", t);
        // The sign is SignUtils.sign over a fixed prefix, followed by the timestamp and then the
        // literal "android".
        args.put("sign", SignUtils.sign("YOUR_SIGN_SALT" + t + "android"));

        ((LoginActivity) context).subscription = ApiClient.getInstance()
                .sendSmsCode(args)
                .compose(SchedulerTransformer.create())
                .doOnSubscribe(new SendCodeSubscribeAction(this))
                .compose(ResultTransformer.create())
                .subscribe(new SendCodeAction(this));
    }

    private void loginByCode() {
        // Because && short-circuits, the code is not checked when the phone fails, so only one
        // toast appears.
        if (validatePhone(mobileEdit.getText().toString()) && validateCode(codeEdit.getText().toString())) {
            ((LoginActivity) context).showProgress(true);

            Map<String, String> args = new HashMap<>();
            args.put("mobile", mobileEdit.getText().toString());
            args.put("code", codeEdit.getText().toString());

            // Code login posts to "/login/withcode"; the password form uses "/login" with the same
            // ApiClient.login method.
            loginCall = ApiClient.getInstance().login("/login/withcode", args);
            loginCall.enqueue(new LoginCallback(this));
        }
    }

    /**
     * Passes 0, while the password form passes 1 to the same activity method.
     */
    private void switchTab() {
        ((LoginActivity) context).switchLoginWay(0);
    }

    private void getCode() {
        sendSmsCode();
    }

    /**
     * The phone must validate before the confirmation dialog opens. VoiceCodeAction is given to
     * ConfirmDialog.show along with the title and message.
     */
    private void getVoiceCode() {
        String mobile = mobileEdit.getText().toString();
        if (!validatePhone(mobile)) return;

        ConfirmDialog.show(context, "获取语音验证码", "验证码将以电话形式通知您", new VoiceCodeAction(this));
    }

    /**
     * Public, so it can be called again after construction. It fills the two HTML-formatted labels
     * from string resources and refills the mobile field.
     */
    public void refreshInput() {
        ((TextView) findViewById(R.id.service_num_by_code)).setText(Html.fromHtml(getResources().getString(2131100064)));
        ((TextView) findViewById(R.id.btnGetVoiceCode)).setText(Html.fromHtml(getResources().getString(2131100284)));

        String studentInfo = PreferenceUtil.getString(context, "com.key.personInfo");
        StudentModel studentModel = GsonUtil.fromJson(studentInfo, StudentModel.class);

        // If the stored person info parses to a StudentModel, its mobile is used; otherwise the
        // stored last id string is used. In both cases the field is cleared and then appended to.
        if (studentModel != null) {
            mobileEdit.setText("");
            mobileEdit.append(studentModel.getMobile());
        } else {
            String uid = PreferenceUtil.getString(context, "com.key.person.last.id");
            mobileEdit.setText("");
            mobileEdit.append(uid);
        }
    }

    /**
     * Does nothing while loadingDialog is null.
     */
    public void cancelLoading() {
        if (loadingDialog != null)
            loadingDialog.cancel();
    }

    @Override
    public void onClick(View v) {
        // The dispatch is by view id; any id not listed falls to default and is ignored.
        switch (v.getId()) {
            case R.id.btn_switch_login_way:
                switchTab();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.btnLogin:
                loginByCode();
                break;
            case R.id.btnGetVoiceCode:
                getVoiceCode();
                break;
            case R.id.service_num_by_code:
                ((LoginActivity) context).callServiceNumber();
                break;

                default:
                    break;
        }
    }
}
