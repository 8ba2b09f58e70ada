package com.zallaro.student.view.flowView;

import android.view.View;

import java.util.List;

/**
 * Supplies one view per item to a TagFlowLayout. A null list counts as no items.
 */
public abstract class TagAdapter<T> {
    private List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the items and rebuilds the tags of the layout showing this adapter.
     */
    public void setData(List<T> data) {
        this.data = data;
        if (layout != null) layout.onDataChanged();
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
