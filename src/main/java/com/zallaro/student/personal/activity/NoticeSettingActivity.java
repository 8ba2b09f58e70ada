/*
 * Shows a single switch that turns push delivery on or off through PushManager and stores the
 * choice under "com.key.noticeSwitch" as SWITCH_ON or SWITCH_OFF. A stored 0 counts as on, as does
 * SWITCH_ON; any other value shows the switch off.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zallaro.student.R;
import com.zallaro.student.utils.PreferenceUtils;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_notice_settings)
public class NoticeSettingActivity extends RoboFragmentActivity implements View.OnClickListener {

	public static final Integer SWITCH_ON = 1;
	public static final Integer SWITCH_OFF = 2;

	@InjectView(R.id.include_rl_title)
	private View mTitleParent;

	@InjectView(R.id.public_title)
	private TextView mTitleTxt;

	@InjectView(R.id.public_title_back)
	private ImageView mBackImg;

	@InjectView(R.id.noticeSwitch)
	private Switch mNoticeSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleTxt.setText(getString(R.string.more_noticesetttings));
		mTitleParent.setBackgroundResource(R.color.top_title);

		mNoticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					PushManager.getInstance().turnOnPush(NoticeSettingActivity.this);
					PreferenceUtils.put(NoticeSettingActivity.this, "com.key.noticeSwitch", SWITCH_ON);
				} else {
					PushManager.getInstance().turnOffPush(NoticeSettingActivity.this);
					PreferenceUtils.put(NoticeSettingActivity.this, "com.key.noticeSwitch", SWITCH_OFF);
				}
			}
		});
		int isOn = PreferenceUtils.getInt(NoticeSettingActivity.this, "com.key.noticeSwitch");
		// Because the listener is attached before this runs, setting the state here fires it
		// whenever it differs from the layout's, which applies the push setting again and rewrites
		// the stored value.
		if (isOn == 0 || isOn == SWITCH_ON) {
			mNoticeSwitch.setChecked(true);
		} else {
			mNoticeSwitch.setChecked(false);
		}
		mBackImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.public_title_back :
				finish();
				break;

			default :
				break;
		}
	}

}
