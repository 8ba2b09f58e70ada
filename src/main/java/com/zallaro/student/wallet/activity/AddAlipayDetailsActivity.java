/*
 * Screen for adding a payment account to the wallet. The sure action checks that the typed account
 * is non-empty, asks for the pay password in a dialog, then posts both with type 1 to the wallet
 * add path. A 200 code posts WALLET_CHANGED on the EventBus and closes the screen; any other code
 * shows the server's message.
 */
package com.zallaro.student.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.PayPwdDialog;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.WalletActionEnum;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_add_alipay)
public class AddAlipayDetailsActivity extends BaseActivity implements ConnectCallBack<String> {

    @InjectView(R.id.public_title)
    TextView mTitle;
    @InjectView(R.id.alipay_et_account)
    EditText mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        mTitle.setText(getString(R.string.add_alipay));
    }

    /**
     * 返回
     *
     * @param v
     */
    public void onBack(View v) {
        this.finish();
    }

    public void onSure(View v) {

        // Final so the dialog callback can still read it after this method has returned.
        final String account = mAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("请输入支付宝账号");
            return;
        }

        PayPwdDialog.ShowDialog(this, "支付密码", "", new PayPwdDialog.DialogClickListener() {
            @Override
            public void confirm(String result) {
                // An empty password only shows a toast; no request is sent.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showToast("请输入支付密码");
                    return;
                }

                HttpConnect conn = new HttpConnect();
                conn.setCallBack(AddAlipayDetailsActivity.this);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("aliPayAccount", account);
                params.put("payPassword", result);
                // Type 1 sets this account kind apart from the bank card screen, which posts type
                // 2 to the same path.
                params.put("type", "1");

                conn.httpsRequest(AddAlipayDetailsActivity.this, 0, Request.Method.POST, "/wallet/add", params, this);
            }
        });
    }

    @Override
    public void onSuccess(int id, String obj, Msg msg) {
        // A null msg gives no feedback, and the screen stays open.
        if (msg != null) {
            if (msg.getCode() == 200) {
                ToastUtils.showToast("操作成功");
                EventBus.getDefault().post(WalletActionEnum.WALLET_CHANGED);
                finish();
            } else {
                ToastUtils.showToast(msg.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {

    }
}
