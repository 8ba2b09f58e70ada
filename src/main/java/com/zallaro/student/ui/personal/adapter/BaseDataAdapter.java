package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items. Subclasses only draw the rows; setItems swaps the list and
 * redraws.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> items = new ArrayList<>();

    public BaseDataAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
