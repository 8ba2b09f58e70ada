/*
 * Drives a home screen with a looping ad pager and circle indicator, subject tabs, a
 * swipe-to-refresh layout and three tap targets. Views are inflated once into the cached rootView
 * and looked up in initViews, so the other view-using methods assume onCreateView has already run.
 * Data comes from three ApiClient requests, each handled by its own subscriber object and stored
 * in the shared subscription field. Auto-scrolling is a delayed message 1 on the handler, queued
 * in onResume and cancelled in onPause. The subject filter for video requests is changed by
 * TabType events received between onCreate and onDestroy.
 */
package com.zallaro.student.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.adapter.HomeLoopViewpageAdapter;
import com.zallaro.student.events.widget.PagerSlidingTabStrip;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.ActionLimiter;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.video.activity.AwardsVideosZoneActivity;
import com.zallaro.student.video.activity.VideoSearchActivity;
import com.zallaro.student.video.store.VideoReleaseStore;
import com.zallaro.student.video.vo.TabType;
import com.zallaro.student.video.widget.SwipeRefreshLayout;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.viewpagerindicator.CirclePageIndicator;
import com.zallaro.student.vo.ADHomeInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RunShowFragment extends BaseFragment implements View.OnClickListener {
    VideoReleaseStore videoTypeSource;
    SwipeRefreshLayout swipeRefresh;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    ArrayList<String> names = new ArrayList<>();
    /**
     * Delay in milliseconds before the next message 1 is delivered, used by startAutoScroll.
     */
    long autoScrollInterval = 4000;

    /**
     * Removing any pending message 1 before sending means at most one switch is queued, so
     * repeated calls restart the countdown instead of stacking switches.
     */
    private void scheduleSwitch(long delay) {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    private AutoScrollHandler handler = new AutoScrollHandler(this);
    ArrayList<ADHomeInfo> adInfos = new ArrayList<>();
    private HomeLoopViewpageAdapter adAdapter;
    private LoopViewPager loopPager;
    private CirclePageIndicator pageIndicator;
    /**
     * loadSubjectVideos treats this default as no filter; any other value is sent as subjectName.
     */
    private String subjectName = "全部";
    boolean loaded;

    /**
     * Creates the adapter on the first call and afterwards hands it the new list, then re-attaches
     * both the adapter and the indicator. Indicator sizes scale with screen density: at density
     * 2.0 the radius is 3*2+1 = 7 px and the stroke width is 20 px.
     */
    private void updateAds(ArrayList<ADHomeInfo> ads) {
        if (adAdapter == null) {
            adAdapter = new HomeLoopViewpageAdapter(getActivity(), ads);
        } else {
            adAdapter.setAds(ads);
        }
        loopPager.setAdapter(adAdapter);
        pageIndicator.setViewPager(loopPager);
        float density = getResources().getDisplayMetrics().density;
        pageIndicator.setRadius(3.0f * density + 1.0f);
        pageIndicator.setPageColor(Color.WHITE);
        pageIndicator.setFillColor(Color.parseColor("#6EB92B"));
        pageIndicator.setStrokeColor(Color.parseColor("#C0EFEDEC"));
        pageIndicator.setStrokeWidth(density * 10);
    }

    /**
     * Each load overwrites the subscription field. Scheduling and result unwrapping are applied
     * before the subscriber receives the list.
     */
    final void loadAds() {
        subscription = ApiClient.getInstance().getAds().compose(SchedulerTransformer.applySchedulers()).compose(ResultTransformer.forList())
                .subscribe(new AdsSubscriber(this));
    }

    final void loadSubjectVideos() {
        Map<String, String> map = new HashMap<>();
        // Example: with the default subject the map holds only pageSize 20 and pageNo 1, so the
        // request asks for the first 20 videos across all subjects.
        if (!getSubjectName().equals("全部")) {
            map.put("subjectName", getSubjectName());
        }
        map.put("pageSize", "20");
        map.put("pageNo", "1");
        subscription = ApiClient.getInstance().getVideos(map).compose(SchedulerTransformer.applySchedulers()).compose(ResultTransformer.forPage())
                .subscribe(new VideosSubscriber(this));
    }

    final void loadSubjects() {
        subscription = ApiClient.getInstance().getSubjects().compose(SchedulerTransformer.applySchedulers()).compose(ResultTransformer.forList())
                .subscribe(new SubjectsSubscriber(this));
    }

    private void initClickViews() {
        // The title and earnings views share this fragment as their click listener, and onClick
        // tells them apart by id.
        TextView searchView = (TextView) rootView.findViewById(R.id.tv_title);
        TextView openRightMenu = (TextView) rootView.findViewById(R.id.tv_earnings);
        searchView.setOnClickListener(this);
        openRightMenu.setOnClickListener(this);
    }

    private void initViews() {
        initClickViews();
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabStrip.setDividerColor(Color.WHITE);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(DensityUtil2.dp2px(getActivity(), 2.0f));
        tabStrip.setTextColorResource(R.color.bottom_text_selected);
        tabStrip.setIndicatorColorResource(R.color.base_text_color);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.base_color);
        swipeRefresh.setOnRefreshListener(new RunShowRefreshListener(this));
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbarlayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        ImageView tvStartRun = (ImageView) rootView.findViewById(R.id.hr2_tv_startrun);
        tvStartRun.setOnClickListener(this);
        loopPager = (LoopViewPager) rootView.findViewById(R.id.ad_pager);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
    }

    public void showNextAd() {
        // Checking for a non-empty adapter avoids a modulo by zero. The index wraps: with 3 items
        // and current item 2, next is 3 and 3 % 3 = 0, which returns to the first page.
        if (loopPager.getAdapter() != null && loopPager.getAdapter().getItemCount() > 0) {
            int next = loopPager.getCurrentItem() + 1;
            loopPager.setCurrentItem(next % (loopPager.getAdapter().getItemCount()));
        }
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void startAutoScroll() {
        scheduleSwitch(autoScrollInterval);
    }

    public void stopAutoScroll() {
        handler.removeMessages(1);
    }

    public void refresh() {
        // Posting to the refresh layout queues the runnable on the main thread's message queue
        // instead of running it inline.
        swipeRefresh.post(new RefreshRunnable(this));
    }

    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts only when no ads are held yet. swipeRefresh is already set here
        // because onCreateView runs earlier in the fragment lifecycle.
        if (adInfos == null || adInfos.size() == 0) {
            swipeRefresh.post(new InitialLoadRunnable(this));
        }
    }

    @Override
    public void onClick(View view) {
        // 1000 毫秒内的重复点击忽略
        if (ActionLimiter.isFastClick(1000))
            return;
        switch (view.getId()) {
            case R.id.tv_title:
                startActivity(new Intent(getActivity(), VideoSearchActivity.class));
                break;
            case R.id.tv_earnings:
                getActivity().runOnUiThread(new TitleActionRunnable(this));
                break;
            case R.id.hr2_tv_startrun:
                // 上个月
                Calendar cale = Calendar.getInstance();
                // Calendar.add rolls the year back when needed, so in January this gives December
                // of the previous year, formatted as yyyy-MM for the date extra.
                cale.add(Calendar.MONTH, -1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                startActivity(new Intent(getActivity(), AwardsVideosZoneActivity.class).putExtra("date", dateFormat.format(cale.getTime())).putExtra("isFromHome", true));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with unregistering in onDestroy, so TabType events arrive
        // for the whole fragment lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    /**
     * Kept across onCreateView calls so the layout is inflated and initViews runs only once per
     * fragment instance.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的视图，先从旧的父容器中移除
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_content_layout, container, false);
            initViews();
        }
        // A reused view may still be attached to a container from an earlier pass. Android refuses
        // to add a view that already has a parent, so it is detached first.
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

    public void onEvent(TabType updateTabType) {
        // Only the subject is stored here. Videos are not reloaded, so the change takes effect on
        // the next loadSubjectVideos.
        setSubjectName(updateTabType.getType());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and restarting in onResume keeps the ad pager from switching while the
        // fragment is not in the foreground.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }
}
