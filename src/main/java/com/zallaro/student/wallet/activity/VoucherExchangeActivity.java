/*
 * Redeems a voucher code typed by the user. onClick sends the confirm button to exchange and the
 * back control to finish. exchange posts the code to /voucher/recharge. On a 200 reply it shows
 * the server's message, broadcasts WALLET_CHANGED on the default EventBus and closes; on any other
 * code it shows the message and stays open.
 */
package com.zallaro.student.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.Dialogs;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.vo.WalletActionEnum;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 兑换代金券界面
 */
@ContentView(R.layout.activity_exchange)
public class VoucherExchangeActivity extends BaseActivity implements OnClickListener {

	@InjectView(R.id.public_title)
	private TextView mTitle;
	
	@InjectView(R.id.public_title_back)
	private View mBack;
	
	@InjectView(R.id.exchange_code)
	private EditText mCode;
	
	@InjectView(R.id.confirm)
	private View mConfirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("兑换代金券");
		mConfirm.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			exchange();
			break;
		case R.id.public_title_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 兑换代金券
	 */
	private void exchange(){
		// An empty code shows a message dialog and sends nothing.
		if (TextUtils.isEmpty(mCode.getText().toString())){
			Dialogs.createMessageDialog(this, "兑换码不能为空");
			return;
		}
		HttpConnect httpConnect = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();
		// The server expects the code under the parameter name "rechargePwd".
		params.put("rechargePwd", mCode.getText().toString());
		httpConnect.setCallBack(new ConnectCallBack<String>() {
			
			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if (msg.getCode() == 200){//充值成功				
					ToastUtils.showToast(msg.getMsg());
					// Subscribers to WALLET_CHANGED on the default bus can refresh balances before
					// this screen closes.
					EventBus.getDefault().post(WalletActionEnum.WALLET_CHANGED);
					finish();
				}else{
					// The screen stays open, so the user can edit the code and try again.
					ToastUtils.showToast(msg.getMsg());
				}
			}
			
			@Override
			public void onFailure(int requestCode, VolleyError error) {
				
			}
		});
		// Method 1 is Volley's Request.Method.POST, and request code 0 is not checked in the
		// callback.
		httpConnect.request(this, 0, 1, "/voucher/recharge", params, this);
	}
}
