package com.zallaro.student.view.IntroView;

import android.view.View;

/**
 * Collects the settings of an IntroOverlay. Sizes and offsets are in pixels.
 */
public class IntroViewBuilder {
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_CIRCLE = 2;

    View target;
    int radius;
    int shape = SHAPE_RECT;
    int offsetX;
    int offsetY;
    boolean cancelable = true;
    boolean autoDismiss = true;
    IntroListener listener;
    IntroPage page;

    public IntroViewBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    /**
     * Radius of the circular highlight.
     */
    public IntroViewBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * SHAPE_CIRCLE highlights a circle of the given radius around the target's centre;
     * SHAPE_RECT highlights the target's bounds.
     */
    public IntroViewBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /**
     * Moves the highlight from the target's position.
     */
    public IntroViewBuilder setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public IntroViewBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /**
     * Whether a tap outside the highlight dismisses the overlay.
     */
    public IntroViewBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Whether a tap on the highlight dismisses the overlay.
     */
    public IntroViewBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public IntroViewBuilder setListener(IntroListener listener) {
        this.listener = listener;
        return this;
    }

    public IntroViewBuilder setPage(IntroPage page) {
        this.page = page;
        return this;
    }

    public IntroOverlay build() {
        return new IntroOverlay(this);
    }

    public interface IntroListener {
        void onShow();

        void onDismiss();
    }
}
