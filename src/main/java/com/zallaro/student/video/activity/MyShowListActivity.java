/*
 * Lists the user's own shows in a pull-to-refresh list, ten per page. onCreate calls initViews,
 * which hands the shared videos list to the adapter and then calls refresh(true) to request page
 * 1. RequestVideosCallback receives each page together with the refresh flag. A delete goes
 * through confirmDelete, then DeleteConfirmListener, then deleteVideo. The right-hand title text
 * shows how many releases VideoReleaseStore holds. It is set again in onResume and onNewIntent.
 */
package com.zallaro.student.video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.video.adapter.VideoListAdapter2;
import com.zallaro.student.video.store.VideoReleaseStore;
import com.zallaro.student.video.vo.VideoModel;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.view.LoadingLayout;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShowListActivity extends TopBaseActivity {

    View                    emptyView;
    VideoListAdapter2       adapter;
    PullToRefreshListView refreshList;

    /**
     * The same list instance is given to the adapter in initViews. Its size is what getPageNo uses
     * to work out the next page.
     */
    List<VideoModel>              videos = new ArrayList<>();

    LoadingLayout                 loadingView;
    private VideoReleaseStore     videoStore;

    /**
     * A refresh always asks for page 1. Otherwise the next page is ceil(size/10)+1. With 0 items
     * this gives 1, with 10 it gives 2, and with 15 it gives (15+9)/10+1 = 3.
     */
    private int getPageNo(boolean refresh) {
        if (refresh) {
            return 1;
        } else {
            return (videos.size() + 10 - 1) / 10 + 1;
        }
    }

    /**
     * A request always goes out. With an empty list it first sets the loading view to state 1.
     */
    private void refresh(boolean refresh) {
        // Makes sure loadingView exists before setState is called on it.
        initLoadingView();
        if (videos == null || videos.isEmpty()) {
            loadingView.setState(1);
        }
        requestVideos(refresh);
    }

    final void requestVideos(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", getPageNo(refresh) + "");
        // The page size must stay 10 to match the arithmetic in getPageNo.
        params.put("pageSize", "10");
        subscription = ApiClient.instance().getMyShows(params)
                .compose(SchedulerTransformer.applySchedulers())
                .compose(ResultTransformer.parseListResult())
                .subscribe(new RequestVideosCallback(this, refresh));
    }

    private void setupRefresh() {
        refreshList.setOnRefreshListener(new RefreshListener(this));
    }

    private void initLoadingView() {
        // Created once, overlaid on the title bar, with a fully transparent background color.
        if (loadingView == null) {
            loadingView = new ActivityLoadingLayout(this, MyShowListActivity.this,
                    (ViewGroup) findViewById(R.id.title_bar),
                    Color.parseColor("#00000000"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // videoStore was set in initViews during onCreate, so it is non-null here. The count is
        // refreshed and the list reloads from page 1.
        setRinghtText(String.format(getString(R.string.already_there_some_video),
                videoStore.getReleases().size()),
                new TitleClickListener(this));
        refresh(true);
    }

    public VideoReleaseStore getVideoStore() {
        // Created lazily here, although initViews already sets it during onCreate.
        if (videoStore == null) {
            videoStore = new VideoReleaseStore(MyShowListActivity.this);
        }
        return videoStore;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate, so videoStore is already assigned. The text is set before
        // super.onResume.
        setRinghtText(String.format(getString(R.string.already_there_some_video),
                videoStore.getReleases().size()),
                new ResumeClickListener(this));
        super.onResume();
    }

    void confirmDelete(final VideoModel video) {
        ConfirmDialog.show(this, "是否删除视频", new String[] {"删除", "取消"},
                new DeleteConfirmListener(this, video),
                false);
    }

    public void initViews() {
        setContentView(R.layout.activity_mynocheck);
        setBackOn();
        setTopTitle("我的润秀场");
        // onResume and onNewIntent depend on this assignment.
        videoStore = new VideoReleaseStore(MyShowListActivity.this);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new CreateClickListener(this));
        findViewById(R.id.show_txt).setOnClickListener(new ShowClickListener(this));

        adapter = new VideoListAdapter2(this, new AdapterDeleteListener(this));
        // The adapter shares the videos list, so any change made to that list shows up after the
        // adapter updates.
        adapter.setData(videos);
        refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);
        refreshList.getRefreshableView().setAdapter(adapter);
        refreshList.getRefreshableView().setDivider(null);
        refreshList.getRefreshableView().setDividerHeight(0);
        refreshList.getRefreshableView().setOnItemClickListener(new ItemClickListener(this));
        adapter.update();
        setupRefresh();
        refresh(true);
    }

    void deleteVideo(final VideoModel mCurrentVideo) {
        Map<String, String> params = new HashMap<>();
        params.put("showId", mCurrentVideo.getShowId() + "");
        // Unlike the other requests, this chain has no ResultTransformer step. The raw response
        // goes to DeleteCallback, and DeleteStartListener fires when the request starts.
        subscription = ApiClient.instance().deleteShow(params)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new DeleteStartListener(this))
                .subscribe(new DeleteCallback(this));
    }

    void scheduleRefresh() {
        // Posts DelayedRefresh on the list's message queue, to run 100 ms later.
        refreshList.postDelayed(new DelayedRefresh(this), 100);
    }
}
