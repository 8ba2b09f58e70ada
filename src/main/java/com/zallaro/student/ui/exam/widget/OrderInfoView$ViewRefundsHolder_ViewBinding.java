/*
 * Fills and later clears the three text fields of an OrderInfoView.ViewRefundsHolder. The
 * constructor looks them up by id in the refund layout, and unbind nulls them and may be called
 * once.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderInfoView$ViewRefundsHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewRefundsHolder target;

    /**
     * All three ids are required, so reason_tv must be present in the refund layout even though
     * the holder's bind does not write to it.
     */
    public OrderInfoView$ViewRefundsHolder_ViewBinding(OrderInfoView.ViewRefundsHolder viewRefundsHolder, View view) {
        this.target = viewRefundsHolder;
        viewRefundsHolder.reimburseTitleTv = Utils.findRequiredViewAsType(view, R.id.reimburse_title_tv, "field 'reimburseTitleTv'", TextView.class);
        viewRefundsHolder.reimburseFreeTv = Utils.findRequiredViewAsType(view, R.id.reimburse_free_tv, "field 'reimburseFreeTv'", TextView.class);
        viewRefundsHolder.reasonTv = Utils.findRequiredViewAsType(view, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A repeat call throws because target was already cleared.
        OrderInfoView.ViewRefundsHolder viewRefundsHolder = this.target;
        if (viewRefundsHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewRefundsHolder.reimburseTitleTv = null;
        viewRefundsHolder.reimburseFreeTv = null;
        viewRefundsHolder.reasonTv = null;
    }
}
