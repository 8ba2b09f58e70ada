/*
 * Lets a student rate an order by sending a text comment and six star ratings to the server.
 * onCreate reads the order from the launching Intent and closes at once if it or its order number
 * is missing, so every later method can rely on mOrder having a number. Pressing done disables the
 * button until the server replies through onSuccess or onFailure. On success the screen waits one
 * second, returns the order number as an OK result and finishes. Back, by key or by button,
 * returns a cancelled result.
 */
package com.zallaro.student.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.vo.OrderModel;
import com.zallaro.student.utils.ImageLoaderUtil;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 订单评论
 */
@ContentView(R.layout.activity_order_evaluate)
public class OrderCommentActivity extends BaseActivity implements
		ConnectCallBack<String>, View.OnClickListener {

	@InjectView(R.id.iconImg)
	private ImageView mIconImg;
	@InjectView(R.id.courseNameTxt)
	private TextView mCourseNameTxt;
	@InjectView(R.id.teacherNameTxt)
	private TextView mTeacherNameTxt;
	@InjectView(R.id.commentEdt)
	private EditText mCommentEdt;
	@InjectView(R.id.rating1)
	private RatingBar mRb1;
	@InjectView(R.id.rating2)
	private RatingBar mRb2;
	@InjectView(R.id.rating3)
	private RatingBar mRb3;
	@InjectView(R.id.rating4)
	private RatingBar mRb4;
	@InjectView(R.id.rating5)
	private RatingBar mRb5;
	@InjectView(R.id.rating6)
	private RatingBar mRb6;
	@InjectView(R.id.doneBt)
	private Button mDoneBt;
	private OrderModel mOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order must arrive in the "com.key.order" extra; without a non-empty order number
		// nothing can be submitted, so the views are never set up.
		mOrder = (OrderModel) getIntent().getSerializableExtra("com.key.order");
		if(mOrder != null && !TextUtils.isEmpty(mOrder.getOrderNo())){
			initViews();
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.doneBt:
			comment();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed here so that it sets a cancelled result before finishing; every
		// other key goes to the normal handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(Activity.RESULT_CANCELED);
			finish();
			result = true;
		}else{
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	private void initViews(){
		((TextView) this.findViewById(R.id.title)).setText(R.string.order_operate_comment);
		// Each link in the course-to-teacher chain is null-checked before use. A missing link
		// falls back to the default image, and the name fields below fall back to the app name.
		if(mOrder.getCourse() != null && mOrder.getCourse().getTeacher() != null && !TextUtils.isEmpty(mOrder.getCourse().getTeacher().getProfileImg())){
			ImageLoaderUtil.getImage(this, mIconImg, mOrder.getCourse().getTeacher().getProfileImg(), R.drawable.search_default, R.drawable.search_default);
		}else{
			mIconImg.setImageResource(R.drawable.search_default);
		}
		if(mOrder.getCourse() != null){
			mCourseNameTxt.setText(mOrder.getCourse().getName());
		}else{
			mCourseNameTxt.setText(R.string.app_name);
		}
		if(mOrder.getCourse() != null && mOrder.getCourse().getTeacher() != null ){
			mTeacherNameTxt.setText(mOrder.getCourse().getTeacher().getName());
		}else{
			mTeacherNameTxt.setText(R.string.app_name);
		}
		// Listeners are attached only here, so when onCreate finishes early the back and done
		// views never respond.
		this.findViewById(R.id.back).setOnClickListener(this);
		this.findViewById(R.id.doneBt).setOnClickListener(this);
	}
	
	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		// The button is re-enabled on any reply so that a rejected comment can be sent again. Only
		// code 200 counts as success; any other code shows the server's message.
		mDoneBt.setClickable(true);
		if (msg.getCode() == 200) {
			MyToast.show(this, getString(R.string.order_comment_success));
			// The one-second delay lets the success toast show before the screen closes. The
			// result carries the order number under "com.key.orderNo".
			mDoneBt.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent data = new Intent();
					data.putExtra("com.key.orderNo", mOrder.getOrderNo());
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			}, 1000);
		} else {
			MyToast.show(this, msg.getMsg());
		}
	}
	
	@Override
	public void onFailure(int requestCode, VolleyError error) {
		// A network failure only restores the button and shows no message.
		mDoneBt.setClickable(true);
	}
	
	/**
	 * 评论
	 */
	private void comment() {
		// The button is disabled first so that repeated taps cannot send the same comment again
		// while a request is pending.
		mDoneBt.setClickable(false);
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", mOrder.getOrderNo());
		params.put("content", mCommentEdt.getText().toString());
		// Each RatingBar value is a float and is rounded to the nearest whole star before it is
		// sent: a rating of 3.5 becomes "4" and 2.0 becomes "2".
		params.put("design", String.valueOf(Math.round(mRb1.getRating())));
		params.put("teachMoral", String.valueOf(Math.round(mRb2.getRating())));
		params.put("classAtom", String.valueOf(Math.round(mRb3.getRating())));
		params.put("teachEffect", String.valueOf(Math.round(mRb4.getRating())));
		params.put("respectParents", String.valueOf(Math.round(mRb5.getRating())));
		params.put("teachEnvironment", String.valueOf(Math.round(mRb6.getRating())));
		// Request code 1 is handed back to the callbacks, but neither callback checks it, because
		// this screen sends only one kind of request.
		http.request(this, 1, Request.Method.POST, "/commentorder", params, null);
	}

}
