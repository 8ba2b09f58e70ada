package com.zallaro.student.view.pull.Ptr;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** Classic frame holding a ViewPager: a horizontal swipe goes to the pager, not to the pull. */
public class PtrFrameLayoutViewpager extends PtrClassicFrameLayout {

    public PtrFrameLayoutViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        disableWhenHorizontalMove(viewPager != null);
    }
}
