/*
 * Lists course orders fetched page by page with getOrderList(2, 10, page) in a pull-to-refresh
 * list that can be pulled from either end. Refreshing, responses, item taps and the offline retry
 * go to same-package helper classes built with this activity. Those helpers can reach the
 * package-private page, views, adapter, loadCourses and reloadDelayed.
 */
package com.zallaro.student.order.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.order.adapter.OrderListAdapter;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

public class AllCourseActivity extends TopBaseActivity {

    /**
     * Page number sent with each request, starting at 1. This class itself never changes it.
     */
    int page = 1;
    StateView stateView;
    PullToRefreshListView refreshListView;
    OrderListAdapter adapter;
    private PullRefreshListener<ListView> refreshListener = new AllCourseRefreshListener(this);

    private void initView() {
        setBackOn();
        setTopTitle(R.string.all_course);

        stateView = (StateView) findViewById(R.id.profile_order_stateview);
        refreshListView = (PullToRefreshListView) findViewById(R.id.profile_order_listview);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(refreshListener);
        // The adapter starts with null as its data.
        adapter = new OrderListAdapter(this, null);
        refreshListView.getRefreshableView().setAdapter(adapter);
        // Starts the refreshing state at once, without waiting for the user to pull.
        refreshListView.setRefreshing();
        refreshListView.getRefreshableView().setOnItemClickListener(new AllCourseItemClickListener(this));
        stateView.setOfflineOnListener(new AllCourseOfflineListener(this));
    }

    final void loadCourses() {
        // Stores the Subscription in the base-class field. The response passes through
        // applySchedulers and then unwrapList before reaching AllCourseSubscriber.
        subscription = ApiClient.getInstance()
                .getOrderList(2, 10, page)
                .compose(SchedulerTransformer.applySchedulers())
                .compose(ResultTransformer.unwrapList())
                .subscribe(new AllCourseSubscriber(this));

    }

    final void reloadDelayed() {
        // Queues setRefreshing on the list view to run 100 ms later instead of calling it
        // immediately.
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.setRefreshing();
            }
        }, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after release() means any later check sees null, so release runs at
        // most once from here.
        if (adapter != null){
            adapter.release();
            adapter = null;
        }
    }
}
