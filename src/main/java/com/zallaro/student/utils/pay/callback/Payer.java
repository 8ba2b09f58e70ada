/*
 * Common contract that PayLauncher.startPay uses to start a payment with any provider.
 */
package com.zallaro.student.utils.pay.callback;

import android.app.Activity;

import com.zallaro.student.bean.order.PrePayInfo;

public interface Payer {
    void pay(Activity activity, PrePayInfo prePayInfo, PayResultListener callback);
}
