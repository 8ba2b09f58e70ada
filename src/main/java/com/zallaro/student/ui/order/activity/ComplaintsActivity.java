/*
 * Collects complaint text about one order and submits it to submitRefundRequest with the path
 * "order/refund/complain". A text watcher turns the submit button primary or gray depending on
 * whether there is non-blank text. When the server accepts the complaint, the activity posts
 * "updateOrderList", and also "updateOrderDetail" if it was opened from the order detail, then
 * finishes.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ComplaintsActivity extends BasePresenterActivity<Presenter> implements BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_complaints)
    EditText editComplaints;
    @BindView(R.id.submit_complaints_tv)
    Button submitComplaints;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.call_phone)
    LinearLayout callPhone;
    /**
     * Read from the "order_id" extra; -1 means the extra was absent.
     */
    private int orderId;
    private boolean fromOrderDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_complaints;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.order_complaints);
        orderId = getIntent().getIntExtra("order_id", -1);
        fromOrderDetail = getIntent().getBooleanExtra("ishasOrderDetail", false);
        editComplaints.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed before the check, so whitespace-only input still shows the gray
                // background. Only the background changes and the button stays clickable, which is
                // why the click handler checks the text again.
                if (s.toString().trim().length() > 0) {
                    submitComplaints.setBackgroundResource(R.drawable.btn_primary);
                } else {
                    submitComplaints.setBackgroundResource(R.drawable.btn_gray);
                }
            }
        });
    }

    @OnClick({R.id.submit_complaints_tv, R.id.call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_complaints_tv:
                // Submits only with non-blank text and an order id that is neither the -1 default
                // nor 0; if either check fails the tap does nothing. The text is sent untrimmed.
                if (!editComplaints.getText().toString().trim().isEmpty() && orderId != -1 && orderId != 0) {
                    addSubscription(RetrofitClient.getDefaultApiService().submitRefundRequest("order/refund/complain", orderId, editComplaints.getText().toString())
                            .compose(ResponseTransformer.applySchedulers())
                            .compose(ResponseTransformers.handleLoginExpiry())
                            .lift(new SoftSubscriberOperator<>())
                            .subscribe(new ResultSubscriber<RequestInfo>() {
                                @Override
                                public void onSuccess(RequestInfo requestInfo) {
                                    // Success is decided by the code 200 in the response head, not
                                    // merely by the request completing.
                                    if (requestInfo.head.getCode() == 200) {
                                        ToastUtils.showToast("提交成功");
                                        // The order list screen refreshes from page 1 when it
                                        // receives this string.
                                        EventBus.getDefault().post("updateOrderList");
                                        if (fromOrderDetail) {
                                            EventBus.getDefault().post("updateOrderDetail");
                                        }
                                        // The activity closes only on success; with any other head
                                        // code it stays open so the user can try again.
                                        finish();
                                    } else {
                                        ToastUtils.showToast("提交失败");
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                }
                            }));
                }
                break;
            case R.id.call_phone:
                AppUtils.callPhone("", this);
                break;
        }
    }
}
