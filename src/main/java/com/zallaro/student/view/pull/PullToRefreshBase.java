/*
 * Lays out the header, the refreshable view and the footer vertically and hides header and footer
 * with negative padding. Scrolling this container to a negative scrollY reveals the header, and to
 * a positive one the footer. onInterceptTouchEvent watches for a drag past the touch slop at the
 * view's top or end. onTouchEvent then turns finger movement into scroll and updates the prompt
 * text. startRefreshing animates to a full header or footer and calls the listener, and
 * onRefreshComplete animates back to 0.
 */
package com.zallaro.student.view.pull;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container (handmark Android-PullToRefresh style). The refreshable view fills the
 * visible area; a header above and a footer below it are revealed by pulling the view down at its
 * top or up at its end. Released past the header height, the matching listener method runs and the
 * header or footer stays until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * PULL_FROM_START allows pulls only at the top, BOTH also allows pulls at the end, and
     * DISABLED allows none.
     */
    public enum Mode { PULL_FROM_START, BOTH, DISABLED }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The scroll moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * Both the header and footer height and the release distance: 60 dp, which is 120 px at
     * density 2.0.
     */
    private final int loadingSize;
    private final int touchSlop;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean dragging;
    /**
     * Which side the current drag reveals: true for the header, false for the footer.
     */
    private boolean pullingStart;
    private boolean refreshing;
    /**
     * Starts as the touch-down Y and is then moved to where the drag began, so the scroll starts
     * from zero instead of jumping by the slop.
     */
    private float initY;
    private ObjectAnimator scrollAnimator;
    private CharSequence lastUpdatedLabel;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingSize = Math.round(60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        footerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        footerView.setGravity(Gravity.CENTER);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // Header and footer sit just outside the visible area until the view is scrolled.
        setPadding(0, -loadingSize, 0, -loadingSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Shows the header and calls onPullDownToRefresh, as if the user had pulled. */
    public void setRefreshing() {
        // Runs even in DISABLED mode, since startRefreshing does not check the mode; a call made
        // while refreshing is ignored.
        if (!refreshing) {
            startRefreshing(true);
        }
    }

    /** The header's texts, set through setLastUpdatedLabel. */
    public PullToRefreshBase<T> getLoadingLayoutProxy() {
        return this;
    }

    /** Shown under the header's pull text; null shows none. */
    public void setLastUpdatedLabel(CharSequence label) {
        // Read only while dragging; the loading text replaces it.
        lastUpdatedLabel = label;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            smoothScrollTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches go to the children and this view starts no drag.
        if (refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event.getY());
        }
        // Once this returns true, the child gets a cancel and the following moves come to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initY = event.getY();
                // Returning true on down keeps the later move events coming here when no child
                // took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(event.getY());
                } else {
                    // Example: a finger 150 px below initY gives offset -75, so scrollY is -75.
                    // With loadingSize 120, the finger must travel 240 px past the drag start to
                    // reach the release state.
                    int offset = Math.round((initY - event.getY()) / FRICTION);
                    // The clamp stops a pull from the top from showing the footer when the finger
                    // moves back up past the start, and stops a pull from the end showing the
                    // header.
                    scrollTo(0, pullingStart ? Math.min(offset, 0) : Math.max(offset, 0));
                    boolean release = Math.abs(getScrollY()) >= loadingSize;
                    if (pullingStart) {
                        String text = release ? "松开刷新" : "下拉刷新";
                        headerView.setText(lastUpdatedLabel == null ? text : text + "\n" + lastUpdatedLabel);
                    } else {
                        footerView.setText(release ? "松开加载更多" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release at or past the full header height starts a refresh; short of it,
                    // the view slides back.
                    if (Math.abs(getScrollY()) >= loadingSize) {
                        startRefreshing(pullingStart);
                    } else {
                        smoothScrollTo(0);
                    }
                }
                return true;
        }
        return false;
    }

    private void checkDragStart(float y) {
        float dy = y - initY;
        // Movement within the slop is ignored, so taps and small jitters never start a drag.
        if (Math.abs(dy) > touchSlop) {
            // A downward pull counts only while the child cannot scroll further up. An upward pull
            // needs BOTH mode and the child at its end.
            if (dy > 0 && mode != Mode.DISABLED && !refreshableView.canScrollVertically(-1)) {
                dragging = pullingStart = true;
            } else if (dy < 0 && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                dragging = true;
                pullingStart = false;
            }
            if (dragging) {
                initY = y;
            }
        }
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        (fromStart ? headerView : footerView).setText("正在加载...");
        // Stops at exactly one header height, so the whole header or footer stays in view.
        smoothScrollTo(fromStart ? -loadingSize : loadingSize);
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling the running animation keeps two animations from fighting over scrollY.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Animates the scrollY property through setScrollY over 200 ms, starting from the current
        // scroll.
        scrollAnimator = ObjectAnimator.ofInt(this, "scrollY", y).setDuration(200);
        scrollAnimator.start();
    }
}
