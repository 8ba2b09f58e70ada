/*
 * Shows an order's number and cash price beside the user's account balance, and lets the user
 * choose whether to use the balance. onCreate fires two independent requests, one for order
 * details and one for the balance. Both replies feed setViews, which fills the screen only once
 * both have arrived. The checkbox switches the shown payable amount between the full cash price
 * and the remainder after the balance. Paying with the balance hands off to OrderPayActivity for
 * the password, while paying without it calls the inherited checkPassword directly with the full
 * price.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.vo.OrderDetailModel;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_pay_info)
public class OrderPayInfoActivity extends OrderPayBaseActivity implements
        ConnectCallBack<String>, View.OnClickListener {
    /**
     * Codes for the two loads. onSuccess and onFailure pass them to the base class first, where
     * they match no case.
     */
    private final static int REQUEST_ORDER_INFO = 1;
    private final static int REQUEST_REMAINING = 2;
    @InjectView(R.id.common_loading_error)
    private LinearLayout mEmptyView;
    @InjectView(R.id.nameTxt)
    private TextView mOrderNoTxt;
    @InjectView(R.id.favorableTxt)
    private TextView mOrderPriceTxt;
    @InjectView(R.id.remainingTxt)
    private TextView mRemaingTxt;
    @InjectView(R.id.remainingCb)
    private CheckBox mRemainingCb;
    @InjectView(R.id.alipayTxt)
    private TextView mAlipayTxt;

    private String mOrderNo;
    /**
     * -1 marks the balance as not yet loaded; query, setViews and onSuccess all test for it.
     */
    private float mRemaining = -1;
    private float mCashPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderNo = getIntent().getStringExtra("com.key.orderNo");
        if (TextUtils.isEmpty(mOrderNo)) {
            finish();
        } else {
            query();
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doneTxt:
                Intent intent = new Intent();
                intent.setClass(this, OrderPayActivity.class);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.key.order", mOrderDetail);

                // Checked means the balance is used, so the password screen receives mAlipyPrice
                // as computed in setViews. A value of 0 still passes that screen's -1 check, and
                // checkPassword then omits the third-party fields.
                if (mRemainingCb.isChecked()) {
                    bundle.putFloat("com.key.orderPrice", mAlipyPrice);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (null != mOrderDetail) {
                    checkPassword("", mCashPrice);
                }
                break;
            case R.id.back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // The error view doubles as a retry button.
            case R.id.common_loading_error:
                query();
                break;
            default:
                break;
        }
    }

    private void query() {
        // Each request is sent only while its result is missing, so a retry after one load
        // succeeded repeats just the other.
        if (null == mOrderDetail) {
            HttpConnect http = new HttpConnect();
            http.setCallBack(this);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("orderNo", mOrderNo);
            http.request(this, REQUEST_ORDER_INFO, 0, "/order/base",
                    maps, mOrderPriceTxt);
        }

        if (mRemaining == -1) {
            HttpConnect status = new HttpConnect();
            status.setCallBack(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderNo", mOrderNo);
            status.request(this, REQUEST_REMAINING, 0,
                    "/account/balance", params, mRemaingTxt);
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title))
                .setText(R.string.order_pay_title);

        ((ImageView) mEmptyView.findViewById(R.id.no_data_img))
                .setImageResource(R.drawable.net_fail);
        ((TextView) mEmptyView.findViewById(R.id.no_data_txt))
                .setText(R.string.loading_error);
        mRemainingCb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // Shows the reduced amount when the balance is used and the full cash
                        // price otherwise. Before setViews runs, both values are 0.
                        if (isChecked) {
                            mAlipayTxt.setText(getPriceStr(mAlipyPrice));
                        } else {
                            mAlipayTxt.setText(getPriceStr(mCashPrice));
                        }

                    }

                });

        mDone = findViewById(R.id.doneTxt);
        mDone.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.common_loading_error).setOnClickListener(this);
    }

    private void setViews() {
        // Runs after each of the two replies but does nothing until both the order and the balance
        // are present, so whichever reply arrives second fills the screen.
        if (mRemaining != -1 && null != mOrderDetail) {
            // The error view is detached from its parent rather than hidden.
            ViewGroup emptyParent = (ViewGroup) mEmptyView.getParent();
            if (null != emptyParent) {
                emptyParent.removeView(mEmptyView);
            }
            mOrderNoTxt.setText(mOrderDetail.getOrderNo());
            mCashPrice = mOrderDetail.getFloatCash();
            // The result is clamped at zero. For example, cash 100 with balance 30 gives 70, and
            // cash 100 with balance 150 gives 0 rather than -50.
            mAlipyPrice = (float) mCashPrice - mRemaining;
            mAlipyPrice = mAlipyPrice > 0 ? mAlipyPrice : 0;
            SpannableString builder = getPriceStr(mCashPrice);
            mOrderPriceTxt.setText(builder);
            // The payable line starts at the full cash price until the checkbox changes it.
            mAlipayTxt.setText(builder);
            mRemaingTxt.setText(String.format(
                    getString(R.string.order_remaining), String.valueOf(mRemaining)));
        }
    }

    private SpannableString getPriceStr(float price) {
        String orderPrice = String.format(getString(R.string.order_price1),
                price);
        // Both spans end at length - 1, so every character except the last is colored and enlarged
        // 1.4 times.
        int color = getResources().getColor(R.color.order_green);
        SpannableString builder = new SpannableString(orderPrice);
        builder.setSpan(new ForegroundColorSpan(color), 0,
                orderPrice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan((float) 1.4), 0,
                orderPrice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onSuccess(int requestCode, String result, Msg msg) {
        super.onSuccess(requestCode, result, msg);
        switch (requestCode) {
            case REQUEST_ORDER_INFO:
                if (msg.getCode() == 200) {
                    TypeToken<OrderDetailModel> token = new TypeToken<OrderDetailModel>() {
                    };
                    // If this yields null, the check below shows the error view.
                    mOrderDetail = JsonUtils.fromJson(result, token);
                    setViews();
                } else {
                    MyToast.show(this, msg.getMsg());
                }
                // This covers both a non-200 reply and an unparsable body, since the request is
                // only sent while the order is null.
                if (null == mOrderDetail) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_REMAINING:
                if (msg.getCode() == 200) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A missing balance key reads as 0. A malformed body leaves the value at
                        // -1, which brings up the error view below.
                        mRemaining = (float) obj.optDouble("balance", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setViews();
                } else {
                    MyToast.show(this, msg.getMsg());
                }
                if (mRemaining == -1) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {
        super.onFailure(requestCode, error);
        switch (requestCode) {
            case REQUEST_ORDER_INFO:
            case REQUEST_REMAINING:
                mEmptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
