/*
 * Shows the account-security screen with the bound phone number and entries for rebinding the
 * phone and changing the password. initData fills the phone label from the session's student
 * model. The bind row opens PhoneBindFragment for a result under request code 1410, and
 * onFragmentResult writes the returned number back into the label. The password row chooses
 * between the set-password and reset-password screens, depending on whether the session model says
 * a password exists.
 */
package com.zallaro.student.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.utils.UserSession;

public class AccountSecurityFragment extends BasePresenterFragment<Presenter> implements BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account_bind_phone_value)
    TextView accountBindPhoneValue;
    @BindView(R.id.account_bind_phone)
    LinearLayout accountBindPhone;
    @BindView(R.id.account_change_pwd)
    LinearLayout accountChangePwd;

    public static AccountSecurityFragment newInstance() {
        return new AccountSecurityFragment();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_security;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.account_security);
    }

    @Override
    protected void initData() {
        StudentModel studentModel = UserSession.getInstance().getStudentModel();
        // With no session model, or an empty mobile number, the label keeps whatever text the
        // layout gives it.
        if(studentModel != null && !TextUtils.isEmpty(studentModel.getMobile())){
            accountBindPhoneValue.setText(studentModel.getMobile());
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 1410 must match the code passed to startForResult in onClick. Results with any other
        // code, or with a non-OK result code, are ignored.
        if(requestCode == 1410 && resultCode == Activity.RESULT_OK){
            // The new number is read from the "phone" entry of the returned bundle. An empty value
            // leaves the label as it was.
            String bindNo = data.getString("phone");
            if(!TextUtils.isEmpty(bindNo)){
                accountBindPhoneValue.setText(bindNo);
            }
        }
    }

    @OnClick({R.id.account_bind_phone,R.id.account_change_pwd})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.account_bind_phone:
                // The label's current text is passed on, so the bind screen receives whatever the
                // label shows, including the layout's default text when nothing was bound.
                startForResult(PhoneBindFragment.newInstance(accountBindPhoneValue.getText().toString()), 1410);
                break;
            case R.id.account_change_pwd:
                StudentModel studentModel = UserSession.getInstance().getStudentModel();
                // Only a known model whose password is not set gets the prompt. A null model falls
                // through to the reset-password screen.
                if (studentModel != null && !studentModel.isPasswordSet()) {
                    // Because the dialog is not cancelable, back and outside touches do not close
                    // it. The negative button has no listener and only dismisses it, while the
                    // positive button opens SetPwdFragment with false.
                    new AlertDialog.Builder(_mActivity)
                            .setMessage("\u60a8\u5c1a\u672a\u8bbe\u7f6e\u767b\u5f55\u5bc6\u7801\uff0c\u73b0\u5728\u53bb\u8bbe\u7f6e\uff1f")
                            .setCancelable(false)
                            .setNegativeButton("\u6682\u4e0d", null)
                            .setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    start(SetPwdFragment.newInstance(false));
                                }
                            })
                        .show();
                }else{
                    start(ResetPasswordFragment.newInstance());

                }

                break;
        }
    }


}
