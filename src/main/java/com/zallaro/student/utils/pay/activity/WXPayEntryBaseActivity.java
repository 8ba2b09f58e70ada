/*
 * Receives WeChat SDK callbacks for the app. On creation and on each new intent it passes the
 * intent to the shared WxPayer API, which calls back onReq or onResp on this activity. Pay
 * responses are forwarded to WxPayer.onResult, which notifies the stored listener, and then the
 * activity closes.
 */
package com.zallaro.student.utils.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zallaro.student.utils.pay.wechat.WxPayer;

public abstract class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayer.getInstance(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent rather than the one
        // that first started the activity.
        setIntent(intent);
        WxPayer.getInstance(this).getApi().handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses whose getType() returns 5 are forwarded and close the activity; any other
        // response leaves it open.
        if (resp.getType() == 5) {
            WxPayer.getInstance(this).onResult(resp.errCode);
            finish();
        }
    }
}
