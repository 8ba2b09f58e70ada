/*
 * Turns RecyclerView scroll deltas into show or hide calls that subclasses implement. Only a
 * vertical delta whose absolute size exceeds the threshold counts. Scrolling down calls onHide
 * once the last item is visible and onShow otherwise. Scrolling up calls onShow once the first
 * item is visible and onHide otherwise.
 */
package com.zallaro.student.ui.video.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 根据滚动方向回调显示或隐藏的滚动监听
 */
public abstract class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    /**
     * Stays 0 until setThreshold runs, so until then any nonzero dy counts.
     */
    private int threshold;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // layout manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean isSignificantDelta = Math.abs(dy) > threshold;
        if (isSignificantDelta) {
            if (dy > 0) {
                int itemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // With 10 items, the bottom counts as reached once position 9 is visible.
                if (lastVisibleItemPosition >= itemCount - 1) { // 是否滑动到底部
                    onHide();
                } else {
                    onShow();
                }
            } else {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) { // 是否滑动到顶部
                    onShow();
                } else {
                    onHide();
                }
            }
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public void setThreshold(int scrollDistance) {
        if (scrollDistance <= 0) {
            // Zero or negative distances fall back to 2 pixels.
            threshold = 2;
        } else {
            threshold = scrollDistance;
        }
    }
}
