// Stand-in for the Alipay payment SDK (com.alipay.sdk): no Maven registry serves it, and a real
// payment needs the Alipay app or its web cashier. This stand-in never pays: every payment comes
// back as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers resultStatus "6001" (cancelled by the user) with an empty result, whatever the order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付不可用");
        return result;
    }
}
