/*
 * Shows the registration-success screen and asks /voucher/give/amount for the voucher amount as
 * soon as it is created. On code 200 it writes the amount into the content text and highlights it.
 * Complete opens PersonCompleteActivity and then finishes this screen; skip and back just finish
 * it.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.ClickUtil;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @FileName:com.zallaro.student.personal.activity RegisterSuccessActivity.java
 * @Description:注册成功
 */
@ContentView(R.layout.activity_register_success)
public class RegisterSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.include_rl_title)
	private View mTitleParent;
	@InjectView(R.id.public_title)
	private TextView mTitle;
	@InjectView(R.id.public_title_back)
	private View mBack;
	@InjectView(R.id.register_success_complete)
	private View mComplete;
	@InjectView(R.id.register_success_skip)
	private View mSkip;
	@InjectView(R.id.register_success_content)
	private TextView mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBack.setOnClickListener(this);
		mTitle.setText("注册成功");
		mTitleParent.setBackgroundResource(R.color.top_title);
		mComplete.setOnClickListener(this);
		mSkip.setOnClickListener(this);
		// The request is sent without parameters; any reply other than code 200 leaves the
		// layout's own text in mContent.
		requestVoucher();
	}
	@Override
	public void onClick(View v) {
		// Repeat taps within the ClickUtil.isFastDoubleClick(800) window are ignored.
		if(ClickUtil.isFastDoubleClick(800)) return;
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
		case R.id.register_success_skip:
			finish();
			break;
		case R.id.register_success_complete:
			Intent it = new Intent(this, PersonCompleteActivity.class);
			startActivity(it);
			finish();
			break;

		default:
			break;
		}
	}
	private void requestVoucher() {
		HttpConnect connect = new HttpConnect();
		connect.setCallBack(new ConnectCallBack<String>() {
			
			@Override
			public void onSuccess(int requestCode, String v, Msg msg) {
				if (msg.getCode() == 200) {
					try {
						// optString gives "" when "value" is missing; the span then runs from 8 to
						// 8, is empty, and the sentence shows no amount.
						String value = new JSONObject(v).optString("value");
						SpannableString spannableString = new SpannableString("完善资料免费获取"+ value + "元代金券");
							// The prefix 完善资料免费获取 is 8 characters long, so the amount starts at
							// index 8. For example, value "20" is styled over 8 to 10.
							int pst = 8;
							int ped = value.length()+8;
						spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.register_orange)),pst,ped, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// The second argument true makes the size 17 density-independent pixels,
						// not raw pixels.
						spannableString.setSpan(new AbsoluteSizeSpan(17, true),pst,ped, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mContent.setText(spannableString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError e) {
			}
		});
		connect.request(this, 0, Request.Method.GET,
				"/voucher/give/amount", null, this);
	}

}
