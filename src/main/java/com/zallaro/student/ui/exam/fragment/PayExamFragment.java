/*
 * Shows the fee breakdown for an exam application and starts payment by Alipay or WeChat. The
 * arguments carry either an ExamOrderInfo (a full order, feeType 1) or an ExamSupplyFee (a top-up,
 * feeType 2) under the same key, plus the applicant model and a start type. Pressing pay asks
 * PayPresenter for a pre-pay order with applyId, a pay-type code (4 or 2) and feeType. The
 * presenter answers through showPrePay, which launches the matching payer. On success it requests
 * a status check and opens PayExamSuccessFragment, waiting for onResume if the fragment is in the
 * background.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.bean.exam.ExamSupplyFee;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.ui.exam.contract.PrePayContract;
import com.zallaro.student.ui.exam.activity.MyGradeApplyActivity;
import com.zallaro.student.ui.exam.presenter.PayPresenter;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.pay.PayLauncher;
import com.zallaro.student.utils.pay.alipay.AlipayPayer;
import com.zallaro.student.utils.pay.callback.PayResultListener;
import com.zallaro.student.utils.pay.wechat.WxPayer;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * @Desc 报名支付信息
 */

public class PayExamFragment extends BasePresenterFragment<PayPresenter> implements PrePayContract.View2 {

    /**
     * These view fields are assigned by PayExamFragment_ViewBinding and are null again after its
     * unbind.
     */
    Toolbar toolbar;
    TextView subjectNameTv;
    TextView subjectGradeTv;
    TextView registerFeeTitle;
    TextView registerFeeTv;
    TextView serviceFeeTv;
    TextView certificateFeeTv;
    TextView totalFeeTv;
    CheckBox alipayCheckbox;
    LinearLayout alipayLayout;
    CheckBox wxpayCheckbox;
    LinearLayout wxpayLayout;
    Button payBtn;
    LinearLayout serviceLayout;
    LinearLayout feeDetailLl;
    TextView totalFeeIndexTv;
    LinearLayout certificateFeeLl;
    TextView subCertFeeTv;
    LinearLayout subCertFeeLl;

    /**
     * Set when a payment succeeds while the fragment is not resumed; onResume consumes it once.
     */
    private boolean payPendingOnResume;
    /**
     * After onCreate with arguments, exactly one of orderInfo and supplyFee is non-null, and it
     * decides both the layout branch and feeType.
     */
    ExamOrderInfo orderInfo = null;
    ExamSupplyFee supplyFee = null;
    BaseExamApplyModel applyModel;
    int applyId = 0;
    int feeType = 1;//1是订单，2是补差
    /**
     * Only picks the statistics label on pay: 1 sends "2", anything else sends "1".
     */
    private int startType;

    public static PayExamFragment newInstance(ExamOrderInfo orderInfo, BaseExamApplyModel applyModel, int startType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_exam", orderInfo);
        bundle.putParcelable("submitStuInfo", applyModel);
        bundle.putInt("startType", startType);
        PayExamFragment fragment = new PayExamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the same "order_exam" key as the other factory; onCreate tells the two apart only by
     * the parcelable's runtime type.
     */
    public static PayExamFragment newInstance(ExamSupplyFee supplyFee, BaseExamApplyModel applyModel, int startType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_exam", supplyFee);
        bundle.putParcelable("submitStuInfo", applyModel);
        bundle.putInt("startType", startType);
        PayExamFragment fragment = new PayExamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startType = getArguments().getInt("startType");

            // Anything that is not an ExamOrderInfo is read as an ExamSupplyFee.
            if (getArguments().getParcelable("order_exam") instanceof ExamOrderInfo) {
                orderInfo = getArguments().getParcelable("order_exam");
                applyId = orderInfo.getApplyId();
                feeType = 1;
            } else {
                supplyFee = getArguments().getParcelable("order_exam");
                applyId = supplyFee.getApplyId();
                feeType = 2;
            }
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_pay;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.pay_title);

        // Without an applicant model only the toolbar is set up and the pay button gets no click
        // handler.
        if (applyModel == null) {
            return;
        }

        if (orderInfo != null) {
            // A fee row is shown only when its string is non-empty and not exactly "0"; the check
            // compares strings, so "0" hides the row while "0.00" would show it.
            if (!TextUtils.isEmpty(orderInfo.getServiceFee()) && !orderInfo.getServiceFee().equals("0")) {
                serviceLayout.setVisibility(View.VISIBLE);
                serviceFeeTv.setText(String.format(getString(R.string.courser_detail_price), orderInfo.getServiceFee()));
            } else {
                serviceLayout.setVisibility(View.GONE);
            }
            // The apply fee and the total are always shown for a full order, with no zero check.
            registerFeeTv.setText(String.format(getString(R.string.courser_detail_price), orderInfo.getApplyFee()));
            if (!TextUtils.isEmpty(orderInfo.getCertFee()) && !orderInfo.getCertFee().equals("0")) {
                certificateFeeLl.setVisibility(View.VISIBLE);
                certificateFeeTv.setText(String.format(getString(R.string.courser_detail_price), orderInfo.getCertFee()));
            } else {
                certificateFeeLl.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderInfo.getSubCertFee()) && !orderInfo.getSubCertFee().equals("0")) {
                subCertFeeLl.setVisibility(View.VISIBLE);
                subCertFeeTv.setText(String.format(getString(R.string.courser_detail_price), orderInfo.getSubCertFee()));
            } else {
                subCertFeeLl.setVisibility(View.GONE);
            }
            totalFeeTv.setText(String.format(getString(R.string.courser_detail_price), orderInfo.getAmountPrice()));
        } else if (supplyFee != null) {
            // A top-up hides the whole breakdown and relabels the total as the supplementary fee.
            feeDetailLl.setVisibility(View.GONE);
            totalFeeIndexTv.setText("补缴费用");
            totalFeeTv.setText(String.format(getString(R.string.courser_detail_price), supplyFee.getFee()));
        } else {
            // With neither fee object set, the subject texts and the pay handler are skipped.
            return;
        }

        subjectNameTv.setText(applyModel.getExamName());
        subjectGradeTv.setText(String.format(getString(R.string.pay_apply_subject), applyModel.getSubject(), applyModel.getLevelString()));
        // throttleFirst lets through the first tap and drops further taps for one second, so a
        // double tap creates only one pre-pay request.
        com.jakewharton.rxbinding.view.RxView.clicks(payBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (startType == 1) {
                                    StatisticsUtils.trackExamPay(_mActivity, "2");
                                } else {
                                    StatisticsUtils.trackExamPay(_mActivity, "1");
                                }
                                // Alipay uses pay-type code 4. Otherwise WeChat uses code 2, but
                                // only if WxPayer reports it is supported; if neither box is
                                // checked, the WeChat path is taken.
                                if (alipayCheckbox.isChecked()) {
                                    presenter.createPrePay(applyId, 4, feeType);
                                } else {
                                    if (WxPayer.getInstance(_mActivity).isSupported()) {
                                        presenter.createPrePay(applyId, 2, feeType);
                                    } else {
                                        ToastUtils.showToast("请安装微信");
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Bound to both payment rows by the view binding; it keeps the two checkboxes mutually
     * exclusive, while their starting state comes from the layout.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_layout:
                alipayCheckbox.setChecked(true);
                wxpayCheckbox.setChecked(false);
                break;
            case R.id.wxpay_layout:
                wxpayCheckbox.setChecked(true);
                alipayCheckbox.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPrePay(final int payType, PrePayInfo prePayInfo) {
        // payType echoes the code given to createPrePay: 4 is Alipay and any other value goes to
        // WeChat.
        if (payType == 4) {
            AlipayPayer alipayPayer = new AlipayPayer();
            // The Alipay launch is asynchronous and its subscription is handed to the presenter,
            // whereas the WeChat launch below is started directly.
            presenter.addSubscription(PayLauncher.startPayAsync(alipayPayer, _mActivity, prePayInfo, new PayResultListener() {
                @Override
                public void onSuccess() {
                    // The status check is only requested here; navigation to the result does not
                    // wait for its answer.
                    presenter.checkPayStatus(applyId);
                    // If the result arrives while another app is in front, the fragment is not
                    // resumed, so navigation is deferred to onResume instead of starting a
                    // fragment in the background.
                    if (isResumed()) {
                        navigateToResult();
                    } else {
                        payPendingOnResume = true;
                    }
                }

                @Override
                public void onError(int code) {
                    // Failure and cancel only show a toast and leave the screen as is, so the user
                    // can tap pay again.
                    ToastUtils.showToast("支付失败,请重试");
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToast("支付取消");
                }
            }));
        } else {
            PayLauncher.startPay(WxPayer.getInstance(_mActivity), _mActivity, prePayInfo, new PayResultListener() {
                @Override
                public void onSuccess() {
                    presenter.checkPayStatus(applyId);
                    if (isResumed()) {
                        navigateToResult();
                    } else {
                        payPendingOnResume = true;
                    }
                }

                @Override
                public void onError(int code) {
                    ToastUtils.showToast("支付失败,请重试");
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToast("支付取消");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payPendingOnResume) {
            // The flag is cleared before navigating so that later resumes do not open the result
            // screen a second time.
            payPendingOnResume = false;
            navigateToResult();
        }
    }

    /**
     * When the fragment below is an OrderApplyDetailFragment, true is passed. The success screen
     * then hides its follow-up cards and returns to the detail on completion.
     */
    private void navigateToResult() {
        if (getPreFragment() != null && getPreFragment() instanceof OrderApplyDetailFragment) {
            start(PayExamSuccessFragment.newInstance(applyModel, applyId, true));
        } else {
            start(PayExamSuccessFragment.newInstance(applyModel, applyId, false));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // When coming from the order detail, or when there is no model, the base handling applies.
        // Otherwise MyGradeApplyActivity is opened for the exam and this activity is finished, and
        // returning true consumes the press.
        if (applyModel == null || getPreFragment() instanceof OrderApplyDetailFragment) {
            return super.onBackPressedSupport();
        } else {
            MyGradeApplyActivity.start(_mActivity, 0, applyModel.getExamId(), applyModel.getAssocType());
            _mActivity.finish();
            return true;
        }
    }

    /**
     * The toolbar back mirrors onBackPressedSupport, but pops the fragment instead of deferring to
     * the base class.
     */
    @Override
    protected void onBack() {
        if (applyModel == null) {
            super.onBack();
        } else if (getPreFragment() instanceof OrderApplyDetailFragment) {
            pop();
        } else {
            MyGradeApplyActivity.start(_mActivity, 0, applyModel.getExamId(), applyModel.getAssocType());
            _mActivity.finish();
        }
    }
}
