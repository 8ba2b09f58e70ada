package com.zallaro.student.ui.events.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Coordinator layout of a collapsing header (an AppBarLayout) over a scrolling list. It is on top
 * while the header is fully expanded and the list is scrolled to its start.
 */
public class ScrollableLayout extends CoordinatorLayout {

    private final ScrollableHelper helper = new ScrollableHelper();

    public ScrollableLayout(Context context) {
        super(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public boolean isOnTop() {
        return helper.isOnTop();
    }

    /**
     * Holds the list and the header whose positions decide isOnTop. With nothing attached the
     * layout counts as on top.
     */
    public static class ScrollableHelper {
        private View scrollableView;
        private AppBarLayout appBarLayout;

        public void attachViews(View scrollableView, AppBarLayout appBarLayout) {
            this.scrollableView = scrollableView;
            this.appBarLayout = appBarLayout;
        }

        public boolean isOnTop() {
            boolean listOnTop = scrollableView == null || !scrollableView.canScrollVertically(-1);
            boolean headerExpanded = appBarLayout == null || appBarLayout.getTop() >= 0;
            return listOnTop && headerExpanded;
        }
    }
}
