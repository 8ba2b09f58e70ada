package com.zallaro.student.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zallaro.student.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It shows the adapter's rows around the current item, which stands in the
 * middle. A drag moves the current item one row per row height, and a tap on a row makes it
 * current. A cyclic wheel wraps around its ends. Changing listeners hear each change.
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

	private float lastTouchY;
	private boolean dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		buildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index current, without animation. A cyclic wheel wraps an index beyond its ends; any
	 * other wheel ignores it.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		buildItems();
		for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		buildItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Lays out VISIBLE_ITEMS rows with the current item in the middle. Rows beyond the ends of a
	 * wheel that is not cyclic are the adapter's empty rows.
	 */
	private void buildItems() {
		removeAllViews();
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = (index % count + count) % count;
			}
			View row = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
			if (row == null) {
				row = viewAdapter.getEmptyItem(null, this);
			}
			row.setAlpha(offset == 0 ? 1f : 0.4f);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0 || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		float rowHeight = getHeight() / (float) VISIBLE_ITEMS;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				dragged = false;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// Dragging up brings the following rows to the middle.
				int rows = (int) ((lastTouchY - event.getY()) / rowHeight);
				if (rows != 0) {
					dragged = true;
					lastTouchY -= rows * rowHeight;
					setCurrentItem(currentItem + rows);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragged) {
					setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - VISIBLE_ITEMS / 2);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
