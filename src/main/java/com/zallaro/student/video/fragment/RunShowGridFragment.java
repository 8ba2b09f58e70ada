/*
 * Shows one subject tab's videos in a two-column grid, with 20 videos per page and more pages
 * loaded as the grid asks for them. The tab name comes from the showTitle argument, and the name
 * "全部" sends no subject filter. The inflated view is kept across onCreateView calls, and loadData
 * fetches the first page only when the tab is visible, set up and still empty. Through EventBus
 * the fragment announces its tab with TabType while visible and takes a preloaded list from a
 * matching TabTypes event. That list replaces the grid contents and moves paging on to page 2.
 */
package com.zallaro.student.video.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zallaro.student.R;
import com.zallaro.student.events.fragment.LazyFragment;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.video.adapter.VideoGridAdapter;
import com.zallaro.student.video.vo.TabType;
import com.zallaro.student.video.vo.TabTypes;
import com.zallaro.student.video.vo.VideoModel;
import com.zallaro.student.video.widget.GridSpacingDecoration;
import com.zallaro.student.video.widget.LoadMoreRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 演出列表容器
 *
 */
public class RunShowGridFragment extends LazyFragment {

    VideoGridAdapter videoAdapter;
    private View rootView;//缓存Fragment view
    /**
     * Next page to request; it is set to 2 after a TabTypes event has supplied the first page.
     */
    int page = 1;
    /**
     * Backing list shared with videoAdapter, so any change to it must be followed by a notify call
     * on the adapter.
     */
    ArrayList<VideoModel> videos = new ArrayList<>();
    private boolean initialized;
    private String subjectName;
    boolean loadingMore = false;
    /**
     * Static, so every instance of this fragment shares one Handler.
     */
    static Handler handler = new Handler();
    ProgressBar progressBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subjectName = getArguments().getString("showTitle");
        videoAdapter = new VideoGridAdapter(getActivity(), videos);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, even while its view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the view and sets up the grid only the first time; later calls reuse the same
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.show_gallery_fragment, container, false);
            initGrid();
        }
        // A reused view may still be attached to its old parent, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    final void loadPage() {
        // The first page shows the full-page progress bar; later pages post LoadingAction instead.
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            handler.post(new LoadingAction(this));
        }
        Map<String, String> param = new HashMap<>();
        if (!subjectName.equals("全部")) {
            param.put("subjectName", subjectName);
        }
        param.put("pageSize", "20");
        param.put("pageNo", "" + page);
        subscription = ApiClient.getInstance().getVideos(param).compose(SchedulerTransformer.ioToMain()).compose(ResultTransformer.handlePageResult())
                .subscribe(new VideoSubscriber(this));
    }


    private void initGrid() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_page_loading);
        LoadMoreRecyclerView gridView = (LoadMoreRecyclerView) rootView.findViewById(R.id.show_gridview);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // GridSpanLookup is given the manager so it can set a span size for each item in the
        // two-span grid.
        manager.setSpanSizeLookup(new GridSpanLookup(this, manager));
        // Items are spaced 5 dp apart on Lollipop and later and 2 dp apart on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.addItemDecoration(new GridSpacingDecoration(2, DensityUtil2.dp2px(getActivity(), 5), false));//item 间距
        } else {
            gridView.addItemDecoration(new GridSpacingDecoration(2, DensityUtil2.dp2px(getActivity(), 2), false));//item 间距
        }
        gridView.setLayoutManager(manager);
        gridView.setOnLoadMore(new LoadMoreListener(this));
        gridView.setAdapter(videoAdapter);
        // From here on loadData may start fetching, because the grid exists.
        initialized = true;
    }

    @Override
    protected void loadData() {
        if (userVisible) {
            EventBus.getDefault().post(new TabType(subjectName));
        }
        // Skipped when videos already holds items, so coming back to the tab or recreating the
        // view does not reload it.
        if (initialized && userVisible && videos.size() == 0) {
            loadPage();
        }
    }

    public void onEvent(TabTypes tabTypes) {
        // Only events for this tab's name that carry at least one item are applied, and they
        // replace the list rather than append to it.
        if (tabTypes.getType().equals(subjectName) && tabTypes.getLists().size() > 0) {
            handler.post(new EventRunnable(this));
            page = 2;
            videos.clear();
            videos.addAll(tabTypes.getLists());
            videoAdapter.notifyDataSetChanged();
        }
    }

    public View.OnClickListener clickListener = new VideoClickListener(this);
}
