/*
 * Shows the wallet's payment account and lets the user delete it. init first shows the account
 * from the WalletModel passed in the wallet extra. The walletinfo request then replaces that text
 * with the value from StringUtils.formatNumberToStar once a code-200 reply parses into an
 * AlipayDetailsModel. The title bar's right-hand text becomes a delete action that opens
 * DelAccountActivity with type 1 and the fetched model. When that screen returns under request
 * code 100, this screen closes too.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.StringUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.AlipayDetailsModel;
import com.zallaro.student.wallet.vo.WalletModel;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_alipay_details)
public class AlipayDetailsActivity extends BaseActivity implements View.OnClickListener, ConnectCallBack<String> {

    @InjectView(R.id.public_title)
    TextView mTitle;
    @InjectView(R.id.public_title_text_right)
    TextView mDelete;

    @InjectView(R.id.wallet_alipay_account)
    TextView mAlipayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        request();
    }

    private void init() {
        mTitle.setText(getString(R.string.alipay_details));
        mDelete.setVisibility(View.VISIBLE);
        mDelete.setText("删除支付宝");
        mDelete.setOnClickListener(this);

        // If the extras or the wallet entry are absent, nothing is shown until the network reply
        // fills the field.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            WalletModel walletModel = (WalletModel) bundle.getSerializable("wallet");
            if (walletModel != null) {
                String aliPayNo = walletModel.getAliPayAccount();
                mAlipayAccount.setText(aliPayNo);
            }
        }
    }

    private void request() {
        HttpConnect connect = new HttpConnect();
        connect.setCallBack(this);
        // Request code 0 is passed, but onSuccess ignores the id because this is the only request
        // made here.
        connect.httpsRequest(this, 0, Request.Method.GET, "/wallet/walletinfo", null, this);
    }

    /**
     * 返回
     *
     * @param v
     */
    public void onBack(View v) {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so this screen closes whenever the delete screen
        // returns, whatever its result code or data.
        if (requestCode == 100) {
            //operate success
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_title_text_right:
                Intent intent = new Intent(AlipayDetailsActivity.this, DelAccountActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // alipayDetailsModel is still null until onSuccess has parsed a reply, so tapping
                // delete earlier passes a null model.
                bundle.putSerializable("account.model", alipayDetailsModel);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);

                break;

            default:
                break;
        }
    }

    /**
     * Set only in onSuccess, from a code-200 reply with a non-empty body; it keeps the last parsed
     * value and is forwarded to the delete screen.
     */
    AlipayDetailsModel alipayDetailsModel;

    @Override
    public void onSuccess(int id, String result, Msg msg) {
        if (msg != null) {
            if (msg.getCode() == 200) {
                if (!TextUtils.isEmpty(result)) {
                    alipayDetailsModel = JsonUtils.fromJson(result, AlipayDetailsModel.class);
                    if (alipayDetailsModel != null) {
                        String alipayAccount = alipayDetailsModel.getAlipayAccount();
                        // An empty account in the reply leaves the text taken from the intent
                        // extras on screen.
                        if (!TextUtils.isEmpty(alipayAccount)) {
                            mAlipayAccount.setText(StringUtils.formatNumberToStar(alipayAccount));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int code, VolleyError error) {

    }
}
