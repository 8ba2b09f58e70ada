package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.PreferenceUtil;

/**
 * Offers a gift pack behind a take button.
 */
public class BigPackageActivity extends BaseActivity implements OnClickListener {
	RelativeLayout mainLayout;
	//抢红包后显示的布局
	ViewStub stubView;
	/**
	 * Taken from the "bigPackageRemark" extra; when it is null the built-in offer text is shown
	 * instead.
	 */
	private String remark;

	private void initViews() {
		((Button) findViewById(R.id.btn_take)).setOnClickListener(this);
		mainLayout = (RelativeLayout) findViewById(R.id.rl_big_package_main_layout);
		remark = getIntent().getStringExtra("bigPackageRemark");
		LogUtil.debug("=========bigPackageRemark======"+remark);
	}
	
	
	/**
	 * Calls "/market/giftpack/issue" and keeps the subscription in the inherited field.
	 * doOnSubscribe sits between the scheduler and result transformers, so GiftPackLoadingAction
	 * runs when the request is subscribed, before any result reaches GiftPackSubscriber.
	 */
	public void requestGiftPack () {
		
		subscription = ApiClient.getInstance()
				.request("/market/giftpack/issue")
				.compose(SchedulerTransformer.create())
				.doOnSubscribe(new GiftPackLoadingAction(this))
				.compose(ResultTransformer.create())
				.subscribe(new GiftPackSubscriber(this));
		
	}
	
	//领取大礼包完成后调用
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 1 is handled; its isComplete extra, defaulting to
		// false, decides whether this screen closes.
		if (resultCode == RESULT_OK) {
				if (requestCode == 1) {
					boolean show = data.getBooleanExtra("isComplete", false);
					LogUtil.debug("=======data========="+data.getBooleanExtra("isComplete", false));
					if (show) {
						finish();
					}
				}
			}
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take:
			StudentModel auth = GsonUtil.fromJson(PreferenceUtil.getString(this, "com.key.personInfo"), StudentModel.class);
			// A null parse counts as incomplete, so with no cached profile the user sees the
			// fill-in prompt instead of the request.
			if (auth != null && auth.isComplete()) {
				requestGiftPack();
			} else {
				mainLayout.setVisibility(View.GONE);
				stubView = (ViewStub) findViewById(R.id.stub_after);
				// A ViewStub inflates once, after which its layout takes its place in the
				// hierarchy; the views looked up next live in that inflated layout.
				stubView.inflate();
				TextView text = (TextView) findViewById(R.id.tv_activity_desc);
				// Falls back to the built-in text only when the remark extra was absent.
				text.setText(remark == null ? "示例•学苑新春豪送5亿！现在完善您的个人资料，即可领取2000元学习大礼包！" : remark);
				ImageButton closeBtn = (ImageButton) findViewById(R.id.bt_close);
				Button receiveBtn = (Button) findViewById(R.id.bt_receive);
				closeBtn.setOnClickListener(new CloseGiftListener(this));
				receiveBtn.setOnClickListener(new ReceiveGiftListener(this));
			}
			break;
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_package);
		initViews();
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back finishes with a fade instead of the default transition and returns false, reporting
        // the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;  
        } else {  
        	return super.onKeyDown(keyCode, event);
        }
    }  
}
