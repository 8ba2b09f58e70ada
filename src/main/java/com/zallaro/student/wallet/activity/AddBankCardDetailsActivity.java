/*
 * Screen for adding a bank card to the wallet. On create it fetches the bank list under request
 * code 10000 and caches the raw JSON array in preferences as bankcard.list. The bank is chosen in
 * SelectBankActivity, and its result sets bankId and the bank name field. The sure button checks
 * the holder name, the card number and the bank, asks for the pay password, and posts the card
 * with type 2 under request code 1. onSuccess tells the two replies apart only by request code.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.view.PayPwdDialog;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.BankInfoModel;
import com.zallaro.student.wallet.vo.WalletActionEnum;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_add_bankcard_details)
public class AddBankCardDetailsActivity extends BaseActivity implements View.OnClickListener, ConnectCallBack<String> {

    @InjectView(R.id.public_title)
    TextView mTitle;
    @InjectView(R.id.bankcard_tv_select)
    TextView mTvSelect;
    @InjectView(R.id.bankcard_et_holder)
    EditText mEtBankName;

    @InjectView(R.id.bankcard_et_holder_name)
    EditText mEtCardHolderName;

    @InjectView(R.id.bankcard_et_no)
    EditText mEtCardNo;
    @InjectView(R.id.bankcard_btn_sure)
    Button mBtnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        request();
    }

    private void init() {
        mTitle.setText(getString(R.string.add_bankcard_title));
        mTvSelect.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }

    private void request() {
        HttpConnect conn = new HttpConnect();
        conn.setCallBack(this);
        // Code 10000 is how onSuccess recognises the bank list reply; a GET sends no params, so
        // null is passed.
        conn.httpsRequest(this, 10000, Request.Method.GET, "/wallet/getbanklist", null, this);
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

        // onActivityResult fills in the bank name. The holder's name comes from mEtCardHolderName.
        final String bankName = mEtBankName.getText().toString();
        final String cardNo = mEtCardNo.getText().toString();
        final String cardHolderName = mEtCardHolderName.getText().toString();
        if (TextUtils.isEmpty(cardHolderName)) {
            ToastUtils.showToast("请输入持卡人姓名");
            return;
        }

        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast("请输入卡号");
            return;
        }

        // The bounds are inclusive: a 16-digit number passes, while 14 or 23 characters are
        // rejected.
        if (cardNo.length() < 15 || cardNo.length() > 22) {
            ToastUtils.showToast("银行卡号为15到22位");
            return;
        }

        // Checked last, so errors are reported in this order: holder, number, length, bank.
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showToast("请选择所属银行");
            return;
        }

        PayPwdDialog.ShowDialog(this, "支付密码", "", new PayPwdDialog.DialogClickListener() {
            @Override
            public void confirm(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showToast("请输入支付密码");
                    return;
                }

                HttpConnect conn = new HttpConnect();
                conn.setCallBack(AddBankCardDetailsActivity.this);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("payPassword", result);
                // The "bankName" key carries the holder's name, not the selected bank's name.
                params.put("bankName", cardHolderName);
                params.put("bankNo", cardNo);
                // Taken from the field set by onActivityResult; it keeps its default of 0 until a
                // selection is returned.
                params.put("bankId", String.valueOf(bankId));
                params.put("type", "2");

                // Request code 1 is anything but 10000, so the reply reaches the add-result branch
                // of onSuccess.
                conn.request(AddBankCardDetailsActivity.this, 1, Request.Method.POST, "/wallet/add", params, this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcard_tv_select:
                Intent intent = new Intent(AddBankCardDetailsActivity.this, SelectBankActivity.class);
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(intent, 100);

                break;

            case R.id.bankcard_btn_sure:
                onSure(v);
                break;

            default:
                break;
        }
    }

    /**
     * Id of the selected bank, 0 by default; only onActivityResult writes it.
     */
    long bankId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any returned Intent with a non-null select.bank.info extra
        // counts as a selection.
        if (requestCode == 100 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                // The extra must have been stored as a BankInfoModel, or this cast throws
                // ClassCastException.
                BankInfoModel bankInfoModel = (BankInfoModel) bundle.getSerializable("select.bank.info");
                if (bankInfoModel != null) {
                    bankId = bankInfoModel.getId();
                    mEtBankName.setText(bankInfoModel.getBankName());
                }
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, String result, Msg msg) {
        if (msg != null) {
            // The bank list reply is identified by request code alone; its msg code is not looked
            // at.
            if (requestCode == 10000) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray != null) {
                        // Stored re-serialised from the parsed array, so only text that parses as
                        // a JSON array is saved. A parse error is printed and nothing is stored.
                        PreferenceUtils.put(this, "bankcard.list", jsonArray.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Every request code other than 10000, in practice 1 from the add call, is treated
                // as the add result.
                if (msg.getCode() == 200) {
                    ToastUtils.showToast("操作成功");
                    EventBus.getDefault().post(WalletActionEnum.WALLET_CHANGED);
                    finish();
                } else {
                    ToastUtils.showToast(msg.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {

    }
}
