/*
 * A FrameLayout with no behaviour of its own. It offers only the XML inflation constructors, so
 * code cannot build it from a Context alone.
 */
package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OrderButtonView extends FrameLayout {


    public OrderButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
