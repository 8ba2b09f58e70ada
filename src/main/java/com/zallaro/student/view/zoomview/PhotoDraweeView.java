package com.zallaro.student.view.zoomview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * A photo view: the photo is fitted into the view and can be pinched and panned (zooming comes
 * from ZoomableDraweeView). While disabled it ignores touches; enable it once the photo is set.
 * A single tap goes to the OnPhotoTapListener when it lands on the photo as fitted into the view
 * (its size comes from update), else to the OnViewTapListener; both get the tap in view pixels.
 */
public class PhotoDraweeView extends ZoomableDraweeView {

    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private int imageWidth;
    private int imageHeight;
    private float downX;
    private float downY;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setHierarchy(hierarchy);
        setActionListener(new ActionListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener != null && isOnPhoto(downX, downY)) {
                    photoTapListener.onPhotoTap(v, downX, downY);
                } else if (viewTapListener != null) {
                    viewTapListener.onViewTap(v, downX, downY);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /**
     * Size of the loaded photo in pixels.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    private boolean isOnPhoto(float x, float y) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return false;
        }
        float scale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        float left = (getWidth() - imageWidth * scale) / 2;
        float top = (getHeight() - imageHeight * scale) / 2;
        return x >= left && x <= getWidth() - left && y >= top && y <= getHeight() - top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
