/*
 * onCreate unpacks the arguments from newInstance, and initListener wires two buttons to the
 * presenter: one sends an SMS code to the typed phone, and the other verifies the phone and code
 * together with sponsorId and gradeUnitId. The presenter answers through the View2 callbacks.
 * showLoginCode starts a 60-second countdown stored in countDownTimer, and showEnterPoint passes
 * the stored arguments, the returned token and the earlier info on to ApplyEnterPointFragment.
 * onDestroyView cancels any running countdown so its ticks stop touching the discarded button.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.EnterPointWithToken;
import com.zallaro.student.bean.personal.LoginCode;
import com.zallaro.student.ui.exam.contract.EnterPointContract;
import com.zallaro.student.ui.exam.presenter.SmsLoginPresenter;
import com.zallaro.student.utils.ToastUtils;

/**
 * Exam point application, contract step: the person in charge verifies a phone number with an SMS
 * code. The verification returns a token (and the earlier application, if any), with which the
 * application form opens.
 */
public class SignContractFragment extends BasePresenterFragment<SmsLoginPresenter> implements EnterPointContract.View2 {

    Toolbar toolbar;
    TextView pointNameTv;
    EditText phoneEt;
    EditText codeEt;
    Button getCodeBtn;
    Button signBtn;

    /**
     * Copied from the arguments in onCreate; with no arguments the ints stay 0 and the strings
     * stay null.
     */
    private int sponsorId;
    private String pointName;
    private String sponsorPhone;
    private int cityId;
    private int gradeUnitId;
    /**
     * Passed through unchanged to the application form; this step never reads it.
     */
    private String subjectIds;
    /**
     * Set by showLoginCode and cleared only in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    /**
     * gradeUnitId is the association id the exam point applies to.
     */
    public static SignContractFragment newInstance(int sponsorId, String pointName, String sponsorPhone, int cityId, int gradeUnitId, String subjectIds) {
        Bundle bundle = new Bundle();
        bundle.putInt("sponsorId", sponsorId);
        bundle.putString("pointName", pointName);
        bundle.putString("sponsorPhone", sponsorPhone);
        bundle.putInt("cityId", cityId);
        bundle.putInt("gradeUnitId", gradeUnitId);
        bundle.putString("subjectIds", subjectIds);
        SignContractFragment fragment = new SignContractFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults instead of throwing.
        if (getArguments() != null) {
            sponsorId = getArguments().getInt("sponsorId");
            pointName = getArguments().getString("pointName");
            sponsorPhone = getArguments().getString("sponsorPhone");
            cityId = getArguments().getInt("cityId");
            gradeUnitId = getArguments().getInt("gradeUnitId");
            subjectIds = getArguments().getString("subjectIds");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_contract;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initListener() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        pointNameTv = (TextView) rootView.findViewById(R.id.point_name_tv);
        phoneEt = (EditText) rootView.findViewById(R.id.phone_et);
        codeEt = (EditText) rootView.findViewById(R.id.code_et);
        getCodeBtn = (Button) rootView.findViewById(R.id.get_code_btn);
        signBtn = (Button) rootView.findViewById(R.id.sign_btn);
        setToolBar(toolbar, R.string.apply_enterpoint);
        // A null pointName, when there were no arguments, shows as empty text.
        pointNameTv.setText(pointName);
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed phone goes to the presenter with no check on this side.
                presenter.sendSmsCode(phoneEt.getText().toString().trim());
            }
        });
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed phone and code along with sponsorId and gradeUnitId from the
                // arguments.
                presenter.loginWithSms(phoneEt.getText().toString().trim(), codeEt.getText().toString().trim(), sponsorId, gradeUnitId);
            }
        });
    }

    /**
     * Nothing loads when the page opens; every request starts from a button tap.
     */
    @Override
    protected void initData() {
    }

    /**
     * The code was sent: the button waits 60 seconds before a new code can be asked for.
     */
    @Override
    public void showLoginCode(LoginCode model) {
        ToastUtils.showToast("验证码已发送到您手机");
        // Disabled first so another tap cannot ask for a new code while the countdown runs.
        getCodeBtn.setEnabled(false);
        // 60,000 ms in total with 1,000 ms ticks; onTick receives the remaining time, so for
        // example 59,400 ms shows as 59 after integer division.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBtn.setText(getString(R.string.exam_point_code_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes usable again and gets its original
                // label back.
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText(R.string.exam_point_get_code);
            }
        }.start();
    }

    @Override
    public void showEnterPoint(EnterPointWithToken model) {
        // The form receives sponsorPhone from the arguments, not the number typed into phoneEt,
        // together with the token and earlier info returned by verification.
        start(ApplyEnterPointFragment.newInstance(sponsorId, model.getToken(), sponsorPhone, model.getInfo(), cityId, gradeUnitId, subjectIds));
    }

    /**
     * Verification failed; the subscriber has already shown the reason.
     */
    @Override
    public void showVerifyFailure() {
    }

    /**
     * Sending the code failed; the subscriber has already shown the reason and the button stays
     * usable.
     */
    @Override
    public void showSendCodeFailure() {
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick and onFinish from updating the button after its view has
        // been torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}
