/*
 * Collects the payment password for an order whose details and amount arrive as intent extras, and
 * submits them through the inherited checkPassword request. Tapping the title closes the screen
 * without paying, and so does the back key.
 */
package com.zallaro.student.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zallaro.student.R;
import com.zallaro.student.order.vo.OrderDetailModel;
import com.zallaro.student.utils.MyToast;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_pay)
public class OrderPayActivity extends OrderPayBaseActivity implements View.OnClickListener {

    @InjectView(R.id.passwordEdt)
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required. A missing price reads as the -1 default, so a missing order or
        // price closes the screen before any view is wired.
        mOrderDetail = (OrderDetailModel) getIntent().getSerializableExtra(
                "com.key.order");
        mAlipyPrice = getIntent().getFloatExtra("com.key.orderPrice",
                -1);
        if (null == mOrderDetail || -1 == mAlipyPrice) {
            finish();
        } else {
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doneBt:
                // The password is trimmed, so one made only of spaces counts as empty and shows
                // the empty-field toast instead of being sent.
                String password = mPassword.getText().toString().trim();
                if (password.length() > 0) {
                    checkPassword(password, mAlipyPrice);
                } else {
                    MyToast.show(
                            this,
                            String.format(getString(R.string.login_empty),
                                    getString(R.string.login_password)));
                }
                break;
            case R.id.title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release and consumed, so leaving this way always reports
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initViews() {
        // mDone must be set here because the inherited request code disables it and re-enables it.
        mDone = findViewById(R.id.doneBt);
        mDone.setOnClickListener(this);
        findViewById(R.id.title).setOnClickListener(this);
    }

}
