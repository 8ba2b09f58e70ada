/*
 * Lists a group's events in pages of 10, with pull-down refresh and pull-up load-more. pageNo is
 * shared state: pull-down resets it to 1, pull-up raises it before loadEvents, and loadEvents
 * lowers it again when a later page is empty or fails. Page 1 results replace the adapter's events
 * and later pages append. PlaceholderHelper shows loading, empty and network-failure states over
 * the list.
 */
package com.zallaro.student.ui.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.events.EventsItem;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.adapter.EventsListAdapter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class NewGroupEventsActivity extends BaseActivity {

    private int groupId;
    /**
     * The 1-based page sent with the next request.
     */
    private int pageNo = 1;

    private PullToRefreshListView refreshListView;

    private EventsListAdapter adapter;

    PlaceholderHelper refreshHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_common_list);
        groupId = getIntent().getIntExtra("group_id", 0);
        // Starts with no data, so the first initViews check triggers a load.
        adapter = new EventsListAdapter(this, null);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, 0);
        toolbar.setTitle("");
        refreshListView = (PullToRefreshListView) findViewById(R.id.common_refreshListView);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshHelper = new PlaceholderHelper(refreshListView);

        // Only the first load shows the full loading placeholder. Pull gestures pass false because
        // the list already shows its own indicator.
        if (adapter.getCount() == 0 && pageNo == 1)
            loadEvents(true);
    }

    //刷新活动
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resets the mode to BOTH so pull-up works again, and restarts from page 1.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pageNo = 1;
            loadEvents(false);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Raised before the request. Example: on page 2, pull-up asks for 3, an empty or
            // failed reply drops it back to 2, and the next pull-up asks for 3 again.
            pageNo++;
            loadEvents(false);
        }
    };

    private void loadEvents(final boolean showStatePlaceholder) {
        Map data = new HashMap();

        data.put("groupId", groupId + "");
        data.put("pageSize", "10");
        data.put("pageNo", pageNo + "");

        //判断是否已获取到经纬度
        if (MyApp.getLongitude() != 0 && MyApp.getLatitude() != 0) {
            data.put("lon", MyApp.getLongitude() + "");
            data.put("lat", MyApp.getLatitude() + "");
        }

        addSubscription(RetrofitClient.getDefaultApiService()
                .getGroupEvents(data)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showStatePlaceholder)
                            refreshHelper.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleListResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<ArrayList<EventsItem>>() {
                    @Override
                    public void onSuccess(ArrayList<EventsItem> objectList) {
                        // The placeholder is cleared first, so only the empty case below brings a
                        // placeholder back.
                        refreshHelper.restore();
                        if (objectList != null && objectList.size() > 0) {
                            // pageNo 1 tells the adapter to replace its events instead of
                            // appending.
                            adapter.updateEvents(objectList, pageNo == 1);
                        } else {
                            if (pageNo == 1) {
                                refreshHelper.showNoDataWithIcon("", R.drawable.no_data_group_activ, null);
                            } else {
                                pageNo--;
                                ToastUtils.showToast(getResources().getString(R.string.no_data));
                            }
                        }

                        stopRefresh();
                    }

                    @Override
                    public void onFailure(int errNo, String errStr) {
                        // Shows the no-network placeholder only when nothing is displayed. Its
                        // click restarts from page 1 with the loading placeholder.
                        if (adapter.isEmpty()) {
                            refreshHelper.showNoIntent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pageNo = 1;
                                    loadEvents(true);
                                }
                            });
                        }
                        // Only pages above 1 are rolled back, so a failed first page stays at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        stopRefresh();
                    }
                }));
    }

    /**
     * Ends the pull indicator 100 ms later, posted on the list view.
     */
    void stopRefresh() {
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 100);
    }
}
