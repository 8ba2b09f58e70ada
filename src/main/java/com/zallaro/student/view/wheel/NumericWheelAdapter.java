package com.zallaro.student.view.wheel;

import android.content.Context;

import com.zallaro.student.view.wheel.adapters.AbstractWheelTextAdapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	
	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;
	
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;

	/**
	 * Constructor
	 * @param context the current context
	 */
	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		// Without an explicit size, item text defaults to size 16.
		this(context, minValue, maxValue, format, 16);
	}
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 * @param textSize the item text size
     */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int textSize) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		setTextSize(textSize);
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes count from minValue, so with min 5 and max 9 index 2 shows 7. Out-of-range
		// indexes return null instead of a number.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	public String getItemNumber(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// Ignores format and prefixes values below 10 with one zero, so 7 becomes "07" and 12
			// stays "12".
			return value < 10 ? "0" + Integer.toString(value) : Integer.toString(value);
		}
		return null;
	}

	
	@Override
	public int getItemsCount() {
		// Both ends are included, so 0..9 gives 10 items. If maxValue is below minValue the count
		// is zero or negative, and both item getters return null for every index.
		return maxValue - minValue + 1;
	}

}
