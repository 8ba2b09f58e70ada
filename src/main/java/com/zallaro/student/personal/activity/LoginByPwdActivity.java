/*
 * Signs a student in with a phone number and a password, and links to password recovery. initViews
 * binds the sign-in and forgot-password clicks to onClick, the title-bar back button to
 * BackClickListener, and the show-password box to PasswordVisibleListener. As on the code-login
 * screen, the phone text is kept in lastAccount across onPause and refilled in onResume. A
 * successful login makes exitWithResult return RESULT_OK, which LoginByCodeActivity treats as a
 * finished sign-in under request code 1024.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallaro.student.R;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.JsonUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.util.ValidatorUtil;
import com.zallaro.student.vo.RequestInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginByPwdActivity extends LoginActivity implements View.OnClickListener {
    EditText phoneEdit;
    EditText passwordEdit;
    /**
     * The last password-login request, cancelled in finish.
     */
    public Call<RequestInfo<StudentModel>> call;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_account_sign_login);
        setTopTitle(R.string.title_right_pwd_login);
        phoneEdit = (EditText) findViewById(R.id.account_phone_edit);
        passwordEdit = (EditText) findViewById(R.id.account_password_edit);
        CheckBox showPwdBox = (CheckBox) findViewById(R.id.account_check_password);
        findViewById(R.id.account_sign_btn).setOnClickListener(this);
        findViewById(R.id.account_forget_password).setOnClickListener(this);
        titleBar.getLeftBtn().setOnClickListener(new BackClickListener(this));
        showPwdBox.setOnCheckedChangeListener(new PasswordVisibleListener(this));
    }

    /**
     * Uses the same order as the code screen: the typed number, then the cached profile mobile,
     * then the last stored id. The field is cleared first because append adds to existing text.
     */
    @Override
    public void fillAccount() {
        // 上次使用账号
        StudentModel info = JsonUtil.fromJson(PreferenceUtil.getString(this, "com.key.personInfo"),
                        StudentModel.class);
        phoneEdit.setText("");
        if (TextUtils.isEmpty(lastAccount)) {
            if (info != null) {
                phoneEdit.append(info.getMobile());
            } else {
                String last_id = PreferenceUtil.getString(this, "com.key.person.last.id");
                phoneEdit.append(last_id);
            }
        } else {
            phoneEdit.append(lastAccount);
        }
    }

    @Override
    public void exitWithResult() {
        // Only a successful login sets RESULT_OK. Otherwise the caller gets the default result,
        // which LoginByCodeActivity ignores.
        if (loginSuccess) {
            setResult(RESULT_OK);
        }
        super.exitWithResult();
        return;
    }


    /**
     * call stays null until the first submit, hence the check.
     */
    public void cancelRequests() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void errorClick() {
    }

    /**
     * Every close passes through here, so any pending login request is cancelled.
     */
    @Override
    public void finish() {
        // 离开界面
        cancelRequests();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_sign_btn:
                submitPasswordLogin();
                break;
            case R.id.account_forget_password:
                openFindPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Kept so fillAccount restores the typed number when the screen resumes, for example after
        // password recovery.
        lastAccount = phoneEdit.getText().toString();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillAccount();
    }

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
     * Reports an empty password before checking its length. The length rule is whatever
     * ValidatorUtil.isPasswordLength enforces; the toast states it as 6 to 16.
     */
    private boolean isValidPassword(String password) {
        boolean ret = false;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
        } else if (!ValidatorUtil.isPasswordLength(password)) {
            ToastUtil.show("请输入6~16位密码");
        } else {
            ret = true;
        }
        return ret;
    }

    private void submitPasswordLogin() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Short-circuits, so a bad phone suppresses the password toast.
        if (isValidPhone(phone) && isValidPassword(password)) {
            showProgress(true);
            // 发送密码登录
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneEdit.getText().toString());
            params.put("password", passwordEdit.getText().toString());
            // Same login API as the code screen with a different path. The call is stored so it
            // can be cancelled.
            call = ApiClient.getApi().login("/login", params);
            call.enqueue(new PwdLoginCallback(this));
        }
    }


    private void openFindPassword() {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        // The current phone text is passed as the uid extra without any validation, even if it is
        // empty.
        intent.putExtra("uid", phoneEdit.getText().toString());
        startActivity(intent);
    }
}
