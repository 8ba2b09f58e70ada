/*
 * Resets an account password using a phone number, a verification code and a new password. A phone
 * passed to newInstance is read in onCreate and prefilled into the phone field. The code field's
 * button and the voice-code link ask the presenter for a code, and the confirm button submits all
 * three fields. The presenter replies through showCodeSent, which starts a countdown on the code
 * button, and through onPasswordReset, which returns the phone as an OK result and pops the
 * fragment. If the reset completes while the fragment is not resumed, resultPending holds that
 * return until onResume.
 */
package com.zallaro.student.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.ui.personal.account.PhonePasswordPresenter;
import com.zallaro.student.ui.personal.contract.OptionContract;
import com.zallaro.student.ui.personal.widget.EditViewAccount;
import com.zallaro.student.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FindPasswordFragment extends BasePresenterFragment<PhonePasswordPresenter> implements OptionContract.View2 {


	Toolbar toolbar;

	EditViewAccount phoneEdit;
	EditViewAccount codeEdit;
	EditViewAccount passEdit;

	Button mConfirm;
	TextView voiceCode;
	private CodeCountDownTimer countDownTimer;

	private String phone;


	public static FindPasswordFragment newInstance(String phone) {
		Bundle args = new Bundle();
		args.putString("phone", phone);
		FindPasswordFragment fragment = new FindPasswordFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Expects the arguments that newInstance sets; the phone inside may be null, and
		// initListener allows for that.
		this.phone = bundle.getString("phone");
	}

	@Override
	protected void initView() {
		getFragmentComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_findpassword;
	}

	@Override
	protected void initListener() {
		setToolBar(toolbar, R.string.find_password);

		codeEdit.setOnClickCallbackListener(new EditViewAccount.ClickCallback() {
			@Override
			public void onClick() {
				// Sends the raw phone text; any checking of it is left to the presenter.
				presenter.sendVerifyCode(phoneEdit.getEditTextString());
			}
		});

		// throttleFirst drops further taps for 2 seconds after the first, so a quick burst of taps
		// submits only once.
		RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				presenter.setPassword(phoneEdit.getEditTextString(), codeEdit.getEditTextString(), passEdit.getEditTextString());
			}
		});


		voiceCode.setText(Html.fromHtml(getResources().getString(R.string.register_voice_code_notice)));
		RxView.clicks(voiceCode).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// The confirm dialog opens only when the presenter accepts the phone number.
				if (presenter.checkPhone(phoneEdit.getEditTextString())) {
					new AlertDialog.Builder(_mActivity)
							.setTitle("获取语音验证码")
							.setMessage("验证码将以电话形式通知您").setCancelable(false)
							.setNegativeButton(_mActivity.getResources().getString(R.string.cancel), null)
							.setPositiveButton(_mActivity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									presenter.requestVoiceCode(phoneEdit.getEditTextString());
								}
							})
							.show();
				}

			}
		});

		// The phone field is prefilled only when a non-empty phone was passed in.
		if (!TextUtils.isEmpty(phone))
			phoneEdit.setAppendEdit(phone);

	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		hideSoftInput();
	}

	@Override
	protected void initData() {
		// Focuses the phone field and opens the keyboard when data is initialised. The keyboard is
		// hidden again in onSupportInvisible.
		showSoftInput(phoneEdit.getEditText());
	}

	/**
	 * Set when the reset succeeds while the fragment is not resumed; onResume then delivers the
	 * result and clears the flag.
	 */
	private boolean resultPending;

	@Override
	public void onPasswordReset() {
		ToastUtils.showToast("重置密码成功");
		// The result is set and the fragment popped only while it is resumed; otherwise both wait
		// for onResume.
		if (isResumed()) {
			Bundle b = new Bundle();
			b.putString("phone", phoneEdit.getEditTextString());
			setFragmentResult(Activity.RESULT_OK, b);
			pop();
		} else {
			resultPending = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// deliver the result that arrived while the fragment was not resumed
		if (resultPending) {
			resultPending = false;
			Bundle b = new Bundle();
			b.putString("phone", phoneEdit.getEditTextString());
			setFragmentResult(Activity.RESULT_OK, b);
			pop();
		}

	}

	@Override
	public void showCodeSent(int time) {
		ToastUtils.showToast("验证码已发送到您手机");
		// time is in seconds: 60 gives a 60000 ms timer that ticks every second. A time of zero or
		// less starts no countdown.
		if (time > 0) {
			countDownTimer = new CodeCountDownTimer(time * 1000, 1000);
			countDownTimer.start();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling the timer keeps its callbacks from touching codeEdit after the view is gone.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	/**
	 * Updates the code button as the timer runs: on each tick it passes false and the remaining
	 * milliseconds, and on finish it passes true and 0.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeEdit.updateCodeButton(true, 0);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeEdit.updateCodeButton(false, millisUntilFinished);
		}
	}
}
