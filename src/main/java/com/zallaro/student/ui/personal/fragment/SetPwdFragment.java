/*
 * Sets a first login password from a single input field and then decides how to leave the screen.
 * Confirm calls initPassword; on success onPasswordSet asks the presenter for the password status
 * with false, while the skip menu item asks with true. The presenter answers in
 * onPasswordStatusChecked, and finishOrRelogin either closes the activity or pops to
 * SettingFragment and opens login. The isJump argument controls both whether the skip item is
 * shown and which exit is taken.
 */
package com.zallaro.student.ui.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.ui.personal.account.PasswordPresenter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.contract.DualSwitchContract;
import com.zallaro.student.ui.personal.widget.EditViewAccount;
import com.zallaro.student.utils.ToastUtils;

/**
 * 设置登录密码。
 */
public class SetPwdFragment extends BasePresenterFragment<PasswordPresenter> implements DualSwitchContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.pass_edit)
    EditViewAccount passEdit;

    /**
     * Read from the arguments in onCreate. True shows the skip item and makes a non-direct finish
     * close the activity with a success toast; false sends the user to login again.
     */
    boolean isJump = true;

    /**
     * These two fields hold a finish decision that arrived while paused, together with its direct
     * flag, for onResume.
     */
    private boolean pendingFinish;
    private boolean finishDirect;

    public static SetPwdFragment newInstance(boolean isJump) {
        Bundle args = new Bundle();
        args.putBoolean("isJump",isJump);
        SetPwdFragment fragment = new SetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isJump = getArguments().getBoolean("isJump");
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_pwd;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.set_password);
        passEdit.setPassVisible(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without isJump no menu is inflated, so the skip item cannot be chosen.
        if(isJump){
            inflater.inflate(R.menu.menu_jump, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case R.id.item_jump:
                // Skipping asks for the status with true, while a successful set asks with false
                // from onPasswordSet.
                presenter.checkPasswordStatus(true);
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @OnClick({R.id.confirm})
    public void onClick() {
        presenter.initPassword(passEdit.getEditTextString());
    }

    @Override
    public void onPasswordSet() {
        presenter.checkPasswordStatus(false);
    }

    @Override
    public void onPasswordStatusChecked(boolean finish, boolean direct) {
        // direct is stored even when finish is false, and finishOrRelogin reads it later.
        this.finishDirect = direct;
        if (finish) {
            // Closing or navigating waits for the resumed state because a fragment transaction
            // after state has been saved can throw.
            if (isResumed()) {
                finishOrRelogin();
            } else {
                pendingFinish = true;
            }
        }
    }

    private void finishOrRelogin() {
        // With direct true the activity closes at once with no toast. With direct false and isJump
        // false, the user sees the relogin toast, returns to SettingFragment, and login starts.
        if (finishDirect) {
            _mActivity.finish();
        } else {
            if(isJump){
                ToastUtils.showToast("设置密码成功");
                _mActivity.finish();
            }else{
                ToastUtils.showToast("为了您的账户安全，请重新登录");
                popTo(SettingFragment.class, false);
                LoginActivity.start(_mActivity, null,-1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingFinish) {
            // Cleared before running so the exit happens once.
            pendingFinish = false;
            finishOrRelogin();
        }
    }

}
