/*
 * A login form for signing in with a mobile number and a password. The constructors inflate the
 * form, route its buttons to onClick and, in initData, prefill the mobile field and attach the
 * show-password listener. login validates both fields and then posts them to "/login" through a
 * Retrofit Call handled by LoginNormalCallback. The context is cast to LoginActivity for progress,
 * switching to code login and calling the service number. The forgot-password action starts
 * FindPasswordActivity instead.
 */
package com.zallaro.student.personal.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.personal.activity.FindPasswordActivity;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.PasswordValidator;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.vo.RequestInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 用户登陆界面
 */
public class ViewLoginNormal extends FrameLayout implements View.OnClickListener {

    /**
     * Must be a LoginActivity for login, switchToCodeLogin and the service-number click; otherwise
     * the casts throw.
     */
    Context context;

    EditText mobileEdit;
    EditText passwordEdit;
    private CheckBox showPasswordBox;
    /**
     * Public, and replaced with a new Call on each login attempt that passes validation.
     */
    public Call<RequestInfo<StudentModel>> loginCall;

    public ViewLoginNormal(Context context) {
        super(context);
        this.context = context;

        // initViews must precede initData, which uses mobileEdit, showPasswordBox and the
        // service-number view.
        initViews();
        initData();
    }

    public ViewLoginNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
        initData();
    }

    public ViewLoginNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
        initData();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated views to this FrameLayout so the lookups below can find them.
        inflater.inflate(2130903277, this);

        mobileEdit = (EditText) findViewById(R.id.etUsername);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        showPasswordBox = (CheckBox) findViewById(R.id.cbShowPassword);

        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnLoginWithPhone).setOnClickListener(this);
        findViewById(R.id.btnForgotPassword).setOnClickListener(this);
        findViewById(R.id.service_num_by_code).setOnClickListener(this);
    }

    /**
     * Checks for empty input first, then the format through PasswordValidator.isMobile, showing
     * one toast on the first failure.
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

    private void initData(){

        ((TextView) findViewById(R.id.service_num_by_code)).setText(Html.fromHtml(getResources().getString(2131100064)));

        // Prefers the mobile from the stored person info; if that does not parse to a
        // StudentModel, it falls back to the stored last id string.
        String studentInfo = PreferenceUtil.getString(context, "com.key.personInfo");
        StudentModel studentModel = GsonUtil.fromJson(studentInfo, StudentModel.class);

        if (studentModel != null) {
            mobileEdit.setText("");
            mobileEdit.append(studentModel.getMobile());
        } else {
            String uid = PreferenceUtil.getString(context, "com.key.person.last.id");
            mobileEdit.setText("");
            mobileEdit.append(uid);
        }

        // The listener is given this view, and it is attached only after initViews has found the
        // checkbox.
        showPasswordBox.setOnCheckedChangeListener(new ShowPasswordListener(this));
    }

    /**
     * Checks for empty input first, then PasswordValidator.isPassword. The failure toast asks for
     * a 6 to 16 character password.
     */
    private boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return false;
        }
        if (!PasswordValidator.isPassword(password)) {
            ToastUtil.show("请输入6~16位密码");
            return false;
        }
        return true;
    }

    private void login() {
        // Because of short-circuiting, the password is not validated when the phone fails, so only
        // one toast appears.
        if (validatePhone(mobileEdit.getText().toString()) && validatePassword(passwordEdit.getText().toString())) {
            ((LoginActivity) context).showProgress(true);

            Map<String, String> args = new HashMap<>();
            args.put("mobile", mobileEdit.getText().toString());
            args.put("password", passwordEdit.getText().toString());
            loginCall = ApiClient.getInstance().login("/login", args);

            loginCall.enqueue(new LoginNormalCallback(this));
        }
    }

    private void switchToCodeLogin() {
        ((LoginActivity) context).switchLoginWay(1);
    }

    /**
     * No validation happens here, so whatever the mobile field holds, even an empty string, is
     * passed as the "uid" extra.
     */
    private void forgotPassword() {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        intent.putExtra("uid", mobileEdit.getText().toString());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnLoginWithPhone:
                switchToCodeLogin();
                break;
            case R.id.btnForgotPassword:
                forgotPassword();
                break;
            case R.id.service_num_by_code:
                ((LoginActivity) context).callServiceNumber();
                break;
            default:
                break;
        }
    }

}
