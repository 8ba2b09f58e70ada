/*
 * Lists the group's honours in a two-column pull-to-refresh grid, ten per page, and opens one in
 * HonerSynopsisActivity when tapped. init sets up the adapter with the honors list and the grid,
 * registers the refresh listener, then calls loadHonors(true). Loading goes through requestHonors,
 * which builds the page query from groupId and the current list size and stores the RxJava
 * subscription in the inherited subscription field. While the list is still empty, the loading
 * layout is shown in state 1 instead of requesting directly. The observer, the refresh and item
 * listeners and the delayed stop runnable each receive this activity.
 */
package com.zallaro.student.group;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zallaro.student.R;
import com.zallaro.student.group.adapter.HonorAdapter;
import com.zallaro.student.group.vo.Honor;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.DensityUtil;
import com.zallaro.student.view.LoadingLayout;
import com.zallaro.student.view.pull.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HonerListActivity extends GroupBaseActivity {

    PullToRefreshGridView refreshGrid;

    HonorAdapter honorAdapter;
    /**
     * Its size sets the next page number in getPageNo.
     */
    List<Honor> honors = new ArrayList<>();
    LoadingLayout loadingLayout;

    @Override
    public void init() {
        menuIndex = 3;
        setContentView(R.layout.activity_group_honor);
        setBackOn();
        setTopTitle(getString(R.string.tjls_tx_0041));

        // The adapter is built with the base context rather than the activity.
        honorAdapter = new HonorAdapter(getBaseContext());
        honorAdapter.setData(honors);
        refreshGrid = (PullToRefreshGridView) findViewById(R.id.grid);
        ((GridView) refreshGrid.getRefreshableView()).setAdapter(honorAdapter);
        ((GridView) refreshGrid.getRefreshableView()).setNumColumns(2);
        ((GridView) refreshGrid.getRefreshableView()).setHorizontalSpacing(DensityUtil.dip2px(getBaseContext(), 13.0F));
        ((GridView) refreshGrid.getRefreshableView()).setVerticalSpacing(DensityUtil.dip2px(getBaseContext(), 13.0F));
        ((GridView) refreshGrid.getRefreshableView()).setOnItemClickListener(new HonorItemClickListener(this));

        setupRefresh();
        // The first load counts as a refresh, so it asks for page 1.
        loadHonors(true);
    }

    private void setupRefresh() {
        refreshGrid.setOnRefreshListener(new HonorRefreshListener(this));
    }

    // With data already shown, request directly; otherwise let the loading layout start the load
    private void loadHonors(boolean isRefresh) {
        // The loading layout has to exist before the empty-list branch calls showState on it.
        ensureLoading();
        if (honors != null && !honors.isEmpty()) {
            requestHonors(isRefresh);
        } else {
            loadingLayout.showState(1);
        }
    }

    private void ensureLoading() {
        if (loadingLayout == null) {
            // Created once, over fragment_container with a white background; later calls reuse it.
            loadingLayout = new HonorListLoadingLayout(this, this, (ViewGroup) findViewById(R.id.fragment_container), Color.parseColor("#ffffff"));
        }
    }

    // Page size is 10; a refresh always starts from page 1
    private int getPageNo(boolean isRefresh){
        // Outside a refresh the result is the ceiling of size/10 plus one: with 20 honours, (20 +
        // 9) / 10 = 2, so page 3 is requested; with none, page 1.
        return isRefresh ? 1 : ((honors.size() + 10 - 1) / 10 + 1);
    }

    final void requestHonors(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", "" + groupId);
        params.put("pageNo", "" + getPageNo(isRefresh));
        params.put("pageSize", "10");
        // The response passes the scheduler transformer and then ResultTransformer before reaching
        // HonorRequestObserver, which is given isRefresh.
        subscription = ApiClient.getInstance().getHonors(params)
                .compose(SchedulerTransformer.applySchedulers())
                .compose(ResultTransformer.handleResult())
                .subscribe(new HonorRequestObserver(this, isRefresh));
    }

    public void openDetail(Honor honor){
        Intent intent = new Intent();
        intent.setClass(HonerListActivity.this, HonerSynopsisActivity.class);
        // HonerSynopsisActivity reads the honour back as a Parcelable under this same key.
        intent.putExtra("com.key.searchHoner", honor);
        startActivity(intent);
    }

    void finishRefreshLater() {
        // HonorDelayedStopRunnable runs on the grid's message queue 100 ms later, not at once.
        refreshGrid.postDelayed(new HonorDelayedStopRunnable(this), 100);
    }

}
