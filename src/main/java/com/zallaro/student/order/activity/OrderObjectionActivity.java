/*
 * Collects a reason for quitting an order and posts it, with the order number from the launching
 * intent, to /quitorder. The reason is picked from items1 in an Objection popup, or typed in when
 * the last entry is chosen. The Watcher keeps the done button enabled only while the reason field
 * has text. A successful post sets mQuitAccepted, shows the server message and closes the screen
 * one second later with RESULT_OK and the order number; a back press after that point returns the
 * same result.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.Objection;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_objection)
public class OrderObjectionActivity extends BaseActivity implements View.OnClickListener,
		ConnectCallBack<String> {
	private String mOrderNo;
	/**
	 * Set only after a successful post, so a back press during the one-second delay still reports
	 * RESULT_OK.
	 */
	private boolean mQuitAccepted;
	@InjectView(R.id.objection_title)
	private TextView mObjectionTitle;
	@InjectView(R.id.doneTxt)
	private TextView mObjectionDone;
	@InjectView(R.id.objection_et_des)
	private EditText mDescription;
	/**
	 * Choosing any entry but the last fills the reason field and locks it; the last entry unlocks
	 * it for free text.
	 */
	private final String[] items1 = new String[] { "教师教学水平没达到预期效果",
			"教师与孩子沟通有障碍", "搬迁,教学地点过远",
			"其它" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOrderNo = getIntent().getStringExtra("com.key.orderNo");
		// Without an order number the screen closes and no listeners are set up.
		if (TextUtils.isEmpty(mOrderNo)) {
			finish();
		} else {
			initViews();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doneTxt:
			objection();
			break;
		case R.id.back:
			// The back view goes through onKeyUp, so both paths share the result logic; the null
			// event is never read in that branch.
			onKeyUp(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.objection_title:
			new Objection(this, items1, new Objection.DialogClickListener() {
				@Override
				public void confirm(String data) {
					// A preset reason becomes read-only text. The last entry clears the field,
					// makes it editable and shows a hint.
					if (!data.equals("其它")) {// 其它
						mDescription.setEnabled(false);
						mDescription.setText(data);
					} else if (data.equals("其它")) {
						mDescription.setEnabled(true);
						mDescription.setText("");
						mDescription.setHint("请填写您的退课原因");
					}
				}
			}).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed here and reports RESULT_CANCELED, so the caller does not change any
		// order, unless the quit was already accepted.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mQuitAccepted) {
				// Same result the delayed finish in onSuccess delivers.
				Intent intent = new Intent();
				intent.putExtra("com.key.orderNo", mOrderNo);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	private void initViews() {
		mObjectionTitle.setOnClickListener(this);
		mDescription.addTextChangedListener(new Watcher());
		mObjectionDone.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		// A rejected response re-enables the submit button that objection() disabled.
		mObjectionDone.setClickable(msg.getCode() != 200);
		// Only code 200 counts as accepted. The result is sent after one second, once the server
		// message has been toasted.
		if (msg.getCode() == 200) {
			mQuitAccepted = true;
			MyToast.show(this, msg.getMsg());
			mObjectionDone.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("com.key.orderNo", mOrderNo);
					setResult(RESULT_OK, intent);
					finish();
				}
			}, 1000);
		} else {
			mObjectionDone.setClickable(true);
			MyToast.show(this, msg.getMsg());
		}
	}

	/**
	 * A network failure only re-enables the button; no message is shown.
	 */
	@Override
	public void onFailure(int requestCode, VolleyError error) {
		mObjectionDone.setClickable(true);
	}

	private void objection() {
		// Blocks repeat taps until a callback restores clickability.
		mObjectionDone.setClickable(false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNo", mOrderNo);
		// Sends whatever the field holds, whether a preset reason or typed text.
		params.put("quitReason", mDescription.getText().toString());
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		// Request code 1 is not read by the callbacks here.
		conn.request(this, 1, Request.Method.POST, "/quitorder", params, mObjectionDone);
	}

	class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any text enables the button and turns it green; an empty field disables it and turns
			// it gray.
			if (s.length() > 0) {
				mObjectionDone.setEnabled(true);
				mObjectionDone.setTextColor(getResources().getColor(
						R.color.common_green));
			} else {
				mObjectionDone.setTextColor(getResources().getColor(
						R.color.order_gray));
				mObjectionDone.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
