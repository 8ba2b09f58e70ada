/*
 * A ViewFlipper that cycles through its children with fade-and-slide animations every interval
 * milliseconds, 5000 by default. It flips only while it holds more than one view.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.zallaro.student.R;

import java.util.List;

public class RollingFlipperView extends ViewFlipper {
    private int interval = 5000;
    private OnItemClickListener itemClickListener;

    public RollingFlipperView(Context context) {
        this(context, null);
    }

    public RollingFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        setFlipInterval(interval);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_slide_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out_slide_out));
    }

    public void setViews(List<View> views) {
        // A null or empty list is ignored, and the current children stay in place.
        if (null == views || views.size() == 0) {
            return;
        }

        this.removeAllViews();

        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }

        // A single view is shown without moving; two or more views start automatic flipping if it
        // is not already running.
        if (views.size() == 1) {
            // 1不滚动
            if (isFlipping()) {
                stopFlipping();
            }
        } else {
            // >1滚动
            if (!isFlipping()) {
                startFlipping();
            }
        }
    }

    public void setInterval(int interval) {
        // The value is in milliseconds, the same unit as the 5000 default.
        this.interval = interval;
        setFlipInterval(interval);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
    }
}
