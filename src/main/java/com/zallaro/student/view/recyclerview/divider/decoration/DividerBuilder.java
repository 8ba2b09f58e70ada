package com.zallaro.student.view.recyclerview.divider.decoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.zallaro.student.view.recyclerview.divider.DividerDecoration;

/**
 * Builds a DividerDecoration from resource ids. Unset values are 0: a transparent, zero-size line
 * with no margins, and no divider after the last item.
 */
public class DividerBuilder {
    protected final Context context;
    protected int color;
    protected int size;
    protected int marginStart;
    protected int marginEnd;
    protected boolean showLastDivider;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder colorResId(int colorResId) {
        color = ContextCompat.getColor(context, colorResId);
        return this;
    }

    public DividerBuilder sizeResId(int sizeResId) {
        size = context.getResources().getDimensionPixelSize(sizeResId);
        return this;
    }

    /**
     * Insets of the drawn line from the list's start and end edges; the gap itself spans the row.
     */
    public DividerBuilder marginResId(int startResId, int endResId) {
        marginStart = context.getResources().getDimensionPixelSize(startResId);
        marginEnd = context.getResources().getDimensionPixelSize(endResId);
        return this;
    }

    public DividerBuilder showLastDivider() {
        showLastDivider = true;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        return new DividerDecoration(color, size, marginStart, marginEnd, showLastDivider);
    }
}
