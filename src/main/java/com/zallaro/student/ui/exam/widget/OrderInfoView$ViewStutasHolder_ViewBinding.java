/*
 * Binds and later clears the single title text view of an OrderInfoView.ViewStutasHolder by its
 * resource id.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderInfoView$ViewStutasHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewStutasHolder target;

    public OrderInfoView$ViewStutasHolder_ViewBinding(OrderInfoView.ViewStutasHolder viewStutasHolder, View view) {
        this.target = viewStutasHolder;
        viewStutasHolder.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    /**
     * unbind may run once, and a second call throws because target is already null.
     */
    @Override
    public void unbind() {
        OrderInfoView.ViewStutasHolder viewStutasHolder = this.target;
        if (viewStutasHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewStutasHolder.titleTv = null;
    }
}
