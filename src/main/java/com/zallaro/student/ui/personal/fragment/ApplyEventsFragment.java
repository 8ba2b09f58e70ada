/*
 * Lists the event signups the user has applied for as a paged pull-to-refresh list of ten per
 * page. onCreateView builds the views once and reuses them, and loadData fetches page one only
 * while nothing has been loaded. The refresh listener moves between pages in both directions.
 * requestEvents sends the page, a fixed status and, when known, the device location, then updates
 * the adapter or shows an empty or offline state. A "signupEventsUpdate" string posted on the
 * default EventBus triggers a reload from the top.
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

public class ApplyEventsFragment extends LazyPagerFragment  {
    /**
     * One-based index of the last requested page. It is raised before a load-more request and
     * lowered again when that page comes back empty or fails, so after each response it names the
     * last page shown.
     */
    private int pageNo = 1;
    private StateView stateView;
    /**
     * Set once the views exist, so loadData does nothing if it is called before onCreateView has
     * built them.
     */
    private boolean viewInitialized;
    private View rootView;
    private ListView listView;
    private MyEventsAdapter adapter;
    private MyPullToRefreshListView refreshListView;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down restarts at page 1 and restores pulling in both directions, undoing the
            // start-only mode set in onEvent.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pageNo = 1;
            requestEvents(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Example: with pages 1 and 2 shown, a pull-up asks for page 3. If that page is empty
            // or fails, pageNo returns to 2.
            pageNo++;
            requestEvents(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MyEventsAdapter(ApplyEventsFragment.this, null);
        adapter.setMode(2);
        // Registered in onCreate and unregistered in onDestroy, so the handler stays active for
        // the fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
        if ("signupEventsUpdate".equals(event)) {
            // Limits pulling to the top before the refresh starts, so the refresh runs as a
            // pull-down. onPullDownToRefresh then sets BOTH again and reloads page 1.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.setRefreshing();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so initViews runs once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_events, null);
            initViews();
            viewInitialized = true;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so the cached root is detached from its old container
        // first. Otherwise adding it again would throw IllegalStateException.
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every view creation, but it only fetches when nothing has been loaded yet.
        loadData();
        return rootView;
    }


    private void initViews() {
        refreshListView = (MyPullToRefreshListView) rootView.findViewById(R.id.pulltorefreshListView);
        stateView = (StateView) rootView.findViewById(R.id.stateview);
        stateView.setEmptyImageResource(R.drawable.no_data_group_course);
        stateView.setLoadingBackground(Color.parseColor("#ffffff"));
        // Tapping the offline state restarts from page 1 with the full-screen progress shown.
        stateView.setOfflineOnListener(new StateView.OnOfflineClickListener() {
            @Override
            public void onOfflineClick(View view) {
                pageNo = 1;
                requestEvents(true);
            }
        });
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(refreshListener);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        if (viewInitialized && isLoaded) {
            // Only the first load, with an empty adapter and pageNo still at 1, makes a request,
            // and it shows progress.
            if (adapter.getCount() == 0 && pageNo == 1) {
                requestEvents(true);
            }
        }
    }


    /**
     * When showProgress is true, the state view shows progress at subscribe time. Pull refreshes
     * pass false and rely on the list's own indicator.
     */
    private void requestEvents(final boolean showProgress) {
        final Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNo", "" + pageNo);
        map.put("status", "1");
        // 提交定位信息的请求参数
        if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
            map.put("lat", "" + MyApp.getLatitude());
            map.put("lon", "" + MyApp.getLongitude());
        }
        // The chain applies schedulers, shows progress on subscribe, unwraps the list response and
        // reports through onSuccess or onFailure. The subscription is handed to the base class
        // through addSubscription.
        addSubscription(RetrofitClient.getDefaultApiService().getEventSignups(map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            stateView.showProgress();
                        }
                    }
                })
                .compose(ResponseTransformers.<MyEventsModel>handleListResponse())
                .lift(new SoftSubscriberOperator<ArrayList<MyEventsModel>>())
                .subscribe(new ResultSubscriber<ArrayList<MyEventsModel>>() {
                    @Override
                    public void onSuccess(ArrayList<MyEventsModel> data) {
                        stateView.showContent();
                        if (data != null && data.size() > 0) {
                            // The second argument tells the adapter whether this data is page 1.
                            adapter.updateEvents(data, pageNo == 1);
                        } else {
                            // An empty first page shows the empty state. An empty later page means
                            // no more data, so pageNo is rolled back and a toast is shown.
                            if (pageNo == 1) {
                                stateView.setEmptyText("\u6682\u65e0\u62a5\u540d\u6d3b\u52a8");
                                stateView.showEmpty();
                            } else {
                                pageNo--;
                                ToastUtils.showToast(getResources().getString(R.string.no_data));
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The offline state replaces the list only when nothing is shown yet. A
                        // failed later page keeps the existing rows and just rolls pageNo back.
                        if (adapter.isEmpty()) {
                            stateView.showOffline();
                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        finishRefresh();
                    }
                }));
    }


    /**
     * Ends the pull indicator. Both the success and failure paths call it after updating state.
     */
    void finishRefresh() {
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
