/*
 * Butter Knife binding for ComplaintsActivity: the constructor finds five views and wires the
 * submit button and the call-phone row to the activity's onClick through debounced listeners.
 * unbind nulls the fields and detaches those two listeners.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class ComplaintsActivity_ViewBinding implements Unbinder {
    private ComplaintsActivity target;

    /**
     * The two clickable views are kept here so unbind can still reach them after the activity's
     * own fields are nulled.
     */
    private View submitComplaintsView;
    private View callPhoneView;

    public ComplaintsActivity_ViewBinding(final ComplaintsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.editComplaints = Utils.findRequiredViewAsType(source, R.id.edit_complaints, "field 'editComplaints'", EditText.class);
        // The view is looked up first and cast separately because it serves both as a field and as
        // a click target, as the description string says.
        view = Utils.findRequiredView(source, R.id.submit_complaints_tv, "field 'submitComplaints' and method 'onClick'");
        target.submitComplaints = Utils.castView(view, R.id.submit_complaints_tv, "field 'submitComplaints'", Button.class);
        submitComplaintsView = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive too close together
        // before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onClick'");
        target.callPhone = Utils.castView(view, R.id.call_phone, "field 'callPhone'", LinearLayout.class);
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ComplaintsActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.editComplaints = null;
        target.submitComplaints = null;
        target.textView = null;
        target.callPhone = null;

        // Listeners are detached through the saved views, because the target's fields were already
        // nulled above.
        submitComplaintsView.setOnClickListener(null);
        submitComplaintsView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
    }
}
