/*
 * Connects SureExamPointFragment's toolbar and examPointRv fields to views in the inflated layout,
 * and clears them again on unbind. The Butter Knife Unbinder lets the fragment drop view
 * references once its view is gone.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SureExamPointFragment_ViewBinding implements Unbinder {
    private SureExamPointFragment target;

    public SureExamPointFragment_ViewBinding(SureExamPointFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a layout mismatch fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.examPointRv = Utils.findRequiredViewAsType(source, R.id.exam_point_rv, "field 'examPointRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SureExamPointFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call; the field views are
        // then set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.examPointRv = null;
    }
}
