/*
 * Shows the list of video zones under the subjects title and loads them once in onCreate.
 * loadZones runs the zones request, has ZonesLoadingAction run when the request is subscribed, and
 * passes the unwrapped result to ZonesSubscriber. showError replaces the list with the network
 * error layout, and the state view's offline listener is given this activity.
 */
package com.zallaro.student.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.video.adapter.ZoneAdapter;
import com.zallaro.student.view.StateView;

public class VideosZonesActivity extends TopBaseActivity {

    StateView stateView;
    ListView zoneListView;
    ZoneAdapter zoneAdapter;
    private LinearLayout errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_list_activity);
        initViews();
        loadZones();
    }

    private void initViews() {
        setBackOn();
        setTopTitle(R.string.subjects);
        zoneListView = (ListView) findViewById(R.id.zones_listview);
        stateView = (StateView) findViewById(R.id.videozone_stateview);
        errorLayout = (LinearLayout) findViewById(R.id.ll_network_error);
        stateView.setOfflineOnListener(new ZonesRetryListener(this));
    }


    /**
     * Package-visible and final; doOnSubscribe runs ZonesLoadingAction when the subscription
     * starts, before any result arrives.
     */
    final void loadZones() {
        subscription = ApiClient.getInstance().getVideoZones()
                .compose(SchedulerTransformer.ioToMain())
                .doOnSubscribe(new ZonesLoadingAction(this))
                .compose(ResultTransformer.handleResult())
                .subscribe(new ZonesSubscriber(this));
    }

    /**
     * Hides the loading indicator and shows the error layout in place of the list; nothing in this
     * class makes the list visible again.
     */
    final void showError() {
        stateView.hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
        zoneListView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
