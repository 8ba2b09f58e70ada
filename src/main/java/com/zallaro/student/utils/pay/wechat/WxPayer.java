/*
 * Process-wide singleton wrapping the WeChat open SDK. pay fills a PayReq from the prepay
 * parameters and sends it. The result arrives later through WXPayEntryBaseActivity, which calls
 * onResult with the SDK error code. The listener is kept in a static field between those two calls
 * and cleared once a result is handled, so only the listener from the latest pay call is notified.
 */
package com.zallaro.student.utils.pay.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.utils.pay.callback.Payer;
import com.zallaro.student.utils.pay.callback.PayResultListener;

public class WxPayer implements Payer {

    /**
     * Created once by getInstance; the Activity passed on later calls is ignored.
     */
    private static WxPayer instance;

    private IWXAPI api;
    private PrePayInfo payInfo;
    private static PayResultListener callback;

    private WxPayer(Activity activity) {
        // Uses the application context so the singleton keeps no reference to the first activity.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        // Registers the app with the SDK before any request can be sent.
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static WxPayer getInstance(Activity activity) {
        if (instance == null) {
            synchronized (WxPayer.class){
                if (instance == null) {
                    instance = new WxPayer(activity);
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    @Override
    public void pay(Activity activity, PrePayInfo payInfo, PayResultListener callback) {
        this.payInfo = payInfo;
        WxPayer.callback = callback;
        // Checks installation and API level first and reports onError(1) when WeChat cannot handle
        // pay.
        if (!isSupported()) {
            if (callback != null) {
                callback.onError(1);
            }
        } else {
            // Only null checks are made; empty field values pass through to the SDK unchanged.
            if (this.payInfo != null && this.payInfo.payParams != null) {
                PayReq request = new PayReq();
                request.appId = this.payInfo.payParams.appid;
                request.partnerId = this.payInfo.payParams.partnerid;
                request.prepayId = this.payInfo.payParams.prepayid;
                request.packageValue = this.payInfo.payParams._package;
                request.nonceStr = this.payInfo.payParams.noncestr;
                request.timeStamp = this.payInfo.payParams.timestamp;
                request.sign = this.payInfo.payParams.sign;
                api.sendReq(request);
            } else {
                if (callback != null) {
                    callback.onError(2);
                }
            }
        }
    }

    /**
     * 0 calls onSuccess, -1 calls onError(3) and -2 calls onCancel. Other codes notify nothing but
     * still clear the callback, so a later duplicate response is ignored.
     */
    public void onResult(int errorCode) {
        if (callback != null) {
            if (errorCode == 0) {
                callback.onSuccess();
            } else if (errorCode == -1) {
                callback.onError(3);
            } else if (errorCode == -2) {
                callback.onCancel();
            }
            callback = null;
        }
    }

    public boolean isSupported() {
        // Build.PAY_SUPPORTED_SDK_INT is the SDK's minimum supported API level for pay.
        return (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT);
    }
}
