/*
 * Collects a phone number and feedback text and submits both, trimmed, through FeedbackPresenter.
 * onFeedbackSubmitted shows a thank-you toast and finishes the host activity. The confirm button
 * starts out unclickable and grey, and a text watcher on the feedback field enables it once the
 * text is longer than four characters. For a logged-in user the phone field is filled from the
 * session's student model and then locked.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.ui.personal.account.FeedbackPresenter;
import com.zallaro.student.ui.personal.contract.RefreshContract;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FeedbackFragment extends BasePresenterFragment<FeedbackPresenter> implements RefreshContract.View2 {

    Toolbar toolbar;
    LinearLayout toFeedbackList;
    EditText phone;
    EditText feedback;
    Button mConfirm;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.title_feedback);
        // throttleFirst drops any further click within one second of an accepted one, so a quick
        // double tap submits once.
        RxView.clicks(mConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void o) {
                        submit(o);
                    }

                    public void submit(Void o) {
                        presenter.submitFeedback(phone.getText().toString().trim(), feedback.getText().toString().trim());
                    }
                });
        // After this, only the watcher below changes the button's clickable state and background.
        mConfirm.setClickable(false);//初始无点击
        mConfirm.setBackgroundResource(R.drawable.btn_gray);
        feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // The untrimmed length is checked, so a 5-character text enables the button even
                // if it includes spaces, and a 4-character text does not.
                if (string != null && string.length() > 4) {
                    mConfirm.setClickable(true);
                    mConfirm.setBackgroundResource(R.drawable.btn_primary);
                } else {
                    mConfirm.setClickable(false);
                    mConfirm.setBackgroundResource(R.drawable.btn_gray);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard once the view is torn down, so it does not stay open over the
        // previous screen.
        hideSoftInput();
    }

    @Override
    protected void initData() {
        if (UserSession.getInstance().isLoggedIn()) {
            StudentModel studentModel = UserSession.getInstance().getStudentModel();
            // When there is no student model the field stays blank, but it is still disabled
            // below.
            phone.setText(studentModel != null ? studentModel.getMobile() : "");//set user's phone
            phone.setEnabled(false);
            showSoftInput(feedback);
        } else {
            showSoftInput(phone);
        }
    }

    @Override
    public void onFeedbackSubmitted() {
        ToastUtils.showToast("感谢您的反馈");
        _mActivity.finish();
    }

    @OnClick(R.id.to_feedback_list)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_feedback_list:
                // The list is started only while resumed, so clicks that land after the fragment
                // pauses do nothing.
                if (isResumed()) {
                    start(FeedbackListFragment.newInstance());
                }
                break;
        }
    }
}
