/*
 * Runs a two-step phone rebinding screen. In step 0 the user asks for an SMS code for the current
 * number and submits it through verifyOldPhone. When the presenter calls onOldPhoneVerified,
 * showStep(1) shows the new-number field, and confirm then sends the new number and the code to
 * verifyNewPhone. Code requests from either step go through submitPhone with the current step, and
 * showCodeSent starts a countdown that drives the code button. On onPhoneBound the stored profile
 * is updated and the new number is returned as a fragment result, deferred to onResume if the
 * fragment is not resumed.
 */
package com.zallaro.student.ui.personal.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.ui.personal.account.PhoneVerifyPresenter;
import com.zallaro.student.ui.personal.contract.PersonalSettingContract;
import com.zallaro.student.ui.personal.widget.EditViewAccount;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone bind Frg.
 */
public class PhoneBindFragment extends BasePresenterFragment<PhoneVerifyPresenter> implements PersonalSettingContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account_hint_input_code)
    TextView hintTv;
    @BindView(R.id.confirm)
    Button confirmTv;
    @BindView(R.id.account_phone_bind_ex_value)
    TextView accountPhoneBindExValue;
    @BindView(R.id.phone_edit)
    EditViewAccount newPhoneEdit;
    @BindView(R.id.code_edit)
    EditViewAccount codePhoneEdit;

    /**
     * The currently bound number, taken from the arguments or, when empty, from the stored
     * profile; step 0 code requests and the hint text use it.
     */
    private String phone;
    /**
     * Holds the one timer whose ticks update the code button; it is dropped when step 0 ends and
     * in onDestroyView.
     */
    private CodeCountdownTimer countDownTimer;
    /**
     * Set by onPhoneBound when the fragment is not resumed, so onResume can deliver the result and
     * pop later.
     */
    private Bundle pendingResult;
    private boolean resumePending;
    
    /**
     * Read by submitPhone and onClick to choose between the old-number and new-number requests;
     * only showStep changes it.
     */
    int step = 0;  //步骤标识:0、老手机验证码输入和验证  1、新手机输入和验证码输入。

    /**
     * Stores the number under the key "phone", which onCreate reads back.
     */
    public static PhoneBindFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        PhoneBindFragment fragment = new PhoneBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getArguments().getString("phone");
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_bind;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.account_bind_phone_title);
        //点击获取验证码时请求发送验证码
        codePhoneEdit.setOnClickCallbackListener(this::submitPhone);
        // LinkMovementMethod lets the TextView pass touches to the ClickableSpan set below;
        // without it the span would not react to taps.
        accountPhoneBindExValue.setMovementMethod(LinkMovementMethod.getInstance());
        accountPhoneBindExValue.setText(createHintSpannable());
        // showStep(0) formats this hint again, so the text also reflects a number that initData
        // takes from the profile.
        hintTv.setText(String.format(getString(R.string.account_hint_input_code), phone));
    }

    @Override
    protected void initData() {
        // With no number in the arguments, the logged-in profile supplies it; with no profile the
        // screen pops.
        if (TextUtils.isEmpty(phone)) {
        	StudentModel profile = UserSession.getInstance().getStudentModel();
            if (profile != null) {
                phone = profile.getMobile();
            } else {
                pop();
            }
        }
        showStep(0);
    }
    
    /**
     * 步骤切换界面的处理。
     * @param step  0（老手机验证码输入和验证界面）  1(新手机输入和验证码输入界面)
     */
    private void showStep(int step){
    	this.step = step;
    	if (step == 0) {
    		newPhoneEdit.setVisibility(View.GONE);
    		hintTv.setVisibility(View.VISIBLE);
    		hintTv.setText(String.format(getString(R.string.account_hint_input_code), phone));
    		confirmTv.setText(getString(R.string.account_next_step));
		}else{
			// Focus moves from the code field to the new-number field so the user types the new
			// number first.
			codePhoneEdit.clearFocus();
			newPhoneEdit.requestFocus();
			confirmTv.setText(getString(R.string.account_bind));
			newPhoneEdit.setVisibility(View.VISIBLE);
			hintTv.setVisibility(View.GONE);
			codePhoneEdit.setAppendEdit("");
		}
    }

    /**
     * step = 0:老手机---请求验证码  1：新手机---请求验证码
     */
    private void submitPhone() {
    	// The local phone shadows the field: step 1 uses the new-number input and stops if
    	// isValidPhone rejects it, while step 0 uses the stored number.
    	String phone = null;
    	if(step == 1){
    		phone = newPhoneEdit.getEditTextString();
    		if(!presenter.isValidPhone(phone)){
    			return;
    		}
    	}else{
    		phone = this.phone;
    	}
        // The step tells the presenter which number the code is for.
        presenter.sendSmsCode(step, phone);
    }   
    
	@Override
	public void showCodeSent(int expireSeconds) {
		// expireSeconds is a countdown length in seconds. For example, 60 gives a 60000 ms timer
		// that ticks every 1000 ms; zero or less starts no timer.
		ToastUtils.showToast("验证码已发送到您手机");
		if(expireSeconds > 0){
	        countDownTimer = new CodeCountdownTimer(expireSeconds * 1000, 1000);
	        countDownTimer.start();	
		}
	}
	
    @Override
    public void onOldPhoneVerified() {
        // cancel() does not run onFinish, so onFinish is called first to put the code button back
        // in its finished state before the timer is dropped.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        showStep(1);
    }


    @Override
    public void onPhoneBound(String message) {
    	// The message argument becomes the profile's mobile and is also returned under "phone".
    	// The profile is posted on EventBus only when getNickName2 is empty.
    	StudentModel profile = UserSession.getInstance().getStudentModel();
        if (profile != null) {
            profile.setMobile(message);
            UserSession.getInstance().saveStudentModel(profile);
            if(TextUtils.isEmpty(profile.getNickName2())){
            	EventBus.getDefault().post(profile);
            }
        }
        ToastUtils.showToast("新手机号绑定成功");
        pendingResult = new Bundle();
        pendingResult.putString("phone", message);
        // A fragment transaction after state has been saved can throw, so while not resumed the
        // result and pop wait for onResume through resumePending.
        if (isResumed()) {
            setFragmentResult(Activity.RESULT_OK, pendingResult);
            pop();
        } else {
            resumePending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the result is sent and the pop runs only once.
        if (resumePending) {
            resumePending = false;
            if (pendingResult != null) {
                setFragmentResult(Activity.RESULT_OK, pendingResult);
            }
            pop();
        }
    }

    @OnClick({R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
            	// Step 0 checks only the code against the old number; step 1 sends the new number
            	// and the code together.
            	if(step == 0){
            		//验证旧手机号验证码是否正确
            		presenter.verifyOldPhone(codePhoneEdit.getEditTextString());
            	}else{
            		//绑定新手机号
            		presenter.verifyNewPhone(newPhoneEdit.getEditTextString(), codePhoneEdit.getEditTextString());
            	}
                break;
        }
    }

    private SpannableString createHintSpannable() {
        SpannableString spannableString = new SpannableString(getString(R.string.account_phone_bind_ex_value));
        // The resource text must contain the literal, or indexOf gives -1 and setSpan throws. The
        // literal is 13 characters, so a start of 20 gives an end of 33, and both spans cover just
        // that literal.
        int start = getString(R.string.account_phone_bind_ex_value).indexOf("400-123-4567。");
        int end = start + "400-123-4567。".length();
        spannableString.setSpan(new PhoneLinkSpan(0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#52CC76")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only type 0 triggers an action, and createHintSpannable always passes 0.
     */
    class PhoneLinkSpan extends ClickableSpan implements View.OnClickListener {

		int type =0;

        PhoneLinkSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            if (type == 0) {
                AppUtils.callPhone("", _mActivity);
            }
        }

        /**
         * Leaving this empty skips ClickableSpan's default styling, so the link gets no underline,
         * and its colour comes only from the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

    }

    /**
     * Passes the countdown on to the code field: each tick sends false with the remaining
     * milliseconds, and the finish sends true with 0.
     */
    class CodeCountdownTimer extends CountDownTimer {
        CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codePhoneEdit.updateCodeButton(true, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codePhoneEdit.updateCodeButton(false, millisUntilFinished);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
