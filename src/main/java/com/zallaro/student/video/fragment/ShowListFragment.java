package com.zallaro.student.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.events.fragment.LazyFragment;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ErrorTransformer;
import com.zallaro.student.http.ResultOperator;
import com.zallaro.student.http.ThreadTransformer;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.video.adapter.ShowListAdapter;
import com.zallaro.student.video.vo.VideoModel;
import com.zallaro.student.view.PageLoader;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Shows a paged, pull-to-refresh list of the user's videos for one audit status, loading ten per
 * page from the API. onCreateView registers with EventBus, reads the status, inflates the layout
 * once and calls lazyLoad. lazyLoad waits until the view exists and the fragment is visible, then
 * binds a new adapter to the shared videos list and starts loading when it is empty. loadData
 * either sets the page loader's state or calls requestVideos. onEvent removes a video from the
 * shared list when a matching event arrives and refreshes the adapter. EventBus registration is
 * paired with onDestroyView.
 */
public class ShowListFragment extends LazyFragment {

    MyPullToRefreshListView listView;
    PageLoader loader;
    ShowListAdapter adapter;
    /**
     * Outlives view recreation and is shared by the adapter and onEvent, so a removal there
     * changes what the adapter shows.
     */
    List<VideoModel> videos = new ArrayList<>();
    View rootView;
    private int status;
    private boolean viewCreated;

    public ShowListFragment() {
    }

    private int getPageNo(boolean isRefresh) {
        int pageNo = 1;
        if (isRefresh) {
            pageNo = 1;
        } else {
            // A ceiling division by ten plus one gives the next page: 10 videos give (10 + 9) / 10
            // + 1 = 2, and 11 videos give 20 / 10 + 1 = 3.
            pageNo = (videos.size() + 10 - 1) / 10 + 1;
        }
        return pageNo;
    }

    final void loadData(boolean refresh) {
        initLoader();
        // An empty list does not send a request here; the loader is set to state 1 instead.
        if (videos == null || videos.isEmpty()) {
            loader.setState(1);
        } else {
            requestVideos(refresh);
        }
    }

    final void requestVideos(boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + getPageNo(isRefresh));
        params.put("pageSize", "10");
        params.put("status", "" + status);
        Subscription subscription = ApiClient.getInstance().getShows(params)
                .compose(ThreadTransformer.applySchedulers())
                .compose(ErrorTransformer.handleError())
                .lift(new ResultOperator<>())
                .subscribe(new ShowSubscriber(this, isRefresh));
        addSubscription(subscription);
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new ShowRefreshListener(this));
    }

    private void initLoader() {
        if (loader == null) {
            loader = new ShowLoader(this, listView, 0);
        }
    }

    void scrollToTop() {
        listView.postDelayed(new ShowScrollTask(this), 100);
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !visible) {
            return;
        }
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        setupRefresh();
        // A new adapter is built on each pass with an item click listener bound to this fragment.
        // It is then given the existing videos list.
        adapter = new ShowListAdapter(getContext(), new ShowItemClickListener(this));
        adapter.setData(videos);
        listView.getRefreshableView().setAdapter(adapter);
        if (videos.size() == 0) {
            loadData(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered on every onCreateView and unregistered in onDestroyView. EventBus rejects
        // registering the same subscriber twice while it is still registered, so these two calls
        // must stay paired.
        EventBus.getDefault().register(this);

        try {
            // The argument key read is "stutas", with a default of 0 here. If reading throws,
            // status keeps its earlier value.
            status = getArguments().getInt("stutas", 0);
        } catch (Exception e) {

        }
        if (rootView == null) {
            // Inflated with no parent only on the first call. The divider removal and the
            // transparent selector are applied just this once.
            rootView = inflater.inflate(R.layout.layout_fragment_refresh, null);
            listView = (MyPullToRefreshListView) rootView.findViewById(R.id.listView);
            listView.getRefreshableView().setDivider(null);
            listView.getRefreshableView().setDividerHeight(0);
            listView.getRefreshableView().setSelector(R.drawable.transparent_bg);
        }
        viewCreated = true;
        lazyLoad();
        LogUtil.log("onCreateView", status);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 事件类型为 1 时，从当前状态的列表中移除对应的作品
     */
    public void onEvent(VideoEvent event) {
        // Only type 1 events act. The event data is cast to VideoModel, so a type 1 event carrying
        // anything else throws here.
        if (event.type == 1 && videos != null) {

            VideoModel videoModel = (VideoModel) event.data;

            // A list showing a different audit status ignores the event, so only the list for the
            // video's current status loses it.
            if (videoModel.getAuditStatus().intValue() == status) {

                for (VideoModel vm : videos) {
                    if (vm.getShowId().intValue() == videoModel.getShowId().intValue()) {
                        // Only the first video with the same show id is removed. The break stops
                        // the for-each right after the removal, since taking another step over the
                        // changed list would throw ConcurrentModificationException.
                        videos.remove(vm);
                        break;
                    }
                }

                // adapter is set only in lazyLoad, so it stays null until the page has loaded at
                // least once.
                if (adapter != null) {
                    adapter.refresh();
                }
            }

        }
    }


}
