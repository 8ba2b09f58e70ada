/*
 * Shows a paged list of exam points and opens a sponsor detail screen when a row is tapped.
 * Pull-to-refresh reloads page 1 and load-more asks for the next page, both through the presenter
 * with a page size of 10. The presenter answers through showExamPoints or showLoadError, which use
 * the page counter to decide whether to replace the list, append to it or roll back. The fragment
 * is subscribed to EventBus from initListener until onDestroyView, and scrolls back to the top on
 * an IntHolder event with value 2.
 */
package com.zallaro.student.ui.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.ExamPointModel;
import com.zallaro.student.event.IntHolder;
import com.zallaro.student.ui.exam.contract.ExamPointContract;
import com.zallaro.student.ui.exam.activity.SponsorDetailActivity;
import com.zallaro.student.ui.exam.adapter.ExamAdapter;
import com.zallaro.student.ui.exam.presenter.ExamPointPresenter;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;
import com.zallaro.student.view.pull.Ptr.adapter.BaseRecyclerAdapter;
import com.zallaro.student.view.pull.Ptr.loadmore.LoadMoreListener;
import com.zallaro.student.view.recyclerview.divider.DividerDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamFragment extends BasePresenterFragment<ExamPointPresenter> implements ExamPointContract.View2 {
    @BindView(R.id.exam_recycler_view)
    RecyclerView examRecyclerView;
    @BindView(R.id.ptr)
    PtrLoadMoreFrameLayout ptr;

    private ExamAdapter adapter;
    /**
     * Backing list handed to the adapter and passed again after each change; it is cleared and
     * refilled for page 1 and appended to for later pages, but never reassigned.
     */
    private ArrayList<ExamPointModel> examPoints = new ArrayList<>();
    /**
     * Page number starting at 1. It is bumped before a load-more request and rolled back in
     * showLoadError, so it always names the last page requested.
     */
    private int page = 1;

    public static ExamFragment newInstance() {
        Bundle args = new Bundle();
        ExamFragment fragment = new ExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);

        examRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // A zero change duration keeps the item animator from animating rows when they are rebound
        // after a data change.
        examRecyclerView.getItemAnimator().setChangeDuration(0);
        examRecyclerView.addItemDecoration(new DividerDecoration.DividerBuilder(_mActivity).colorResId(R.color.common_divide).sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.common_title_16, R.dimen.dp0).showLastDivider().build());
        adapter = new ExamAdapter(_mActivity, examPoints);
        examRecyclerView.setAdapter(adapter);

        ptr.setOnRefreshListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented first so the reply counts as a later page and is appended rather
                // than replacing the list.
                page++;
                requestExamPoints();
            }

            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                // Resetting to 1 makes the reply replace the whole list and recompute whether
                // load-more is enabled.
                page = 1;
                requestExamPoints();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter rvAdapter, RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ExamAdapter.HolderExamPointView) {
                    if (examPoints != null && examPoints.size() > 0) {
                        // Adapter positions are one ahead of list indexes: position 1 maps to
                        // examPoints index 0.
                        ExamPointModel model = examPoints.get(position - 1);
                        startActivity(new Intent(_mActivity, SponsorDetailActivity.class)
                                .putExtra("sponsorId", model.getSponsorId())
                                .putExtra("assocId", model.getAssocId()));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The page size of 10 here must match the 10 that showExamPoints compares against to detect
     * the last page.
     */
    private void requestExamPoints() {
        presenter.loadExamPoints(page, 10);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Requests the first page only while the list is still empty; page is still 1 at that
        // point, so the reply replaces the list.
        if (examPoints == null || examPoints.size() == 0) {
            requestExamPoints();
        }
    }

    @Override
    public void showExamPoints(ArrayList<ExamPointModel> models) {
        // Page 1 replaces the list and ends the refresh, and a short page turns load-more off. For
        // example, 7 items disable it, while exactly 10 keep it on, so the next request may come
        // back empty.
        if (page == 1) {
            examPoints.clear();
            examPoints.addAll(models);
            adapter.setExamPoints(examPoints);
            ptr.refreshComplete();
            if (models.size() < 10) {
                ptr.setLoadMoreEnable(false);
            } else {
                ptr.setLoadMoreEnable(true);
            }
        } else {
            // Later pages append; loadMoreComplete(false) after fewer than 10 items stops further
            // load-more, and true keeps it available.
            examPoints.addAll(models);
            adapter.setExamPoints(examPoints);
            if (models.size() < 10) {
                ptr.loadMoreComplete(false);
            } else {
                ptr.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void showLoadError(int status) {
        // A positive status selects empty state 1; zero or a negative status selects 2.
        adapter.setEmptyState(status > 0 ? 1 : 2);
        if (page == 1) {
            ptr.refreshComplete();
        } else {
            // A failed load-more steps the page back so the next attempt asks for the same page
            // again, and loadMoreComplete(true) leaves load-more enabled for that retry.
            page--;
            ptr.loadMoreComplete(true);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder event) {
        // Only value 2 triggers the scroll; any other IntHolder value is ignored.
        if (event.value == 2) {
            scrollToTopIfNeeded();
        }
    }

    private void scrollToTopIfNeeded() {
        // The field is null once the bindings are cleared, and events arriving then are skipped.
        if (examRecyclerView != null) {
            // The cast holds because initListener installs a LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) examRecyclerView.getLayoutManager();
            // Scrolls only when the first fully visible row is past the top; 0 means already at
            // the top, and -1, no fully visible row, also skips the scroll.
            if (manager.findFirstCompletelyVisibleItemPosition() > 0)
                examRecyclerView.smoothScrollToPosition(0);
        }
    }
}
