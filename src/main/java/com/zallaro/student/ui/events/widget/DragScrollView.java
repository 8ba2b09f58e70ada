package com.zallaro.student.ui.events.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zallaro.student.view.ScrollViewAnim;

/**
 * Scroll view of the upper page of a DragLayout. It reports every scroll change to its listener;
 * the DragLayout takes over the drag once this view cannot scroll further down.
 */
public class DragScrollView extends ScrollViewAnim {

    private ScrollViewListener scrollViewListener;

    public DragScrollView(Context context) {
        super(context);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(DragScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
