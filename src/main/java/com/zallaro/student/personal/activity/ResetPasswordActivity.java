/*
 * Lets the user change the login password. onCreate calls initView to build the form, and each eye
 * checkbox switches its own field between masked and plain text. Tapping submit runs
 * submitPassword, which checks the old password and then the new one, and stops with a toast at
 * the first check that fails. When both pass, the two values go in a PUT to "/password" while a
 * loading indicator shows. A result closes the indicator, shows a success toast and leaves the
 * screen, and an error only closes the indicator.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.PasswordValidator;
import com.zallaro.student.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ResetPasswordActivity extends TopBaseActivity implements View.OnClickListener {


    /**
     * Both fields are assigned in initView, and the checkbox listeners and submitPassword read
     * them.
     */
    EditText oldPassword, newPassword;

    private void initView() {
        // The layout is set here rather than in onCreate, so it must come before the findViewById
        // calls below.
        setContentView(2130903113);
        setTopTitle(2131099795);
        setBackOn();

        oldPassword = (EditText) findViewById(R.id.old_password_edittext);
        newPassword = (EditText) findViewById(R.id.new_password_edittext);

        findViewById(R.id.submit_button).setOnClickListener(this);

        CheckBox checkBoxPass = (CheckBox) findViewById(R.id.confirm_pass_check_box);
        checkBoxPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                //点击眼睛图标设置密码显示或隐藏
                oldPassword.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Swapping the transformation method moves the caret, so it is put back at the end
                // of the text.
                oldPassword.setSelection(oldPassword.getText().length());
            }
        });

        CheckBox checkBoxRePass = (CheckBox) findViewById(R.id.check_new_password_button);
        checkBoxRePass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                //点击眼睛图标设置密码显示或隐藏
                newPassword.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // The caret goes back to the end here too, as in the old-password listener.
                newPassword.setSelection(newPassword.getText().length());
            }
        });
    }

    /**
     * Returns true only for non-empty text that PasswordValidator accepts. Otherwise it shows a
     * toast for the failed check and returns false, which makes submitPassword return early.
     */
    private boolean checkOldPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入当前登录密码");
            return false;
        } else if (!PasswordValidator.isValid(pwd)) {
            ToastUtil.show("当前密码错误");
            return false;
        }
        return true;
    }


    /**
     * The old password is checked first, so when both fields are wrong only its toast appears. The
     * text is read again for the parameters and sent as typed, without trimming.
     */
    private void submitPassword() {
        if (!checkOldPassword(oldPassword.getText().toString())) return;
        if (!checkNewPassword(newPassword.getText().toString())) return;
        Map<String, String> params = new HashMap<>();
        params.put("password", oldPassword.getText().toString());
        params.put("newpassword", newPassword.getText().toString());
        subscription = ApiClient.getInstance().put("/password", params)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(() -> {
                    showLoading(getString(R.string.submit_hint));
                })
                .compose(ResultTransformer.transformResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the loading indicator, so the screen stays open with
                        // the typed values for another try.
                        closeLoading();
                    }

                    @Override
                    public void onNext(Object result) {
                        closeLoading();
                        ToastUtil.show("修改成功");
                        // After a successful change, onBackPressed closes this screen.
                        onBackPressed();
                    }
                });
    }

    /**
     * Same order as checkOldPassword, with its own messages: an empty value is reported before a
     * value that PasswordValidator rejects.
     */
    private boolean checkNewPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入新登录密码");
            return false;
        } else if (!PasswordValidator.isValid(pwd)) {
            ToastUtil.show("请输入6~16位新密码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // submit_button is the only view in this screen that registers this listener.
        switch (view.getId()) {
            case R.id.submit_button:
                submitPassword();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
