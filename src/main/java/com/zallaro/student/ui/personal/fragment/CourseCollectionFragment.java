/*
 * Shows a paged, pull-to-refresh list of followed courses whose data comes from
 * FocusCoursePresenter. The pull layout's refresh and load-more callbacks set pageNo and call
 * loadCourses, which builds the request parameters and hands them to the presenter. The presenter
 * answers through showFocusCourses with a page of results, or through hideLoading, which ends the
 * pull and rolls back a load-more page. pageNo is the shared state: page 1 replaces the list and
 * later pages append to it. The first lazy display of an empty list starts a refresh, and an
 * IntValue event of 1 on EventBus starts one again.
 */
package com.zallaro.student.ui.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.personal.FocusCourseModel;
import com.zallaro.student.event.IntValue;
import com.zallaro.student.ui.personal.account.FocusCoursePresenter;
import com.zallaro.student.ui.personal.adapter.CourseCollectionAdapter;
import com.zallaro.student.ui.personal.contract.FocusCourseContract;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;
import com.zallaro.student.view.pull.Ptr.adapter.BaseRecyclerAdapter;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;
import com.zallaro.student.view.pull.Ptr.loadmore.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCollectionFragment extends BasePresenterFragment<FocusCoursePresenter> implements FocusCourseContract.View2 {

    RecyclerView recyclerView;
    PtrLoadMoreFrameLayout ptr;
    /**
     * Page of the current request, starting at 1; load-more increments it before asking, and
     * hideLoading steps it back.
     */
    private int pageNo = 1;
    private HeaderWrapperAdapter wrapperAdapter;
    private PlaceholderHelper stateHelper;
    /**
     * The adapter is built over this same list, so showFocusCourses changes it in place and
     * notifies the wrapper instead of replacing the reference.
     */
    private ArrayList<FocusCourseModel> courses = new ArrayList<>();

    public static CourseCollectionFragment newInstance() {
        Bundle args = new Bundle();
        CourseCollectionFragment fragment = new CourseCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ptr_recycler_view;
    }

    @Override
    protected void initListener() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Built over ptr only the first time, and reused if the listeners are set up again.
        if (stateHelper == null) {
            stateHelper = new PlaceholderHelper(ptr);
        }
        CourseCollectionAdapter adapter = new CourseCollectionAdapter(_mActivity, courses);
        // Clicks and data notifications go through this header wrapper rather than the inner
        // adapter.
        wrapperAdapter = new HeaderWrapperAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(wrapperAdapter);
        ptr.setOnRefreshListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment happens before the request, so a load of page 3 that ends in
                // hideLoading leaves pageNo back at 2.
                pageNo++;
                loadCourses();
            }

            @Override
            public void onRefresh(PtrFrameLayout frame) {
                pageNo = 1;
                loadCourses();
            }
        });
        wrapperAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks while the list is empty; position is used directly as an index
                // into courses.
                if (courses != null && courses.size() > 0) {
                    FocusCourseModel focusCourseModel = courses.get(position);
                    // A deleted course is not opened; a non-cancelable dialog is shown instead.
                    if (focusCourseModel.isDeleted()) {
                        new AlertDialog.Builder(_mActivity).setMessage("没该课程信息，是否取消关注该课程").setCancelable(false)
                                .setNegativeButton(_mActivity.getResources().getString(R.string.cancel), null)
                                .setPositiveButton(_mActivity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    } else {
                        // The course id is converted to a String by concatenation and sent under
                        // the key csid.
                        startActivity(new Intent(_mActivity, CourseDetailActivity.class).putExtra("csid", "" + focusCourseModel.getCourseId()));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Only an empty list triggers the automatic refresh, so returning to a filled list keeps
        // its contents.
        if (courses == null || courses.size() == 0) {
            // Posted so that autoRefresh runs on a later pass of the UI thread, after the current
            // setup has finished.
            ptr.post(new Runnable() {
                @Override
                public void run() {
                    ptr.autoRefresh();
                }
            });
        }
    }

    private void loadCourses() {
        Map<String, String> params = new HashMap<>();
        // Pages are 10 items; showFocusCourses compares each result against the same 10 to decide
        // whether more pages exist.
        params.put("pageSize", 10 + "");
        params.put("pageNo", pageNo + "");
        params.put("status", "1");
        // Coordinates are sent only when both are non-zero; a zero in either one leaves the
        // location out entirely.
        if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
            params.put("lat", MyApp.getLatitude() + "");
            params.put("lon", MyApp.getLongitude() + "");
        }
        presenter.loadFocusCourses(params);
    }

    @Override
    public void showFocusCourses(ArrayList<FocusCourseModel> list) {
        stateHelper.restore();
        // Page 1 replaces the list; for example, a refresh returning 7 items clears the old
        // entries, shows the 7, and turns load-more off because 7 is less than 10.
        if (pageNo == 1) {
            courses.clear();
            courses.addAll(list);
            wrapperAdapter.notifyDataSetChanged();
            ptr.refreshComplete();
            if (list.size() == 0) {
                // An empty first page shows the no-data placeholder, and load-more is left as it
                // was.
                stateHelper.showNoDataWithIcon("暂无收藏课程", R.drawable.no_data_favorite, null);
            } else {
                if (list.size() < 10) {//不足一页
                    ptr.setLoadMoreEnable(false);
                } else {//至少一页
                    ptr.setLoadMoreEnable(true);
                }
            }
        } else {
            // Later pages append; a full page of 10 passes true to loadMoreComplete, and a shorter
            // page passes false.
            courses.addAll(list);
            wrapperAdapter.notifyDataSetChanged();
            if (list.size() < 10) {//不足一页
                ptr.loadMoreComplete(false);
            } else {
                ptr.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void hideLoading() {
        stateHelper.restore();
        // On page 1 only the refresh indicator is closed; on later pages the earlier increment is
        // undone, so the next pull asks for the same page again.
        if (pageNo == 1) {
            ptr.refreshComplete();
        } else {
            pageNo--;
            ptr.loadMoreComplete(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so that no event reaches the fragment while its view is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(IntValue value) {
        // Only the value 1 triggers a refresh, and it runs on whatever thread posted the event.
        if (value.getValue() == 1) {
            ptr.autoRefresh();
        }
    }
}
