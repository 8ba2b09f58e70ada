/*
 * Shows one voucher transaction that the caller passes under the "voucher_detail" extra as a
 * serialized ShowzhiDetailModel. onCreate sets the title and back button, then writes labelled
 * lines for order, course name, amount, type and time.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.wallet.vo.ShowzhiDetailModel;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 代金券详情
 */
@ContentView(R.layout.activity_voucher_detail)
public class VoucherDetailActivity extends RoboFragmentActivity {

	@InjectView(R.id.public_title)
	private TextView mTitle;
	
	@InjectView(R.id.public_title_back)
	private View mBack;
	
	@InjectView(R.id.voucher_detail_order)
	private TextView mOrder;
	
	@InjectView(R.id.voucher_detail_name)
	private TextView mName;
	
	@InjectView(R.id.voucher_detail_money)
	private TextView mMoney;
	
	@InjectView(R.id.voucher_detail_type)
	private TextView mType;
	
	@InjectView(R.id.voucher_detail_time)
	private TextView mTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("代金券详情");
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		if (intent != null){
			// With no extra, or one of another type name, the model is null and only the labels
			// from the layout show.
			ShowzhiDetailModel detailModel = (ShowzhiDetailModel)intent.getSerializableExtra("voucher_detail");
			if (detailModel != null){
				// Transaction type "4" hides the order and course name lines. Their text is still
				// set, so the rest of the code reads the same for every type.
				if(detailModel.getTransType().equals("4")){
					mOrder.setVisibility(View.GONE);
					mName.setVisibility(View.GONE);
				}
				mOrder.setText("订单号: "+detailModel.getOrderNo());
				mName.setText("课程名称: "+detailModel.getCourseName());
				// Positive amounts get an explicit plus sign, and negative ones keep their own
				// minus. Zero shows with no sign.
				if (detailModel.getAmount()>0) {
					mMoney.setText("金额: +"+detailModel.getAmount());
				}else {
					mMoney.setText("金额: "+detailModel.getAmount());
				}
				mType.setText("类型: "+detailModel.getTransTypeDesc());
				mTime.setText("时间: "+detailModel.getCreateTime());
			}
		}
	}
	
}
