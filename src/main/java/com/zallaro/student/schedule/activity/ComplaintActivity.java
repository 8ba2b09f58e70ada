/*
 * Files a complaint about a confirmed class hour passed in the "class.hour.model" extra. Tapping
 * the title opens ChooseComplaintReasonActivity; a returned reason either fills and locks the text
 * field or, for "其它", clears it and leaves it editable. Submit rejects empty text, then posts the
 * class hour id, order number and text to /classhour/complaint. A reply with code 200 restarts
 * MainTabActivity in a cleared task, and any reply carrying a Msg shows its text as a toast.
 */
package com.zallaro.student.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.vo.ClassHoursModel;
import com.zallaro.student.schedule.vo.StuConfirmClasshourModel;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 投诉页面
 */
@ContentView(R.layout.complaint)
public class ComplaintActivity extends BaseActivity implements
		ConnectCallBack<String> {

	@InjectView(R.id.back)
	private ImageView mBack;

	@InjectView(R.id.complaint_et_des)
	private EditText mComplaint;

	@InjectView(R.id.tv_submit)
	private TextView mSubmit;

	@InjectView(R.id.tv_complaint_title)
	private TextView mComplaintTitle;

	/**
	 * When the extra is missing, this stays null and request sends nothing.
	 */
	private StuConfirmClasshourModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mModel = (StuConfirmClasshourModel) bundle
						.getSerializable("class.hour.model");
			}
		}

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ComplaintActivity.this.finish();
			}
		});

		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A blank reason stops submission with a prompt; otherwise request reads the same
				// field again for the content.
				if (mComplaint.getText() != null) {
					String reason = mComplaint.getText().toString();
					if (TextUtils.isEmpty(reason)) {
						ToastUtils.showToast("请输入投诉理由");
						return;
					}
				}
				
				request();
			}
		});

		mComplaintTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ComplaintActivity.this, ChooseComplaintReasonActivity.class);
				// Request code 200 is not checked when the result comes back.
				startActivityForResult(intent, 200);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Neither the result code nor the request code is checked, so any returned intent that has
		// a non-empty "reason" updates the field.
		if (data != null) {
			String reason = data.getStringExtra("reason");
			if (!TextUtils.isEmpty(reason)) {
				// Only "其它" switches to free text: it becomes the hint, the field is emptied and
				// editing is allowed. Any other reason is written in and locked.
				if (reason.equals("其它")) {
					mComplaint.setHint(reason);
					mComplaint.setText("");
					mComplaint.setEnabled(true);
				} else {
					mComplaint.setText(reason);
					mComplaint.setEnabled(false);
				}
			}
		}
	}

	private void request() {
		if (mModel != null) {
			HttpConnect conn = new HttpConnect();
			conn.setCallBack(this);
			Map<String, String> params = new HashMap<String, String>();
			
			ClassHoursModel model = mModel.getClassHourRes();
			if (model != null) {
				params.put("classHourId", model.getId());
			}
			
			params.put("orderNo", mModel.getOrderNo());
			
			if (mComplaint.getText() != null) {
				params.put("content", mComplaint.getText().toString());
			}
			
			conn.request(ComplaintActivity.this, 1, Request.Method.POST,
					"/classhour/complaint", params, Integer.valueOf(1));
		}
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		if (msg != null) {
			if (msg.getCode() == 200) {
				Intent intent = new Intent(this, MainTabActivity.class);
				// NEW_TASK with CLEAR_TASK drops this activity and the rest of the back stack
				// before MainTabActivity starts.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("login_flag_main", true);
				startActivity(intent);
			}
			ToastUtils.showToast(msg.getMsg());
		}
	}

	@Override
	public void onFailure(int requestCode, VolleyError error) {
	}
}
