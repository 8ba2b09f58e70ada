package com.zallaro.student.view.recyclerview.divider.linear;

import android.content.Context;

import com.zallaro.student.view.recyclerview.divider.decoration.DividerBuilder;

/**
 * Divider builder for lists with a LinearLayoutManager.
 */
public class LinearDividerBuilder extends DividerBuilder {
    public LinearDividerBuilder(Context context) {
        super(context);
    }
}
