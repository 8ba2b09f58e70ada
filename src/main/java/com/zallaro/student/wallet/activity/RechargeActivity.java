/*
 * Collects a recharge amount and passes it on to the bank list screen. The title's back control
 * and the next button both route to onClick, and tapping next with an empty field only shows a
 * toast.
 */
package com.zallaro.student.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.utils.ToastUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 充值界面
 */
@ContentView(R.layout.activity_wallet_recharge)
public class RechargeActivity extends BaseActivity implements
		OnClickListener {
	@InjectView(R.id.public_title)
	private TextView mTitle;

	@InjectView(R.id.public_title_back)
	private View mBack;

	@InjectView(R.id.wallet_recharge_money)
	private EditText mMoney;

	@InjectView(R.id.wallet_recharge_next)
	private View mNext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("充值");
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;

		case R.id.wallet_recharge_next:
			// The text goes on exactly as typed, without trimming or numeric parsing, so the next
			// screen must validate it.
			String money = mMoney.getText().toString();
			if (TextUtils.isEmpty(money)){
				ToastUtils.showToast("请输入金额");
			}else{
				// BankListActivity reads the amount from the "money" extra.
				Intent intent = new Intent(this, BankListActivity.class);
				intent.putExtra("money", money);
				startActivity(intent);			
			}
			break;

		default:
			break;
		}
	}
}
