/*
 * Binds NewCourseListActivity's toolbar field. The constructor looks up the required view by id,
 * and unbind clears both the target and the field, throwing if it is called a second time.
 */
package com.zallaro.student.ui.group.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class NewCourseListActivity_ViewBinding implements Unbinder {

    private NewCourseListActivity target;

    public NewCourseListActivity_ViewBinding(NewCourseListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        NewCourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }

}
