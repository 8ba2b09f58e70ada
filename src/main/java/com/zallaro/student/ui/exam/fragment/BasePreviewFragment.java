/*
 * Base for fragments that show data and then submit it. It inflates and binds the subclass layout,
 * runs initViews and initData, attaches an optional presenter, and calls onRestoreData once per
 * start. showLoading, showError and showOrder drive a blocking progress dialog around submission.
 * showOrder opens PayExamFragment, waiting for onResume when the fragment is not resumed.
 * buildHintText returns a formatted, partly styled hint.
 */
package com.zallaro.student.ui.exam.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.base.StatisticsFragment;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.utils.DensityUtils;

public abstract class BasePreviewFragment<T extends Presenter> extends StatisticsFragment
        implements BaseView {

    public T presenter;
    protected Unbinder unbinder;
    protected View rootView;
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void onRestoreData();

    public BaseExamApplyModel applyModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        if(presenter!=null)
        presenter.attachView(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // A fresh start restores data here. A restored start does it in onLazyInitView.
        if (savedInstanceState == null && isAdded()) {
            onRestoreData();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgress2();

        if(presenter!=null)
        presenter.detachView();
        unbinder.unbind();
    }

    /**
     * Replaced on each showLoading call; dismissProgress2 reaches only the latest one.
     */
    ProgressDialog progressDialog2;

    public void showLoading(){
        progressDialog2 = new ProgressDialog(_mActivity);
        progressDialog2.setMessage("正在提交，请稍后...");
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();
    }

    /**
     * Always closes the progress dialog; an empty or null message shows no alert.
     */
    public void showError(String message){
        dismissProgress2();
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(_mActivity)
                    .setMessage(message)
                    .setNegativeButton("好的", null)
                    .show();
        }
    }

    public void dismissProgress2() {
        // Only a dialog that is still showing is dismissed, even while the activity is finishing.
        if (progressDialog2 != null && progressDialog2.isShowing())
            progressDialog2.dismiss();
    }

    /**
     * Hold an order that arrived while the fragment was not resumed, so navigation waits for
     * onResume.
     */
    private ExamOrderInfo orderInfo;
    private boolean pendingPay;
    public void showOrder(ExamOrderInfo data) {
        dismissProgress2();
        orderInfo = data;
        // Example: an order arriving while another screen is on top sets pendingPay; on return,
        // onResume starts PayExamFragment once and clears the flag.
        if (isResumed()) {
            start(PayExamFragment.newInstance(orderInfo, applyModel, 0));
        } else {
            pendingPay = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPay && orderInfo != null) {
            pendingPay = false;
            start(PayExamFragment.newInstance(orderInfo, applyModel, 0));
        }
    }
    /**
     * Formats R.string.pre_name with before and post, then greys and shrinks to 12sp everything
     * from before.length() to the end. This relies on the format putting before at the very start;
     * for before "Name", the spans run from 4 to the end.
     */
    protected SpannableString buildHintText(String before, String post) {
        String msg = String.format(_mActivity.getString(R.string.pre_name), before, post);
        SpannableString msp = new SpannableString(msg);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                before.length(), msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(_mActivity, 12.0F)),
                before.length(), msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
