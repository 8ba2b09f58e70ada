/*
 * Serves the given array's elements as wheel text; the item count is the array length.
 */
package com.zallaro.student.view.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array; each row shows its item's text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		T item = items[index];
		// CharSequence elements are returned as they are, keeping any styling; other elements go
		// through toString.
		return item instanceof CharSequence ? (CharSequence) item : item.toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
