package com.zallaro.student.utils.pay.callback;

public interface PayResultListener {

    /**
     * Each payment triggers at most one of these methods; some outcomes trigger none.
     */
    void onSuccess();

    // code: 1 不支持该支付方式, 2 支付参数为空, 3 支付失败
    void onError(int code);

    void onCancel();
}
