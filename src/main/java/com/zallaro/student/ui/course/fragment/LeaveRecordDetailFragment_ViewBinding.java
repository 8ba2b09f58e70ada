/*
 * Fills and clears the view fields of a LeaveRecordDetailFragment. The constructor finds each view
 * in the inflated root by id and stores it on the fragment. unbind sets every bound field back to
 * null. unbind may be called once; a second call throws.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class LeaveRecordDetailFragment_ViewBinding implements Unbinder {
    private LeaveRecordDetailFragment target;

    public LeaveRecordDetailFragment_ViewBinding(LeaveRecordDetailFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view is not of the given
        // class. The quoted name appears in that failure's message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", TextView.class);
        target.leaveClass = Utils.findRequiredViewAsType(source, R.id.leave_class, "field 'leaveClass'", TextView.class);
        target.leaveClassNum = Utils.findRequiredViewAsType(source, R.id.leave_class_num, "field 'leaveClassNum'", TextView.class);
        target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
        target.leaveTime = Utils.findRequiredViewAsType(source, R.id.leave_time, "field 'leaveTime'", TextView.class);
        // leaveBody is the container the fragment builds its placeholder on, so the layout must
        // contain it as a LinearLayout.
        target.leaveBody = Utils.findRequiredViewAsType(source, R.id.leave_body, "field 'leaveBody'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LeaveRecordDetailFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind fails fast rather than
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.stuName = null;
        target.leaveClass = null;
        target.leaveClassNum = null;
        target.classTime = null;
        target.leaveTime = null;
        target.leaveBody = null;
    }
}
