/*
 * A GridView that keeps a list of header items. When that list is non-empty at setAdapter time, it
 * wraps the given adapter in a HeaderGridAdapter and tells it the column count. Child clipping is
 * switched off in both constructors, and later setClipChildren calls are ignored. After every
 * measure pass, onMeasure pushes the current column count to a wrapping adapter.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HeaderGridView extends GridView {
	/**
	 * setAdapter decides whether to wrap based on this list's size, so headers have to be in it
	 * before the adapter is set.
	 */
	private ArrayList<HeaderItem> headerViews = new ArrayList<HeaderItem>();

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableClipChildren();
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableClipChildren();
	}

	private void disableClipChildren() {
		super.setClipChildren(false);
	}

	/**
	 * Ignores all callers, so clipping stays off as the constructors set it.
	 */
	@Override
	public void setClipChildren(boolean clipChildren) {
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	@Override
	public int getNumColumns() {
		int numColumns = 1;
		// Before Honeycomb, GridView has no public getNumColumns, so the private field is read by
		// reflection. If that fails, the count stays 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			numColumns = super.getNumColumns();
		} else {
			try {
				Field numColumnsField = getClass().getSuperclass()
						.getDeclaredField("mNumColumns");
				numColumnsField.setAccessible(true);
				numColumns = numColumnsField.getInt(this);
			} catch (Exception e) {
			}

		}
		return numColumns;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof HeaderGridAdapter) {
			HeaderGridAdapter gridAdapter = (HeaderGridAdapter) adapter;
			gridAdapter.setNumColumns(getNumColumns());
		}

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		boolean needAdd = headerViews.size() > 0;
		if (needAdd) {
			HeaderGridAdapter myAdapter = new HeaderGridAdapter(headerViews,
					adapter);

			// A single-column count is not pushed here, but onMeasure sets it on the next measure
			// pass.
			if (getNumColumns() > 1) {
				myAdapter.setNumColumns(getNumColumns());
			}
			super.setAdapter(myAdapter);
		} else {
			super.setAdapter(adapter);
		}

	}
}
