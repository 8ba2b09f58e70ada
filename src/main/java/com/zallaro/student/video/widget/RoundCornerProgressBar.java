/*
 * A progress bar whose updateLayout paints the progress layout with a rounded gradient from
 * createGradientDrawable and sets its width in proportion to progress over max. The other hooks
 * are left empty.
 */
package com.zallaro.student.video.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {
    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // layout resource id
    @Override
    public int getLayoutId() {
        return 2130903228;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void updateLayout(LinearLayout layout, float max, float progress, float totalWidth, int radius, int padding, int color, boolean reverse) {
        GradientDrawable drawable = createGradientDrawable(color);

        // Insets the corner by half the padding using integer division: radius 20 with padding 10
        // gives 15, while padding 5 halves to 2 and gives 18.
        int cornerRadius = radius - padding / 2;
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(drawable);
        } else {
            layout.setBackgroundDrawable(drawable);
        }
        // The width is the padded track scaled by progress over max: totalWidth 200, padding 10,
        // max 100 and progress 25 give 180 / 4 = 45. Progress 0 makes the divisor infinite, so the
        // width is 0.
        int progressWidth = (int) ((totalWidth - padding * 2) / (max / progress));
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = progressWidth;
        layout.setLayoutParams(layoutParams);
    }
}
