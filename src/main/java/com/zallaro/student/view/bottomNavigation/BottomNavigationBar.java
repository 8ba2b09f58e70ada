/*
 * Items and colours are collected first. commit then builds one BottomNavigationTab per item in
 * order, wires each tab's tap to selectTab and selects the default position. selectTab is the
 * single path for every selection: it keeps selectedPosition and the tabs' selected look in step
 * and, when asked, reports to the listener. Colours reach the tabs only when commit builds them or
 * a selection changes, and the background is set only in commit, so all of these belong before
 * commit.
 */
package com.zallaro.student.view.bottomNavigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tabs built from the added items on commit. Tapping a tab or calling
 * setCurrentItem reports to the listener: onTabSelected(new, old) then onTabUnselected(old) for a
 * change, or onTabReselected for the tab already selected. commit itself selects the default
 * position without calling the listener.
 */
public class BottomNavigationBar extends LinearLayout {
    /**
     * Every tab the same width with its title shown; the only layout this bar has.
     */
    public static final int MODE_FIXED = 1;

    private final List<BottomNavigationItem> items = new ArrayList<>();
    /**
     * Tabs in item order, so an index equals a position; each commit rebuilds the list.
     */
    private final List<BottomNavigationTab> mBottomNavigationTabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int mode = MODE_FIXED;
    private int defaultPosition;
    /**
     * -1 means no tab is selected.
     */
    private int selectedPosition = -1;
    private int activeColor;
    private int inactiveColor;
    private int barBackground;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The position commit selects.
     */
    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
    }

    public BottomNavigationBar setInactiveColor(int colorRes) {
        inactiveColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomNavigationBar setActiveColor(int colorRes) {
        activeColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomNavigationBar setBarBackground(int colorRes) {
        barBackground = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    /**
     * Builds (or rebuilds) the tabs from the items and selects the default position.
     */
    public void commit() {
        removeAllViews();
        mBottomNavigationTabs.clear();
        setBackgroundColor(barBackground);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            BottomNavigationTab tab = new BottomNavigationTab(getContext(), items.get(i));
            // Every tab starts unselected; selectTab below marks the default one.
            tab.setTabSelected(false, activeColor, inactiveColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            mBottomNavigationTabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Forgets the old selection so the default tab is marked on a rebuild, even when it equals
        // the previous position.
        selectedPosition = -1;
        // This selection is not reported to the listener. A default outside the tabs leaves no tab
        // selected.
        selectTab(defaultPosition, false);
    }

    public void setCurrentItem(int position) {
        selectTab(position, true);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The live list, which a later commit clears and refills.
     */
    public List<BottomNavigationTab> getmBottomNavigationTabs() {
        return mBottomNavigationTabs;
    }

    private void selectTab(int position, boolean callListener) {
        // Positions outside the tabs are ignored and the listener is not called.
        if (position < 0 || position >= mBottomNavigationTabs.size()) return;
        int oldPosition = selectedPosition;
        // Example: with tab 0 selected, tapping tab 2 greys tab 0, marks tab 2, then reports
        // onTabSelected(2, 0) and onTabUnselected(0). Tapping tab 2 again changes nothing and
        // reports onTabReselected(2).
        if (oldPosition != position) {
            if (oldPosition != -1) {
                mBottomNavigationTabs.get(oldPosition).setTabSelected(false, activeColor, inactiveColor);
            }
            mBottomNavigationTabs.get(position).setTabSelected(true, activeColor, inactiveColor);
            selectedPosition = position;
        }
        if (callListener && listener != null) {
            if (oldPosition == position) {
                listener.onTabReselected(position);
            } else {
                // preposition is -1 when nothing was selected before, such as after a commit whose
                // default was out of range; then no onTabUnselected follows.
                listener.onTabSelected(position, oldPosition);
                if (oldPosition != -1) {
                    listener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int preposition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
