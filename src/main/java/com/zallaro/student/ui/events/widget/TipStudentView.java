/*
 * The float animation lives from attach to detach: onAttachedToWindow builds and starts a
 * repeating animator, and onDetachedFromWindow, or an explicit stopAnimation call, cancels it and
 * resets the offset. A one-shot ready flag lets onSizeChanged schedule the ready callback only for
 * the first nonzero width.
 */
package com.zallaro.student.ui.events.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.zallaro.student.utils.DensityUtils;

/**
 * Tip picture that floats up and down while it is attached. Once laid out with its real size it
 * reports ready (after that layout pass), then lays out again so layout changes made by the
 * listener take effect.
 */
public class TipStudentView extends AppCompatImageView {

    private OnReadyListener onReadyListener;
    private ObjectAnimator floatAnimator;
    /**
     * Never reset to false, so later size changes never fire onReady again, even after detach and
     * reattach.
     */
    private boolean ready;

    public TipStudentView(Context context) {
        super(context);
    }

    public void setOnReadyListener(OnReadyListener onReadyListener) {
        this.onReadyListener = onReadyListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is built on every attach, because stopAnimation discards the previous
        // one.
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -DensityUtils.dp2px(getContext(), 6));
        floatAnimator.setDuration(600);
        // Infinite repeat in reverse mode gives a 600 ms rise followed by a 600 ms fall, cycling
        // until cancelled.
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width means the view is not laid out yet, so the callback waits for a real size.
        if (!ready && w > 0) {
            ready = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (onReadyListener != null) {
                        onReadyListener.onReady();
                    }
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so the endless animator stops driving this view once it leaves
        // the window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void stopAnimation() {
        if (floatAnimator != null) {
            floatAnimator.cancel();
            floatAnimator = null;
        }
        // Resetting to 0 puts the view back at rest even when it is cancelled mid-rise.
        setTranslationY(0);
    }

    public interface OnReadyListener {
        void onReady();
    }
}
