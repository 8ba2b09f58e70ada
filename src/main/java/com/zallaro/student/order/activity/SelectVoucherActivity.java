/*
 * Shows the vouchers passed under PayActivity.couponsTag so the user can pick one. initViews wires
 * the list adapter, item clicks and the confirm button, and the listeners hold this activity.
 */
package com.zallaro.student.order.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.order.adapter.VoucherAdapter;
import com.zallaro.student.order.vo.VoucherModel;
import com.zallaro.student.util.ToastUtil;

import java.util.ArrayList;

public class SelectVoucherActivity extends TopBaseActivity {

    private ListView voucherList;
    private Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903100);
        setBackOn();
        vouchers = getIntent().getExtras().getParcelableArrayList(PayActivity.couponsTag);
        // A null or empty list shows a toast and closes the screen; the return keeps initViews
        // from running without data.
        if (vouchers == null || vouchers.size() == 0) {
            ToastUtil.show("数据异常");
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        setBackOn();
        // The title reports how many vouchers were passed in.
        setTopTitle("共" + vouchers.size() + "张符合条件可用");
        voucherList = (ListView) findViewById(2131558741);
        confirmButton = (Button) findViewById(2131558752);
        confirmButton.setOnClickListener(new ConfirmVoucherListener(this));
        voucherAdapter = new VoucherAdapter(this, vouchers);
        voucherList.setAdapter(voucherAdapter);
        voucherList.setOnItemClickListener(new VoucherItemClickListener(this));
    }

    /**
     * Filled from the intent in onCreate and passed to VoucherAdapter.
     */
    ArrayList<VoucherModel> vouchers;

    private VoucherAdapter voucherAdapter;
}
