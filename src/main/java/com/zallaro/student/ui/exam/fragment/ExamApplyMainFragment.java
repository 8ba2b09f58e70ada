/*
 * Shows a paged list of grades for the exam passed in the arguments, lets the user narrow the list
 * by area, and opens the next step of the apply flow for the chosen grade. loadPage sends the page
 * number, the picked area ids, the sponsor id and the exam's assoc id to the presenter. The View2
 * callbacks showSearching, showGrades, showEmpty and showError branch on pageIndex: a first page
 * drives the whole-screen state view, and later pages only change the list footer. pageIndex is
 * shared state: loadPage sets it to the requested page, and showGrades moves it on by one after
 * each delivered page so that load-more asks for the next one.
 */
package com.zallaro.student.ui.exam.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.bean.exam.SearchGradeModel;
import com.zallaro.student.ui.exam.activity.ExamGradeMainActivity;
import com.zallaro.student.ui.exam.adapter.SearchGradeAdapter;
import com.zallaro.student.ui.exam.contract.SearchGradeContract;
import com.zallaro.student.ui.exam.presenter.SearchGradePresenter;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.view.MultiStateView;
import com.zallaro.student.view.pickerview.AreaPickerView;
import com.zallaro.student.view.recyclerview.divider.DividerDecoration;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.functions.Action1;

public class ExamApplyMainFragment extends BasePresenterFragment<SearchGradePresenter> implements SearchGradeContract.View2, SearchGradeAdapter.OnGradeSelectListener {

    /**
     * examGradeModel is put only when non-null, so a null model leaves the key out and onCreate
     * reads it back as null; sponsorId is always stored.
     */
    public static ExamApplyMainFragment newInstance(MyExamListModel examGradeModel, int sponsorId) {
        Bundle args = new Bundle();
        if (examGradeModel != null)
            args.putParcelable("exam_grade", examGradeModel);
        args.putInt("sponsorId", sponsorId);

        ExamApplyMainFragment fragment = new ExamApplyMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    TextView searchEt;
    @BindView(R.id.scan_qr_code)
    ImageButton scanQrCode;
    @BindView(R.id.filter_tv)
    TextView filterTv;
    @BindView(R.id.search_rv)
    LoadMoreRecyclerView searchRv;
    @BindView(R.id.state_view)
    MultiStateView multiStateView;

    private SearchGradeAdapter searchGradeAdapter;
    RxPermissions rxPermissions;

    private AreaPickerView areaPicker;
    private ArrayList<AreaModel> areaList;
    private ArrayList<ArrayList<AreaModel>> secondLevelAreas = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaModel>>> thirdLevelAreas = new ArrayList<>();
    /**
     * Both are 0 until an area is picked; both go with every page request, so a picked area also
     * filters later load-more pages.
     */
    private int selectedAreaId = 0, selectedSubAreaId = 0;
    /**
     * Holds the page last requested, or, after a page has been delivered, the next page to
     * request; 1 means the first page is loading or showing.
     */
    private int pageIndex = 1;

    private MyExamListModel examModel;
    private int sponsorId;
    /**
     * Set by the first delivered page and never cleared here; showEmptyMessage uses it to choose
     * the empty hint.
     */
    private boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examModel = getArguments().getParcelable("exam_grade");
            sponsorId = getArguments().getInt("sponsorId");
        }

        // getInt returns 0 for a missing key, so a bundle without sponsorId also makes the
        // fragment go back, just like a null exam model or a sponsor id that is not positive.
        if (examModel == null || sponsorId <= 0)
            _mActivity.onBackPressed();
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_grade_main;
    }

    @Override
    protected void initListener() {
        rxPermissions = new RxPermissions(_mActivity);

        // Passing this as the second argument makes onGradeSelected the selection callback; the
        // adapter starts with no models until the first page arrives.
        searchGradeAdapter = new SearchGradeAdapter(null, this);
        searchRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        searchRv.setHasFixedSize(true);
        searchRv.addItemDecoration(new DividerDecoration.DividerBuilder(_mActivity)
                .colorResId(R.color.common_divide)
                .sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.common_title_16, R.dimen.dp0)
                .build());
        // By the time load-more fires, showGrades has already advanced pageIndex, so
        // loadPage(pageIndex) asks for the next page: after page 1 arrives, pageIndex is 2. After
        // a failed later page, pageIndex still holds that page, so the retry asks for it again.
        searchRv.setOnLoadMore(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(pageIndex);
            }
        });
        searchRv.setAdapter(searchGradeAdapter);
    }

    @Override
    protected void initData() {
        // Pages are numbered from 1. Without an exam model the fragment is being left, so nothing
        // is loaded.
        if (examModel != null)
            loadPage(1);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Only the last of the four animation resources is set; the other three are 0.
        return new FragmentAnimator(0, 0, 0, R.anim.pop_exit_no_anim);
    }

    @Override
    public void showGrades(ArrayList<SearchGradeModel> searchGrades) {
        // The footer is reset before the page is added and set to -1 afterwards only for a short
        // page. A full page of 50 items moves pageIndex from 1 to 2 and leaves the footer at 0; a
        // page of 12 also moves it to 2 but sets the footer to -1.
        dataLoaded = true;
        searchGradeAdapter.setFooterState(0, null);

        // The first page also switches the state view to content and passes true to appendModels;
        // later pages pass false.
        if (pageIndex == 1) {
            pageIndex++;
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            if (searchGradeAdapter != null)
                searchGradeAdapter.appendModels(true, searchGrades);
        } else {
            pageIndex++;
            if (searchGradeAdapter != null)
                searchGradeAdapter.appendModels(false, searchGrades);
        }
        // a page shorter than 50 items is the last one
        if (searchGrades.size() < 50)
            searchGradeAdapter.setFooterState(-1, null);
    }

    @Override
    public void showError() {
        // A failed first page puts the whole view in the error state with a retry of page 1. A
        // failed later page only changes the footer, which retries the same page.
        if (pageIndex == 1)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR, new MultiStateView.OnRetryListener() {
                @Override
                public void onRetry(View view) {
                    loadPage(1);
                }
            });
        else
            searchGradeAdapter.setFooterState(-2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPage(pageIndex);
                }
            });
    }

    /**
     * The hint depends first on dataLoaded and then on examModel: an area filter that empties the
     * list after grades were shown gets the first text, and a list that was empty from the start
     * gets one of the other two.
     */
    public void showEmptyMessage() {
        if (dataLoaded)
            searchGradeAdapter.setEmptyHint("抱歉，该区域无符合要求的报名点，请重选！");
        else {
            if (examModel != null)
                searchGradeAdapter.setEmptyHint("该考点暂未发布考级，请选择报名中的承办考点");
            else
                searchGradeAdapter.setEmptyHint("暂无考级");
        }
    }

    @Override
    public void showEmpty() {
        // An empty first page shows the list with the empty hint. An empty later page gets the
        // same footer state as a last page.
        if (searchGradeAdapter != null)
            if (pageIndex == 1) {
                showEmptyMessage();
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                searchGradeAdapter.setFooterState(0, null);
                searchGradeAdapter.showEmptyHint();
            } else
                searchGradeAdapter.setFooterState(-1, null);
    }

    @Override
    public void showSearching() {
        if (pageIndex == 1)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        else
            searchGradeAdapter.setFooterState(1, null);
    }

    @Override
    public void onGradeSelected(SearchGradeModel searchGradeModel) {
        // The tracking value depends only on whether examModel is set, and the same check decides
        // which step fragment is started.
        if (examModel != null)
            StatisticsUtils.trackExamApply(_mActivity, "8");
        else
            StatisticsUtils.trackExamApply(_mActivity, "4");
        if (examModel != null) {
            // The group name is written into the shared examModel before it is handed to
            // SelectExamStepTwoFragment, so the next step sees the chosen grade's name.
            examModel.setGroupName(searchGradeModel.getName());
            start(SelectExamStepTwoFragment.newInstance(searchGradeModel.getId(), examModel));
        } else {
            start(SelectExamStepOneFragment.newInstance(searchGradeModel.getId()));
        }
        //存储搜索历史
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // This runs after the navigation call has returned. At most 10 history entries are
                // kept: with 10 stored, the last element of the list is deleted first, so 10 → 9 →
                // 10 after the add. The cast throws if _mActivity is not an ExamGradeMainActivity.
                ArrayList<SearchGradeModel> examHistoryList = ((ExamGradeMainActivity) _mActivity).getHelper().getAll();

                if (examHistoryList.size() >= 10) {
                    ((ExamGradeMainActivity) _mActivity).getHelper().delete(examHistoryList.get(examHistoryList.size() - 1).getId());
                    examHistoryList.remove(examHistoryList.get(examHistoryList.size() - 1));
                }

                ((ExamGradeMainActivity) _mActivity).getHelper().save(searchGradeModel);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.search_et, R.id.scan_qr_code, R.id.filter_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                _mActivity.onBackPressed();
                break;
            case R.id.search_et:
                // Search opens when either the exam model or a positive sponsor id is present;
                // both are passed on as they are.
                if (examModel != null || sponsorId > 0)
                    start(SearchGradeFragment.newInstance(examModel, sponsorId));
                break;
            case R.id.scan_qr_code:
                // requestEach emits one Permission for the camera. When it is granted, the capture
                // screen starts with fixed arguments. When it is denied and the system will no
                // longer show the request (shouldShowRequestPermissionRationale is false), a
                // dialog offers this app's settings page. A denial that can still be asked again
                // does nothing.
                rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted)
                            CaptureActivity.startCaptureActivity(_mActivity, 3, 1150);
                        else if (!permission.shouldShowRequestPermissionRationale)
                            new AlertDialog.Builder(_mActivity)
                                    .setTitle("摄像头权限被关闭，请开启权限后重试")
                                    .setMessage("设置路径：系统设置->示例应用->权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        }
                                    }).show();
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error action keeps RxJava 1 from throwing
                    // OnErrorNotImplementedException if the permission stream fails; the error is
                    // otherwise ignored.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
                break;
            case R.id.filter_tv:
                showAreaFilter();
                break;
        }
    }

    private void showAreaFilter() {
        // A list that is already loaded is reused, so the presenter is asked for areas only until
        // a non-empty list has been shown.
        if (areaList != null && areaList.size() != 0)
            showAreas(areaList);
        else
            presenter.loadAreas();
    }

    @Override
    public void showAreas(ArrayList<AreaModel> arr) {
        // The second and third levels are built index-aligned with areaList, because setPicker
        // takes three parallel lists. For example, areaList[i].getAreas()[j].getAreas() lands in
        // thirdLevelAreas[i][j]. An area without sub-areas gets a null second and an empty third
        // level.
        areaList = arr;
        if (areaPicker == null)
            areaPicker = new AreaPickerView<AreaModel>(_mActivity);
        for (AreaModel areaEntity1 : areaList) {
            ArrayList<AreaModel> areaList2 = areaEntity1.getAreas();
            secondLevelAreas.add(areaList2);
            ArrayList<ArrayList<AreaModel>> areaList3 = new ArrayList<>();
            if (areaList2 != null)
                for (AreaModel areaEntity2 : areaList2) {
                    areaList3.add(areaEntity2.getAreas());
                }
            thirdLevelAreas.add(areaList3);
        }
        areaPicker.setPicker(areaList, secondLevelAreas, thirdLevelAreas, true);
        areaPicker.setCyclic(false, true, true);
        areaPicker.initPicker();
        areaPicker.setOnAreaSelectedListener(new AreaPickerView.AreaSelectedListener() {
            @Override
            public void onAreaSelected(int firstIndex, int secondIndex, int thirdIndex) {
                // firstIndex only selects the branch; the ids kept come from the second level
                // (selectedAreaId) and the third level (selectedSubAreaId). For example, with
                // areaList [A], A's areas [B1, B2] and B2 without sub-areas, indices (0, 1, 0) set
                // selectedAreaId to B2's id and selectedSubAreaId to 0. If the first-level area
                // has no second level, nothing changes and no page is loaded.
                if (areaList.size() > firstIndex) {
                    ArrayList<AreaModel> array = areaList.get(firstIndex).getAreas();
                    if (array != null && array.size() > secondIndex) {
                        selectedAreaId = array.get(secondIndex).getId();

                        ArrayList<AreaModel> array1 = array.get(secondIndex).getAreas();
                        if (array1 != null && array1.size() > thirdIndex)
                            selectedSubAreaId = array1.get(thirdIndex).getId();
                        else
                            selectedSubAreaId = 0;

                        // The list restarts at page 1 so that the new filter applies from the
                        // start.
                        loadPage(1);
                    }
                }
            }
        });
        areaPicker.show();
    }

    private void loadPage(int i) {
        // pageIndex is set before the request so the callbacks can tell whether this is the first
        // page. examModel is dereferenced here, so callers need a non-null model, which initData
        // checks; the second argument is always null.
        pageIndex = i;

        presenter.searchGrades(i, null, selectedAreaId, selectedSubAreaId, sponsorId, examModel.getAssocId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The picker is dismissed along with the view so that it does not stay showing after the
        // view is destroyed.
        if (areaPicker != null)
            areaPicker.dismiss();
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the picker is showing, this dismisses it and returns true instead of deferring to
        // super.onBackPressedSupport().
        if (areaPicker != null && areaPicker.isShowing()) {
            areaPicker.dismiss();
            return true;
        } else
            return super.onBackPressedSupport();
    }
}
