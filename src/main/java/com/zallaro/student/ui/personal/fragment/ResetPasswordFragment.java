/*
 * Lets a logged-in user change the password using the current and new values from two input
 * fields. Confirm calls changePassword; on success the presenter calls onPasswordChanged, which
 * logs out, and onLoggedOut then pops back to SettingFragment and opens the login screen. If the
 * logout result arrives while the fragment is not resumed, pendingFinish holds the navigation
 * until onResume.
 */
package com.zallaro.student.ui.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.ui.personal.account.PasswordPresenter2;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.contract.SwitchContract;
import com.zallaro.student.ui.personal.widget.EditViewAccount;
import com.zallaro.student.utils.ToastUtils;

/**
 * 修改登录密码。
 */
public class ResetPasswordFragment extends BasePresenterFragment<PasswordPresenter2> implements SwitchContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.cur_edit_view)
    EditViewAccount curEditView;
    @BindView(R.id.new_edit_view)
    EditViewAccount newEditView;

    /**
     * Set when the logout result arrives while paused, so the pop and the login start happen in
     * onResume.
     */
    private boolean pendingFinish;

    public static ResetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.account_change_pwd_title);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.confirm})
    public void onClick() {
        presenter.changePassword(curEditView.getEditTextString(), newEditView.getEditTextString());
    }

    /**
     * Completion of the change leads to a logout, and its result arrives in onLoggedOut.
     */
    @Override
    public void onPasswordChanged() {
        presenter.logout();
    }

    @Override
    public void onLoggedOut(boolean isLoggedIn) {
        ToastUtils.showToast("为了您的账户安全，请重新登录");
        // Navigation waits for the resumed state because a fragment transaction after state has
        // been saved can throw.
        if (isResumed()) {
            popTo(SettingFragment.class, false);
            LoginActivity.start(_mActivity, null, -1);
        } else {
            pendingFinish = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so the navigation runs only once.
        if (pendingFinish) {
            pendingFinish = false;
            popTo(SettingFragment.class, false);
            LoginActivity.start(_mActivity, null, -1);
        }
    }

}
