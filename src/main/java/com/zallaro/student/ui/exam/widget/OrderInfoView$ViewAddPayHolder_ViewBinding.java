/*
 * Fills the four widget fields of an OrderInfoView.ViewAddPayHolder from a section's root view and
 * clears them again. The constructor looks up each field by resource id, and unbind sets every
 * field to null, after which this binding cannot be used again.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderInfoView$ViewAddPayHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewAddPayHolder target;

    /**
     * Each lookup is required. If an id is missing under the root view, or the view found is not
     * of the stated type, the library throws an exception that names the field in its message.
     */
    public OrderInfoView$ViewAddPayHolder_ViewBinding(OrderInfoView.ViewAddPayHolder viewAddPayHolder, View view) {
        this.target = viewAddPayHolder;
        viewAddPayHolder.addpayFeeTv = Utils.findRequiredViewAsType(view, R.id.addpay_fee_tv, "field 'addpayFeeTv'", TextView.class);
        viewAddPayHolder.addpayReasonTv = Utils.findRequiredViewAsType(view, R.id.addpay_reason_tv, "field 'addpayReasonTv'", TextView.class);
        viewAddPayHolder.lastTimeTv = Utils.findRequiredViewAsType(view, R.id.last_time_tv, "field 'lastTimeTv'", TextView.class);
        viewAddPayHolder.payBtn = Utils.findRequiredViewAsType(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    }

    @Override
    public void unbind() {
        OrderInfoView.ViewAddPayHolder viewAddPayHolder = this.target;
        // A second call finds target already null and throws, so each binding may be unbound only
        // once.
        if (viewAddPayHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewAddPayHolder.addpayFeeTv = null;
        viewAddPayHolder.addpayReasonTv = null;
        viewAddPayHolder.lastTimeTv = null;
        viewAddPayHolder.payBtn = null;
    }
}
