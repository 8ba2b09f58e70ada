/*
 * Signs in with a phone number and a one-time code, and links to password login and to the user
 * agreement. The phone field starts from lastPhone or a stored preference. Tapping the code button
 * in codeEdit asks the presenter to send a code, and the voice-code link requests one after a
 * confirm dialog. When the presenter reports a countdown through showCodeSent, a CountDownTimer
 * locks the code button and the voice link until it ends. The menu opens LoginByPwdFragment for
 * result 1210, whose returned phone replaces the field, and a successful login binds the push
 * alias and finishes LoginActivity.
 */
package com.zallaro.student.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.igexin.sdk.PushManager;
import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.ui.personal.account.CodeLoginPresenter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.contract.PersonalEditContract;
import com.zallaro.student.ui.personal.widget.EditViewAccount;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.DensityUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 登录，输入手机号获取验证码
 */

public class LoginFragment extends BasePresenterFragment<CodeLoginPresenter> implements View.OnClickListener, PersonalEditContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_edit)
    EditViewAccount phoneEdit;
    @BindView(R.id.code_edit)
    EditViewAccount codeEdit;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;

    @BindView(R.id.voice_code_tv)
    TextView mVoiceCodeTv;
    /**
     * Created anew by each positive showCodeSent. It is cancelled in onDestroyView so ticks cannot
     * reach views that are gone.
     */
    private VoiceCodeCountDown countDownTimer;

    /**
     * Being public, it can be set from outside before initData. initData reads the saved
     * preference only while it is null or empty.
     */
    public String lastPhone = "";

    public LoginFragment() {
    }

    public static LoginFragment newInstance(){
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_code_login;
    }

    @Override
    protected void initListener() {
        toolbar.setTitle(R.string.login);
        setHasOptionsMenu(true);
        ((AppCompatActivity)_mActivity).setSupportActionBar(toolbar);
        ActionBar bar = ((AppCompatActivity) _mActivity).getSupportActionBar();
        if(bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
        // Set after setSupportActionBar, replacing the default up arrow with a close icon.
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The voice link starts enabled: highlighted and clickable.
        setVoiceCodeStyle(mVoiceCodeTv, true);
        setAgreementText();
        // The code button inside codeEdit sends the current phone; the countdown starts only when
        // the presenter calls showCodeSent.
        codeEdit.setOnClickCallbackListener(new EditViewAccount.ClickCallback() {
            @Override
            public void onClick() {
                presenter.sendVerifyCode(phoneEdit.getEditTextString());
            }
        });
        RxView.clicks(mConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only the first tap in each second reaches the presenter.
                        presenter.loginWithCode(phoneEdit.getEditTextString(), codeEdit.getEditTextString());
                    }
                });
        mVoiceCodeTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if(TextUtils.isEmpty(lastPhone)){
            // Falls back to the phone stored under this preference key; setAppendEdit then fills
            // the field either way.
            lastPhone = PreferenceUtils.getString(_mActivity, "com.key.person.last.id");
        }
        phoneEdit.setAppendEdit(lastPhone);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pass_login, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_pass_login:
                // 密码登录
                startForResult(LoginByPwdFragment.newInstance(phoneEdit.getEditTextString()), 1210);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.voice_code_tv:
                // 语音验证码
                if(presenter.checkMobile(phoneEdit.getEditTextString())) {
                    new AlertDialog.Builder(_mActivity)
                            .setTitle("获取语音验证码")
                            .setMessage("验证码将以电话形式通知您")
                            .setCancelable(false)
                            .setNegativeButton(_mActivity.getResources().getString(R.string.cancel), null)
                            .setPositiveButton(_mActivity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The phone is read again on confirm, so the request uses the
                                    // field's value at that moment.
                                    presenter.requestVoiceCode(phoneEdit.getEditTextString());
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // LoginByPwdFragment returns RESULT_OK with a phone on back, up and register, so any
        // non-empty phone replaces both lastPhone and the field.
        if(requestCode == 1210 && resultCode == Activity.RESULT_OK &&
                !TextUtils.isEmpty(data.getString("phone"))){
            lastPhone = data.getString("phone");
            phoneEdit.setAppendEdit(lastPhone);
        }
    }

    /**
     * Each tick disables the voice link and hands the remaining milliseconds to codeEdit's button;
     * onFinish re-enables both, passing 0.
     */
    class VoiceCodeCountDown extends CountDownTimer {

        public VoiceCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeEdit.updateCodeButton(true, 0L);
            setVoiceCodeStyle(mVoiceCodeTv, true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeEdit.updateCodeButton(false, millisUntilFinished);
            setVoiceCodeStyle(mVoiceCodeTv, false);
        }
    }

    @Override
    public void showCodeSent(int count) {
        // count is in seconds: 60 gives a 60000 ms timer that ticks every 1000 ms. A count of zero
        // or less leaves any running timer alone; a positive count cancels the old timer first, so
        // only one timer drives the button.
        if(count > 0){
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new VoiceCodeCountDown(count * 1000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onLoginSuccess(String id) {
        // Binds the user id as this device's push alias, then LoginActivity posts its update and
        // finishes, as on the password screen.
        PushManager.getInstance().bindAlias(_mActivity, id);
        ((LoginActivity) _mActivity).postUpdateEventAndFinish();
    }

    /**
     * Styles the text from the first occurrence of the voice-code marker to its end. When enabled
     * it adds the primary color and a 16dp size; when disabled it keeps only the size. Clickable
     * follows enable, so taps are ignored while the countdown runs.
     */
    private void setVoiceCodeStyle(TextView voiceCodeTv, boolean enable) {
        String string = getString(R.string.login_voice_code_notice);
        SpannableString spannableString = new SpannableString(string);
        int start = string.indexOf("语音验证码");
        int end = string.length();
        if (enable) {
            spannableString.setSpan(new ForegroundColorSpan(_mActivity.getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(_mActivity, 16.0F)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(_mActivity, 16.0F)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        voiceCodeTv.setText(spannableString);
        voiceCodeTv.setClickable(enable);
    }

    /**
     * Opens AgreementFragment when the linked text is tapped. The empty updateDrawState drops
     * ClickableSpan's default link color and underline, so the color comes from the
     * ForegroundColorSpan alone.
     */
    class AgreementSpan extends ClickableSpan implements View.OnClickListener {

        @Override
        public void onClick(View widget) {
            start(AgreementFragment.newInstance());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    private void setAgreementText() {
        String string = getString(R.string.login_agreement_notice);
        SpannableString spannableString = new SpannableString(string);
        int start = string.indexOf("《润教育用户协议》");
        int end = string.length();
        // The link and its color run from the agreement title to the end of the notice text.
        spannableString.setSpan(new AgreementSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#52CC76")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches to the AgreementSpan; without it the span is never
        // clicked.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setText(spannableString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
