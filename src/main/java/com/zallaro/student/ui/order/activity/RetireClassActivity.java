/*
 * Lets the user pick one of eight refund reasons for an order and submits a refund application.
 * The reason texts come from a string array resource and are placed on eight radio buttons by
 * position; the same position turns the checked button back into text. When the response header
 * code is 200, it returns RESULT_OK to the caller and finishes; any other code shows the server's
 * message.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.utils.ToastUtils;

public class RetireClassActivity extends BasePresenterActivity<Presenter> implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.rb6)
    RadioButton rb6;
    @BindView(R.id.rb7)
    RadioButton rb7;
    @BindView(R.id.rb8)
    RadioButton rb8;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    public String[] reasons;
    private int orderId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_retireclass;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.order_drop_reason_title);
        // Defaults to 0 when the extra is missing, and submitRetire then sends nothing.
        orderId = getIntent().getIntExtra("order_id", 0);
        // showReasons indexes positions 0 to 7, so the array needs at least eight entries or it
        // throws ArrayIndexOutOfBoundsException.
        reasons = getResources().getStringArray(R.array.order_retire_class);
        showReasons();
    }

    private void showReasons() {
        rb1.setText(reasons[0]);
        rb2.setText(reasons[1]);
        rb3.setText(reasons[2]);
        rb4.setText(reasons[3]);
        rb5.setText(reasons[4]);
        rb6.setText(reasons[5]);
        rb7.setText(reasons[6]);
        rb8.setText(reasons[7]);
    }

    private void submitRetire() {
        if (orderId != 0) {
            addSubscription(RetrofitClient.getDefaultApiService().submitRefundRequest(
                    "order/refund/apply",
                    orderId,
                    getReasonByRadioId(mRadioGroup.getCheckedRadioButtonId()).trim())
                    .compose(ResponseTransformer.<RequestInfo>applySchedulers())
                    .compose(ResponseTransformers.<RequestInfo>handleLoginExpiry())
                    .lift(new SoftSubscriberOperator<RequestInfo>())
                    .subscribe(new ResultSubscriber<RequestInfo>() {
                        @Override
                        public void onSuccess(RequestInfo result) {
                            // Success at the transport level is not enough; the header code in the
                            // body must be 200 before the activity reports RESULT_OK.
                            if (result.head.getCode() == 200) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showToast(result.head.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {

                        }
                    }));

        }
    }

    private String getReasonByRadioId(int rbId) {
        // The first reason is also used when no button is checked, since the id is then -1 and no
        // case matches.
        String reason = reasons[0];
        switch (rbId) {
            case R.id.rb1:
                reason = reasons[0];
                break;
            case R.id.rb2:
                reason = reasons[1];
                break;
            case R.id.rb3:
                reason = reasons[2];
                break;
            case R.id.rb4:
                reason = reasons[3];
                break;
            case R.id.rb5:
                reason = reasons[4];
                break;
            case R.id.rb6:
                reason = reasons[5];
                break;
            case R.id.rb7:
                reason = reasons[6];
                break;
            case R.id.rb8:
                reason = reasons[7];
                break;
        }
        return reason;
    }


    /**
     * Butter Knife binds this handler to the commit button.
     */
    @OnClick(R.id.commit_btn)
    public void onClick() {
        submitRetire();
    }
}
