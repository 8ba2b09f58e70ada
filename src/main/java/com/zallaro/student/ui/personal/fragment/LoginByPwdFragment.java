/*
 * Signs in with a phone and password, with the phone prefilled from the "phone" argument. The
 * confirm button calls presenter.login, which answers through onLoginSuccess or
 * showPhoneNotRegistered. A forgot-password link opens FindPasswordFragment for result 1211 and
 * puts any phone it returns back into the field. Leaving by back, by the up arrow or by the
 * register button returns the current phone to the caller with RESULT_OK.
 */
package com.zallaro.student.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.igexin.sdk.PushManager;
import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.ui.personal.account.PasswordLoginPresenter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.contract.TextInputContract;
import com.zallaro.student.ui.personal.widget.EditViewAccount;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class LoginByPwdFragment extends BasePresenterFragment<PasswordLoginPresenter>
        implements TextInputContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.login_findpassword)
    TextView mFindPass;
    @BindView(R.id.phone_edit)
    EditViewAccount phoneEdit;
    @BindView(R.id.pass_edit)
    EditViewAccount passEdit;

    /**
     * Phone from the arguments; initListener shows it in the phone field when it is non-empty.
     */
    private String initialPhone;

    public LoginByPwdFragment() {
    }

    /**
     *
     * @param phone 手机号
     */
    public static LoginByPwdFragment newInstance(String phone){
        Bundle args = new Bundle();
        args.putString("phone", phone);
        LoginByPwdFragment fragment = new LoginByPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initialPhone = getArguments().getString("phone");
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_by_pwd;
    }

    @Override
    protected void initListener() {
        toolbar.setTitle(R.string.login_by_uid);
        setHasOptionsMenu(true);
        ((AppCompatActivity)_mActivity).setSupportActionBar(toolbar);
        ActionBar bar = ((AppCompatActivity) _mActivity).getSupportActionBar();
        if(bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow returns the typed phone and pops, like the register button.
                finishWithPhone();
            }
        });
        passEdit.setPassVisible(false);
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // sends a single login; the find-password link uses a two-second window.
        RxView.clicks(mConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        presenter.login(phoneEdit.getEditTextString(), passEdit.getEditTextString());
                    }
                });
        RxView.clicks(mFindPass).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 1211 is the request code that onFragmentResult checks.
                startForResult(FindPasswordFragment.newInstance(phoneEdit.getEditTextString()), 1211);
            }
        });
        if(!TextUtils.isEmpty(initialPhone)){
            phoneEdit.setAppendEdit(initialPhone);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a non-empty phone from the find-password screen replaces the field's text; a
        // cancelled or empty result leaves the field as it is.
        if(requestCode == 1211 && resultCode == Activity.RESULT_OK &&
                !TextUtils.isEmpty(data.getString("phone"))){
            // This local shadows the field, so initialPhone itself keeps its argument value.
            String initialPhone = data.getString("phone");
            phoneEdit.setAppendEdit(initialPhone);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the keyboard whenever this fragment stops being visible.
        hideSoftInput();
    }

    @Override
    protected void initData() {
        showSoftInput(phoneEdit.getEditText());
    }

    @Override
    public void onLoginSuccess(String id) {
        // Registers the user id as this device's push alias; LoginActivity then posts its update
        // event and finishes.
        PushManager.getInstance().bindAlias(_mActivity, id);
        ((LoginActivity) _mActivity).postUpdateEventAndFinish();
    }

    /**
     * Reports an unregistered phone. Cancel only closes the dialog; register finishes
     * with the phone so the previous screen can use it.
     */
    @Override
    public void showPhoneNotRegistered() {
        // 该手机号未注册，询问是否立即注册
        new AlertDialog.Builder(_mActivity)
                .setMessage("该手机号尚未注册")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithPhone();
                    }
                })
                .show();
    }

    private void finishWithPhone(){
        Bundle bundle = new Bundle();
        // phoneEdit is null once the bindings are cleared, in which case an empty phone is
        // returned.
        bundle.putString("phone", phoneEdit == null ? "" : phoneEdit.getEditTextString());
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Sets the same result as finishWithPhone, but lets the base class handle back instead of
        // calling pop.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneEdit == null ? "" : phoneEdit.getEditTextString());
        setFragmentResult(Activity.RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }
}
