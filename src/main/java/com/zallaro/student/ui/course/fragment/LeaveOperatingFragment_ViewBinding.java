/*
 * Binds and releases the view fields of a LeaveOperatingFragment. The constructor looks up each
 * view in the inflated root by id and assigns it to the matching fragment field. unbind sets those
 * fields back to null. Create the binding before the fields are used, and call unbind only once,
 * since a second call throws.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class LeaveOperatingFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value afterwards marks the bindings as cleared.
     */
    private LeaveOperatingFragment target;

    public LeaveOperatingFragment_ViewBinding(LeaveOperatingFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails if the id is missing from source or the view is not
        // of the given class. The quoted field name goes into that failure's message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", TextView.class);
        target.leaveClass = Utils.findRequiredViewAsType(source, R.id.leave_class, "field 'leaveClass'", TextView.class);
        target.leaveClassNum = Utils.findRequiredViewAsType(source, R.id.leave_class_num, "field 'leaveClassNum'", TextView.class);
        target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
        target.leaveTime = Utils.findRequiredViewAsType(source, R.id.leave_time, "field 'leaveTime'", TextView.class);
        target.remarkTitle = Utils.findRequiredViewAsType(source, R.id.remark_title, "field 'remarkTitle'", TextView.class);
        // The field is named reamk while the id is remark. The binding goes by the field, so
        // renaming the field means changing this line and the matching line in unbind.
        target.reamk = Utils.findRequiredViewAsType(source, R.id.remark, "field 'reamk'", TextView.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmTv'", TextView.class);
        target.infoBody = Utils.findRequiredViewAsType(source, R.id.info_body, "field 'infoBody'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LeaveOperatingFragment target = this.target;
        // target is cleared before the fields, so any later call fails here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.stuName = null;
        target.leaveClass = null;
        target.leaveClassNum = null;
        target.classTime = null;
        target.leaveTime = null;
        target.remarkTitle = null;
        target.reamk = null;
        target.confirmTv = null;
        target.infoBody = null;
    }
}
