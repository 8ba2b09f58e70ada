/*
 * populate rebuilds the children from the adapter whenever one is set or its observer reports a
 * change; onMeasure sizes every child to the column width and sums the row heights, and onLayout
 * places the children row by row in the same order. Both passes take the column width from
 * getColumnWidth, so every column has the same width.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A non-scrolling grid that holds one child per adapter item, laid out in equal-width columns
 * with the given spaces between cells; it is as tall as all its rows. The children are rebuilt
 * when the adapter's data changes.
 */
public class FixedGridLayout extends ViewGroup {
    private Adapter adapter;
    /**
     * Kept at least 1 by setNumColumns, so the division and modulo in measuring and layout never
     * divide by zero.
     */
    private int numColumns = 1;
    private int horizontalSpace;
    private int verticalSpace;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public FixedGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first so its changes no longer rebuild this grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        requestLayout();
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Old children are passed back to the adapter as convert views for the same positions.
     */
    private void populate() {
        // Children are collected before removeAllViews, after which getChildAt no longer returns
        // them.
        int oldCount = getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy so each click reports the position the child was built for; a rebuild
            // replaces all listeners.
            final int position = i;
            // The old child at the same index is offered for reuse; positions beyond the old count
            // get null.
            View child = adapter.getView(i, i < oldCount ? old[i] : null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(child);
        }
    }

    private int getColumnWidth(int width) {
        // Width 1000, padding 20 each side, 3 columns, space 10: 1000 - 40 - 20 = 940, so 313 per
        // column with the remainder unused; too small a width gives 0.
        int content = width - getPaddingLeft() - getPaddingRight() - (numColumns - 1) * horizontalSpace;
        return Math.max(0, content / numColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnWidthSpec = MeasureSpec.makeMeasureSpec(getColumnWidth(width), MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed height from the layout params is applied exactly; otherwise the child
            // chooses its height without limit.
            int childHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(columnWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its last column or at the last child, and spacing is added only
            // between rows; 5 children in 2 columns close rows at 1, 3 and 4.
            if (i % numColumns == numColumns - 1 || i == count - 1) {
                height += rowHeight + (i == count - 1 ? 0 : verticalSpace);
                rowHeight = 0;
            }
        }
        // Width is taken from the spec size whatever its mode; only the height is resolved against
        // its spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnWidth = getColumnWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int column = i % numColumns;
            int left = getPaddingLeft() + column * (columnWidth + horizontalSpace);
            // Uses the sizes from onMeasure, so both passes must see the same column width.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // The top advances only after a full row, since nothing follows a partial last row.
            if (column == numColumns - 1) {
                top += rowHeight + verticalSpace;
                rowHeight = 0;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
