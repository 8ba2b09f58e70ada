/*
 * Shows the student's favourite events in a pull-to-refresh list, loading pages of 10 directly
 * through the Retrofit API service instead of a presenter. Pull-down resets pageNo to 1 and
 * pull-up increments it; loadEvents then sends the request and updates MyEventsAdapter, the
 * StateView and pageNo from the result. The root view is inflated once and reused when the view is
 * re-created. loadData starts the first load only when the view exists, the inherited isLoaded
 * flag is true and the list is still empty on page 1. A favoriteEventsUpdate string posted on
 * EventBus forces a pull-down refresh.
 */
package com.zallaro.student.ui.personal.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.LazyPagerFragment;
import com.zallaro.student.bean.personal.MyEventsModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.adapter.MyEventsAdapter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

public class FavoriteEventsFragment extends LazyPagerFragment {

    private MyEventsAdapter adapter;
    private View rootView;
    private MyPullToRefreshListView pullListView;
    private ListView listView;
    private boolean viewCreated;
    private int pageNo = 1;
    private StateView stateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the adapter and its data last across view re-creation together
        // with rootView.
        adapter = new MyEventsAdapter(this, null);
        adapter.setMode(1);
        // Registered for the whole fragment lifetime, not tied to the view, and paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String type) {
        if ("favoriteEventsUpdate".equals(type)) {
            // The mode is narrowed to pull-from-start before refreshing, and the pull-down
            // listener restores BOTH afterwards.
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullListView.setRefreshing();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls reuse the same view, so the list and its state survive
        // re-creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_events, null);
            initViews();
            viewCreated = true;
        }
        // A retained view may still belong to its previous container, and a View can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Called on every view creation; the guard inside limits it to an empty first page.
        loadData();
        return rootView;
    }

    private void initViews() {
        pullListView = (MyPullToRefreshListView) rootView.findViewById(R.id.pulltorefreshListView);
        stateView = (StateView) rootView.findViewById(R.id.stateview);
        stateView.setLoadingBackground(Color.parseColor("#ffffff"));
        stateView.setEmptyImageResource(R.drawable.no_data_favorite);
        stateView.setOfflineOnListener(new StateView.OnOfflineClickListener() {
            @Override
            public void onOfflineClick(View view) {
                // The offline retry restarts at page 1 and shows the progress state.
                pageNo = 1;
                loadEvents(true);
            }
        });
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(refreshListener);
        listView = pullListView.getRefreshableView();
        listView.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Restores BOTH so that pull-up works again after onEvent limited the mode to
            // pull-from-start.
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            pageNo = 1;
            loadEvents(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Incremented before the request, and rolled back if that page is empty or fails.
            pageNo++;
            loadEvents(false);
        }
    };

    @Override
    protected void loadData() {
        // Both conditions must hold, so a call made before the view exists or before isLoaded is
        // set does nothing.
        if (viewCreated && isLoaded) {
            if (adapter.getCount() == 0 && pageNo == 1) {
                loadEvents(true);
            }
        }
    }

    private void loadEvents(final boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", 10 + "");
        params.put("pageNo", pageNo + "");
        params.put("status", "1");
        // Coordinates are added only when both are non-zero.
        if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
            params.put("lat", MyApp.getLatitude() + "");
            params.put("lon", MyApp.getLongitude() + "");
        }
        addSubscription(RetrofitClient.getDefaultApiService().getFocusEvents(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress is shown only for the first load and the offline retry; pulls
                        // rely on their own indicator.
                        if (showLoading) {
                            stateView.showProgress();
                        }
                    }
                })
                .compose(ResponseTransformers.handleListResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<ArrayList<MyEventsModel>>() {
                    @Override
                    public void onSuccess(ArrayList<MyEventsModel> list) {
                        // Content is shown first, and the branch below may switch to the empty
                        // state.
                        stateView.showContent();
                        if (list != null && list.size() > 0) {
                            // Passes true only for page 1.
                            adapter.updateEvents(list, pageNo == 1);
                        } else {
                            // An empty page 1 shows the empty state. On a later page the increment
                            // is undone: pulling up from page 2 asks for 3, gets nothing, and
                            // pageNo goes back to 2 with a toast.
                            if (pageNo == 1) {
                                stateView.setEmptyText("暂无收藏活动");
                                stateView.showEmpty();
                            } else {
                                pageNo--;
                                ToastUtils.showToast(getResources().getString(R.string.no_data));
                            }

                        }
                        // Ends the pull indicator; the failure path calls it as well.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int err_code, String err_msg) {
                        // Offline is shown only when nothing is listed, so a failed pull keeps the
                        // existing items visible.
                        if (adapter.isEmpty()) {
                            stateView.showOffline();
                        }
                        // A failure on page 4 returns pageNo to 3, and page 1 stays at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        finishRefresh();
                    }
                }));
    }

    void finishRefresh() {
        pullListView.onRefreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
