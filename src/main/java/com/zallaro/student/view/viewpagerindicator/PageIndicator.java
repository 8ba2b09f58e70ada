package com.zallaro.student.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Adds no members of its own to ViewPager.OnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
