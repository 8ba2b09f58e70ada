/*
 * Drives the home tab: it loads home data, looks up the device location, then fetches nearby
 * groups into a four-column RecyclerView through NearbyAdapter. The adapter's banner pager is
 * advanced by RefreshHandler while the fragment is resumed. HomeSubscriber and NearbySubscriber
 * receive the network results, and LocationSubscriber receives the location results. Three layouts
 * are switched for the placeholder, content and error states, and EventBus updates the coupon and
 * message icons.
 */
package com.zallaro.student.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.util.LocationHelper;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.activity.MyActivity;
import com.zallaro.student.adapter.NearbyAdapter;
import com.zallaro.student.chat.vo.EvenBusMessage;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.search.activity.SearchActivity;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayoutViewpager;
import com.zallaro.student.vo.ADHomeNearGroup;
import com.zallaro.student.vo.HomeMode;
import com.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Inflated only on the first error and null until then, which the state methods check.
     */
    private ViewStub emptyStub;
    private LinearLayout contentLayout;
    PtrFrameLayoutViewpager refreshLayout;

    private NearbyAdapter nearbyAdapter;
    private RecyclerView recyclerView;

    private ImageButton messageButton, couponButton;
    private MainTabActivity mainTabActivity;
    private LocationHelper locationHelper;

    /**
     * The last loaded data. While homeMode is null, onActivityCreated starts a load.
     */
    ArrayList<ADHomeNearGroup> nearGroups;
    HomeMode homeMode;


    /**
     * Fetches groups near lat and lon. NearbySubscriber receives isLohinRequest and homeMode along
     * with the result.
     */
    final void requestNearby(double lat, double lon, final HomeMode homeMode,
                             final boolean isLohinRequest) {
        ApiClient.getInstance().getNearbyGroups(lat, lon).compose(SchedulerTransformer.create())
                .compose(ResultTransformer.create()).subscribe(new NearbySubscriber(this, isLohinRequest, homeMode));
    }

    /**
     * Handler used for banner scrolling through message 1. refreshIntervalMs is the delay in
     * milliseconds passed to it.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);
    long refreshIntervalMs = 4000;


    /**
     * 更新消息 Badge
     */
    private void updateMessageBadge(final int count) {
        if (messageButton != null) {
            if (count > 0) {
                messageButton.setImageResource(R.drawable.ic_message_light);
            } else {
                messageButton.setImageResource(R.drawable.ic_message);
            }
        }
    }

    private void scheduleAutoScroll(long intervalMs) {
        // Removing any pending message 1 first keeps at most one of them queued.
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(1, intervalMs);
    }

    /**
     * Creates the adapter on first use. Later calls replace both the home data and the nearby
     * groups through setData.
     */
    private void showNearGroups(HomeMode homeMode, ArrayList<ADHomeNearGroup> nearGroups){
        if (nearbyAdapter == null) {
            nearbyAdapter = new NearbyAdapter(getActivity(), homeMode, nearGroups, true, this);
            recyclerView.setAdapter(nearbyAdapter);
        } else {
            nearbyAdapter.setData(homeMode, nearGroups, true);
        }
    }

    /**
     * 定位并请求
     */
    private void locateAndLoad(final HomeMode homeMode, final boolean shouldLocation) {
        // Reuses one LocationHelper. LocationSubscriber gets homeMode and shouldLocation to carry
        // on when the helper reports.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        locationHelper.setOnLocationListener(new LocationSubscriber(this, homeMode,shouldLocation));
        locationHelper.start();
    }

    /**
     * 首页数据加载
     */
    private void loadHome(final boolean shouldLocation) {
        // HomeLoadingAction runs when the request is subscribed and HomeSubscriber handles the
        // result. Both receive shouldLocation.
        ApiClient.getInstance().getHomeData().compose(SchedulerTransformer.create())
                .doOnSubscribe(new HomeLoadingAction(this, shouldLocation)).compose(ResultTransformer.create())
                .subscribe(new HomeSubscriber(this, shouldLocation));
    }


    final void updateNearGroups(HomeMode homeMode, ArrayList<ADHomeNearGroup> nearGroups) {
        // Unlike showNearGroups, an existing adapter only gets the new nearby list and keeps its
        // home data.
        if (nearbyAdapter == null) {
            nearbyAdapter = new NearbyAdapter(getActivity(), homeMode, nearGroups, true, this);
            recyclerView.setAdapter(nearbyAdapter);
        } else {
            nearbyAdapter.setNearGroups(nearGroups);
        }
    }


    private void initViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.home_bottom_info_layout);
        // #00000000 has zero alpha, so the title bar is fully transparent.
        contentLayout.findViewById(R.id.rl_title).setBackgroundColor(Color.parseColor("#00000000"));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_nearby);
        // 4 spans, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes notified item changes swap at once instead of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        refreshLayout = (PtrFrameLayoutViewpager) rootView.findViewById(R.id.refresh_frame);
        refreshLayout.setPtrHandler(new HomePtrHandler(this));
        couponButton = (ImageButton) rootView.findViewById(R.id.ib_coupon);
        couponButton.setOnClickListener(this);
        ImageButton scanButton = (ImageButton) rootView.findViewById(R.id.imgScan);
        scanButton.setOnClickListener(this);
        messageButton = (ImageButton) rootView.findViewById(R.id.imgMessage);
        messageButton.setOnClickListener(this);
        TextView searchBox = (TextView) rootView.findViewById(R.id.txtSearch);
        searchBox.setOnClickListener(this);
        // Starts the home load with MainTabActivity's refresh flag once all views are bound.
        loadHome(mainTabActivity.shouldRefresh());
    }


    /**
     * 滚动一张图片
     */
    final void scrollBanner() {
        // Moves the banner one page forward and wraps at the real page count: with count 3 and
        // current 2, the result is (2+1)%3 = 0. Requiring a count above zero avoids a modulo by
        // zero.
        if (nearbyAdapter == null) return;
        LoopViewPager viewPager = nearbyAdapter.getBannerPager();
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getRealCount() > 0) {
            int count = viewPager.getAdapter().getRealCount();
            int newPosition = (viewPager.getCurrentItem() + 1) % count;
            viewPager.setCurrentItem(newPosition);
        }
    }


    public PtrFrameLayoutViewpager getRefreshLayout() {
        return refreshLayout;
    }

    public void showPlaceholder() {
        // Shows the bottom info layout and hides the refresh frame and any error view.
        contentLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        if (emptyStub != null) {
            emptyStub.setVisibility(View.GONE);
        }
    }

    public void showContentState() {
        // Shows only the refresh frame, which holds the list.
        contentLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (emptyStub != null) {
            emptyStub.setVisibility(View.GONE);
        }
    }

    public void showErrorState() {
        contentLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        // Inflates the error stub on first use. Later calls only make it visible again, since an
        // inflated ViewStub passes visibility on to the view it inflated.
        if (emptyStub == null) {
            emptyStub = (ViewStub) rootView.findViewById(R.id.home_empty_layout);
            emptyStub.inflate();
        }
        emptyStub.setVisibility(View.VISIBLE);
        LinearLayout bodyLayout = (LinearLayout) rootView.findViewById(R.id.ll_body);
        // Taps on ll_body go to EmptyClickListener.
        bodyLayout.setOnClickListener(new EmptyClickListener(this));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a load that includes location lookup, but only when no home data is held yet.
        if (homeMode == null) {
            loadHome(true);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainTabActivity, or this cast throws ClassCastException.
        mainTabActivity = (MainTabActivity) context;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imgScan:
                intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                intent.putExtra("form_home", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.imgMessage:
                openMessages();
                break;
            case R.id.txtSearch:
                // SearchActivity is opened with tag 0. The group tab uses 1 and also sends its
                // keyword.
                startActivity(new Intent(getActivity(), SearchActivity.class)
                        .putExtra("SEARCHACTIVITY_FROM_TAG", 0));
                break;
            case R.id.ib_coupon:
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts the whole fragment lifetime and is matched in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated once, using container for layout params without attaching to it. A kept
            // view is removed from its old parent before it is reused.
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String flag) {
        if (couponButton == null) {
            return;
        }
        if ("coupon_new".equals(flag)) {
            couponButton.setImageResource(R.drawable.ic_coupon_light);
        } else if ("coupon_clear".equals(flag)) {
            couponButton.setImageResource(R.drawable.ic_coupon);
        }
    }

    public void onEventMainThread(EvenBusMessage evenBusMessage) {
        updateMessageBadge(evenBusMessage.count);
    }

    @Override
    public void onPause() {
        // Stops banner scrolling while paused. onResume queues it again after refreshIntervalMs.
        refreshHandler.removeMessages(1);
        super.onPause();
    }

    @Override
    public void onResume() {
        scheduleAutoScroll(refreshIntervalMs);
        super.onResume();
    }
}
