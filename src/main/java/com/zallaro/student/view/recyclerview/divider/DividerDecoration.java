/*
 * RecyclerView decoration in two passes: getItemOffsets reserves the gap around each item, and
 * onDraw paints that same space from the children's current bounds. The layout manager type is
 * checked on every call, so one instance follows a switch between a grid and a linear manager.
 * Grid painting uses neither the margins nor showLastDivider. The nested DividerBuilder and the
 * builder classes create instances through the five-argument constructor.
 */
package com.zallaro.student.view.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of the given size after each item and paints it with the given color. In a linear
 * list the gap follows each item (the last one only with showLastDivider) and the painted line is
 * inset by the margins. In a grid the gap goes between columns and between rows.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used by every drawRect call; colour is the only style set, so Paint's default fill style
     * applies.
     */
    private final Paint paint = new Paint();
    private final int size;
    private final int marginStart;
    private final int marginEnd;
    private final boolean showLastDivider;
    /**
     * Scratch rectangle refilled for each grid child in onDraw, so drawing allocates no Rect.
     */
    private final Rect bounds = new Rect();

    public DividerDecoration(int color, int size, int marginStart, int marginEnd, boolean showLastDivider) {
        paint.setColor(color);
        this.size = size;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view without an adapter position gets no offsets at all.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // The gap is shared out so neighbouring columns add up to size and every cell loses
            // the same width: with spanCount 3 and size 9, columns 0, 1 and 2 get left/right 0/6,
            // 3/3 and 6/0, and each gap between neighbours is 6 + 3 = 9.
            int column = position % spanCount;
            outRect.left = column * size / spanCount;
            outRect.right = size - (column + 1) * size / spanCount;
            // Positions below spanCount are the first row and get no top gap, so the gap only
            // separates rows.
            if (position >= spanCount) outRect.top = size;
        } else if (showLastDivider || position < state.getItemCount() - 1) {
            // Reached for every item except the last adapter item, at state.getItemCount() - 1,
            // unless showLastDivider is set.
            if (isVertical(parent)) {
                outRect.bottom = size;
            } else {
                outRect.right = size;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (grid) {
                // paint every gap around the cell
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The decorated bounds include item margins as well as offsets, so these four
                // strips left, right, above and below the child cover the margins too.
                c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
                c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
                c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
                continue;
            }
            int position = parent.getChildAdapterPosition(child);
            // Same skip rule as getItemOffsets, so a line is painted only where a gap was
            // reserved.
            if (position == RecyclerView.NO_POSITION || (!showLastDivider && position >= state.getItemCount() - 1)) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // Translation is added so the line follows an item while it animates; the margins
                // inset only the painted line, not the reserved gap.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft() + marginStart, top, parent.getWidth() - parent.getPaddingRight() - marginEnd, top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop() + marginStart, left + size, parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            }
        }
    }

    private static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A missing or non-linear manager counts as vertical; GridLayoutManager extends
        // LinearLayoutManager, so its orientation is read as well.
        return !(manager instanceof LinearLayoutManager) || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /**
     * The builder callers reach as DividerDecoration.DividerBuilder.
     */
    public static class DividerBuilder extends com.zallaro.student.view.recyclerview.divider.decoration.DividerBuilder {
        public DividerBuilder(Context context) {
            super(context);
        }
    }
}
