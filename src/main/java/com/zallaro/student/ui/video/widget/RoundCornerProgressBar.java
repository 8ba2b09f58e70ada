/*
 * Fills in the base bar's hooks with a layout resource and a progress drawer; the other hooks do
 * nothing. The drawer gives the progress LinearLayout a rounded background built from the color,
 * and a width proportional to progress.
 */
package com.zallaro.student.ui.video.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallaro.student.R;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_round_corner_progress_bar;
    }

    @Override
    protected void onViewDraw() {

    }

    @Override
    protected void drawProgress(LinearLayout progressLayout, float max, float progress, float maxWidth, int radius, int padding, int color, boolean tagEnable) {
        // Corner radius minus half the padding, applied to all eight radii (x and y for each
        // corner); for example radius 10 and padding 4 give 8.
        int drawableRadius = radius - padding / 2;
        GradientDrawable drawable_background = createGradientDrawable(color);
        drawable_background.setCornerRadii(new float[]{drawableRadius, drawableRadius, drawableRadius, drawableRadius, drawableRadius, drawableRadius, drawableRadius, drawableRadius});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            progressLayout.setBackground(drawable_background);
        } else {
            progressLayout.setBackgroundDrawable(drawable_background);
        }

        ViewGroup.LayoutParams params = progressLayout
                .getLayoutParams();
        // Width equals the inner width times progress / max. With maxWidth 300, padding 4, max 100
        // and progress 25 it is 292 / 4 = 73; a progress of 0 divides by infinity in float and
        // gives 0.
        int value = (int)((maxWidth - padding * 2) / (max / progress));
        params.width = value;
        progressLayout.setLayoutParams(params);
    }
}
