/*
 * Shows a paged list of course groups that the user narrows by subject, area, sort order and
 * price. Tab clicks, popup callbacks and EventBus events (CourseEvent, FilterEvent) only change
 * the filter fields and then call updateListState. loadCourses turns those fields into request
 * parameters and passes them to the presenter, which answers through showGroupList, hideLoading
 * and the list callbacks. pageNo is shared by pull-to-refresh, load-more and showGroupList, which
 * uses it to choose between replacing and appending rows. EventBus registration is made in
 * initView(View) and undone in onDestroyView, and the first load waits for a location result.
 */
package com.zallaro.student.ui.main.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.course.FilterEvent;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.event.CourseEvent;
import com.zallaro.student.ui.course.widget.WrapContentLinearLayoutManager;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity;
import com.zallaro.student.ui.search.activity.SearchCourseActivity;
import com.zallaro.student.ui.search.adapter.RightAreaAdapter;
import com.zallaro.student.ui.search.adapter.SearchCourseAdapter;
import com.zallaro.student.ui.search.adapter.SortAdapter;
import com.zallaro.student.ui.search.contract.GroupContract;
import com.zallaro.student.ui.search.popup.AreaPopupWindow;
import com.zallaro.student.ui.search.popup.DoubleListPopWindow;
import com.zallaro.student.ui.search.popup.PricePopWindow;
import com.zallaro.student.ui.search.popup.SortPopupWindow;
import com.zallaro.student.ui.search.popup.SubjectFilterView;
import com.zallaro.student.ui.search.presenter.GroupPresenter;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.helper.LocationHelper;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;
import com.zallaro.student.view.pull.Ptr.loadmore.LoadMoreListener;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Receives the presenter's results through GroupView, handles the four filter tabs through
 * onClick, and reacts to the subject popup's reset through onReset.
 */
public class CourseSearchListFragment extends BasePresenterFragment<GroupPresenter> implements View.OnClickListener,
        BaseView, GroupContract.GroupView, SubjectFilterView.OnCategoryResetListener {

    PtrLoadMoreFrameLayout ptrLayout;
    RecyclerView recyclerView;

    /**
     * Created in initView(View) from the host activity and used only for the camera permission on
     * the scan button.
     */
    com.tbruyelle.rxpermissions.RxPermissions rxPermissions;

    /**
     * Subject entries for the subject popup, filled by showSubAreaList. While it is empty, a tap
     * on the subject tab asks the presenter to load it instead of opening the popup.
     */
    private ArrayList<com.zallaro.student.bean.course.AreaModel> subjects = new ArrayList<>();
    /**
     * Area entries for the area popup, replaced by showAreaList. While it is empty, a tap on the
     * area tab asks the presenter to load it.
     */
    private ArrayList<AreaModel> areas = new ArrayList<>();

    /**
     * 1-based page to request. Load-more increments it before the request and refresh or a forced
     * load resets it to 1. It is stepped back when a later page comes back empty, so the next
     * load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * A value of 0 means no usable position. loadCourses sends lat and lon only when both
     * coordinates are non-zero, and retryLoad asks for a location again if either one is 0.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Kept as text because popups supply string tags, and showSubjectPopup parses it with
     * Integer.parseInt to preselect a row. onReset sets it to "0".
     */
    private String subjectId;
    private int regionId;
    private String subjectName;
    /**
     * Holds the text of a string resource, not a server code. loadCourses maps three known values
     * to sortType and sortAsc, and the initial empty string matches none of them, so no sort
     * parameters are sent.
     */
    private String sortType = "";
    /**
     * Preset price label. onEvent keeps either this or the priceLow/priceHigh pair, never both,
     * and loadCourses checks this field first.
     */
    private String priceInterval;
    private String priceLow;
    private String priceHigh;

    ArrayList<Group> groups = new ArrayList<>();
    private SearchCourseAdapter adapter;
    /**
     * Created lazily over ptrLayout by whichever show or restore method runs first, and then
     * shared by all of them.
     */
    public PlaceholderHelper loadingView;
    private LocationHelper locationHelper;
    private SortAdapter sortAdapter;

    private TextView separatorLine;
    private TextView subjectText;
    private TextView areaText;
    private TextView sortText;
    private TextView filterText;
    private ImageView subjectArrow;
    private ImageView areaArrow;
    private ImageView sortArrow;
    private ImageView filterArrow;

    private AreaPopupWindow subjectPopup;
    private DoubleListPopWindow areaPopup;
    private SortPopupWindow sortPopup;
    private PricePopWindow filterPopup;

    /**
     * Lets the first onReset after start pass without clearing anything while no subject has been
     * chosen. Later resets do clear the subject.
     */
    private boolean subjectInitPending;
    /**
     * Empty list created on first use and given to the area popup's right column when the area
     * filter is cleared.
     */
    ArrayList<AreaModel> selectedAreas = null;

    public static CourseSearchListFragment newInstance() {
        CourseSearchListFragment courseSearchFragment = new CourseSearchListFragment();
        return courseSearchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Injects this fragment through the fragment component before listeners are set up.
     */
    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_search_list;
    }

    /**
     * Runs on the posting thread. It applies a subject chosen outside this screen and changes the
     * label only when a name is given. updateListState then either refreshes the shown rows or
     * forces a first load.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCourseEvent(CourseEvent event) {
        subjectId = event.getSubjectId();
        subjectName = event.getSubjectName();
        if (!TextUtils.isEmpty(subjectName)) {
            subjectText.setText(subjectName);
        }
        updateListState(groups.size() == 0);
    }

    @Override
    protected void initListener() {
        // Builds the views through the overload below, which relies on the inherited rootView
        // already being inflated.
        initView(rootView);
    }

    /**
     * Finds views, wires click handlers and the list, and registers for EventBus last, so that
     * event handlers only run once every view field is set.
     */
    protected void initView(View rootView) {
        rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(_mActivity);
        // On KitKat and later, the placeholder view gets the status bar's height so the content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusView = rootView.findViewById(R.id.status_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(_mActivity);
            statusView.setLayoutParams(layoutParams);
        }
        ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.scan_ib);
        // Each click requests CAMERA, and ensureEach emits one Permission result per click. If it
        // is granted, the scanner opens. If it is denied with "don't ask again" (no rationale to
        // show), a dialog offers a link to the app's settings page. A plain denial does nothing.
        com.jakewharton.rxbinding.view.RxView.clicks(imageButton)
                .compose(rxPermissions.ensureEach(new String[]{Manifest.permission.CAMERA}))
                .subscribe(new Action1<com.tbruyelle.rxpermissions.Permission>() {
            @Override public void call(com.tbruyelle.rxpermissions.Permission permission) {
                if (permission.granted) {
                    CaptureActivity.startCaptureActivity(_mActivity,1,0);
                } else if(!permission.shouldShowRequestPermissionRationale) {
                    new android.support.v7.app.AlertDialog.Builder(_mActivity)
                            .setTitle("摄像头权限被关闭，请开启权限后重试")
                            .setMessage("设置路径：系统设置->星课堂->权限").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            // A package: URI with ACTION_APPLICATION_DETAILS_SETTINGS opens the
                            // system details page for this app, where permissions can be turned
                            // on.
                            Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        }, new Action1<Throwable>() {
            // Errors from the click and permission stream end up here and are dropped.
            @Override public void call(Throwable throwable) {

            }
        });
        rootView.findViewById(R.id.msg_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.startActivity(new Intent(_mActivity, NoticeMsgActivity.class));
            }
        });

        // All four filter tabs send their clicks to this fragment's onClick, which tells them
        // apart by view id.
        LinearLayout subjectContainer = (LinearLayout) rootView.findViewById(R.id.subject);
        LinearLayout areaContainer = (LinearLayout) rootView.findViewById(R.id.area);
        LinearLayout sortContainer = (LinearLayout) rootView.findViewById(R.id.sort);
        LinearLayout filterContainer = (LinearLayout) rootView.findViewById(R.id.filter);
        separatorLine = (TextView) rootView.findViewById(R.id.sepreateLine);

        subjectContainer.setOnClickListener(this);
        subjectText = (TextView) rootView.findViewById(R.id.subject_text);

        areaContainer.setOnClickListener(this);
        areaText = (TextView) rootView.findViewById(R.id.area_text);

        sortContainer.setOnClickListener(this);
        sortText = (TextView) rootView.findViewById(R.id.sort_text);

        filterContainer.setOnClickListener(this);
        filterText = (TextView) rootView.findViewById(R.id.filter_text);

        subjectArrow = (ImageView) rootView.findViewById(R.id.subject_arrow_iv);
        areaArrow = (ImageView) rootView.findViewById(R.id.area_arrow_iv);
        sortArrow = (ImageView) rootView.findViewById(R.id.sort_arrow_iv);
        filterArrow = (ImageView) rootView.findViewById(R.id.filter_arrow_iv);

        ptrLayout = (PtrLoadMoreFrameLayout) rootView.findViewById(R.id.ptr);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // The adapter holds this same groups list and showGroupList changes it in place, so the
        // field must not be reassigned.
        adapter = new SearchCourseAdapter(_mActivity, groups);
        // The group adapter is wrapped in HeaderWrapperAdapter. With a change duration of 0, item
        // change updates swap at once instead of cross-fading.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(_mActivity));
        recyclerView.setAdapter(new HeaderWrapperAdapter(adapter));
        recyclerView.getItemAnimator().setChangeDuration(0);
        ptrLayout.setLoadMoreEnable(true);
        // Both paths call a non-forced load. Load-more asks for the next page and refresh asks for
        // page 1, and showGroupList later reads pageNo to decide whether to append rows or replace
        // them.
        ptrLayout.setOnRefreshListener(new LoadMoreListener() {
            @Override public void onLoadMore() {
                pageNo++;
                loadCourses(false);
            }

            @Override public void onRefresh(PtrFrameLayout frame) {
                pageNo = 1;
                loadCourses(false);
            }
        });

        // subjectName outlives the view, so the chosen subject's label comes back when the view is
        // rebuilt.
        if (!TextUtils.isEmpty(subjectName)) {
            subjectText.setText(subjectName);
        }

        this.rootView.findViewById(R.id.search_tx).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                _mActivity.startActivity(new Intent(_mActivity, SearchCourseActivity.class));
            }
        });

        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * The first load waits for a location. It starts only when no rows are held, so a view rebuilt
     * with retained rows does not fetch again.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (groups.size() == 0) {
            requestLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made at the end of initView(View). Stopping location is guarded
        // so that a failure there cannot break teardown.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        try {
            if (locationHelper != null) {
                locationHelper.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading placeholder and starts one location request. The callback stores the
     * position, falls back to the app-wide coordinates when the fix is (0, 0), chooses the sort
     * order from the result and reloads page 1.
     */
    private void requestLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        showLoading();
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(double latitude, double longitude) {
                CourseSearchListFragment.this.latitude = latitude;
                CourseSearchListFragment.this.longitude = longitude;

                if (latitude == 0 && longitude == 0) {
                    CourseSearchListFragment.this.latitude = MyApp.getLatitude();
                    CourseSearchListFragment.this.longitude = MyApp.getLongitude();
                }

                // With no position at all, the course_list_sort_distance sort cannot be used. If
                // the user has not picked a sort (no adapter yet, or row 0 selected),
                // search_sort3_1 becomes the sort and row 1 is marked. Otherwise the user's
                // choice, say row 2, is kept.
                if (CourseSearchListFragment.this.latitude == 0 && CourseSearchListFragment.this
                        .longitude == 0) {
                    if (sortAdapter == null || sortAdapter.getSelectedPosition() == 0) {
                        sortType = _mActivity.getResources().getString(R.string.search_sort3_1);
                        if (sortAdapter != null) {
                            sortAdapter.setSelectedPosition(1);
                        }
                    }
                    pageNo = 1;
                    loadCourses(false);
                } else {
                    sortType = _mActivity.getResources().getString(R.string.course_list_sort_distance);
                    if (sortAdapter != null) {
                        sortAdapter.setSelectedPosition(0);
                    }
                    pageNo = 1;
                    loadCourses(false);
                }
            }
        });
        locationHelper.startLocation();
    }

    //切换科目，排序条件，等 重新加载课程
    private void updateListState(boolean listEmpty) {
        if (!listEmpty) {
            restoreContent();
            recyclerView.scrollToPosition(0);
            ptrLayout.autoRefresh();
        } else {
            loadCourses(true);
        }
    }

    /**
     * The page size is fixed at 10, and showGroupList depends on it: only a page of exactly 10
     * rows keeps load-more open.
     */
    private void loadCourses(boolean isForce) {
        if (isForce) {
            pageNo = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("pageNo", pageNo + "");
        // Subject and region are sent only while their tab labels differ from the placeholder
        // text. Putting the placeholder label back, as onReset and the area clear button do, drops
        // the filter even though the id stays set.
        if (!subjectText.getText().toString().equals(_mActivity.getResources().getString(R.string.search_course)))
            params.put("subjectId", "" + subjectId);
        if (!areaText.getText().toString().equals(_mActivity.getResources().getString(R.string.search_area)))
            params.put("regionId", "" + regionId);

        // course_list_sort_distance maps to sortType 1 ascending. search_sort3_1 maps to sortType
        // 2 ascending, and search_sort2_1 to sortType 2 descending. Any other value sends no sort
        // parameters.
        if (sortType.equals(_mActivity.getResources().getString(R.string.course_list_sort_distance))) {
            params.put("sortType", "1");
            params.put("sortAsc", "true");
        } else if (sortType.equals(_mActivity.getResources().getString(R.string.search_sort3_1))) {
            params.put("sortType", "2");
            params.put("sortAsc", "true");
        } else if (sortType.equals(_mActivity.getResources().getString(R.string.search_sort2_1))) {
            params.put("sortType", "2");
            params.put("sortAsc", "false");
        }

        // 4.9E-324 (Double.MIN_VALUE) is treated as an invalid longitude
        if (longitude != 0 && latitude != 0 && !(String.valueOf(longitude).equals("4.9E-324"))) {
            params.put("lat", "" + latitude);
            params.put("lon", "" + longitude);
        }

        // Each of the four preset labels maps to fixed bounds, and an unknown label sends none.
        // For example, "1000-2000" sends minPrice 1000 and maxPrice 2000, while "3000以上" sends
        // only minPrice 3000.
        if (priceInterval != null) {
            if (priceInterval.equals("1000以下")) {
                params.put("maxPrice", "1000");
            } else if (priceInterval.equals("1000-2000")) {
                params.put("minPrice", "1000");
                params.put("maxPrice", "2000");
            } else if (priceInterval.equals("2000-3000")) {
                params.put("minPrice", "2000");
                params.put("maxPrice", "3000");
            } else if (priceInterval.equals("3000以上")) {
                params.put("minPrice", "3000");
            }
        } else {
            // Custom bounds are sent only when both are non-empty, and they are put in order. Low
            // "3000" with high "500" sends minPrice 500 and maxPrice 3000, and equal values go to
            // both bounds.
            if (priceLow != null && priceHigh != null && !priceLow.isEmpty() && !priceHigh
                    .isEmpty()) {
                if (Double.parseDouble(priceLow) < Double.parseDouble(priceHigh)) {
                    params.put("minPrice", priceLow);
                    params.put("maxPrice", priceHigh);
                } else {
                    params.put("minPrice", priceHigh);
                    params.put("maxPrice", priceLow);
                }
            }
        }

        // isForce is passed through unchanged. The presenter answers through showGroupList or
        // hideLoading.
        presenter.loadGroups(isForce, params);
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new PlaceholderHelper(ptrLayout);
        }
        loadingView.showLoading();
    }

    public void showEmpty(String message, int iconRes) {
        if (loadingView == null) {
            loadingView = new PlaceholderHelper(ptrLayout);
        }
        loadingView.showNoDataWithIcon(message, iconRes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });
    }

    /**
     * If either coordinate is 0, it asks for the location again, and that callback reloads.
     * Otherwise it forces a reload of page 1.
     */
    private void retryLoad() {
        if (longitude == 0 || latitude == 0) {
            requestLocation();
        } else {
            loadCourses(true);
        }
    }

    public void showNetworkError() {
        if (loadingView == null) {
            loadingView = new PlaceholderHelper(ptrLayout);
        }
        loadingView.showNoIntent(new View.OnClickListener() {
            @Override public void onClick(View view) {
                retryLoad();
            }
        });
    }

    public void restoreContent() {
        if (loadingView == null) {
            loadingView = new PlaceholderHelper(ptrLayout);
        }
        loadingView.restore();
    }

    @Override
    public void showGroupList(ArrayList<Group> groups) {
        // Page 1 replaces the list (its old rows are announced as removed) and later pages append
        // to it. notifyItemRangeInserted gets (old size, added count): 10 shown plus 10 new gives
        // (10, 10).
        if (groups.size() > 0) {
            restoreContent();
            if (pageNo == 1) {
                adapter.notifyItemRangeRemoved(0, this.groups.size());
                this.groups.clear();
            }
            this.groups.addAll(groups);
            adapter.notifyItemRangeInserted(this.groups.size() - groups.size(), groups.size());
            if (pageNo == 1) {
                recyclerView.scrollToPosition(0);
            }
        } else if (groups.size() == 0 && pageNo > 1) {
            restoreContent();
            pageNo--;
        } else if (groups.size() == 0 && pageNo == 1) {
            adapter.notifyItemRangeRemoved(0, this.groups.size());
            this.groups.clear();
            showEmpty(getString(R.string.courser_nodata), R.drawable.no_data_v2_serch);
        } else {
            restoreContent();
            if (pageNo > 1) {
                pageNo--;
            }
        }
        // A full page of 10 means more may follow. Any shorter page, such as 7 rows, reports
        // load-more as finished without more data.
        if (groups.size() == 10) {
            finishLoadMore(true);
        } else {
            finishLoadMore(false);
        }
    }

    /**
     * With no rows held it shows the network-error placeholder, and otherwise it keeps the rows
     * and ends the spinners. A pageNo above 1 is stepped back so that the page that did not arrive
     * is requested again.
     */
    @Override
    public void hideLoading() {
        if (groups == null || groups.size() == 0) {
            showNetworkError();
        } else {
            restoreContent();
            finishLoadMore(pageNo != 1);
        }
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators. Any exception from
     * loadMoreComplete is ignored, so the refresh state is always ended first.
     */
    private void finishLoadMore(boolean success) {
        ptrLayout.refreshComplete();
        try {
            ptrLayout.loadMoreComplete(success);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showAreaList(ArrayList<AreaModel> areas) {
        this.areas = areas;
        showAreaPopup();
    }

    @Override
    public void showEmpty() {
        onSubjectsEmpty();
    }

    @Override
    public void showSubAreaList(ArrayList<AreaModel> subAreas) {
        this.subjects = subAreas;
        showSubjectPopup();
    }

    @Override
    public void showError() {
        onAreasEmpty();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area:
                if (areas.size() == 0) {
                    presenter.loadAreaModel("100");
                } else {
                    showAreaPopup();
                }
                break;
            case R.id.sort:
                if (sortPopup == null) {
                    sortPopup = new SortPopupWindow(_mActivity);
                    sortPopup.show(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String name = (String) parent.getItemAtPosition(position);
                            sortAdapter = (SortAdapter) parent.getAdapter();
                            // Choosing search_sort while longitude is unset starts a new location
                            // request, and its callback sets the sort and reloads. Other choices
                            // map the displayed option to the stored sortType text, mark the row
                            // and reload.
                            if (name.equals(_mActivity.getResources().getString(R.string.search_sort)) &&
                                    (longitude == 0 || (String.valueOf(longitude).equals("4.9E-324")))) {
                                requestLocation();
                            } else {
                                if (name.equals(_mActivity.getResources().getString(R.string.search_sort3))) {
                                    sortType = getResources().getString(R.string.search_sort3_1);
                                } else if (name.equals(_mActivity.getResources().getString(R.string.search_sort2))) {
                                    sortType = getResources().getString(R.string.search_sort2_1);
                                } else sortType = _mActivity.getResources().getString(R.string.search_sort);
                                sortAdapter.setSelectedPosition(position);
                                updateListState(groups.size() == 0);
                            }
                            // The popup closes and the tab arrow collapses in both cases.
                            dismissPopup(sortPopup);
                            setArrowState(false, sortText, sortArrow);
                        }
                    }, sortType, sortText, sortArrow);
                }

                sortPopup.showAsDropDown(separatorLine);
                setArrowState(true, sortText, sortArrow);
                break;
            case R.id.filter:
                filterPopup = new PricePopWindow(_mActivity);
                filterPopup.show(filterText, filterArrow, priceInterval, priceLow, priceHigh);
                filterPopup.showAsDropDown(separatorLine);
                setArrowState(true, filterText, filterArrow);
                break;
            case R.id.subject:
                if (subjects.size() == 0) {
                    presenter.loadAreas();
                } else {
                    showSubjectPopup();
                }
                break;
        }
    }

    private void dismissPopup(PopupWindow popup) {
        // Dismisses only a popup that is showing, and never while the activity is finishing.
        if (popup.isShowing() && !_mActivity.isFinishing()) {
            popup.dismiss();
        }
    }

    private void onSubjectsEmpty() {

    }

    private void onAreasEmpty() {

    }

    @Override
    public void onReset() {
        if (subjectId == null && !subjectInitPending) {
            subjectInitPending = true;
        } else {
            subjectId = "0";
            subjectText.setText(_mActivity.getResources().getString(R.string.search_course));
            updateListState(groups.size() == 0 ? true : false);
            setArrowState(false, subjectText, subjectArrow);
            dismissPopup(subjectPopup);
        }
    }

    /**
     * The popup is built once with two callbacks and this fragment as its reset listener. After
     * that, each opening only preselects the row matching subjectId, or 0 when none is set.
     */
    public void showSubjectPopup() {
        if (subjectPopup == null) {
            subjectPopup = new AreaPopupWindow(_mActivity);
            subjectPopup.show(subjects, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AreaModel model = (AreaModel) parent.getItemAtPosition(position);
                            CourseSearchListFragment.this.subjectId = "" + model.getId();
                            subjectText.setText(model.getName());
                            updateListState(groups.size() == 0 ? true : false);
                            setArrowState(false, subjectText, subjectArrow);
                            dismissPopup(subjectPopup);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.top_text:
                                    CourseSearchListFragment.this.subjectId = subjectPopup.getSelectedTag();
                                    // The popup's selected tag becomes the id, and its selected
                                    // text, minus the first two characters, becomes the label.
                                    subjectText.setText(subjectPopup.getSelectedText().substring(2));
                                    updateListState(groups.size() == 0 ? true : false);
                                    dismissPopup(subjectPopup);
                                    setArrowState(false, subjectText, subjectArrow);
                                    break;
                            }
                        }
                    }, this, subjectText, subjectArrow,
                    this.subjectId != null ? Integer.parseInt(this.subjectId) : 0);
        } else {
            subjectPopup.selectIndex(this.subjectId != null ? Integer.parseInt(this.subjectId) : 0);
        }

        subjectPopup.showAsDropDown(separatorLine);
        setArrowState(true, subjectText, subjectArrow);
    }

    /**
     * Expanded means full opacity and the arrow turned 180 degrees. When collapsed, the text is at
     * 0.7, and the arrow ends at 0.8 because its later setAlpha call replaces the 0.7.
     */
    public void setArrowState(boolean expanded, TextView text, ImageView img) {
        if (expanded) {
            ViewCompat.setAlpha(text, 1.0f);
            ViewCompat.setAlpha(img, 1.0f);
            img.setRotation(180.0f);
        } else {
            ViewCompat.setAlpha(text, 0.7f);
            ViewCompat.setAlpha(img, 0.7f);
            img.setAlpha(0.8f);
            img.setRotation(0.0f);
        }
    }

    /**
     * The popup is built once with three handlers: a right-list row click that selects one region,
     * a confirm button that takes the region in the right header, and a clear button that drops
     * the area filter.
     */
    public void showAreaPopup() {
        if (areaPopup == null) {
            areaPopup = new DoubleListPopWindow(_mActivity);
            areaPopup.show(areas, 2, null, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AreaModel model = (AreaModel) parent.getItemAtPosition(position);
                            ((RightAreaAdapter) parent.getAdapter()).setSelectedId(model.getId());
                            areaPopup.setAreaSelection("", model.getId());
                            areaText.setText(model.getName());
                            regionId = model.getId();
                            updateListState(groups.size() == 0 ? true : false);
                            dismissPopup(areaPopup);
                            setArrowState(false, areaText, areaArrow);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first area whose name, with the prefix, equals the right
                            // header's text becomes the region and triggers a reload. If nothing
                            // matches, the popup still closes but nothing reloads.
                            for (AreaModel model : areas) {
                                if (("全部" + model.getName()).equals(areaPopup.getRightText())) {
                                    regionId = model.getId();
                                    areaPopup.setAreaSelection("全部" + model.getName(), regionId);
                                    areaText.setText(model.getName());
                                    updateListState(groups.size() == 0 ? true : false);
                                    break;
                                }
                            }
                            dismissPopup(areaPopup);
                            setArrowState(false, areaText, areaArrow);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The placeholder label goes back so that loadCourses omits regionId.
                            // The left header is highlighted, no left row stays checked, and the
                            // right list and its header are emptied before the reload.
                            areaText.setText(_mActivity.getResources().getString(R.string.search_area));
                            areaPopup.getLeftView().setTextColor(Color.parseColor("#52CC76"));
                            areaPopup.getLeftView().setBackgroundDrawable(_mActivity.getResources()
                                    .getDrawable(R.drawable.subject_checked));
                            areaPopup.getLeftListView().setItemChecked(-1, true);
                            if (selectedAreas == null) {
                                selectedAreas = new ArrayList<>();
                            }
                            areaPopup.setRightViews(selectedAreas);
                            areaPopup.getRightView().setText("");
                            areaPopup.setAreaSelection("1", 0);
                            updateListState(groups.size() == 0 ? true : false);
                            dismissPopup(areaPopup);
                            setArrowState(false, areaText, areaArrow);
                        }
                    },
                    areaText, areaArrow);
        }
        areaPopup.showAsDropDown(separatorLine);
        setArrowState(true, areaText, areaArrow);
    }

    /**
     * Runs on the posting thread. It closes an open price popup and collapses its arrow, then
     * stores the new price filter and reloads. A preset label takes precedence, a custom pair is
     * used only when both bounds are present, and otherwise all price filters are cleared.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FilterEvent event) {
        if (filterPopup != null && !_mActivity.isFinishing() && filterPopup.isShowing()) {
            filterPopup.dismiss();
            ViewCompat.setAlpha(filterText, 0.7f);
            ViewCompat.setAlpha(filterArrow, 0.7f);
            filterArrow.setRotation(0.0f);
        }
        if (event.getPriceInterval() != null) {
            priceInterval = event.getPriceInterval();
            priceLow = null;
            priceHigh = null;
        } else if (event.getPriceLow() != null && event.getPriceHigh() !=
                null) {
            priceLow = event.getPriceLow();
            priceHigh = event.getPriceHigh();
            priceInterval = null;
        } else {
            priceLow = null;
            priceHigh = null;
            priceInterval = null;
        }
        updateListState(groups.size() == 0 ? true : false);
    }
}
