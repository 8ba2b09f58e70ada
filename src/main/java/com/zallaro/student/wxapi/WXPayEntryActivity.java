package com.zallaro.student.wxapi;

import com.zallaro.student.utils.pay.activity.WXPayEntryBaseActivity;

/**
 * 微信支付结果回调页面; WeChat opens it by the name <applicationId>.wxapi.WXPayEntryActivity.
 */
public class WXPayEntryActivity extends WXPayEntryBaseActivity {
}
