/*
 * Shows the paged video results for the keyword passed in the keyword extra, in a pull-to-refresh
 * list that can be pulled at both ends. loadPage requests the current page with ten items and
 * passes the response to PageSubscriber. The refresh listener, the delayed load task and the retry
 * listener are separate objects built around this activity. Tapping the search text or the right
 * text reopens VideoSearchActivity for a result with code 200. The keyword it returns replaces the
 * current one, resets page to 1 and reloads.
 */
package com.zallaro.student.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.video.adapter.VideoListAdapter;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果列表
 *
 */
public class VideoSearchListActivity extends TopBaseActivity implements View.OnClickListener {
    PullToRefreshListView pullListView;
    StateView stateView;
    VideoListAdapter resultAdapter;
    private String keyword;
    /**
     * Page number starting at 1, sent as pageNo; it is reset to 1 for a new keyword.
     */
    int page = 1;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        keyword = getIntent().getStringExtra("keyword");
        initViews();
    }

    private void initViews() {
        setBackOn();
        showSearch(false);
        right_text.setOnClickListener(this);
        // Tag 1 marks the views whose click opens the search screen; onClick reads it back as an
        // int.
        right_text.setTag(1);
        mSearchText.setOnClickListener(this);
        mSearchText.setTag(1);
        mSearchText.setText(keyword);
        stateView = (StateView) findViewById(R.id.stateview);
        stateView.setEmptyImageResource(R.drawable.empty_search);
        pullListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
        // Pulling down and pulling up both notify refreshListener.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(refreshListener);
        resultAdapter = new VideoListAdapter(this, null, 1);
        listView = pullListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(2131492905));
        listView.setDividerHeight(DensityUtil2.dp2px(this, 10));
        listView.setAdapter(resultAdapter);
        pullListView.setRefreshing();
        stateView.setOfflineOnListener(new OfflineRetryListener(this));
    }

    /**
     * Created when the field is initialized, which happens before onCreate runs, so it already
     * exists when initViews registers it.
     */
    private PullRefreshListener<ListView> refreshListener = new RefreshListener(this);

    final void loadPage() {
        Map<String, String> param = new HashMap<>();
        param.put("pageSize", "10");
        param.put("pageNo", "" + page);
        param.put("keyword", keyword);
        subscription = ApiClient.getInstance().searchVideos(param).compose(SchedulerTransformer.ioToMain()).compose(ResultTransformer.handlePageResult()).subscribe(new PageSubscriber(this));
    }

    final void startDelayedLoad() {
        // Runs DelayedLoadTask through the list view's message queue after 100 ms.
        pullListView.postDelayed(new DelayedLoadTask(this), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used in onClick, so only results from the search screen are
        // handled; a cancelled search leaves the list as it is.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                keyword = data.getStringExtra("keyword");
                mSearchText.setText(keyword);
                // Goes back to the first page before loading results for the new keyword.
                page = 1;
                loadPage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the tag, so the clicked view must carry the Integer tag set in initViews.
        int tag = (int) v.getTag();
        if (tag == 1) {
            // search_tag 1 makes the search screen return its keyword through setResult instead of
            // starting another list.
            startActivityForResult(
                    new Intent(this, VideoSearchActivity.class)
                            .putExtra("keyword", keyword)
                            .putExtra("search_tag", 1), 200);

        }
    }
}
