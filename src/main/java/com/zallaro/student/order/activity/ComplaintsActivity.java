/*
 * Complaint form tied to one order. The order id comes from the "order_id" intent extra, the user
 * types a reason, and submitting sends it to "/order/refund/complain". A second row opens the
 * phone dialer with a fixed number, and ComplaintSubscriber handles the request's result.
 * ComplaintTextWatcher watches the reason field and can use the package-private submitView.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;

public class ComplaintsActivity extends TopBaseActivity implements View.OnClickListener {

    private EditText reasonEdit;
    TextView submitView;

    private int orderId;
    boolean hasOrderDetail;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complain_users_ll) {
            // ACTION_DIAL only fills in the dialer, so the user still places the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
        } else if (v.getId() == R.id.complain_submit_tv) {
            // Whitespace-only reasons are ignored, but the untrimmed text is what gets sent, so "
            // late " passes and is submitted with its spaces.
            if (!reasonEdit.getText().toString().trim().isEmpty()) {
                // -1 is the default when the extra is absent, and 0 is rejected too. In either
                // case the tap does nothing visible.
                if (orderId != -1 && orderId != 0) {
                    subscription = ApiClient.getInstance()
                            .submitOrderReason("/order/refund/complain", orderId, reasonEdit.getText().toString())
                            .compose(SchedulerTransformer.applySchedulers())
                            .compose(ResultTransformer.checkResult())
                            .subscribe(new ComplaintSubscriber(this));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        setBackOn();
        setTopTitle(R.string.service_tipoff);

        LinearLayout usersLayout = (LinearLayout)findViewById(R.id.complain_users_ll);
        submitView = (TextView)findViewById(R.id.complain_submit_tv);
        reasonEdit = (EditText)findViewById(R.id.reason_edittext);
        usersLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);

        orderId = getIntent().getIntExtra("order_id",-1);
        hasOrderDetail = getIntent().getBooleanExtra("ishasOrderDetail",false);
        reasonEdit.addTextChangedListener(new ComplaintTextWatcher(this));
    }
}
