/*
 * Scroll view that, after the framework handles a scroll change, passes itself with the new and
 * old offsets to one optional listener, so the listener can work out the scroll delta.
 */
package com.zallaro.student.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	
	private ScrollViewListener scrollListener = null;

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	/**
	 * Replaces any earlier listener; null stops notifications.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener){
		this.scrollListener = scrollViewListener;
	}

}
