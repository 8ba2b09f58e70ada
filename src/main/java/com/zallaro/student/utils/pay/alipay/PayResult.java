/*
 * Keeps only the resultStatus entry of a payment result map; a null map leaves the status null.
 */
package com.zallaro.student.utils.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果 (PayTask.payV2 的返回)
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
