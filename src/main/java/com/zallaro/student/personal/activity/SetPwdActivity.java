/*
 * Lets a user set an initial password, with an optional skip. onCreate inflates the layout, reads
 * isJump from the intent, and then calls initViews, which needs both. Submitting validates the
 * password locally and posts it to /password/init through the shared Rx chain. Skipping returns
 * RESULT_OK just as finishWithResult does.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseTopActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ErrorTransformer;
import com.zallaro.student.http.ResultOperator;
import com.zallaro.student.http.ThreadTransformer;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.util.ValidatorUtil;

import java.util.HashMap;
import java.util.Map;

public class SetPwdActivity extends BaseTopActivity implements View.OnClickListener {
    EditText passwordEdit;
    /**
     * Controls whether the skip text appears. It stays true when there is no intent or the extra
     * is absent.
     */
    boolean isJump = true;
    CheckBox showPwdBox;

    /**
     * Must run after setContentView and after isJump is read, because it looks up views and
     * decides whether to show the skip button.
     */
    private void initViews() {
        setTopTitle(R.string.personal_init_pwd_setting);
        if (isJump) {
            titleBar.setRightTextRes(R.string.skip, this);
        }
        passwordEdit = (EditText) findViewById(R.id.account_password_edit);
        findViewById(R.id.account_sign_btn).setOnClickListener(this);
        this.showPwdBox = (CheckBox) findViewById(R.id.account_check_password);
        this.showPwdBox.setOnCheckedChangeListener(new InitPasswordVisibleListener(this));
    }

    /**
     * Checks run in the order empty, length, allowed characters, and only the first failing rule
     * is reported.
     */
    private boolean isValidPassword(String password) {
        boolean valid = false;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
        } else if (!ValidatorUtil.isPasswordLength(password)) {
            ToastUtil.show("密码长度范围应在6~16位");
        } else if (!ValidatorUtil.isPasswordChars(password)) {
            ToastUtil.show("密码只能由数字、字母或两者组合组成");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void errorClick() {
    }

    /**
     * Sets RESULT_OK before finish so the caller receives it.
     */
    final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void submitPassword() {
        String password = passwordEdit.getText().toString();
        if (isValidPassword(password)) {
            Map<String, String> params = new HashMap<>();
            params.put("password", password);
            // The start action runs on subscribe and errors are mapped for a submit. The unwrapped
            // result goes to InitPasswordSubscriber.
            addSubscription(ApiClient.getApi().postRequest("/password/init", params)
                    .compose(ThreadTransformer.create())
                    .doOnSubscribe(new InitPasswordStartAction(this))
                    .compose(ErrorTransformer.forSubmit())
                    .lift(new ResultOperator<>())
                    .subscribe(new InitPasswordSubscriber(this)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_sign_btn:
                submitPassword();
                break;
            // Skip returns the same RESULT_OK as a successful submit, so the result code alone
            // does not tell the caller which happened.
            case R.id.top_right_view:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting_init_password);
        Intent intent = getIntent();
        if (intent != null) {
            isJump = intent.getBooleanExtra("isJump", true);
        }
        // Called last so the layout exists and isJump is already read.
        initViews();
    }

}
