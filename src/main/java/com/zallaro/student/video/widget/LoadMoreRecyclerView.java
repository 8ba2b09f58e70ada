/*
 * A RecyclerView that registers a LoadMoreScrollListener on itself at construction, passing this
 * view to it. It keeps its LoadMoreAdapter, a loading flag and an OnLoadMoreListener in
 * package-visible fields that the listener can reach.
 */
package com.zallaro.student.video.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {

    LoadMoreAdapter adapter;

    boolean loading;

    OnLoadMoreListener loadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    private void initScrollListener() {
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Overloads rather than overrides RecyclerView.setAdapter, so only a LoadMoreAdapter argument
     * updates the adapter field.
     */
    public void setAdapter(LoadMoreAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setOnLoadMore(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
