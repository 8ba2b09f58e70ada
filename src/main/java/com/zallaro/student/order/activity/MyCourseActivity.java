/*
 * Lists the user's course orders (getOrderList with first argument 1) in a pull-to-refresh list,
 * with a right-hand title action handled by MyCourseAllClickListener. It stays registered on the
 * default EventBus for its lifetime. A posted "updateOrderList" string resets paging and refreshes
 * from the top. Loading, taps and the offline retry go through same-package helpers built with
 * this activity, which can use its package-private fields and methods.
 */
package com.zallaro.student.order.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zallaro.student.MyApp;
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

import de.greenrobot.event.EventBus;

public class MyCourseActivity extends TopBaseActivity {

    int page = 1;
    StateView stateView;
    PullToRefreshListView refreshListView;
    OrderListAdapter adapter;
    private PullRefreshListener<ListView> refreshListener = new MyCourseRefreshListener(this);

    private void initView() {
        setBackOn();
        setTopTitle(R.string.title_profile_order);
        setRinghtText(R.string.all_course, new MyCourseAllClickListener(this));

        stateView = (StateView) findViewById(R.id.profile_order_stateview);
        refreshListView = (PullToRefreshListView) findViewById(R.id.profile_order_listview);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(refreshListener);
        adapter = new OrderListAdapter(this, null);
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.setRefreshing();
        refreshListView.getRefreshableView().setOnItemClickListener(new MyCourseItemClickListener(this));
        stateView.setOfflineOnListener(new MyCourseOfflineListener(this));
    }

    final void loadCourses() {
        subscription = ApiClient.getInstance()
                .getOrderList(1, 10, page)
                .compose(SchedulerTransformer.applySchedulers())
                .compose(ResultTransformer.unwrapList())
                .subscribe(new OrderCourseSubscriber(this));

    }

    final void reloadDelayed() {
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.setRefreshing();
            }
        }, 100L);
    }

    /**
     * Resets page to 1 and switches the mode to PULL_FROM_START, so only the pull from the top
     * stays enabled until something sets the mode again. setRefreshing then starts the refresh.
     */
    public void refreshList(){
        page = 1;
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        MyApp.getInstance().onMyCourseOpened();
        // Must be paired with the unregister in onDestroy. Otherwise the bus keeps a reference to
        // the destroyed activity and keeps delivering to it.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null){
            adapter.release();
            adapter = null;
        }
    }

    /**
     * EventBus calls this on the main thread for every posted String. Only "updateOrderList",
     * which OrderCreateSuccessActivity posts, triggers a reload, and any other string is ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("updateOrderList")){
            refreshList();
        }
    }
}
