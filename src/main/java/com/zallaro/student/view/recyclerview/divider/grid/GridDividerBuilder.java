package com.zallaro.student.view.recyclerview.divider.grid;

import android.content.Context;

import com.zallaro.student.view.recyclerview.divider.decoration.DividerBuilder;

/**
 * Divider builder for lists with a GridLayoutManager: the gap goes between columns and rows.
 */
public class GridDividerBuilder extends DividerBuilder {
    public GridDividerBuilder(Context context) {
        super(context);
    }
}
