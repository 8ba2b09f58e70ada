/*
 * Shows a group's activities in a pull-to-refresh list, fetched ten at a time. init builds the
 * adapter over the shared activList, wires the list and its listeners, then calls loadData(true).
 * loadData creates the loading layout on first use and then either calls requestList or asks the
 * loader for state 1. requestList sends the group id, page number and page size, plus coordinates
 * when both are non-zero, and hands the response to ActivListSubscriber. locateAndLoad starts a
 * LocationHelper when no position is known, and otherwise requests page 1 directly.
 */
package com.zallaro.student.group;

import android.graphics.Color;
import android.view.ViewGroup;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.LocationHelper;
import com.zallaro.student.group.adapter.ActivAdapter;
import com.zallaro.student.bean.group.Activ;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.view.LoadingLayout;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivListActivity extends GroupBaseActivity {

    ActivAdapter adapter;
    /**
     * Backing list given to the adapter in init; calcPageNo derives the next page number from its
     * current size.
     */
    List<Activ> activList = new ArrayList<>();

    PullToRefreshListView listView;

    LoadingLayout loader;


    /**
     * Returns 1 on refresh; otherwise it counts the pages already held, rounding a partial page
     * up, and adds one. Example: 20 items give 2 pages and return 3; 25 items give 2 + 1 = 3 pages
     * and return 4.
     */
    private int calcPageNo(boolean refresh) {
        if (refresh) {
            return 1;
        }
        int page = activList.size() / 10;
        if (activList.size() % 10 != 0) {
            page = page + 1;
        }
        return page + 1;
    }

    /**
     * load list
     */
    void loadData(boolean refresh) {
        initLoader();
        // The list is requested only when items are already held; an empty or fresh list asks the
        // loader for state 1 instead, which is the path init takes on first load.
        if (activList != null && !activList.isEmpty()) {
            requestList(refresh);
        } else {
            loader.showState(1);
        }
    }


    /**
     * init pull refresher
     */
    private void initRefresh() {

        listView.setOnRefreshListener(new ActivRefreshListener(this));
    }

    void refreshDelayed() {
        // Ends the pull-to-refresh indicator 100 ms later by posting to the list view's message
        // queue rather than calling it immediately.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 100);
    }

    void requestList(final boolean refresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", "" + groupId);
        // The page number depends on the fixed page size of 10, which calcPageNo also assumes, so
        // both must change together.
        params.put("pageNo", "" + calcPageNo(refresh));
        params.put("pageSize", "10");
        // Coordinates are sent only when both are non-zero, the same test locateAndLoad uses to
        // decide that no position is known.
        if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
            params.put("lat", "" + MyApp.getLatitude());
            params.put("lon", "" + MyApp.getLongitude());
        }
        // Replaces the inherited subscription reference on every request; the refresh flag goes to
        // the subscriber unchanged.
        subscription = ApiClient.getInstance().getActivities(params)
                .compose(SchedulerTransformer.schedulers())
                .compose(ResultTransformer.listTransformer())
                .subscribe(new ActivListSubscriber(this, refresh));
    }


    private LocationHelper locationHelper;

    /**
     * Starts a location lookup when either coordinate is zero, reusing one LocationHelper across
     * calls and setting a fresh callback each time; with both known it requests page 1 at once.
     */
    void locateAndLoad() {
        if (MyApp.getLatitude() == 0 || MyApp.getLongitude() == 0) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper();
            }
            locationHelper.setCallback(new ActivLocationCallback(this));
            locationHelper.start();
        } else {
            requestList(true);
        }
    }

    @Override
    public void init() {
        // Tab index 4 marks this page; the base class copies it into selectedTab in onResume.
        menuIndex = 4;
        setContentView(R.layout.layout_group_activ_list);
        setBackOn();
        setTopTitle(getString(R.string.group_title_activ));

        adapter = new ActivAdapter(getBaseContext());
        adapter.setData(activList);
        listView = (PullToRefreshListView) findViewById(R.id.activListView);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setOnItemClickListener(new ActivItemClickListener(this));
        initRefresh();
        // Runs after the list view exists, because loadData creates the loader over
        // R.id.container.
        loadData(true);

    }


    /**
     * Creates the loading layout once over R.id.container with a white background; later calls
     * reuse it.
     */
    private void initLoader() {
        if (loader == null) {
            loader = new ActivLoadingLayout(this, getBaseContext(), (ViewGroup) findViewById(R.id.container), Color.parseColor("#ffffff"));
        }
    }


}
