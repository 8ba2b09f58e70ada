/*
 * Shows a paged, pull-to-refresh list of groups that can be narrowed by subject, region, sort
 * order, a search keyword and a joined-only checkbox. Every filter change empties the cached list
 * and calls loadGroups. With nothing cached, loadGroups starts the LoadStateView, whose onLoad
 * goes through loadWithLocation so a location fix can come first; with rows cached it calls
 * requestGroups directly. requestGroups builds the query from the shared filter fields, the
 * checkbox and the paging cursor, then replaces or extends groups and refreshes the adapter. One
 * popup serves all three filters; it fills its option lists on first use and reopens itself once
 * the data arrives, while search keywords arrive as SearchModel events over EventBus.
 */
package com.zallaro.student.ui.main.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.StatisticsFragment;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.bean.main.BodyInfo;
import com.zallaro.student.event.FragmentFlagHolder;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.group.activity.UnjoinedGroupSynopsisActivity;
import com.zallaro.student.ui.main.adapter.GroupListAdapter;
import com.zallaro.student.ui.search.fragment.SearchFragment;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.helper.LocationHelper;
import com.zallaro.student.view.AreaSelectGroup;
import com.zallaro.student.view.FixedNPopWindow;
import com.zallaro.student.view.LoadStateView;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 机构列表页面。
 */
public class GroupFragment extends StatisticsFragment implements View.OnClickListener {
    private TextView searchTextView;
    private LocationHelper locationHelper;

    /**
     * Sent with each request and shown in the search box; an empty value sends no keyword, and
     * onSupportVisible clears it on some returns to this page.
     */
    String keyword;
    /**
     * Filter ids chosen in the popup; for subjectId and regionId, 0 is the "all" entry and leaves
     * the parameter out of the request.
     */
    int subjectId;
    /**
     * sortType is the index of the chosen option in R.array.group_sort and is always sent; the
     * value 2 also adds sortAsc=false.
     */
    int regionId, sortType;

    /** 机构列表 */
    PullToRefreshListView groupListView;

    View subjectTypeLayout;
    TextView subjectTypeText;
    ImageView subjectTypeArrow;

    View areaLayout;
    TextView areaText;
    ImageView areaArrow;

    View sortLayout;
    TextView sortText;
    ImageView sortArrow;

    RelativeLayout joinedGroupLayout;
    CheckBox joinedGroupCheckBox;

    FixedNPopWindow popupWindow;
    AreaSelectGroup filterView;

    LoadStateView statusView;

    /** 本地缓存的机构列表 */
    List<Group> groups = new ArrayList<>();
    /**
     * Given the groups list in initViews and told to refresh after each successful request.
     */
    GroupListAdapter groupAdapter;

    /** 分页信息 */
    Integer cursor = 0;


    /**
     * Popup option lists, each starting empty so showFilterPopup knows to load or build it the
     * first time that filter is opened.
     */
    private ArrayList<AreaModel> regionList = new ArrayList<>();
    private ArrayList<AreaModel> subjectList = new ArrayList<>();
    private ArrayList<AreaModel> sortList = new ArrayList<>();

    /**
     * Created in initViews with the host activity and used to gate the scan button on the camera
     * permission.
     */
    RxPermissions permissions;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        initViews(view);
        // Registered here and unregistered in onDestroyView, so onEvent receives SearchModel
        // events only while this view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /** 是否不是第一次进入页面 */
    private boolean resumedOnce = false;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // On each visit after the first, a leftover keyword is dropped and the list reloaded;
        // openGroup, the search box click and onEvent set resumedOnce false beforehand, so
        // returning from a group page or a search keeps the keyword for that one visit.
        if (resumedOnce && !TextUtils.isEmpty(keyword)) {
            keyword = "";
            loadGroups(true);
        }
        resumedOnce = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Dismissing also runs the popup's dismiss listener, which resets the header colors and
        // arrows.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends any pending pull-to-refresh animation before the EventBus registration from
        // onCreateView is removed.
        stopRefresh();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {

        permissions = new RxPermissions(_mActivity);

        // On KitKat and later the status_view placeholder is sized to the status bar height so the
        // layout leaves room for the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusView = view.findViewById(R.id.status_view);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            linearParams.height = StatusBarUtils.getStatusBarHeight(_mActivity);
            statusView.setLayoutParams(linearParams);
        }
        // Each tap on the scan button requests the camera permission first: a grant opens the
        // scanner screen, a denial with no rationale to show offers a dialog that opens this app's
        // system settings page, and any other denial does nothing.
        RxView.clicks(view.findViewById(R.id.scan_ib))
                .compose(permissions.ensureEach(Manifest.permission.CAMERA))
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            Intent intent = new Intent();
                            intent.setClass(_mActivity, CaptureActivity.class);
                            // If a CaptureActivity is already in the task, the activities above it
                            // are cleared instead of another one being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            new AlertDialog.Builder(_mActivity)
                                    .setTitle("摄像头权限被关闭，请开启权限后重试")
                                    .setMessage("设置路径：系统设置->示例应用->权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //获取详情页面intent
                                            Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        searchTextView = view.findViewById(R.id.search_tx);
        searchTextView.setOnClickListener(this);

        groupListView = view.findViewById(R.id.groups_show_prl);

        areaLayout = view.findViewById(R.id.search_area_rl);
        areaText = view.findViewById(R.id.search_area_tv);
        areaArrow = view.findViewById(R.id.arrow_area_iv);

        subjectTypeLayout = view.findViewById(R.id.search_subject_type_rl);
        subjectTypeText = view.findViewById(R.id.search_subject_type_tv);
        subjectTypeArrow = view.findViewById(R.id.arrow_subject_type_iv);

        sortLayout = view.findViewById(R.id.search_sort_rl);
        sortText = view.findViewById(R.id.search_sort_tv);
        sortArrow = view.findViewById(R.id.arrow_sort_iv);

        joinedGroupLayout = view.findViewById(R.id.search_joined_group_rl);
        joinedGroupCheckBox = view.findViewById(R.id.search_joined_group_cb);

        areaLayout.setOnClickListener(this);
        subjectTypeLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        joinedGroupLayout.setOnClickListener(this);
        // The checkbox ignores its own taps; the row's click in onClick flips it, so the toggle
        // and the reload happen together.
        joinedGroupCheckBox.setClickable(false);

        // A new view needs a status view bound to its own list view.
        statusView = null;
        initStatusView();

        groupAdapter = new GroupListAdapter(_mActivity);
        groupAdapter.setGroups(groups);
        groupListView.getRefreshableView().setAdapter(groupAdapter);

        groupListView.getRefreshableView().setDivider(null);
        groupListView.getRefreshableView().setDividerHeight(0);
        groupListView.getRefreshableView().setSelector(R.color.transparent);
        groupListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row view carries a GroupViewHolder tag holding its Group, so the click
                // reads the group from the tapped view instead of indexing the list.
                GroupListAdapter.GroupViewHolder gvh = (GroupListAdapter.GroupViewHolder) view.getTag();
                Group group = gvh.group;
                // Joined groups open their main page and others open the synopsis page; both pass
                // the id under the same "com.key.searchGroup" extra.
                if (group.isJoined()) {
                    openGroup(group.getId());
                } else {
                    startActivity(new Intent(_mActivity, UnjoinedGroupSynopsisActivity.class)
                            .putExtra("com.key.searchGroup", group.getId()));
                }
            }
        });

        initRefresh();
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Fragmentation calls this on first visibility; the location helper is needed later by
        // loadWithLocation, and a first load runs only if nothing is cached yet.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        if(groups == null || groups.isEmpty()) {
            loadGroups(true);
        }
    }


    /**
     * POSTING delivers on the poster's thread. A non-null SearchModel replaces the keyword,
     * empties the list so loadGroups goes through the status view, and sets resumedOnce false so
     * the next onSupportVisible keeps this keyword.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SearchModel searchModel) {
        if (searchModel!=null) {
            resumedOnce = false;
            keyword = searchModel.getKeyword();
            groups.clear();
            loadGroups(true);
        }
    }

    void stopRefresh() {
        // onRefreshComplete runs 100 ms later on the list view's message queue, after the current
        // callback has returned.
        groupListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                groupListView.onRefreshComplete();
            }
        }, 100);
    }

    /** 进入机构页面 */
    public void openGroup(int groupId) {
        // Cleared so that onSupportVisible keeps the keyword when the user comes back from the
        // group page.
        resumedOnce = false;
        Intent intent = new Intent();
        intent.setClass(_mActivity, GroupMainPageActivity.class);
        intent.putExtra("com.key.searchGroup", groupId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Header ids map to popup filter types: region is 1, subject is 0, sort is 2.
        switch (v.getId()) {
            case R.id.search_area_rl:
                showFilterPopup(1);
                break;
            case R.id.search_subject_type_rl:
                showFilterPopup(0);
                break;
            case R.id.search_tx:
                resumedOnce = false;
                // Opens the search page through an EventBus FragmentFlagHolder carrying a
                // SearchFragment built with 1 and the current keyword; a new keyword comes back to
                // onEvent as a SearchModel.
                EventBus.getDefault().post(new FragmentFlagHolder(SearchFragment.newInstance(1, keyword)));
                break;
            case R.id.search_joined_group_rl:
                // The joined-only toggle applies only while statusView.isLoaded() returns false;
                // when it applies, the list is emptied so loadGroups restarts through the status
                // view with the new checkbox value.
                if (!statusView.isLoaded()) {
                    joinedGroupCheckBox.setChecked(!joinedGroupCheckBox.isChecked());
                    groups.clear();
                    loadGroups(true);
                }
                break;
            case R.id.search_sort_rl:
                showFilterPopup(2);
                break;
        }
    }

    private void initRefresh() {
        // Pulling down reloads page 1; pulling up asks for the page after the cached rows (see
        // getPageNo).
        groupListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadGroups(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadGroups(false);
            }
        });
    }

    /**
     * Builds the query from the filter fields, the checkbox and paging state; on success it
     * replaces (refresh) or extends groups, updates the empty state and the cursor, and refreshes
     * the adapter.
     */
    private void requestGroups(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        // 0 is the "all regions" id that loadRegions inserts, so no regionId is sent for it.
        if (regionId != 0) {
            params.put("regionId", regionId + "");
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        params.put("sortType", sortType + "");

        if (sortType == 2) {
            params.put("sortAsc", "false");
        }

        // 0 is the "all" subject entry that loadSubjects inserts at the front.
        if (subjectId != 0) {
            params.put("subjectId", subjectId + "");
        }


        // If either coordinate is 0 it is treated as no location and both are left out.
        if (MyApp.getLongitude() != 0 && MyApp.getLatitude() != 0) {
            params.put("lat", MyApp.getLatitude() + "");
            params.put("lon", MyApp.getLongitude() + "");
        }

        params.put("joined", joinedGroupCheckBox.isChecked() + "");
        params.put("pageNo", getPageNo(refresh) + "");
        // The page size must match the 10 used in getPageNo, or the requested page numbers stop
        // lining up with the cached rows.
        params.put("pageSize", "10");
        // The cursor goes only with pages after the first, and only when the last response gave a
        // positive one; e.g. a pull-up with 20 cached groups asks for pageNo 3 plus that cursor.
        if (getPageNo(refresh) > 1) {
            if (cursor > 0) {
                params.put("cursor", cursor + "");
            }
        }
        addSubscription(
                RetrofitClient.getDefaultApiService().searchGroups(params)
                        .compose(ResponseTransformer.applySchedulers())
                        .compose(ResponseTransformers.<BodyInfo<Group>>handleResponse())
                        .lift(new SoftSubscriberOperator<BodyInfo<Group>>())
                        .subscribe(new ResultSubscriber<BodyInfo<Group>>() {
                            @Override
                            public void onSuccess(BodyInfo<Group> data) {
                                // A refresh replaces the whole list with page 1; a load-more
                                // appends, and shows the "no more" toast only when the page came
                                // back empty while earlier rows exist.
                                if (refresh) {
                                    groups.clear();
                                    groups.addAll(data.getData());
                                } else {
                                    if ((data.getData()== null || data.getData().size() == 0)
                                            && groups != null && groups.size() != 0){
                                        ToastUtils.showToast("没有更多加载内容");
                                    }
                                    if (data.getData() != null) {
                                        groups.addAll(data.getData());
                                    }
                                }

                                stopRefresh();

                                // An empty list after success shows the no-data message in the
                                // status view; otherwise the status view is stopped so the rows
                                // show.
                                if (groups ==null || groups.size() == 0) {
                                    // 无数据
                                    statusView.showMessage(2, R.drawable.no_data_v2_serch, R.string.group_list_no_data);
                                } else {
                                    statusView.stop();
                                }

                                // A missing cursor resets it to 0, which keeps it out of the next
                                // page request.
                                if (data.getCursor() != null) {
                                    cursor = data.getCursor();
                                } else {
                                    cursor = 0;
                                }

                                groupAdapter.refresh();
                                // After a refresh that returned rows, the list scrolls back to the
                                // top.
                                if (refresh&&groups.size()>0) {
                                    groupListView.getRefreshableView().setSelection(0);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msgCn) {
                                stopRefresh();
                                // The failure goes to the status view together with whether no
                                // groups are cached.
                                statusView.handleResult(null, groups == null || groups.isEmpty());
                            }
                        }));
    }

    /**
     * 加载机构列表数据。
     * @param refresh 是否从第一页重新加载
     */
    private void loadGroups(boolean refresh) {
        // Shows the keyword in the search box, or the hint text when there is none.
        searchTextView.setText(TextUtils.isEmpty(keyword) ? "搜索科目、机构" : keyword);
        initStatusView();
        // With nothing cached the status view is started and the refresh flag goes unused: its
        // onLoad calls loadWithLocation, which always asks for page 1. With rows cached the
        // request goes out directly with the given flag.
        if (groups == null || groups.isEmpty()) {
            statusView.start(1);
        } else {
            requestGroups(refresh);
        }
    }

    private int getPageNo(boolean refresh) {
        // Rounds the cached count up to whole pages of 10 and asks for the next one: 0 rows gives
        // 1, 10 gives 2, and 25 gives (25 + 9) / 10 + 1 = 4.
        return refresh ? 1 : (groups.size() + 10 - 1) / 10 + 1;
    }

    /**
     * 初始化排序选项。
     */
    private void initSortOptions() {
        // Option ids are the array indexes, so the chosen option's id becomes sortType as is.
        String[] array = getResources().getStringArray(R.array.group_sort);
        for (int i = 0; i< array.length; i++) {
            AreaModel areaModel = new AreaModel();
            areaModel.setId(i);
            areaModel.setName(array[i]);
            sortList.add(areaModel);
        }
        // Reopens the popup now that sortList is filled; the outer showFilterPopup call found the
        // list empty and shows nothing itself.
        if (sortList.size() > 0) {
            showFilterPopup(2);
        }
    }

    private void initStatusView() {
        if (statusView == null) {
            // Bound to groupListView; onLoad fetches the first page through loadWithLocation, and
            // onRetry starts the status view again with 1.
            statusView = new LoadStateView(groupListView, 0) {
                @Override
                public void onLoad() {
                    loadWithLocation();
                }

                @Override
                public void onRetry(int type) {
                    start(1);
                }
            };
        }
    }

    /**
     * 显示筛选弹窗。
     * @param filterType 0: 科目, 1: 区域, 2: 排序
     */
    private void showFilterPopup(int filterType) {

        // Only one filter popup is shown at a time; dismissing the open one resets all headers
        // through the dismiss listener.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (filterView == null) {
            filterView = new AreaSelectGroup(_mActivity);
            filterView.setOnSelectLinstener(filterSelectListener);
        }

        // Created once and reused: full-screen, with a transparent background, focusable and
        // closable by outside touches.
        if (popupWindow == null) {
            popupWindow = new FixedNPopWindow(filterView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Any dismissal returns all three headers to the grey text and the collapsed arrow.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    areaText.setTextColor(Color.parseColor("#666666"));
                    areaArrow.setImageResource(R.drawable.courelist_top_pull);
                    subjectTypeText.setTextColor(Color.parseColor("#666666"));
                    subjectTypeArrow.setImageResource(R.drawable.courelist_top_pull);
                    sortText.setTextColor(Color.parseColor("#666666"));
                    sortArrow.setImageResource(R.drawable.courelist_top_pull);
                }
            });
        }

        // areaList stays null while the chosen list is empty; its loader runs instead and calls
        // this method again once the data is ready, so this call shows nothing.
        ArrayList<AreaModel> areaList = null;
        switch (filterType) {
            case 1:
                if (regionList == null || regionList.size() == 0) {
                    loadRegions();
                } else{
                    areaList = regionList;
                }
                break;
            case 2:
                if (sortList == null || sortList.size() == 0) {
                    initSortOptions();
                } else {
                    areaList = sortList;
                }
                break;
            case 0:
                if (subjectList == null || subjectList.size() == 0) {
                    loadSubjects(2);
                } else {
                    areaList = subjectList;
                }
                break;
        }

        // The chosen header turns green with the expanded arrow, and the popup always anchors one
        // pixel below the region header, whichever filter is open.
        if (areaList != null && areaList.size() != 0) {
            filterView.showArea(filterType, areaList);
            switch (filterType) {
                case 1:
                    areaText.setTextColor(Color.parseColor("#6eb729"));
                    areaArrow.setImageResource(R.drawable.courelist_top_pull_h);
                    break;
                case 2:
                    sortText.setTextColor(Color.parseColor("#6eb729"));
                    sortArrow.setImageResource(R.drawable.courelist_top_pull_h);
                    break;
                case 0:
                    subjectTypeText.setTextColor(Color.parseColor("#6eb729"));
                    subjectTypeArrow.setImageResource(R.drawable.courelist_top_pull_h);
                    break;
            }

            popupWindow.showAsDropDown(areaLayout, 0, 1);
        }
    }

    /**
     * With a stored location the first page is requested now. Otherwise a location fix is started
     * and the request waits for its callback; if the client is already running, the request goes
     * out at once without coordinates.
     */
    private void loadWithLocation() {
        if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
            requestGroups(true);
        } else {
            if (locationHelper == null) {
                locationHelper = new LocationHelper();
            }
            if (!locationHelper.locationClient.isStarted()) {
                locationHelper.setCallback(new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationResult(double latitude, double longitude) {
                        // The callback's values are not used; requestGroups reads
                        // MyApp.getLatitude() and MyApp.getLongitude() again.
                        requestGroups(true);
                    }
                });
                locationHelper.startLocation();
            } else {
                requestGroups(true);
            }
        }
    }

    /**
     * 加载科目数据。
     * @param filterType - 为 2 时加载完成后弹出科目筛选
     */
    private void loadSubjects(final int filterType) {
        // A progress indicator shows when the call is subscribed and is dismissed on either
        // outcome.
        addSubscription(
                RetrofitClient.getDefaultApiService().getCourseCategories()
                        .compose(ResponseTransformer.applySchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showProgress(true);
                            }
                        })
                        .compose(ResponseTransformers.<ArrayList<AreaModel>>handleResponse())
                        .lift(new SoftSubscriberOperator<ArrayList<AreaModel>>())
                        .subscribe(new ResultSubscriber<ArrayList<AreaModel>>() {
                            @Override
                            public void onSuccess(ArrayList<AreaModel> data) {
                                dismissProgress();

                                // The server list gets an "all" entry with id 0 at the front,
                                // matching the subjectId 0 that requestGroups leaves out; with
                                // null data nothing is added and the popup stays closed.
                                subjectList = data;
                                if (subjectList != null) {
                                    AreaModel areaModel = new AreaModel();
                                    areaModel.setId(0);
                                    areaModel.setName(getString(R.string.search_all));
                                    subjectList.add(0, areaModel);
                                }

                                // 2 is the only value passed in, and it reopens the subject popup,
                                // which is popup type 0.
                                if (filterType == 2 && subjectList != null) {
                                    showFilterPopup(0);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msgCn) {
                                dismissProgress();
                            }
                        }));
    }

    public void loadRegions() {
        // Fetches the regions with progress shown during the call, puts an "all regions" entry
        // with id 0 at the front and reopens the region popup; a failure only hides the progress.
        addSubscription(RetrofitClient.getDefaultApiService().getCityArea("100")
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(true);
                    }
                })
                .compose(ResponseTransformers.<AreaModel>handleResponse())
                .lift(new SoftSubscriberOperator<AreaModel>())
                .subscribe(new ResultSubscriber<AreaModel>() {
                    @Override
                    public void onSuccess(AreaModel fuzzyAreaModel) {
                        dismissProgress();

                        regionList = fuzzyAreaModel.getAreas();

                        AreaModel area = new AreaModel();
                        area.setName("全部地区");
                        area.setId(0);
                        regionList.add(0, area);
                        // Keeps regionId in line with the new "all" entry, so picking that entry
                        // right away counts as no change and triggers no reload.
                        regionId = 0;

                        showFilterPopup(1);
                    }

                    @Override
                    public void onFailure(int code, String msgCn) {
                        dismissProgress();
                    }
                })
        );
    }

    /**
     * Applies a popup choice: a null choice only closes the popup, a region reloads only when its
     * id changed, and subject and sort always reload. Each reload empties groups first so
     * loadGroups restarts through the status view.
     */
    AreaSelectGroup.OnAreaSelectListener filterSelectListener = new AreaSelectGroup.OnAreaSelectListener() {
        @Override
        public void onAreaSelected(int type, AreaModel areaModel) {
            if (areaModel == null) {
                popupWindow.dismiss();
                return;
            }

            if (type == 1) {
                if (areaModel.getId() != regionId) {
                    regionId = areaModel.getId();

                    // The "all regions" entry from loadRegions brings back the header's default
                    // label.
                    if ("全部地区".equals(areaModel.getName())) {
                        areaText.setText("区域");
                    } else {
                        areaText.setText(areaModel.getName());
                    }

                    groups.clear();
                    loadGroups(true);
                }
            } else if (type == 0) {
                subjectId = areaModel.getId();

                // An entry named 全部 brings back the subject header's default label; any other name
                // is shown on the header.
                if ("全部".equals(areaModel.getName())) {
                    subjectTypeText.setText("科目");
                } else {
                    subjectTypeText.setText(areaModel.getName());
                }

                groups.clear();
                loadGroups(true);
            } else if (type == 2) {
                // Sort ids are the array indexes set in initSortOptions.
                sortType = areaModel.getId();
                sortText.setText(areaModel.getName());

                groups.clear();
                loadGroups(true);
            }
            popupWindow.dismiss();
        }
    };
}
