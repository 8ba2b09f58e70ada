/*
 * Runs an events screen made of a header grid of specials, a category filter grid and a paged
 * event list, with pull-to-refresh, sort toggles and a back-to-top button. Lazy init starts the
 * categories and specials requests side by side. When categories arrive, the code waits for a
 * location fix if no coordinates are stored, puts an "all" entry first, binds the grid and loads
 * page 1. loadEvents builds its query from pageNo, a category id, the coordinates and the saved
 * sort preference. pageNo moves forward only when a page returns items. Refresh, sort clicks,
 * filter clicks and "ErrorPush" bus events all feed back into loadEvents.
 */
package com.zallaro.student.ui.main.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.StatisticsFragment;
import com.zallaro.student.bean.events.EventsItem;
import com.zallaro.student.bean.events.EventsSpecials;
import com.zallaro.student.bean.events.EventsType;
import com.zallaro.student.bean.main.AdModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.events.adapter.AdAdapter;
import com.zallaro.student.ui.events.adapter.EventsListAdapter;
import com.zallaro.student.ui.events.adapter.FilterAdapter;
import com.zallaro.student.ui.events.widget.ScrollableLayout;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.video.widget.AnimateScrollButton;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.helper.LocationHelper;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.FixedGridLayout;
import com.zallaro.student.view.pull.Ptr.PtrClassicFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrHandler;
import com.zallaro.student.view.pull.Ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class EventsFragment extends StatisticsFragment implements View.OnClickListener {
    /**
     * Static, so all instances share it; a no-argument Handler binds to the looper of the thread
     * that first initialises the class, and posting through it applies footer changes after the
     * current message instead of immediately.
     */
    private static Handler uiHandler = new Handler();

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static EventsFragment newInstance() {
        Bundle args = new Bundle();
        EventsFragment fragment = new EventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 图片适配器
     */
    private AdAdapter adAdapter;
    /**
     * 分类适配器
     */
    private FilterAdapter filterAdapter;
    /**
     * 事件列表适配器
     */
    private EventsListAdapter eventsAdapter;
    /**
     * 页码
     */
    private int pageNo = 1;
    /**
     * 分类集合
     */
    private ArrayList<EventsType> categories = new ArrayList<>();

    /**
     * 默认分类,代表全部
     */
    private EventsType defaultCategory;

    /**
     * 图片列表
     */
    private FixedGridLayout adGrid;
    /**
     * 分类列表
     */
    private FixedGridLayout filterGrid;
    /**
     * 事件列表
     */
    private LoadMoreRecyclerView eventsList;
    /**
     * 返回头部按钮
     */
    AnimateScrollButton backTopButton;
    /**
     * 位置获取帮助类
     */
    private LocationHelper locationHelper;
    /**
     * 刷新控件
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 可滚动布局
     */
    private ScrollableLayout scrollLayout;

    /**
     * 图片区域父容器
     */
    private FrameLayout headLayout;

    /**
     * 默认排序
     */
    private TextView defaultSort;
    /**
     * 距离排序
     */
    private TextView distanceSort;

    /**
     * 提供重试逻辑
     */
    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // pageNo is left unchanged when a request fails, so retrying re-requests the same
            // page; "0" is used while no filter adapter exists, which sends no categoryId.
            loadEvents(filterAdapter == null ? "0" : filterAdapter.getDefaultType().id);
        }
    };

    /**
     * AppBarLayout滑动偏移量
     */
    private int appBarOffset;

    /**
     * 帮助显示错误网络状态
     */
    private PlaceholderHelper loadingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_events, container, false);
        initViews(v);
        // Registered here and unregistered in onDestroyView, so bus events arrive only while the
        // view hierarchy exists.
        EventBus.getDefault().register(this);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running refresh indicator and cancels the pending list request, so its
        // callbacks cannot touch the adapter once the view is gone.
        refreshLayout.refreshComplete();
        EventBus.getDefault().unregister(this);
        if (requestSubscription != null)
            requestSubscription.unsubscribe();
    }

    private void initViews(View v) {
        // On KitKat and later, the status placeholder view is sized to the status bar height so
        // the toolbar sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusView = v.findViewById(R.id.status_view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(_mActivity);
            statusView.setLayoutParams(layoutParams);
        }
        headLayout = (FrameLayout) v.findViewById(R.id.head_layout);

        // Created with no items so the list has an adapter before any data arrives; results are
        // pushed in later through setItems.
        eventsAdapter = new EventsListAdapter(_mActivity, null);
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.myfocus_events);

        eventsList = (LoadMoreRecyclerView) v.findViewById(R.id.events_list);
        eventsList.setLayoutManager(new LinearLayoutManager(_mActivity));
        eventsList.setOnLoadMore(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current pageNo, which already points one page past the last page that
                // returned items.
                loadEvents(filterAdapter == null ? "0" : filterAdapter.getDefaultType().id);
            }
        });
        eventsList.setAdapter(eventsAdapter);

        // 集合推荐区
        adGrid = (FixedGridLayout) v.findViewById(R.id.grid_ad);
        adGrid.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores clicks before the specials have loaded or on a position with no ad; the
                // cast requires the host activity to be MainTabActivity.
                if (adAdapter == null || adAdapter.getAd(position) == null) return;
                AdModel ad = adAdapter.getAd(position);
                ((MainTabActivity) _mActivity).jumpTo(ad.getJumpType(), ad.getUrl());
            }
        });
        // 分类区
        filterGrid = (FixedGridLayout) v.findViewById(R.id.grid_filter);

        // 返回头部
        backTopButton = (AnimateScrollButton) v.findViewById(R.id.backtop_ib);
        // Ties the button's show/hide behaviour to the list's scrolling.
        backTopButton.attachToRecyclerView(eventsList, 0);
        backTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventsList.smoothScrollToPosition(0);
                // Hidden explicitly, because the scroll to the top starts here and the button
                // should go at once.
                backTopButton.hide();
            }
        });

        locationHelper = new LocationHelper();
        // 滚动控制
        AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means the app bar is fully expanded; the refresh check below
                // depends on this value.
                appBarOffset = offset;
            }
        });
        scrollLayout = (ScrollableLayout) v.findViewById(R.id.sl_root);
        scrollLayout.getHelper().attachViews(eventsList, appBarLayout);

        // 下拉刷新控件
        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.pty_layout);
        refreshLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when all three hold: the app bar is fully
                // expanded, the scroll layout is at its top and the content itself can be pulled
                // down.
                return appBarOffset == 0 && scrollLayout.isOnTop() && PtrHandler.canPullDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadSpecials();
                // A null list or one with at most one entry (for example only the "all" entry
                // after an empty server reply) means categories never loaded properly. Categories
                // are then fetched again without the full-screen overlay, and that fetch also
                // reloads page 1. Otherwise only the list restarts from page 1.
                if (categories == null || categories.size() <= 1) {
                    loadCategories(false);
                } else {
                    pageNo = 1;
                    backTopButton.hide();
                    loadEvents(filterAdapter == null ? "0" : filterAdapter.getDefaultType().id);
                }
            }
        });
        defaultSort = (TextView) v.findViewById(R.id.defalut_sort);
        distanceSort = (TextView) v.findViewById(R.id.distance_sort);
        defaultSort.setOnClickListener(this);
        distanceSort.setOnClickListener(this);

        // An empty or "0" sortType highlights default sorting; any other stored value, such as
        // "1", highlights distance sorting.
        if (!PreferenceUtils.getString(_mActivity, "sortType").isEmpty()) {
            if (PreferenceUtils.getString(_mActivity, "sortType").equals("0")) {
                updateSortColors(false);
            } else {
                updateSortColors(true);
            }
        } else {
            updateSortColors(false);
        }

        // Id "0" is the value loadEvents treats as no category filter.
        defaultCategory = new EventsType("0", getResources().getString(R.string.search_all), "");
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        // The first category load shows the full-screen loading and error placeholders; later
        // loads from refresh do not.
        loadCategories(true);
        loadSpecials();

    }

    private void loadSpecials() {
        addSubscription(RetrofitClient.getDefaultApiService().getEventSpecials().compose(ResponseTransformer.applySchedulers()).compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<EventsSpecials>()).subscribe(new Action1<EventsSpecials>() {
                    @Override
                    public void call(EventsSpecials eventsSpecials) {
                        // Each specials response ends the refresh indicator, whether it succeeds
                        // or fails.
                        refreshLayout.refreshComplete();
                        // A null or empty specials list hides the whole header area.
                        if (eventsSpecials == null || eventsSpecials.getSpecials() == null || eventsSpecials.getSpecials().size() <= 0) {
                            headLayout.setVisibility(View.GONE);
                            adGrid.setVisibility(View.GONE);
                            return;
                        }
                        adGrid.setVisibility(View.VISIBLE);
                        headLayout.setVisibility(View.VISIBLE);
                        // The adapter is built on the first non-empty result; later results
                        // replace its ads.
                        if (adAdapter == null) {
                            adAdapter = new AdAdapter(_mActivity, eventsSpecials.getSpecials());
                            adGrid.setAdapter(adAdapter);
                        } else {
                            adAdapter.setAds(eventsSpecials.getSpecials());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshLayout.refreshComplete();
                        // On failure the header is hidden only when no ads were shown before, so
                        // ads from an earlier success stay visible.
                        if (adAdapter == null) {
                            headLayout.setVisibility(View.GONE);
                            adGrid.setVisibility(View.GONE);
                        } else if (adAdapter.getCount() == 0) {
                            headLayout.setVisibility(View.GONE);
                            adGrid.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * 加载分类列表
     */
    private void loadCategories(final boolean showLoadingState) {
        addSubscription(RetrofitClient.getDefaultApiService().getEventCategories().compose(ResponseTransformer.applySchedulers()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Only the initial load and the error-retry path pass true, so a refresh that
                // reloads categories shows no overlay.
                if (showLoadingState) showLoading();
            }
        }).compose(ResponseTransformers.handleResponse()).lift(new SoftSubscriberOperator<ArrayList<EventsType>>()).subscribe(new ResultSubscriber<ArrayList<EventsType>>() {
            @Override
            public void onSuccess(final ArrayList<EventsType> types) {
                if (showLoadingState)
                    hideLoading();
                // Assigned before the null check, so a null result makes the next refresh fetch
                // categories again.
                categories = types;
                if (types == null)
                    return;
                // Coordinates count as known only when both are non-zero. Otherwise binding waits
                // for a location fix, so the first list request can include lat and lon.
                if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
                    prepareCategories(types);
                } else {
                    requestLocation(types);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed reload without the overlay leaves the screen as it was.
                if (showLoadingState)
                    showError();
            }
        }));
    }

    /**
     * 请求位置信息
     */
    private void requestLocation(final ArrayList<EventsType> types) {
        // Each call replaces the helper's callback. The reported coordinates are not used here;
        // loadEvents reads MyApp's values when it builds the query.
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(double latitude, double longitude) {
                prepareCategories(types);
            }
        });
        locationHelper.startLocation();
    }

    private void prepareCategories(final ArrayList<EventsType> types) {
        // Puts the "all" entry at index 0 only when the list does not already hold it, as decided
        // by EventsType's equals method.
        if (!types.contains(defaultCategory))
            types.add(0, defaultCategory);
        bindCategories(types);
    }

    /**
     * 绑定分类
     */
    private void bindCategories(final ArrayList<EventsType> categories) {
        // First binding creates the adapter; later bindings replace its types, passing 0, which is
        // the index of the "all" entry.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(_mActivity, categories);
            filterGrid.setAdapter(filterAdapter);
        } else {
            // 重置分类列表
            filterAdapter.setTypes(categories, 0);
        }
        // The listener is set again on every binding. A click selects the item, restarts from page
        // 1 and reloads the list.
        filterGrid.setOnItemClickListener(new FixedGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                filterAdapter.setSelectedPosition(position);

                pageNo = 1;
                backTopButton.hide();
                loadEvents(filterAdapter == null ? "0" : filterAdapter.getDefaultType().id);
            }
        });
        pageNo = 1;
        // Binding always loads page 1 with id "0", which sends no categoryId.
        loadEvents("0");
    }

    /**
     * Holds only the most recent list request so that it can be cancelled.
     */
    private Subscription requestSubscription;

    /**
     * 加载事件列表
     */
    private void loadEvents(final String id) {
        // Cancelling the earlier request keeps a late response from being applied after a reset.
        // For example, switching category while page 3 is loading must not append page 3 to the
        // new list.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        // A follow-up page changes only the footer. Page 1 resets the footer with the retry
        // listener and sets the list state to 3 before the request starts.
        if (pageNo > 1) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventsAdapter.setFooterState(1, null);
                }
            });
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventsAdapter.setFooterState(0, retryListener);
                }
            });
            eventsAdapter.setListState(3, null);
        }

        Map<String, String> params = new HashMap<>();
        // Page size is fixed at 10; pageNo is sent as a decimal string.
        params.put("pageSize", "10");
        params.put("pageNo", pageNo + "");

        // The id "0" stands for all categories, so no categoryId is added.
        if (!id.equals("0"))
            params.put("categoryId", id);
        // Coordinates, and therefore sortType, are sent only when both are non-zero. A stored "1"
        // with a known location sends sortType=1; without a location the distance choice is not
        // sent.
        if (MyApp.getLongitude() != 0 && MyApp.getLatitude() != 0) {
            params.put("lon", "" + MyApp.getLongitude());
            params.put("lat", "" + MyApp.getLatitude());

            if (!PreferenceUtils.getString(_mActivity, "sortType").isEmpty()) {
                if (!PreferenceUtils.getString(_mActivity, "sortType").equals("0")) {
                    params.put("sortType", PreferenceUtils.getString(_mActivity, "sortType"));
                }
            }
        }

        requestSubscription = RetrofitClient.getDefaultApiService().getEventList(params).compose(ResponseTransformer.applySchedulers()).compose(ResponseTransformers.handleListResponse()).lift(new SoftSubscriberOperator<ArrayList<EventsItem>>()).subscribe(new ResultSubscriber<ArrayList<EventsItem>>() {
            @Override
            public void onSuccess(final ArrayList<EventsItem> items) {

                // A page-1 result replaces the list (setItems with true) and moves pageNo to 2. An
                // empty page 1 sets list state 1 and leaves pageNo at 1.
                if (pageNo == 1) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            eventsAdapter.setFooterState(0, retryListener);
                        }
                    });
                    if (items != null && items.size() > 0) {
                        pageNo++;
                        if (eventsAdapter == null) {
                            eventsAdapter = new EventsListAdapter(_mActivity, items);
                            eventsList.setAdapter(eventsAdapter);
                        } else {
                            eventsAdapter.setItems(items, true);
                        }
                    } else {
                        eventsAdapter.setListState(1, null);
                    }
                } else {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            eventsAdapter.setFooterState(0, retryListener);
                        }
                    });
                    // A later page appends its items and moves pageNo on. An empty page sets
                    // footer state -1 and leaves pageNo as it is, so the next load-more asks for
                    // the same page again.
                    if (items != null && items.size() > 0) {
                        pageNo++;
                        eventsAdapter.setItems(items, false);
                    } else {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                eventsAdapter.setFooterState(-1, null);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed later page sets footer state -2 with the retry listener, which repeats
                // that page. A failed first page sets list state 2.
                if (pageNo != 1) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            eventsAdapter.setFooterState(-2, retryListener);
                        }
                    });
                } else {
                    eventsAdapter.setListState(2, null);
                }
            }
        });
    }


    /**
     * The active sort label takes colorPrimary and the other label takes #333333.
     */
    private void updateSortColors(boolean isDistanceSort) {
        if (isDistanceSort) {
            defaultSort.setTextColor(Color.parseColor("#333333"));
            distanceSort.setTextColor(_mActivity.getResources().getColor(R.color.colorPrimary));
        } else {
            defaultSort.setTextColor(_mActivity.getResources().getColor(R.color.colorPrimary));
            distanceSort.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Each button stores its sort value as "0" or "1", recolours the labels and reloads from page
     * 1, even when that sort was already active.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.defalut_sort:
                PreferenceUtils.put(_mActivity, "sortType", String.valueOf(0));
                updateSortColors(false);
                pageNo = 1;
                backTopButton.hide();
                loadEvents(filterAdapter == null ? "0" : filterAdapter.getDefaultType().id);
                break;
            case R.id.distance_sort:
                PreferenceUtils.put(_mActivity, "sortType", String.valueOf(1));
                updateSortColors(true);
                pageNo = 1;
                backTopButton.hide();
                loadEvents(filterAdapter == null ? "0" : filterAdapter.getDefaultType().id);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only the string "ErrorPush" matters. It reloads the list at the current pageNo without
        // resetting it, and uses id "0" before categories are bound.
        if ("ErrorPush".equals(event)) {
            if (filterAdapter != null) {
                loadEvents(filterAdapter.getDefaultType().id);
            } else {
                loadEvents("0");
            }
        }
    }

    // 显示加载中状态
    public void showLoading() {
        // Created lazily around the refresh layout. All three placeholder methods share this one
        // helper, whichever of them runs first.
        if (loadingHelper == null) {
            loadingHelper = new PlaceholderHelper(refreshLayout);
        }
        loadingHelper.showLoading();
    }

    // 显示错误状态，点击后重新加载
    public void showError() {
        if (loadingHelper == null) {
            loadingHelper = new PlaceholderHelper(refreshLayout);
        }
        // Retrying from the error placeholder repeats both initial loads, with the categories
        // overlay shown again.
        loadingHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSpecials();
                loadCategories(true);
            }
        });
    }

    // 显示有数据的正常状态
    public void hideLoading() {
        if (loadingHelper == null) {
            loadingHelper = new PlaceholderHelper(refreshLayout);
        }
        // Removes the placeholder and shows the normal content again.
        loadingHelper.restore();
    }
}
