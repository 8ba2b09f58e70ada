/*
 * setAdapter links adapter and layout both ways. onDataChanged, called from here and from the
 * adapter's setData, removes every child and adds the adapter's views in position order.
 */
package com.zallaro.student.view.flowView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout whose children are the tag views of a TagAdapter.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // Unlinks the previous adapter so its setData no longer rebuilds this layout.
        if (this.adapter != null) this.adapter.setLayout(null);
        this.adapter = adapter;
        adapter.setLayout(this);
        onDataChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void onDataChanged() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
