/*
 * Lists the device's local videos for picking. queryVideoCursor asks MediaStore for external
 * videos sorted by date taken, newest first. loadVideoList turns the rows with a positive duration
 * into VideoInfo items and shows them in a four-column grid through VideoListAdapter3. The
 * activity registers with EventBus in onCreate and closes when the "finshPage" string is posted. A
 * "videourl" extra from a later intent is kept in videoUrl until the next pause.
 */
package com.zallaro.student.video.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.video.vo.VideoInfo;
import com.zallaro.student.video.widget.GridSpacingDecoration;
import com.zallaro.student.video.adapter.VideoListAdapter3;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVoiceActivity extends BaseActivity {

	/**
	 * Set only by onNewIntent and reset to null in onPause.
	 */
	String videoUrl;
	/**
	 * Null when the query failed or returned nothing; initView checks it before calling
	 * loadVideoList, which closes it.
	 */
	private Cursor cursor;

	private void initView() {
		((TextView) findViewById(R.id.mid_tv)).setText(getString(R.string.select_voice));		
		findViewById(R.id.video_filter).setOnClickListener(new SelectVoiceClickListener(this));
		queryVideoCursor();
		if (cursor != null) {
			loadVideoList();
		}

	}

	/**
	 * 查询本地视频
	 */
	private void loadVideoList() {	
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);		
		int dataIndex;
		int durationIndex;
		int count;
		// With zero rows nothing is bound to the RecyclerView, and the cursor is still closed
		// below.
		count = cursor.getCount();
		if (count > 0) {
			dataIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
			durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
			cursor.moveToFirst();
			List<VideoInfo> videoList = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				String url = cursor.getString(dataIndex);
				Long duration = cursor.getLong(durationIndex);
				// Rows with a duration of zero or less are skipped; for example, rows with
				// durations 5000, 0 and 12000 give a list of two items.
				if (duration > 0) {// 判断本地视频是否是否合法
					videoList.add(new VideoInfo(url, duration));
			}	
		}		
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

		recyclerView.addItemDecoration(new GridSpacingDecoration(4, 12, false));
		recyclerView.setAdapter(new VideoListAdapter3(this,videoList));
	}
	// Closed on both paths, after any rows have been read into videoList.
	cursor.close();
}

	/**
	 * 获取数据库中的所有视频对象
	 */
	private void queryVideoCursor() {

		try {
			String[] MEDIA_PROJECTIONS = { MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION, // 取出时长
					MediaStore.Video.Media._ID };

			// Any exception from the query leaves cursor null and is only printed, so the screen
			// shows no list.
			cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MEDIA_PROJECTIONS, null,
					null, "datetaken DESC");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.video_chose_activity2);
		EventBus.getDefault().register(this);
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Only the exact string "finshPage" closes the page; every other String event is ignored.
	 */
	public void onEvent(String msg) {
		if ("finshPage".equals(msg)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {	
		videoUrl = intent.getStringExtra("videourl");
		LogUtil.debug("videoUrl==>"+videoUrl);
	}

	@Override
	protected void onPause() {	
		super.onPause();
		videoUrl = null;
	}




}
