/*
 * RecyclerView that asks for more data when the user scrolls down to the end and the list comes to
 * rest. Its scroll listener records the direction of the latest scroll step. On reaching idle it
 * checks the adapter's footer state and the last visible position before calling
 * OnLoadMoreListener. LoadMoreAdapter adds one footer row after the subclass's content and draws
 * it from footerState, which the caller changes with setFooterState. The adapter must be set
 * through this class's own setAdapter overload, because the listener reads the stored field.
 */
package com.zallaro.student.ui.video.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallaro.student.R;

public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreAdapter adapter;

    private OnLoadMoreListener loadMoreListener;

    /**
     * Reflects only the latest onScrolled step, so a final upward nudge blocks loading.
     */
    private boolean scrolledDown;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0 /*defStyle*/);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addLoadMoreScrollListener();
    }

    private void addLoadMoreScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                if (loadMoreListener != null && scrollState == SCROLL_STATE_IDLE) {
                    // The layout manager must be a LinearLayoutManager or a subclass for this cast
                    // to succeed.
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Loading starts only in footer state 0, with the last visible position at
                    // itemCount - 1 and a downward last step. With 10 content rows the count is
                    // 11, so position 10, the footer, must be visible. While the state stays 0,
                    // each such stop calls onLoadMore again.
                    int currentFooterState = adapter.getFooterState();
                    // 0: footer hidden, no load in progress
                    if (currentFooterState == 0 && (lastVisibleItemPosition >= --totalItemCount)
                            && scrolledDown) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
    }

    public void setOnLoadMore(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * This is an overload, not an override: a LoadMoreAdapter passed through a
     * RecyclerView.Adapter-typed reference reaches the base method and leaves the field unset.
     */
    public void setAdapter(LoadMoreAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // 1: loading, -1: no more, 0: hidden, -2: load failed
        protected int footerState = 0;

        /**
         * Attached to the footer only in state -2.
         */
        protected View.OnClickListener retryListener;

        // view type -1 marks the footer
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Content view types must not be -1, or a content row would get a footer holder.
            return (viewType == -1) ?
                    createFooterViewHolder(parent) :
                    createContentViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows before the footer use the same index as their content, so position is passed
            // through unchanged.
            if (getItemViewType(position) == -1) {
                bindFooterViewHolder(holder);
            } else {
                bindContentViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // No footer row exists without content: 0 content rows give 0 items, and 5 give 6.
            return getContentCount() == 0 ? 0 : getContentCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == getItemCount() - 1) ?
                    -1 :
                    getContentItemType(position);
        }

        /**
         * Stores the state and retry listener, then redraws the footer position getItemCount() - 1;
         * with no content this is -1.
         */
        public void setFooterState(int footerState, View.OnClickListener retryListener) {
            this.footerState = footerState;
            this.retryListener = retryListener;
            notifyItemChanged(getItemCount() - 1);
        }

        public int getFooterState() {
            return footerState;
        }

        public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

        public abstract int getContentCount();

        public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

        public abstract int getContentItemType(int position);

        private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_view_sample, parent, false));
        }

        private void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
            // The cast holds because the footer position has type -1, which onCreateViewHolder
            // turns into a FooterViewHolder.
            FooterViewHolder tempHolder = (FooterViewHolder) holder;
            // State 0 uses INVISIBLE so the footer keeps its space. 1 and -1 clear the click
            // listener, -2 installs retryListener, and any other value leaves the view as last bound.
            switch (footerState) {
                case 1:
                    // Each visible state resets visibility, the progress bar and the click
                    // listener, because a recycled holder may keep settings from an earlier state.
                    holder.itemView.setVisibility(View.VISIBLE);
                    tempHolder.progressBar.setVisibility(View.VISIBLE);
                    tempHolder.messageView.setText("正在加载中...");
                    holder.itemView.setOnClickListener(null);
                    break;
                case -1:
                    holder.itemView.setVisibility(View.VISIBLE);
                    tempHolder.progressBar.setVisibility(View.GONE);
                    tempHolder.messageView.setText("没有更多了");
                    holder.itemView.setOnClickListener(null);
                    break;
                case 0:
                    holder.itemView.setVisibility(View.INVISIBLE);
                    break;
                case -2:
                    holder.itemView.setVisibility(View.VISIBLE);
                    tempHolder.progressBar.setVisibility(View.GONE);
                    tempHolder.messageView.setText("加载失败，点击重试");
                    holder.itemView.setOnClickListener(retryListener);
                    break;
            }
        }

        private class FooterViewHolder extends RecyclerView.ViewHolder {

            ProgressBar progressBar;

            TextView messageView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                // Both views come from the footer_view_sample layout inflated in
                // createFooterViewHolder.
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_footer_view);
                messageView = (TextView) itemView.findViewById(R.id.tv_footer_view);
            }
        }
    }

}
