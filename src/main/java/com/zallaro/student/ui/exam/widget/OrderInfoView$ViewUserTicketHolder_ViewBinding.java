/*
 * Fills and later clears the five text fields of an OrderInfoView.ViewUserTicketHolder: exam
 * number, date, time, address and room. The constructor looks each one up by id in the ticket
 * layout, and unbind nulls them and allows only one call.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderInfoView$ViewUserTicketHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewUserTicketHolder target;

    /**
     * All five ids are required. The holder always writes all five, either with a placeholder or
     * with arrangement data, so none can be omitted from the layout.
     */
    public OrderInfoView$ViewUserTicketHolder_ViewBinding(OrderInfoView.ViewUserTicketHolder viewUserTicketHolder, View view) {
        this.target = viewUserTicketHolder;
        viewUserTicketHolder.examNoTv = Utils.findRequiredViewAsType(view, R.id.exam_no_tv, "field 'examNoTv'", TextView.class);
        viewUserTicketHolder.examDateTv = Utils.findRequiredViewAsType(view, R.id.exam_date_tv, "field 'examDateTv'", TextView.class);
        viewUserTicketHolder.examTimeTv = Utils.findRequiredViewAsType(view, R.id.exam_time_tv, "field 'examTimeTv'", TextView.class);
        viewUserTicketHolder.examAddressTv = Utils.findRequiredViewAsType(view, R.id.exam_address_tv, "field 'examAddressTv'", TextView.class);
        viewUserTicketHolder.examRoomTv = Utils.findRequiredViewAsType(view, R.id.exam_room_tv, "field 'examRoomTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means this binding was already released, so the call throws instead of
        // clearing twice.
        OrderInfoView.ViewUserTicketHolder viewUserTicketHolder = this.target;
        if (viewUserTicketHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewUserTicketHolder.examNoTv = null;
        viewUserTicketHolder.examDateTv = null;
        viewUserTicketHolder.examTimeTv = null;
        viewUserTicketHolder.examAddressTv = null;
        viewUserTicketHolder.examRoomTv = null;
    }
}
