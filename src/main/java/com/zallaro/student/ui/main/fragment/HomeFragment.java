/*
 * Shows the home screen: a four-column grid list filled from the presenter's HomeMode, with
 * pull-to-refresh, search, message and camera-scan buttons, an auto-advancing banner and a pop-up
 * ad. The view callbacks branch on isFromInit: true drives the full-screen placeholder in
 * refreshHelper, false only ends the pull indicator. The fragment asks for true on the first load
 * and on retries, and false on pull refreshes. Every successful load builds or updates the
 * adapter, then checks whether the ad image is cached, showing the ad if so and prefetching it
 * otherwise. A Handler advances the banner every four seconds while the fragment is resumed, and
 * an EventBus subscription scrolls the list to the top on request.
 */
package com.zallaro.student.ui.main.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.jakewharton.rxbinding.view.RxView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.main.AdModel;
import com.zallaro.student.bean.main.HomeMode;
import com.zallaro.student.bean.main.SplashInfo;
import com.zallaro.student.event.IntHolder;
import com.zallaro.student.ui.main.contract.HomeContract;
import com.zallaro.student.ui.main.presenter.HomePresenter;
import com.zallaro.student.ui.main.adapter.HomeAdapter;
import com.zallaro.student.ui.main.widget.AdDialog;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity;
import com.zallaro.student.ui.search.activity.SearchCourseActivity;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayoutViewpager;
import com.zallaro.student.view.pull.Ptr.PtrHandler;
import com.zxing.activity.CaptureActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends BasePresenterFragment<HomePresenter> implements View.OnClickListener, HomeContract.HomeView {


    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.search_tx)
    TextView searchTv;
    @BindView(R.id.scan_ib)
    ImageButton scanIb;
    @BindView(R.id.msg_ib)
    ImageButton msgIb;
    @BindView(R.id.home_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.home_ptr)
    PtrFrameLayoutViewpager ptrClassicFrameLayout;


    public PlaceholderHelper refreshHelper;
    private HomeAdapter adapter;
    /**
     * Last data received; once it is non-null, onActivityCreated skips the initial load.
     */
    private HomeMode homeMode;
    /**
     * Created in initListener for the scan button and bound to the host activity.
     */
    RxPermissions rxPermissions;
    /**
     * Handles message 1, which advances the banner and schedules the next step. A no-argument
     * Handler uses the looper of the thread that creates the fragment.
     */
    private AutoScrollHandler scrollHandler = new AutoScrollHandler();
    /**
     * Delay in milliseconds between banner steps, used both for the first step after resume and
     * for each step after that.
     */
    private long scrollInterval = 4000;
    /**
     * Built from the ad data passed on the first call to showAdDialog and reused after that.
     */
    private AdDialog adDialog;

    /**
     * Passes an empty arguments bundle.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Ends any pull refresh still running before the view goes. The unregister pairs with the
        // register in initListener, so events only reach a fragment that has a view.
        ptrClassicFrameLayout.refreshComplete();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(_mActivity);
        // From API 19 the spacer statusView takes the status bar's height, so the header starts
        // below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(_mActivity);
            statusView.setLayoutParams(layoutParams);
        }
        // A four-span vertical grid. scrollToTop casts the layout manager back to
        // GridLayoutManager, so it must stay a grid.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4, GridLayoutManager.VERTICAL, false));
        // A zero change duration lets updateData redraw changed items on refresh without the
        // default cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0L);

        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // false marks a pull refresh, so the result ends the pull indicator and leaves the
                // placeholder alone.
                presenter.loadHomeMode(false);
            }
        });
        searchTv.setOnClickListener(this);
        msgIb.setOnClickListener(this);
        // Every click on the scan button passes through ensureEach, which asks for the camera
        // permission if needed and emits one Permission result per click.
        RxView.clicks(scanIb).compose(rxPermissions.ensureEach(new String[]{Manifest.permission.CAMERA})).subscribe(
                new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // Granted opens the scanner. Denied while a rationale may still be shown
                        // does nothing, so the next click asks again. Denied with no rationale
                        // (the user chose not to be asked again) shows a dialog whose button opens
                        // this app's system settings page.
                        if (permission.granted) {
                            CaptureActivity.startCaptureActivity(_mActivity, 0, 0);
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            new AlertDialog.Builder(_mActivity)
                                    .setTitle("摄像头权限被关闭，请开启权限后重试")
                                    .setMessage("设置路径：系统设置->星辰课堂->权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The package: URI selects this app's details screen
                                            // in system settings.
                                            Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        }
                                    }).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // Created here, so showLoading, showHomeMode and showLoadError all depend on initListener
        // having run first.
        refreshHelper = new PlaceholderHelper(ptrClassicFrameLayout);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first creation loads; true routes the result and any error to the full-screen
        // placeholder path.
        if (homeMode == null) {
            presenter.loadHomeMode(true);
        }
    }

    @Override
    public void showLoading() {
        refreshHelper.showLoading();
    }

    @Override
    public void showHomeMode(boolean isFromInit, HomeMode data) {
        this.homeMode = data;
        // A first load hides the placeholder; a refresh only stops the pull indicator.
        if (isFromInit) {
            refreshHelper.restore();
        } else {
            ptrClassicFrameLayout.refreshComplete();
        }
        renderHome(homeMode);
    }

    @Override
    public void showLoadError(boolean isFromInit) {
        // A failed first load leaves a no-network placeholder whose click retries as a first load.
        // A failed refresh only stops the indicator and keeps the current list.
        if (isFromInit) {
            refreshHelper.showNoIntent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadHomeMode(true);
                }
            });
        } else {
            ptrClassicFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // The scan button is not handled here; its clicks go through the permission stream in
        // initListener.
        switch (v.getId()) {
            case R.id.msg_ib:
                _mActivity.startActivity(new Intent(_mActivity, NoticeMsgActivity.class));
                break;
            case R.id.search_tx:
                _mActivity.startActivity(new Intent(_mActivity, SearchCourseActivity.class));
                break;
        }
    }

    private void renderHome(HomeMode data) {
        // The first render creates the adapter, and later renders feed the same adapter new data.
        if (adapter == null) {
            adapter = new HomeAdapter(_mActivity, data, true, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(data, true);
            // Re-attaches the kept adapter when the bound RecyclerView holds another one, for
            // example a RecyclerView from a recreated view.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
        // Runs after every successful load, refreshes included, so an ad image prefetched earlier
        // can be shown on a later load.
        loadPopAd();
    }

    public PtrFrameLayoutViewpager getPtrFrameLayout() {
        return ptrClassicFrameLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTopEvent(IntHolder evt) {
        // MainFragment posts IntHolder with the tab index when tab 0 or tab 2 is left. Only 0
        // concerns this list, so other values are ignored.
        if (evt.value == 0)
            scrollToTop();
    }

    private void scrollToTop() {
        // Scrolls only when the first fully visible item is past position 0; a result of 0, or -1
        // when no item is fully visible, leaves the list where it is.
        if (recyclerView != null && ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void loadPopAd() {
        // The ad data comes from the splash info JSON stored in preferences. Nothing happens
        // unless that info has a pop page with a non-empty image URL.
        final SplashInfo splashInfo = JsonUtils.fromJson(PreferenceUtils.getString(_mActivity, "com.splash.data"), SplashInfo.class);
        if (splashInfo == null || splashInfo.getPopPage() == null || TextUtils.isEmpty(splashInfo.getPopPage().getImgUrl()))
            return;
        // Checks the disk cache on an IO thread and reacts on the main thread. The subscription
        // goes through addSubscription.
        addSubscription(Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // Builds the image pipeline's encoded cache key for this URL and emits
                        // true when a cached file exists. The observable emits one value and never
                        // completes.
                        subscriber.onNext(ImageLoader.getCachedFile(DefaultCacheKeyFactory.getInstance()
                                .getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(splashInfo.getPopPage().getImgUrl())), "")) != null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // If the image is cached, the ad shows now. Otherwise the image is
                        // prefetched and the ad waits for a later render.
                        if (aBoolean) {
                            showAdDialog(splashInfo.getPopPage());
                        } else {
                            ImageLoader.preloadImage(splashInfo.getPopPage().getImgUrl());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }


    // Shows the pop-up ad unless it was already shown today
    private void showAdDialog(AdModel data) {
        if (adDialog == null)
            adDialog = new AdDialog(_mActivity, data);
        // The last-shown time and the shown flag are written together by recordAdShown.
        String isToDay = PreferenceUtils.getString(_mActivity, "com.home.fragment.isToday");
        boolean isF = PreferenceUtils.getBoolean(_mActivity, "com.home.fragment.isF");
        // No dialog is shown on a finishing activity or on top of one that is already visible.
        if (_mActivity.isFinishing() || adDialog.isShowing())
            return;
        // Shows when the stored time is not today, or when it is today but the flag is unset.
        // Because recordAdShown always sets the flag, a shown ad is skipped for as long as isToday
        // accepts the stored time.
        if (DateUtils.isToday(isToDay)) {
            if (!isF) {
                adDialog.show();
                recordAdShown();
            }
        } else {
            adDialog.show();
            recordAdShown();
        }
    }

    private void recordAdShown() {
        // A fixed pattern and locale give the stored text one format for DateUtils.isToday to
        // read, whatever the device locale.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String date = format.format(new Date());
        PreferenceUtils.put(_mActivity, "com.home.fragment.isToday", date);
        PreferenceUtils.put(_mActivity, "com.home.fragment.isF", true);
    }

    @Override
    public void onResume() {
        // Starts the banner cycle on every resume. scheduleAutoScroll first drops any pending
        // step, so cycles never stack.
        scheduleAutoScroll(scrollInterval);
        super.onResume();
    }


    @Override
    public void onPause() {
        // Removing message 1 stops the cycle, because the next step is only ever scheduled from
        // inside handleMessage.
        if (scrollHandler != null) {
            scrollHandler.removeMessages(1);
        }
        super.onPause();
    }

    private void autoScrollBanner() {
        if (adapter != null) {
            LoopViewPager loopPager = adapter.getLoopPager();
            // Skips when the banner, its adapter or its pages are missing, which also keeps the
            // modulo below from dividing by zero.
            if (loopPager != null && loopPager.getAdapter() != null && loopPager.getAdapter().getCount() > 0) {
                int currpos = loopPager.getCurrentItem();
                // Wraps to the first page: with 3 pages, item 2 becomes (2 + 1) % 3 = 0.
                currpos = (currpos + 1) % loopPager.getAdapter().getCount();
                loopPager.setCurrentItem(currpos);
            }
        }
    }

    // Advances the banner and schedules the next step
    private class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled. Each step schedules the next, so the banner keeps
            // moving until onPause removes the pending message.
            switch (msg.what) {
                case 1:
                    autoScrollBanner();
                    scheduleAutoScroll(scrollInterval);
                    break;
            }
        }
    }

    /**
     * Removing before sending keeps at most one step pending.
     */
    private void scheduleAutoScroll(long delayMillis) {
        if (scrollHandler != null) {
            scrollHandler.removeMessages(1);
            scrollHandler.sendEmptyMessageDelayed(1, delayMillis);
        }
    }
}
