/*
 * Fills and later clears the seven widget fields of an OrderInfoView.ViewPayHolder: five fee text
 * views, the cancel text and the pay button. The constructor looks each one up by id from the
 * inflated payment layout. unbind nulls them all and may run only once.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderInfoView$ViewPayHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewPayHolder target;

    /**
     * Every id here must exist in the payment layout, even for fee rows the holder may later hide.
     * Hidden rows still need their views, and a missing id makes construction throw with the field
     * named.
     */
    public OrderInfoView$ViewPayHolder_ViewBinding(OrderInfoView.ViewPayHolder viewPayHolder, View view) {
        this.target = viewPayHolder;
        viewPayHolder.applyFeeTv = Utils.findRequiredViewAsType(view, R.id.apply_fee_tv, "field 'applyFeeTv'", TextView.class);
        viewPayHolder.certificateFeeTv = Utils.findRequiredViewAsType(view, R.id.certificate_fee_tv, "field 'certificateFeeTv'", TextView.class);
        viewPayHolder.subCertificateFeeTv = Utils.findRequiredViewAsType(view, R.id.sub_certificate_fee_tv, "field 'subCertificateFeeTv'", TextView.class);
        viewPayHolder.serviceFeeTv = Utils.findRequiredViewAsType(view, R.id.service_fee_tv, "field 'serviceFeeTv'", TextView.class);
        viewPayHolder.totalFeeTv = Utils.findRequiredViewAsType(view, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
        viewPayHolder.cancelOrderTv = Utils.findRequiredViewAsType(view, R.id.cancel_order_tv, "field 'cancelOrderTv'", TextView.class);
        viewPayHolder.payBtn = Utils.findRequiredViewAsType(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // Clearing target first and then each field drops the holder's references to the views. A
        // second call sees the null target and throws.
        OrderInfoView.ViewPayHolder viewPayHolder = this.target;
        if (viewPayHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewPayHolder.applyFeeTv = null;
        viewPayHolder.certificateFeeTv = null;
        viewPayHolder.subCertificateFeeTv = null;
        viewPayHolder.serviceFeeTv = null;
        viewPayHolder.totalFeeTv = null;
        viewPayHolder.cancelOrderTv = null;
        viewPayHolder.payBtn = null;
    }
}
