/*
 * Adds a load-more trigger to the classic frame. A scroll listener on a RecyclerView content calls
 * onLoadMore once the list cannot scroll further down, and loadMoreComplete ends that load. Three
 * flags gate the trigger and pick the footer text, which updateFooter writes into a footer row of
 * the list's adapter.
 */
package com.zallaro.student.view.pull.Ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;
import com.zallaro.student.view.pull.Ptr.loadmore.LoadMoreListener;

/**
 * Classic pull-to-refresh frame around a RecyclerView that also loads more when the list is
 * scrolled to its end. When the list's adapter is a HeaderWrapperAdapter, a footer shows the
 * load-more state.
 */
public class PtrLoadMoreFrameLayout extends PtrClassicFrameLayout {

    private LoadMoreListener listener;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    /**
     * Stays true from the trigger until loadMoreComplete, which stops repeated onLoadMore calls
     * while the list sits at its end.
     */
    private boolean loadingMore;
    private final TextView footerView;

    public PtrLoadMoreFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content view is known only after inflation, so the listener is attached here; other
        // content types get no load-more.
        if (getContentView() instanceof RecyclerView) {
            ((RecyclerView) getContentView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means a scroll toward the end. A pull-down refresh in progress also
                    // blocks loading more.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && loadMoreEnable && hasMore
                            && !loadingMore && !isRefreshing() && listener != null) {
                        loadingMore = true;
                        updateFooter();
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(final LoadMoreListener listener) {
        this.listener = listener;
        // One listener serves both actions. The PtrHandler base allows a pull only when the
        // content is at its top.
        setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listener.onRefresh(frame);
            }
        });
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        // Enabling again clears an earlier end-of-list state.
        hasMore = true;
        updateFooter();
    }

    /** Ends a load-more; false marks the end of the list, so no further load-more starts. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        updateFooter();
    }

    private void updateFooter() {
        // The footer appears only if the adapter is already a HeaderWrapperAdapter when this runs.
        // An adapter set later gets the footer on the next state change.
        if (!(getContentView() instanceof RecyclerView)
                || !(((RecyclerView) getContentView()).getAdapter() instanceof HeaderWrapperAdapter)) {
            return;
        }
        HeaderWrapperAdapter adapter = (HeaderWrapperAdapter) ((RecyclerView) getContentView()).getAdapter();
        if (!loadMoreEnable) {
            adapter.removeFooter(footerView);
        } else {
            footerView.setText(loadingMore ? "正在加载..." : hasMore ? "上拉加载更多" : "没有更多了");
            // addFooter ignores a footer that is already present, so repeat calls only change the
            // text.
            adapter.addFooter(footerView);
        }
    }
}
