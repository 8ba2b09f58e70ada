package com.zallaro.student.utils.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.a.a.g.b;
import com.zallaro.student.utils.pay.wechat.WxPayer;

/**
 * Both onCreate and onNewIntent pass their intent on, so a reused instance still handles the new
 * intent.
 */
public abstract class WXPayEntryBaseActivity extends Activity implements b {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayer.getInstance(this).getApi().a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxPayer.getInstance(this).getApi().a(intent, this);
    }


    @Override
    public void a(com.tencent.a.a.c.a req) {

    }

    @Override
    public void a(com.tencent.a.a.c.b resp) {
        // Only responses whose a() returns 5 are forwarded and close the activity; any other
        // response leaves it open.
        if (resp.a() == 5) {
            WxPayer.getInstance(this).onResult(resp.a);
            finish();
        }
    }
}
