/*
 * Turns each wheel index into a centred TextView with the subclass's text; subclasses supply
 * getItemText and getItemsCount. Rows are built through textView, which reuses convertView when it
 * is a TextView and runs configureTextView on every row, new or reused.
 */
package com.zallaro.student.view.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel adapter whose items are centred TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private int textSize;
    private final ArrayList<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Item text size in sp.
     */
    public void setTextSize(int textSize) {
        // Zero or less keeps the TextView's default size.
        this.textSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Null outside the range tells WheelView to use getEmptyItem instead.
        if (index < 0 || index >= getItemsCount()) return null;
        TextView view = textView(convertView);
        CharSequence text = getItemText(index);
        // A null text shows as an empty row.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private TextView textView(View convertView) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(view);
        return view;
    }

    /**
     * Styles a row's TextView; subclasses may add to it.
     */
    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        // The size is applied in sp, so it follows the user's font scale.
        if (textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
