/*
 * Screen listing five fixed complaint reasons; tapping one returns its text to the caller in the
 * reason extra with result code 200, while the cancel view or an out-of-range tap only closes it,
 * leaving the default result.
 */
package com.zallaro.student.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.R;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.choose_reason)
public class ChooseComplaintReasonActivity extends RoboFragmentActivity{

	@InjectView(R.id.lv_reason)
	private ListView mLvReason;
	@InjectView(R.id.tv_cancel)
	private TextView mCancel;
	private static final String[] REASONS = new String[] { "教师课堂行为有失师德",
		"对老师授课不满意", "教师经常变更上课时间，影响孩子其他课程安排", "自动支付,但未按计划上课",
		"其它" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// RoboGuice sets the layout and injects mLvReason and mCancel during super.onCreate, so it
		// must run before either is used.
		super.onCreate(savedInstanceState);
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
				ChooseComplaintReasonActivity.this, android.R.layout.simple_list_item_1,REASONS);
		mLvReason.setAdapter(mAdapter);
		mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards the array index; for example position 1 returns the second reason, and
				// the activity finishes whether or not a result was set.
				if( position>=0 && position<REASONS.length ){
					String reason=REASONS[position];
					Intent intent=new Intent();
					intent.putExtra("reason", reason);
					ChooseComplaintReasonActivity.this.setResult(200, intent);
				}
				ChooseComplaintReasonActivity.this.finish();
			}
			
		});
	}

}
