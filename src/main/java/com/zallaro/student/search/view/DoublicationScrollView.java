/*
 * Extends ScrollView so that every scroll change passes the new vertical offset to a single
 * listener set through setOnScrollListener; the framework's own handling runs first, and with no
 * listener set the view behaves like a plain ScrollView.
 */
package com.zallaro.student.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 将纵向滚动位置回传给监听器的ScrollView
 */

public class DoublicationScrollView extends ScrollView {
    private OnScrollPositionListener scrollListener;

    public DoublicationScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoublicationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new top offset t is forwarded; the horizontal offset and the previous
            // offsets are dropped.
            scrollListener.onScrollPositionChanged(t);
        }
    }

    public void setOnScrollListener(OnScrollPositionListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollPositionListener {
        void onScrollPositionChanged(int scrollY);
    }

}
