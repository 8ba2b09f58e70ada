package com.zallaro.student.view.zoomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * A DraweeView that zooms with two fingers (1x to 3x) and, once zoomed, pans with one, keeping the
 * view's area covered. A single tap is reported to the ActionListener; taps also reach the click
 * listener, while pinches and pans do not. While zoomed it reports that it can scroll
 * horizontally, so a parent ViewPager pages only when the image is at its edge.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private static final float MAX_SCALE = 3f;

    private final Matrix transform = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ActionListener actionListener;
    private boolean gestureHandled;

    public ZoomableDraweeView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                transform.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                limitTranslation();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (actionListener != null) actionListener.onClick(ZoomableDraweeView.this);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f || scaleDetector.isInProgress()) return false;
                transform.postTranslate(-distanceX, -distanceY);
                limitTranslation();
                gestureHandled = true;
                invalidate();
                return true;
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private float getScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void limitTranslation() {
        transform.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        float x = Math.max(minX, Math.min(values[Matrix.MTRANS_X], 0f));
        float y = Math.max(minY, Math.min(values[Matrix.MTRANS_Y], 0f));
        transform.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureHandled = false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            gestureHandled = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (gestureHandled) {
            // The click listener must not see the end of a pinch or pan as a tap.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Half a pixel absorbs rounding left by scaling back to 1x.
        transform.getValues(values);
        if (direction < 0) {
            return values[Matrix.MTRANS_X] < -0.5f;
        }
        return values[Matrix.MTRANS_X] > getWidth() - getWidth() * values[Matrix.MSCALE_X] + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    public interface ActionListener {
        void onClick(View v);
    }
}
