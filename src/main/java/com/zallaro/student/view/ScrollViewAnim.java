/*
 * A ScrollView whose bound header view can be stretched by pulling down at the top, then springs
 * back on release. onInterceptTouchEvent takes over a gesture once it is a clear downward drag.
 * onTouchEvent then grows pullView's layout height by each move delta; on release it reports to
 * the ScrollListener and starts an InterpolatedRunner that shrinks the header back. Touches are
 * left to the plain ScrollView until bindPullView sets a header.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;


public class ScrollViewAnim extends ScrollView {
    /**
     * A value of -1 means not yet measured; likewise, lastY of -1 means no move has been seen in
     * the current gesture.
     */
    float originalHeight = -1;
    float lastY = -1;
    float releasedHeight = -1;
    PointF startPoint;
    View pullView;
    InterpolatedRunner animator;
    ScrollListener listener;

    public ScrollViewAnim(final Context _context, final AttributeSet _attrs, final int _defStyle) {
        super(_context, _attrs, _defStyle);
    }

    public ScrollViewAnim(final Context _context, final AttributeSet _attrs) {
        super(_context, _attrs);
    }

    public ScrollViewAnim(final Context _context) {
        super(_context);
    }

    public void bindPullView(View pullView, ScrollListener listener) {
        this.pullView = pullView;
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startPoint = new PointF(ev.getX(), ev.getY());
                    break;
                }
            }
            if (startPoint != null && isVerticalDrag(ev)) {
                // The event is rewritten to ACTION_DOWN and the gesture is claimed, so children
                // stop receiving it and onTouchEvent handles the rest.
                ev.setAction(MotionEvent.ACTION_DOWN);
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isVerticalDrag(MotionEvent ev) {
        float _x = ev.getX() - startPoint.x;
        float _y = ev.getY() - startPoint.y;
        // A drag counts as vertical when it moves down more than the touch slop and more than
        // twice the sideways distance; for example, 30 down and 10 across passes if the slop is
        // below 30.
        return _y > ViewConfiguration.get(getContext()).getScaledTouchSlop() && _y > Math.abs(2.0f * _x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (pullView != null) {
                // Measured once and kept, so later stretching does not shift the baseline.
                if (originalHeight == -1) {
                    originalHeight = pullView.getHeight();
                }
                final ViewGroup.LayoutParams params = pullView.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        releasedHeight = params.height;
                        if (listener != null) {
                            listener.onRelease();
                            // Refresh fires when the header is at least 1.3 times its original
                            // height, for example 260 px or more for a 200 px header.
                            if (pullView.getHeight() >= originalHeight * 1.3) {
                                listener.onRefresh();
                            }
                        }
                        startRestoreAnimation();
                        lastY = -1;
                        startPoint = null;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The first move only cancels any running spring-back, signals the start
                        // of the pull and records the position; growth begins with the next move.
                        if (lastY == -1) {
                            cancelAnimator();
                            if (listener != null) {
                                listener.onPullStart();
                            }
                        } else {
                            // The header grows only at the top of the scroll and only while the
                            // new height stays above the original and at most double it; for
                            // example, original 200, height 250 and a delta of 30 give 280.
                            if (getScrollY() == 0
                                    && event.getY() - lastY + pullView.getHeight() <= originalHeight * 2
                                    && event.getY() - lastY + pullView.getHeight() > originalHeight) {
                                // The compound assignment truncates the float sum to int.
                                params.height += event.getY() - lastY;
                                pullView.setLayoutParams(params);
                                pullView.requestLayout();
                            }
                        }
                        lastY = event.getY();
                        // While the header is stretched, the event is not passed to the
                        // ScrollView, so the content does not scroll during the pull.
                        if (pullView.getHeight() > originalHeight) {
                            return false;
                        }
                        break;
                    }
                }
            }
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.stop();
            animator = null;
        }
    }

    private void startRestoreAnimation() {
        final ViewGroup.LayoutParams params = pullView.getLayoutParams();
        animator = new InterpolatedRunner(pullView, 100, null, new InterpolatedRunner.UpdateListener() {

            @Override
            public boolean onUpdate(float progress) {
                if (progress >= 1f) {
                    params.height = (int) (originalHeight);
                    pullView.setLayoutParams(params);
                    pullView.requestLayout();
                    return false;
                } else {
                    // The height falls linearly from releasedHeight to originalHeight; with 260
                    // and 200, a progress of 0.25 gives 245.
                    params.height = (int) (originalHeight + (releasedHeight - originalHeight)
                            * (1f - progress));
                    pullView.setLayoutParams(params);
                    pullView.requestLayout();
                    return true;
                }
            }

        });
        animator.start();
    }

    public interface ScrollListener {
        void onPullStart();

        void onRelease();

        void onRefresh();
    }
}
