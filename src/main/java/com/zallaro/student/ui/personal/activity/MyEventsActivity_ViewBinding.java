/*
 * Binds MyEventsActivity's four view fields to views found in the inflated layout and clears them
 * on unbind. Each lookup fails if the id is missing or the view is of another type.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class MyEventsActivity_ViewBinding implements Unbinder {
	private MyEventsActivity target;

	public MyEventsActivity_ViewBinding(MyEventsActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
		target.pager = Utils.findRequiredViewAsType(source, R.id.vp_body, "field 'pager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		MyEventsActivity target = this.target;
		// Because the first unbind sets target to null, a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Setting the fields to null drops the activity's references to its views.
		target.toolbar = null;
		target.tabLayout = null;
		target.appBar = null;
		target.pager = null;
	}
}
