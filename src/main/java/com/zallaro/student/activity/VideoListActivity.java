/*
 * Shows a list of teacher videos that TeacherDetailsActivity passes in under EXTRA_VIDEO.
 */
package com.zallaro.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.adapter.VideoAdapter;
import com.zallaro.student.schedule.vo.VideoUrl;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_video_list)
public class VideoListActivity extends BaseActivity {

	@InjectView(R.id.public_title)
	TextView mTvTitle;
	@InjectView(R.id.video_listview)
	ListView mListView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTvTitle.setText("视频展示");
		// The extra is a serializable list, so it needs an unchecked cast back to ArrayList.
		ArrayList<VideoUrl> data = (ArrayList<VideoUrl>) getIntent().getSerializableExtra(TeacherDetailsActivity.EXTRA_VIDEO);
		// With a null or empty list no adapter is set, and the list stays blank.
		if (data != null && data.size() > 0) {
			VideoAdapter adapter = new VideoAdapter(this, data);
			mListView.setAdapter(adapter);
		}
	}

	public void onBack(View v) {
		finish();
	}
}
