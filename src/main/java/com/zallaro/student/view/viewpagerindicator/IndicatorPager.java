/*
 * Reports a page count and a width for each page by position.
 */
package com.zallaro.student.view.viewpagerindicator;

public interface IndicatorPager {
	int getPageCount();

	int getPageWidth(int position);
}
