/*
 * Shows a paged, filterable list of groups with a search box and three filter tabs. The filter
 * state (sortType, regionId, subjectId, keyword and the app's location) is turned into query
 * parameters by loadGroups, and GroupListSubscriber handles the result. The page number comes from
 * how many groups are already held. Every tab opens one shared PopupWindow holding an
 * AreaFilterView, and a tab whose option list is empty fetches or builds that list first. EventBus
 * delivers search keywords and coupon and message flags, and needRefresh decides whether onResume
 * drops the current keyword and reloads from page one.
 */
package com.zallaro.student.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.LocationHelper;
import com.zallaro.student.util.LoadingDialog;
import com.zallaro.student.util.LogUtil;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.activity.MyActivity;
import com.zallaro.student.adapter.GroupAdapter;
import com.zallaro.student.chat.vo.EvenBusMessage;
import com.zallaro.student.group.GroupMainPageActivity;
import com.zallaro.student.group.vo.Group;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.search.activity.SearchActivity;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.view.AreaFilterView;
import com.zallaro.student.view.LoadingLayout;
import com.zallaro.student.view.OnFilterSelectListener;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupFargment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Filter state read by loadGroups. A regionId or subjectId of 0 means no filter and leaves the
     * parameter out, and sortType is sent plus one.
     */
    int sortType;
    int regionId;
    String keyword;
    int subjectId;

    PullToRefreshListView refreshListView;
    View tab0Layout;
    TextView tab0Text;
    ImageView tab0Arrow;
    View tab1Layout;
    TextView tab1Text;
    ImageView tab1Arrow;
    View tab2Layout;
    TextView tab2Text;
    ImageView tab2Arrow;

    PopupWindow filterPopup;
    AreaFilterView areaFilterView;
    GroupAdapter groupAdapter;
    LoadingLayout statusView;
    private ImageButton scanButton, messageButton, couponButton;
    private TextView searchBox;
    /**
     * Groups loaded so far. Its size sets the next page in getPageNo, and emptying it makes
     * refreshData request again from page one.
     */
    List<Group> groups = new ArrayList<>();
    /**
     * Option lists for the filter tabs. showFilterPopup only opens a tab once its list is
     * non-empty.
     */
    ArrayList<AreaModel> regionList = new ArrayList<>();
    ArrayList<AreaModel> sortList = new ArrayList<>();
    /**
     * Cleared before opening search or a group page, and on a search event, so the next onResume
     * keeps the keyword. onResume then sets it again.
     */
    private boolean needRefresh = false;
    private MainTabActivity mainTabActivity;
    private ArrayList<AreaModel> subjectList = new ArrayList<>();
    private LocationHelper locationHelper;


    /**
     * Builds the query from the filter fields and stores the request in subscription. Pages hold
     * 10 items, which matches the arithmetic in getPageNo.
     */
    private void loadGroups(final boolean refresh) {
        Map<String, String> param = new HashMap<>();
        if (regionId != 0) {
            param.put("regionId", regionId + "");
        }
        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);
        }
        // The value sent is one more than sortType: sortType 0 sends 1, and sortType 1 sends 2
        // along with sortAsc false.
        param.put("sortType", (sortType + 1) + "");
        if (sortType + 1 == 2) {
            param.put("sortAsc", "false");
        }
        if (subjectId != 0) {
            param.put("subjectId", subjectId + "");
        }
        // A coordinate of exactly 0.0 is taken as no location yet, so lat and lon are sent only
        // when both are non-zero.
        if (MyApp.getLongitude() != 0.0 && MyApp.getLatitude() != 0.0) {
            param.put("lat", "" + MyApp.getLatitude());
            param.put("lon", "" + MyApp.getLongitude());

        }
        param.put("pageNo", getPageNo(refresh) + "");
        param.put("pageSize", "10");
        // GroupListSubscriber gets the refresh flag along with the list result.
        subscription = ApiClient.getInstance().getGroupList(param).compose(SchedulerTransformer.create()).compose(ResultTransformer.createForList()).subscribe(new GroupListSubscriber(this, refresh));
    }


    /**
     * Shows the options for tab 0 (sortList), tab 1 (regionList) or tab 2 (subjectList). Any open
     * popup is dismissed first, and the view and popup are built once and then reused. If the
     * tab's list is empty, this call starts loading it and shows nothing. initSubjectList calls
     * back here once its list is filled.
     */
    private void showFilterPopup(int tabIndex) {
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        if (areaFilterView == null) {
            areaFilterView = new AreaFilterView(getActivity());
            areaFilterView.setOnSelectLinstener(filterSelectListener);
        }

        if (filterPopup == null) {
            filterPopup = new PopupWindow(areaFilterView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A transparent background drawable lets outside touches dismiss the popup.
            // PopupDismissListener runs on every dismiss.
            filterPopup.setBackgroundDrawable(new ColorDrawable(0));
            filterPopup.setTouchable(true);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setOnDismissListener(new PopupDismissListener(this));
        }

        ArrayList<AreaModel> filterData = null;
        switch (tabIndex) {
            case 0:
                if (sortList == null || sortList.size() == 0) {
                    // Sort options come from the filter-data request, and type 2 is handed on to
                    // RegionSubscriber.
                    loadFilterData(2);
                } else {
                    filterData = sortList;
                }
                break;
            case 1:
                if (regionList == null || regionList.size() == 0) {
                    loadRegions();
                } else {
                    filterData = regionList;
                }
                break;
            case 2:
                if (subjectList == null || subjectList.size() == 0) {
                    initSubjectList();
                } else {
                    filterData = subjectList;
                }
                break;
        }
        // Only a non-empty list colours the tab text, switches its arrow to up and opens the
        // popup.
        if (filterData != null && filterData.size() != 0) {
            areaFilterView.setData(tabIndex, filterData);
            switch (tabIndex) {
                case 0:
                    tab0Text.setTextColor(Color.parseColor("#6eb729"));
                    tab0Arrow.setImageResource(R.drawable.ic_up);
                    break;
                case 1:
                    tab1Text.setTextColor(Color.parseColor("#6eb729"));
                    tab1Arrow.setImageResource(R.drawable.ic_up);
                    break;
                case 2:
                    tab2Text.setTextColor(Color.parseColor("#6eb729"));
                    tab2Arrow.setImageResource(R.drawable.ic_up);
                    break;
            }
            // Every tab drops the popup below tab1Layout, 1 pixel down.
            filterPopup.showAsDropDown(tab1Layout, 0, 1);
        }
    }

    /**
     * Shows the keyword in the search box, or the hint text when the keyword is empty. A request
     * goes out only when no groups are held, with showLoading passed as loadGroups' refresh flag.
     * Otherwise the status view is set to state 1.
     */
    private void refreshData(boolean showLoading) {
        searchBox.setText(TextUtils.isEmpty(keyword) ? "搜索科目、机构" : keyword);

        initStatusView();
        if (groups == null || groups.isEmpty()) {
            loadGroups(showLoading);
        } else {
            statusView.showState(1);
        }

    }

    OnFilterSelectListener filterSelectListener = new FilterSelectListener(this);

    /**
     * Returns page 1 on refresh. Otherwise it returns the number of full or partial pages held
     * plus one: 0 groups gives (0+9)/10+1 = 1, 10 gives 2, and 15 gives 24/10+1 = 3.
     */
    private int getPageNo(boolean refresh) {
        if (refresh) {
            return 1;
        }
        return (groups.size() + 10 - 1) / 10 + 1;
    }

    /**
     * Binds the views and listeners, attaches the adapter to the list, then makes the first
     * request. While groups is empty, either refresh flag from MainTabActivity yields page 1.
     */
    private void initViews() {
        couponButton = (ImageButton) rootView.findViewById(R.id.ib_coupon);
        couponButton.setOnClickListener(this);


        scanButton = (ImageButton) rootView.findViewById(R.id.imgScan);
        messageButton = (ImageButton) rootView.findViewById(R.id.imgMessage);
        searchBox = (TextView) rootView.findViewById(R.id.txtSearch);
        scanButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        couponButton = (ImageButton) rootView.findViewById(R.id.ib_coupon);
        couponButton.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptr_listview);
        tab1Layout = rootView.findViewById(R.id.tab1);
        tab1Text = (TextView) rootView.findViewById(R.id.txtTab1);
        tab1Arrow = (ImageView) rootView.findViewById(R.id.imgTab1);
        tab0Layout = rootView.findViewById(R.id.tab0);
        tab0Text = (TextView) rootView.findViewById(R.id.txtTab0);
        tab0Arrow = (ImageView) rootView.findViewById(R.id.imgTab0);
        tab2Layout = rootView.findViewById(R.id.tab2);
        tab2Text = (TextView) rootView.findViewById(R.id.txtTab2);
        tab2Arrow = (ImageView) rootView.findViewById(R.id.imgTab2);


        tab1Layout.setOnClickListener(this);
        tab0Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);


        groupAdapter = new GroupAdapter(getActivity());
        groupAdapter.setData(groups);
        refreshListView.getRefreshableView()
                .setAdapter(groupAdapter);
        refreshListView.getRefreshableView().setDivider(null);
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.getRefreshableView().setSelector(R.color.transparent);
        // Row taps go to GroupItemClickListener.
        refreshListView.getRefreshableView().setOnItemClickListener(new GroupItemClickListener(this));

        loadGroups(mainTabActivity.shouldRefresh());
        setRefreshListener();
        updateCouponIcon();
    }


    /**
     * Fetches the filter data and runs LoadingStartAction on subscribe. RegionSubscriber receives
     * the result together with type.
     */
    private void loadFilterData(final int type) {
        subscription = ApiClient.getInstance().getFilterData().compose(SchedulerTransformer.create())
                .doOnSubscribe(new LoadingStartAction(this)).compose(ResultTransformer.create()).subscribe(new RegionSubscriber(this, type));
    }

    private void updateCouponIcon() {
        // The highlighted coupon icon is shown only when the hasNewCoupon preference is true.
        if (PreferenceUtil.getBoolean(getActivity(), "hasNewCoupon")) {
            couponButton.setImageResource(R.drawable.ic_coupon_light);
        } else {
            couponButton.setImageResource(R.drawable.ic_coupon);
        }
    }


    private void loadIfEmpty() {
        if (groups == null || groups.isEmpty())
            refreshData(true);
    }

    /**
     * Runs after onCreateView, so the views exist by now. A LocationHelper is kept for
     * requestLocation, and then data is loaded if none is held.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        loadIfEmpty();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainTabActivity, otherwise this cast throws ClassCastException.
        mainTabActivity = (MainTabActivity) activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.tab0:
                showFilterPopup(0);
                break;
            case R.id.tab1:
                showFilterPopup(1);
                break;

            case R.id.tab2:
                showFilterPopup(2);
                break;
            case R.id.imgScan:
                intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                intent.putExtra("form_home", true);
                // CLEAR_TOP drops any activities stacked above an existing CaptureActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.imgMessage:
                openMessages();
                break;
            case R.id.txtSearch:
                needRefresh = false;
                // The current keyword goes to SearchActivity. needRefresh is cleared so the return
                // does not wipe the keyword.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("SEARCHACTIVITY_FROM_TAG", 1).putExtra("SEARCH_KEYWORD", keyword));
                break;
            case R.id.ib_coupon:
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;

        }
    }

    /**
     * EventBus calls this on the posting thread with a new search. The list is emptied and
     * reloaded from page one using the new keyword.
     */
    public void onEvent(SearchModel event) {
        if (event != null) {
            needRefresh = false;
            keyword = event.getKeyword();
            groups.clear();
            refreshData(true);
        }
    }

    /**
     * Coupon icon flags delivered on the main thread. It returns early before the views are bound,
     * and any other string is ignored.
     */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts the whole fragment lifetime and is matched by unregister in
        // onDestroy, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A keyword stored under SEARCH_KEYWORD is taken once and then removed, so it only applies
        // to this view creation.
        String storedKeyword = PreferenceUtil.getString(getActivity(), "SEARCH_KEYWORD");
        if (!TextUtils.isEmpty(storedKeyword)) {
            keyword = storedKeyword;
        }
        PreferenceUtil.remove(getActivity(), "SEARCH_KEYWORD");
        // The root view is inflated once and kept. A kept view is detached from its old parent
        // before it is returned, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group, null);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        // Closes an open filter popup when the fragment pauses.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.debug("onResume", needRefresh + "==" + keyword);

        // On a normal return (needRefresh true), a search keyword is dropped and the full list is
        // reloaded. needRefresh is then set, so the next resume does the same unless something
        // clears it.
        if (needRefresh && !TextUtils.isEmpty(keyword)) {
            keyword = "";
            groups.clear();
            refreshData(true);
        }
        needRefresh = true;
        super.onResume();
    }

    /**
     * Reloads page one at once when a location is known. Otherwise it starts LocationHelper and
     * leaves the follow-up to LocationCallback.
     */
    final void requestLocation() {
        if (MyApp.getLatitude() != 0.0 && MyApp.getLongitude() != 0.0) {
            loadGroups(true);
        } else {
            if (locationHelper == null) {
                locationHelper = new LocationHelper();
            }
            locationHelper.setOnLocationListener(new LocationCallback(this));
            locationHelper.start();
        }
    }

    void scheduleRefresh() {
        // Runs ScrollRunnable 100 ms later through the list view's message queue.
        refreshListView.postDelayed(new ScrollRunnable(this), 100);
    }

    /**
     * Opens the group page for orgId and clears needRefresh so the keyword survives the return.
     */
    public void openGroupDetail(int orgId) {
        needRefresh = false;
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupMainPageActivity.class);
        intent.putExtra("com.key.searchGroup", orgId);
        startActivity(intent);
    }

    public void showLoading(boolean cancelable) {
        // A new dialog is made only when none is showing, so repeated calls leave one dialog on
        // screen.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(getActivity(), cancelable);
            loadingDialog.show();
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Requests regions with the argument "100" and runs LoadingAction on subscribe. The result
     * goes to SubjectSubscriber.
     */
    public void loadRegions() {
        subscription = ApiClient.getInstance().getRegions("100").compose(SchedulerTransformer.create()).doOnSubscribe(new LoadingAction(this)).compose(ResultTransformer.create()).subscribe(new SubjectSubscriber(this));
    }

    /**
     * 更新消息 Badge
     */
    public void updateMessageBadge(final int count) {
        // Shows the lit icon for any count above zero and the plain icon for zero or less. Nothing
        // happens before the views are bound.
        if (messageButton != null) {
            if (count > 0) {
                messageButton.setImageResource(R.drawable.ic_message_light);
            } else {
                messageButton.setImageResource(R.drawable.ic_message);
            }
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dropping the reference lets showLoading build a fresh dialog next time.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void setRefreshListener() {
        refreshListView.setOnRefreshListener(new GroupRefreshListener(this));
    }


    /**
     * Builds the subject options from the group_sort string array, using each index as the id,
     * then reopens tab 2 now that the list is filled. This runs only while the list is empty, so
     * items are not added twice. An empty array leaves the list empty and does not call back.
     */
    private void initSubjectList() {
        String[] sAry = getResources().getStringArray(R.array.group_sort);
        for (int i = 0; i < sAry.length; i++) {
            AreaModel model = new AreaModel();
            model.setId(i);
            model.setName(sAry[i]);
            subjectList.add(model);
        }
        if (subjectList.size() > 0) {
            showFilterPopup(2);
        }

    }

    private void initStatusView() {
        // The status layout is built over ll_group on first use. refreshData calls this before it
        // touches statusView.
        if (statusView == null) {
            statusView = new GroupStatusLayout(this, getContext(), (ViewGroup) rootView.findViewById(R.id.ll_group));
        }
    }
}
