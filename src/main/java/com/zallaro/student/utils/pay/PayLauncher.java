/*
 * Static entry points for starting a payment: startPay works with any Payer and returns nothing,
 * while startPayAsync only works with the Alipay payer and returns the Subscription so the caller
 * can unsubscribe.
 */
package com.zallaro.student.utils.pay;

import android.app.Activity;

import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.utils.pay.alipay.AlipayPayer;
import com.zallaro.student.utils.pay.callback.Payer;
import com.zallaro.student.utils.pay.callback.PayResultListener;

import rx.Subscription;

public class PayLauncher {

    /**
     * 统一支付入口
     */
    public static <T extends PrePayInfo> void startPay(Payer payer, Activity activity, T prePayInfo, PayResultListener callback) {
        payer.pay(activity, prePayInfo, callback);
    }

    /**
     * 使用RxJava调用的支付宝支付
     */
    public static Subscription startPayAsync(AlipayPayer payer, Activity activity, PrePayInfo payInfo, PayResultListener callback) {
        return payer.payAsync(activity, payInfo, callback);
    }

}
