/*
 * Shows one income or expense record that another screen passes in through the intent extras.
 * onCreate sets up the title and back button, then fills the balance, time and remark fields from
 * the model when it is present.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.wallet.vo.ShowzhiDetailModel;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.shouzhi_detail_item)
public class ShouzhiDetailItemActivity extends RoboFragmentActivity  implements OnClickListener{

	@InjectView(R.id.public_title)
	private TextView mTitleTxt;
	
	@InjectView(R.id.public_title_back)
	private ImageView mBackImg;
	
	@InjectView(R.id.wallet_tv_ac)
	private TextView mAc;
	
	@InjectView(R.id.wallet_tv_time)
	private TextView mAcTime;
	
	@InjectView(R.id.wallet_tv_remarks)
	private TextView mRemarks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs first so the title and back handler exist even when no record arrives.
		init();
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The extras key is the model's fully qualified class name, so the sender must use
				// the same key.
				ShowzhiDetailModel model = (ShowzhiDetailModel) bundle.getSerializable(ShowzhiDetailModel.class.getName());
				// With no model, the three fields keep their layout defaults.
				if (model != null){
					mAc.setText(model.getBalance());
					mAcTime.setText(model.getCreateTime());
					mRemarks.setText(model.getRemark());
				}
			}
		}
	}
	
	
	private void init(){
		mTitleTxt.setText("详情");
		
		mBackImg.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back:
			ShouzhiDetailItemActivity.this.finish();
			break;

		default:
			break;
		}
		
	}
	
}
