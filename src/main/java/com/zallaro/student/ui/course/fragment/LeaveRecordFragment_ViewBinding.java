/*
 * Binds a LeaveRecordFragment's toolbar and list from the inflated root and clears both on unbind.
 * A second unbind throws because target is already null.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class LeaveRecordFragment_ViewBinding implements Unbinder {
    private LeaveRecordFragment target;

    public LeaveRecordFragment_ViewBinding(LeaveRecordFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The list is looked up under recyclerView_att, the id used in fragment_attendance_detail,
        // which is the layout the fragment inflates.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_att, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LeaveRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
    }
}
