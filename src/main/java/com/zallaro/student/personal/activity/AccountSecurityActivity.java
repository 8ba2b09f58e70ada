/*
 * Shows the account-security screen: the stored mobile number in masked form, entries to the
 * phone-binding and password-reset screens, and an exit button. The number is parsed from the JSON
 * cached under "com.key.personInfo" in preferences. It is read again on restart, so a number
 * stored while another screen was on top shows when the user comes back. Exit first posts an
 * "account_exit" event. When logged in, it then logs out through ActivityStackManager behind a
 * loading dialog; otherwise it goes straight to login and finishes.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.chat.ActivityStackManager;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.LoadingDialog;
import com.zallaro.student.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

public class AccountSecurityActivity extends TopBaseActivity implements OnClickListener {
	/**
	 * Created only on the logged-in exit path and reset to null by dismissProgress, so repeated
	 * exit taps reuse one dialog instead of stacking new ones.
	 */
	private LoadingDialog progressDialog;
    //----------------------------------------------------------------
    // 初始化视图
    //----------------------------------------------------------------   
    private void initViews() {
    	setContentView(R.layout.activity_account_security);
    	setTopTitle(R.string.txt_safe);
    	setBackOn();
    	findViewById(R.id.btn_exit).setOnClickListener(this);
    	findViewById(R.id.layout_mobile_bind).setOnClickListener(this);
    	findViewById(R.id.layout_password_reset).setOnClickListener(this);
    	refreshMobileText();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initViews();
    	refreshMobileText();
    }
    
    @Override
    protected void onRestart() {    
    	refreshMobileText();  
    	super.onRestart();
    }
    
    /**
     * When the parse yields null, the mobile text keeps whatever the layout gave it.
     */
    private void refreshMobileText() {
    	StudentModel studentModel = GsonUtil.fromJson(PreferenceUtil.getString(this, "com.key.personInfo"), StudentModel.class);
    	if (studentModel != null) {
    		TextView mobileTextView = (TextView) findViewById(R.id.text_mobile);
    		mobileTextView.setText(maskMobile(studentModel.getMobile()));
    	}
    }
    
    /**
     * Keeps indices 0 to 2 and from 7 on, replaces indices 3 to 6 with stars, then turns each
     * "****" into "*** ***". Example: 13812345678 becomes 138****5678, then 138*** ***5678. A
     * string of three characters or fewer gets no stars.
     */
    public String maskMobile(String mobileStr){
    	String resStr = "";
    	for( int i = 0; i < mobileStr.length(); i++ ){
    		if( i >= 3 && i < 7){
    			resStr += "*";
    		} else {
    			resStr += mobileStr.charAt(i);
    		}
    	}
    	resStr = resStr.replace("****", "*** ***");
    	return resStr;
    } 
    
    public void dismissProgress() {
    	// The isFinishing check avoids dismissing on a window that is going away. Nulling the
    	// field lets the next exit tap create a fresh dialog.
    	if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_exit:
			// Posted before the login check, so subscribers are told of the exit in both branches.
			EventBus.getDefault().post("account_exit");
			if (ActivityStackManager.getInstance().isLoggedIn()) {
				if (progressDialog == null) {
					progressDialog = new LoadingDialog(this, true);
					progressDialog.show();
				}
				// This method does not dismiss the dialog itself after starting the logout.
				ActivityStackManager.getInstance().logout(true, new LogoutCallback(this));
			} else {
				dismissProgress();
				goLogin();
				finish();
			}
			break;
		case R.id.layout_mobile_bind:
			startActivity(new Intent(this, PhoneBindActivity.class));
			break;
		case R.id.layout_password_reset:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		default: break;
		}
	}
}
