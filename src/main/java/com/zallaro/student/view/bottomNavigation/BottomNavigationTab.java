/*
 * The constructor builds a fixed tree: the tab frame centres a vertical column that holds an icon
 * frame and, below it, the title. The badge dot sits inside the icon frame over the icon's
 * top-right corner. When the item has a badge, attach hands that badge the dot's visibility;
 * otherwise the dot stays hidden. setTabSelected is the only change after construction, and the
 * bar drives it.
 */
package com.zallaro.student.view.bottomNavigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a BottomNavigationBar: the icon above the title, with a badge dot at the icon's top
 * right. Selection sets the icon's selected state (icons are expected to be state_selected
 * selectors) and switches the title between the active and inactive colours.
 */
public class BottomNavigationTab extends FrameLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final View badgeView;

    BottomNavigationTab(Context context, BottomNavigationItem item) {
        super(context);
        // Vertical padding only; the tab's width comes from the bar's equal weights.
        int pad = dp(4);
        setPadding(0, pad, 0, pad);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconView.setImageResource(item.getIconResource());
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        badgeView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        badgeView.setBackground(dot);
        // The dot is 8 dp square and pinned to the top end of the icon frame, which wraps the
        // icon, so it overlaps the icon's corner.
        iconFrame.addView(badgeView, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
        column.addView(iconFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setText(item.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setSingleLine(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        column.addView(titleView, titleParams);

        addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (item.getBadge() != null) {
            item.getBadge().attach(badgeView);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    void setTabSelected(boolean selected, int activeColor, int inactiveColor) {
        // The selected state reaches the icon's drawable, so a selector icon switches image; the
        // title colour is set directly.
        iconView.setSelected(selected);
        titleView.setTextColor(selected ? activeColor : inactiveColor);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 2.625, dp(4) is 10.5, and adding 0.5 before the
        // cast gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
