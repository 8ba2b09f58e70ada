/*
 * Shared payment flow for the order screens. checkPassword posts the order number, an optional pay
 * password and an optional third-party amount to /payorder, and onSuccess decides whether the
 * order is settled or needs an Alipay step. Subclasses must set mDone and mOrderDetail before
 * calling checkPassword, since both are read there. The done view is disabled while a request or
 * Alipay call is in flight, and every outcome re-enables it. A confirmed payment opens
 * OrderPayResultActivity with the order.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.vo.OrderDetailModel;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.PayResult;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayBaseActivity extends BaseActivity implements
        ConnectCallBack<String> {
    /**
     * Request code routed back to onSuccess and onFailure. It differs from the subclass codes 1
     * and 2, so those match no case in this class's switches.
     */
    private static final int REQUEST_PAY = 101;
    protected View mDone;
    protected OrderDetailModel mOrderDetail;
    /**
     * Amount left for Alipay after the account balance. Subclasses overwrite it, either from an
     * intent extra or by computing it.
     */
    protected float mAlipyPrice = 0;

    protected void checkPassword(String password, float price) {
        mDone.setClickable(false);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("orderNo", mOrderDetail.getOrderNo());
        // An empty password, as OrderPayInfoActivity sends when the balance is not used, leaves
        // the field out entirely.
        if (!TextUtils.isEmpty(password)) {
            maps.put("payPassword", password);
        }

        // At a price of zero or less the third-party fields are omitted. For example, a 0 amount
        // sends only orderNo and payPassword.
        if (price > 0) {
            maps.put("thirdPayAmount", String.valueOf(price));
            maps.put("thirdPayWay", "3");
        }

        HttpConnect conn = new HttpConnect();
        conn.setCallBack(OrderPayBaseActivity.this);
        conn.httpsRequest(this, REQUEST_PAY, 1, "/payorder", maps,
                mDone);
    }

    protected void forword() {
        Intent intent = new Intent();
        intent.setClass(this, OrderPayResultActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.key.order", mOrderDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int requestCode, String result, Msg msg) {
        switch (requestCode) {
            case REQUEST_PAY:
                if (msg.getCode() == 200) {
                    mDone.setClickable(true);
                    // An empty or literal "null" body goes straight to the result screen. Any
                    // other body must be JSON carrying mobilePayContent.
                    if (TextUtils.isEmpty(result)
                            || TextUtils.equals(result, "null")) {
                        forword();
                    } else {
                        String payInfo = "";
                        try {
                            payInfo = new JSONObject(result)
                                    .optString("mobilePayContent");
                        } catch (JSONException e) {
                            // On a parse error payInfo stays empty, which falls through to the
                            // failure toast below.
                            e.printStackTrace();
                        }
                        if (payInfo.length() > 0) {
                            new AliPayAsyncTask().execute(payInfo.substring(0,
                                    payInfo.length()));
                        } else {
                            MyToast.show(this, getString(R.string.order_pay_faild));
                        }
                    }
                } else {
                    mDone.setClickable(true);
                    MyToast.show(this, msg.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {
        switch (requestCode) {
            case REQUEST_PAY:
                mDone.setClickable(true);
                break;
        }
    }

    private class AliPayAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // PayTask.pay blocks until the Alipay flow ends, so it runs on the background thread.
            // Its result string reaches onPostExecute on the main thread.
            PayTask alipay = new PayTask(OrderPayBaseActivity.this);
            String result = alipay.pay(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            mDone.setClickable(true);
            PayResult payResult = new PayResult(result);

            // "9000": paid, "8000": payment still being confirmed
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                forword();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                MyToast.show(OrderPayBaseActivity.this,
                        getString(R.string.order_pay_verify));
            } else {
                MyToast.show(OrderPayBaseActivity.this,
                        getString(R.string.order_pay_faild));
            }
        }
    }
}
