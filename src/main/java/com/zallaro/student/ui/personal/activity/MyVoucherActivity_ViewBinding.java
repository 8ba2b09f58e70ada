/*
 * Binds MyVoucherActivity's toolbar, savings text, tab strip and pager from the inflated layout,
 * and releases them on unbind. A missing id or a wrong view type makes binding fail.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class MyVoucherActivity_ViewBinding implements Unbinder {
	private MyVoucherActivity target;

	public MyVoucherActivity_ViewBinding(MyVoucherActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.favorableTv = Utils.findRequiredViewAsType(source, R.id.favorable_tv, "field 'favorableTv'", TextView.class);
		target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
		target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		MyVoucherActivity target = this.target;
		// The first call sets target to null, so unbinding twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing all four fields drops the activity's references to its views.
		target.toolbar = null;
		target.favorableTv = null;
		target.tabs = null;
		target.pager = null;
	}
}
