/*
 * Fills and later clears the three widget fields of an OrderInfoView.ViewNopassHolder. The
 * constructor looks them up by id, and unbind nulls them and then refuses any further call.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderInfoView$ViewNopassHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewNopassHolder target;

    public OrderInfoView$ViewNopassHolder_ViewBinding(OrderInfoView.ViewNopassHolder viewNopassHolder, View view) {
        this.target = viewNopassHolder;
        viewNopassHolder.reasonTv = Utils.findRequiredViewAsType(view, R.id.reason_tv, "field 'reasonTv'", TextView.class);
        // refund_tv is cast to Button, so the layout must declare that id as a Button or a
        // subclass of it, or the lookup throws.
        viewNopassHolder.refundTv = Utils.findRequiredViewAsType(view, R.id.refund_tv, "field 'refundTv'", Button.class);
        viewNopassHolder.modifyInfo = Utils.findRequiredViewAsType(view, R.id.modify_info, "field 'modifyInfo'", Button.class);
    }

    @Override
    public void unbind() {
        OrderInfoView.ViewNopassHolder viewNopassHolder = this.target;
        // target doubles as the "still bound" flag: it is cleared before the fields, and a repeat
        // call throws.
        if (viewNopassHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewNopassHolder.reasonTv = null;
        viewNopassHolder.refundTv = null;
        viewNopassHolder.modifyInfo = null;
    }
}
