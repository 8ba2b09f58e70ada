/*
 * onInterceptTouchEvent decides whether a vertical pull becomes a drag, onTouchEvent then follows
 * the finger by scrolling this layout, and settle picks the page and animates to it with a
 * Scroller that computeScroll drives frame by frame. The dragging and onSecondPage flags are
 * shared by these steps and by onLayout, which snaps the scroll position to the current page only
 * while nothing is moving. Both touch paths do nothing unless the layout is unlocked and has at
 * least two children.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as tall as this layout: its first child, then its second.
 * Pulling up at the bottom of the first page (where nothing under the finger can scroll further
 * down) drags the second page in; pulling down at the top of the second page drags back. A drag
 * past a fifth of the height changes the page, and the listener hears of it. Locked, no drag
 * starts.
 */
public class DragLayout extends ViewGroup {
    /**
     * Animates the scroll that settle starts; computeScroll applies its values each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private PageListener pageListener;
    private boolean isLock;
    /**
     * Current page: the resting scrollY is the height when true and 0 when false.
     */
    private boolean onSecondPage;
    /**
     * True from the moment a drag is taken over until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Y of the previous event; each move scrolls by the difference from it.
     */
    private float lastY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Each child is forced to exactly this layout's size, so each page fills it.
        child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentWidthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentHeightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Only the first two children are placed, child i from i * height; with height 800 the
        // second page spans 800 to 1600.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Re-applies the page's scroll after a layout pass, but not during a drag or animation,
        // where it would make the page jump.
        if (scroller.isFinished() && !dragging) {
            scrollTo(0, onSecondPage ? height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLock || getChildCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                // A touch landing while the page is still settling stops the animation and takes
                // over the drag at once, from where the page is.
                dragging = !scroller.isFinished();
                if (dragging) scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only moves beyond the touch slop and steeper than they are wide count.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View page = getChildAt(onSecondPage ? 1 : 0);
                    float x = ev.getX() - page.getLeft();
                    // Converts the touch into the page's coordinates; on the second page with
                    // height 800, touch y 100 becomes 900 - 800 = 100.
                    float y = ev.getY() + getScrollY() - page.getTop();
                    // First page: finger moving up and nothing under it can scroll down further.
                    // Second page: finger moving down and nothing can scroll up.
                    if (!onSecondPage && dy < 0 && !canScroll(page, 1, x, y)
                            || onSecondPage && dy > 0 && !canScroll(page, -1, x, y)) {
                        dragging = true;
                        // Starting from the current Y keeps the slop already travelled from
                        // jumping the page.
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isLock || getChildCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                // Claims the gesture so the following moves reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // When the gesture came here without interception, the drag starts only once
                    // the finger passes the slop from the down point.
                    dragging = Math.abs(ev.getY() - downY) > touchSlop;
                    lastY = ev.getY();
                    return true;
                }
                // Moving the finger up raises scrollY; the result is clamped between 0 (first
                // page) and the height (second page).
                int scrollY = getScrollY() - (int) (ev.getY() - lastY);
                scrollTo(0, Math.max(0, Math.min(scrollY, getHeight())));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
        }
        return true;
    }

    private void settle() {
        int height = getHeight();
        boolean wasSecond = onSecondPage;
        // With height 1000 the first page turns when scrollY passes 200 and the second when it
        // drops below 800; otherwise the page springs back.
        if (!onSecondPage && getScrollY() > height / 5) {
            onSecondPage = true;
        } else if (onSecondPage && getScrollY() < height - height / 5) {
            onSecondPage = false;
        }
        int target = onSecondPage ? height : 0;
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
        postInvalidateOnAnimation();
        // The listener hears only of a real page change, as the animation starts.
        if (wasSecond != onSecondPage && pageListener != null) {
            if (onSecondPage) {
                pageListener.onNextPage();
            } else {
                pageListener.onPreviousPage();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Whether the view, or a descendant under (x, y) in its coordinates, can scroll vertically in
     * the direction.
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from the last, which is drawn on top; only visible ones under the
            // point count, the point moved into each child's coordinates including the group's own
            // scroll.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface PageListener {
        void onNextPage();

        void onPreviousPage();
    }
}
