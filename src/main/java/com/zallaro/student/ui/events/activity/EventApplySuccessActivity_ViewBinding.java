/*
 * Wires EventApplySuccessActivity to its layout: it looks up the toolbar, success text, remark
 * field and confirm button in the source view and stores them in the activity's fields. It also
 * routes confirm clicks to the activity's onClick. unbind reverses this once, nulling the fields
 * and detaching the listener.
 */
package com.zallaro.student.ui.events.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class EventApplySuccessActivity_ViewBinding implements Unbinder {
    private EventApplySuccessActivity target;
    private View clickView;

    public EventApplySuccessActivity_ViewBinding(final EventApplySuccessActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.successTv = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'successTv'", TextView.class);
        target.editApply = Utils.findRequiredViewAsType(source, R.id.edit_apply, "field 'editApply'", EditText.class);
        // The confirm view is looked up once and used both as the field value and as the click
        // target.
        View view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        // Kept so unbind can detach the listener, which holds a reference to the activity.
        this.clickView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
        // onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        EventApplySuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind call hits the exception above instead of
        // touching null fields.
        this.target = null;
        target.toolbar = null;
        target.successTv = null;
        target.editApply = null;
        target.confirm = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
