/*
 * Confirmation screen shown after an order is created. Every call to finish first posts
 * "updateOrderList" on EventBus and opens MyCourseActivity. That includes the pay button and the
 * system back key, whose default handling calls finish. As a result, the order list is refreshed
 * and shown as this screen closes.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;

import de.greenrobot.event.EventBus;

public class OrderCreateSuccessActivity extends TopBaseActivity implements View.OnClickListener {

    private Button payButton;

    private void initView() {
        setBackOn();
        left_btn.setOnClickListener(new SuccessBackClickListener(this));
        setTopTitle("\u652f\u4ed8\u6210\u529f");
        payButton = (Button) findViewById(R.id.order_have_paid);
        payButton.setOnClickListener(this);
    }

    private void notifyAndGoToOrders() {
        // Posting before startActivity lets a MyCourseActivity that is already registered refresh
        // itself. A newly started one begins refreshing from its own initView.
        EventBus.getDefault().post("updateOrderList");
        startActivity(new Intent(this, MyCourseActivity.class));
    }

    @Override
    public void finish() {
        notifyAndGoToOrders();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_have_paid:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create_pay_success);
        new Intent();
        initView();
    }

}
