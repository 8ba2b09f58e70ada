/*
 * Lets the user pick one of eight refund reasons for an order and submit a refund request.
 * onCreate reads the "order_id" extra and the reason string array, then initViews labels the eight
 * radio buttons from that array. The submit button maps the checked button back to its reason text
 * and posts it with the order id to "/order/refund/apply", and RefundSubscriber handles the reply.
 */
package com.zallaro.student.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;

public class RetireClassActivity extends TopBaseActivity implements View.OnClickListener{

	private RadioGroup reasonGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903114);
		// The value is 0 when the extra is missing, and submitRefund then sends nothing.
		orderId = getIntent().getIntExtra("order_id", 0);
		setBackOn();
 		setTopTitle("退课理由");
        // Must be loaded before initViews, which reads indexes 0 to 7, so the array needs at least
        // eight entries.
        retireReasons = getResources().getStringArray(2131427336);
		initViews();
	}
	private int orderId;

    public String[] retireReasons;
	private void initViews() {
		reasonGroup = (RadioGroup) findViewById(2131558853);

		RadioButton reason1 = (RadioButton) findViewById(2131558854);
		RadioButton reason2 = (RadioButton) findViewById(2131558855);
		RadioButton reason3 = (RadioButton) findViewById(2131558856);
		RadioButton reason4 = (RadioButton) findViewById(2131558857);
		RadioButton reason5 = (RadioButton) findViewById(2131558858);
		RadioButton reason6 = (RadioButton) findViewById(2131558859);
		RadioButton reason7 = (RadioButton) findViewById(2131558860);
		RadioButton reason8 = (RadioButton) findViewById(2131558861);
        reason1.setText(retireReasons[0]);
        reason2.setText(retireReasons[1]);
        reason3.setText(retireReasons[2]);
        reason4.setText(retireReasons[3]);
        reason5.setText(retireReasons[4]);
        reason6.setText(retireReasons[5]);
        reason7.setText(retireReasons[6]);
        reason8.setText(retireReasons[7]);
		((Button)findViewById(2131558862)).setOnClickListener(this);
	}

	/**
	 * Maps a radio button id to the reason at the same position. An unknown id, including the -1
	 * that RadioGroup returns when nothing is checked, falls back to the first reason.
	 */
	private String getReason(int checkId) {
		String result = retireReasons[0];
		switch (checkId) {
			case 2131558854:
				result = retireReasons[0];
				break;
			case 2131558855:
				result = retireReasons[1];
				break;
			case 2131558856:
				result = retireReasons[2];
				break;
			case 2131558857:
				result = retireReasons[3];
				break;
			case 2131558858:
				result = retireReasons[4];
				break;
			case 2131558859:
				result = retireReasons[5];
				break;
			case 2131558860:
				result = retireReasons[6];
				break;
			case 2131558861:
				result = retireReasons[7];
				break;
			default:
				break;
		}
		return result;
	}

	private void submitRefund() {
		if (orderId == 0) {
			return;
		}
		int checkedRadioButtonId = reasonGroup.getCheckedRadioButtonId();
		String reason = getReason(checkedRadioButtonId);
		// The reason is trimmed, and the reply goes through handleMessage rather than
		// handleResult.
		subscription = ApiClient.getInstance().applyRefund("/order/refund/apply", orderId, reason.trim())
				.compose(SchedulerTransformer.applySchedulers()).compose(ResultTransformer.handleMessage())
				.subscribe(new RefundSubscriber(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case 2131558862:
				submitRefund();
				break;

			default:
				break;
		}
	}
}
