/*
 * Slides an image button into or out of view as a RecyclerView scrolls. attachToRecyclerView
 * stores a threshold and registers a ForwardingScrollListener, whose onHide and onShow callbacks
 * call show() and hide() and then relay to an optional ScrollVisibilityCallback, while raw scroll
 * events go to an optional OnScrollListener. Both show and hide go through animateVisibility,
 * which records the requested state in shown and moves the button with translationY rather than
 * visibility, waiting for the next pre-draw if the button has no height yet.
 */
package com.zallaro.student.ui.video.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;

public class AnimateScrollButton extends ImageButton {

    /**
     * Handed to each listener created by attachToRecyclerViewWithListeners; it stays 0 unless
     * attachToRecyclerView sets it first.
     */
    private int threshold = 0;

    /**
     * Starts true while the view starts INVISIBLE, so the first show() only makes the view visible
     * and animateVisibility does not move it.
     */
    private boolean shown;

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private String stringTag;

    public AnimateScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnimateScrollButton(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.shown = true;
        this.setVisibility(INVISIBLE);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, int threshold) {
        this.threshold = threshold;
        attachToRecyclerViewWithListeners(recyclerView, null, null);
    }

    /**
     * Each call registers one more listener, and earlier ones stay attached; either callback may
     * be null.
     */
    public void attachToRecyclerViewWithListeners(RecyclerView recyclerView,
            ScrollVisibilityCallback scrollVisibilityCallback,
            RecyclerView.OnScrollListener onScrollListener) {
        ForwardingScrollListener forwardingScrollListener = new ForwardingScrollListener();
        forwardingScrollListener.setVisibilityListener(scrollVisibilityCallback);
        forwardingScrollListener.setScrollListener(onScrollListener);
        forwardingScrollListener.setThreshold(threshold);
        recyclerView.addOnScrollListener(forwardingScrollListener);
    }

    /**
     * Only this no-argument show() sets VISIBLE, and no hide method changes visibility.
     */
    public void show() {
        this.setVisibility(VISIBLE);
        show(true);
    }

    public void hide() {
        hide(true);
    }

    public void show(boolean animate) {
        animateVisibility(true, animate, false);
    }

    public void hide(boolean animate) {
        animateVisibility(false, animate, false);
    }

    private void animateVisibility(final boolean visible, final boolean animate,
            final boolean reEvaluateHidden) {
        // reEvaluateHidden lets the deferred call get past this check, because shown was already
        // updated before deferring.
        if (shown != visible || reEvaluateHidden) {
            shown = visible;
            int height = getHeight();
            // A height of 0 means the view has not been measured, so the hidden offset is unknown
            // and the move is retried once at the next pre-draw. If the observer is no longer
            // alive, the code goes on with height 0.
            if (height == 0 && !reEvaluateHidden) {
                final ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = getViewTreeObserver();
                            if (currentVto.isAlive()) {
                                // Removing the listener first makes it run once. Passing
                                // reEvaluateHidden also skips the zero-height branch, so a height
                                // that is still 0 cannot loop.
                                currentVto.removeOnPreDrawListener(this);
                            }

                            animateVisibility(visible, animate, true);

                            return true;
                        }
                    });
                    return;
                }
            }
            // Hidden means pushed below the button's own bottom edge plus its margin: height 56
            // and bottom margin 16 give translationY 72. Shown is 0.
            int translationY = visible ? 0 : height + getMarginBottom();
            if (animate) {
                animate().setInterpolator(interpolator).setDuration(200L).translationY((float) translationY);
            } else {
                setTranslationY(translationY);
            }
            // Only before Honeycomb does the clickable flag follow the state.
            if (!isHoneycombOrLater()) {
                setClickable(visible);
            }
        }
    }

    private boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private int getMarginBottom() {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

    public void setStringTag(String stringTag) {
        this.stringTag = stringTag;
    }

    public String getStringTag() {
        return stringTag;
    }

    /**
     * 根据滚动显示或隐藏按钮，并把事件转发给可选的监听器
     */
    private class ForwardingScrollListener extends ScrollVisibilityListener {

        private ScrollVisibilityCallback visibilityListener;

        private RecyclerView.OnScrollListener scrollListener;

        private void setVisibilityListener(ScrollVisibilityCallback visibilityListener) {
            this.visibilityListener = visibilityListener;
        }

        public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }

        /**
         * onHide from the base listener shows the button and onShow hides it; each then goes on to
         * visibilityListener if one is set.
         */
        @Override
        public void onHide() {
            AnimateScrollButton.this.show();
            if (visibilityListener != null) {
                visibilityListener.onHide();
            }
        }

        @Override
        public void onShow() {
            AnimateScrollButton.this.hide();
            if (visibilityListener != null) {
                visibilityListener.onShow();
            }
        }

        /**
         * The external listener gets each event before the base class handles it.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
