/*
 * The builder's settings are copied at construction; show adds an OverlayView filling the
 * activity's decor view, with the page view inside it if a page is set, and dismiss removes it.
 * OverlayView recomputes the highlight from the target's window position on each layout and draw,
 * erases that region from a dim layer, and places a beside-target page relative to it. Taps are
 * judged on release: inside the highlight they dismiss when autoDismiss is set, outside it when
 * cancelable is set.
 */
package com.zallaro.student.view.IntroView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dims the whole window except a highlight around the target, and shows the page next to it. The
 * overlay takes every touch while shown.
 */
public class IntroOverlay {
    private static final int DIM_COLOR = 0xB3000000;

    private final View target;
    private final int radius;
    private final int shape;
    private final int offsetX;
    private final int offsetY;
    /**
     * Not final, as setCancelable may change it after building, also while shown.
     */
    private boolean cancelable;
    private final boolean autoDismiss;
    private final IntroViewBuilder.IntroListener listener;
    private final IntroPage page;
    /**
     * Non-null only while shown; show and dismiss test it, so repeated calls do nothing.
     */
    private OverlayView overlayView;

    IntroOverlay(IntroViewBuilder builder) {
        target = builder.target;
        radius = builder.radius;
        shape = builder.shape;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        cancelable = builder.cancelable;
        autoDismiss = builder.autoDismiss;
        listener = builder.listener;
        page = builder.page;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        if (overlayView != null) return;
        overlayView = new OverlayView(activity);
        if (page != null) {
            View pageView = page.createView(LayoutInflater.from(activity));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A beside-target page gets no gravity or margins here; OverlayView.onLayout positions
            // it once the highlight is known.
            if (page.getType() != IntroPage.TYPE_BESIDE_TARGET) {
                params.gravity = page.getGravity();
                params.leftMargin = page.getOffsetX();
                params.topMargin = page.getOffsetY();
            }
            overlayView.addView(pageView, params);
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(overlayView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShow();
    }

    public void dismiss() {
        if (overlayView == null) return;
        ViewGroup parent = (ViewGroup) overlayView.getParent();
        // The field is cleared whether or not a parent remained, so show can add a fresh overlay
        // again.
        if (parent != null) parent.removeView(overlayView);
        overlayView = null;
        if (listener != null) listener.onDismiss();
    }

    private class OverlayView extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF highlight = new RectF();
        private final int[] location = new int[2];

        OverlayView(Context context) {
            super(context);
            setWillNotDraw(false);
            // CLEAR makes shapes drawn with this paint erase pixels to transparent.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /**
         * The highlight in this view's coordinates, from the target's current window position.
         */
        private void updateHighlight() {
            target.getLocationInWindow(location);
            float left = location[0];
            float top = location[1];
            // Subtracting the overlay's own window position puts the highlight in overlay
            // coordinates; target at (100, 300), overlay at (0, 0), offset (0, -10) gives left
            // 100, top 290.
            getLocationInWindow(location);
            left += offsetX - location[0];
            top += offsetY - location[1];
            // A circle is the square around the target's centre with the given radius: target 80
            // by 40 at (100, 290), radius 50, gives centre (140, 310) and bounds 90 to 190 by 260
            // to 360.
            if (shape == IntroViewBuilder.SHAPE_CIRCLE) {
                float cx = left + target.getWidth() / 2f;
                float cy = top + target.getHeight() / 2f;
                highlight.set(cx - radius, cy - radius, cx + radius, cy + radius);
            } else {
                highlight.set(left, top, left + target.getWidth(), top + target.getHeight());
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The highlight must be current before the page is placed against it.
            updateHighlight();
            if (page != null && page.getType() == IntroPage.TYPE_BESIDE_TARGET && getChildCount() > 0) {
                View pageView = getChildAt(0);
                int w = pageView.getMeasuredWidth();
                int h = pageView.getMeasuredHeight();
                // Centred on the highlight, shifted, then kept inside horizontally: overlay 1080
                // wide, page 400, centre 140 gives -60, clamped to 0. The top is not clamped.
                int left = (int) (highlight.centerX() - w / 2f) + page.getOffsetX();
                left = Math.max(0, Math.min(left, getWidth() - w));
                int top;
                if ((page.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                    top = (int) highlight.bottom + page.getOffsetY();
                } else {
                    top = (int) highlight.top - h + page.getOffsetY();
                }
                pageView.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            updateHighlight();
            // Dimming and clearing happen in a separate layer, so the clear erases only the dim
            // and the window content shows through when the layer is restored.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(DIM_COLOR);
            if (shape == IntroViewBuilder.SHAPE_CIRCLE) {
                canvas.drawCircle(highlight.centerX(), highlight.centerY(), radius, clearPaint);
            } else {
                canvas.drawRect(highlight, clearPaint);
            }
            canvas.restoreToCount(layer);
            // Children are drawn after the layer, so the page sits above the dim and is not cut by
            // the highlight.
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean inHighlight = highlight.contains(event.getX(), event.getY());
                if (inHighlight ? autoDismiss : cancelable) {
                    dismiss();
                }
            }
            // Consuming every event keeps touches from reaching the views below, including those
            // under the highlight.
            return true;
        }
    }
}
