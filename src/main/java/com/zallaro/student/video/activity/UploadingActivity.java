/*
 * Shows the pending video uploads held in VideoReleaseStore, with the count in the title as "N个上传"
 * and an empty view when there are none. onCreate reads the store once. Each VideoRelease posted
 * on EventBus makes the activity query the store again and either refresh or create the adapter. A
 * "uploadSuccess" string shows a toast and finishes the activity.
 */
package com.zallaro.student.video.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.video.adapter.UploadingAdapter;
import com.zallaro.student.video.store.VideoReleaseStore;
import com.zallaro.student.video.vo.VideoRelease;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UploadingActivity extends TopBaseActivity {

	RecyclerView recyclerView;
	private LinearLayout emptyView;
	UploadingAdapter adapter;
	/**
	 * Kept in step with the list size on load and on each update; decreaseCount lowers it by one.
	 */
	private int uploadCount;	//正在上传的个数
	List<VideoRelease> videoList = new ArrayList<>();
	private VideoReleaseStore store;
	
	public VideoReleaseStore getStore() {
		return store;
	}

	
	/**
	 * Never goes below zero: at 1 it drops to 0 and the title reads "0个上传"; at 0 it stays 0, but
	 * the title is still set again.
	 */
	public void decreaseCount(){
		if(uploadCount>0){
			uploadCount -- ;
		}
		setTopTitle(uploadCount+"个上传");
	}
	@Override
    public void finish() {
        // runOnUiThread runs the action at once when the caller is already on the UI thread, so in
        // that case it runs before super.finish.
        runOnUiThread(new UploadingFinishAction(this));
        super.finish();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploading_activity);
		EventBus.getDefault().register(this); 
		setBackOn();
		recyclerView = (RecyclerView) findViewById(R.id.linear0);
		emptyView = (LinearLayout) findViewById(R.id.empty_linear);

		((TextView) findViewById(R.id.empty_text_view)).setText(getString(R.string.empty_uploading));
		store = new VideoReleaseStore(this);
		videoList = store.queryAll();
		uploadCount = videoList.size();
		setTopTitle(uploadCount+"个上传");
		if (uploadCount>0) {
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// The adapter stays null when the store is empty; onEventMainThread creates it on the
			// first update.
			adapter = new UploadingAdapter( this,videoList);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.setAdapter(adapter);
		}else {
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	//更新列表
	public void onEventMainThread(VideoRelease videoRelease) {
		emptyView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
		// The event object itself is not read; the whole list is reloaded from the store.
		List<VideoRelease> videoList2 = store.queryAll();
		if(adapter!=null){
			adapter.setData(videoList2);
		}else{
			adapter = new UploadingAdapter(this, videoList2);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.setAdapter(adapter);
		}
		uploadCount = videoList2.size();
		setTopTitle(uploadCount+"个上传");
	}

	//上传视频成功
	public void onEventMainThread(String msg) {
		if("uploadSuccess".equals(msg)){
			ToastUtil.show("上传成功");
			finish();
		}
	}


}
