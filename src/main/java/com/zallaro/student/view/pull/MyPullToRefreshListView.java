/*
 * Adds nothing to PullToRefreshListView; it provides only the two-argument constructor that layout
 * inflation calls.
 */
package com.zallaro.student.view.pull;

import android.content.Context;
import android.util.AttributeSet;

public class MyPullToRefreshListView extends PullToRefreshListView {

    public MyPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
