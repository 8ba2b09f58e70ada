/*
 * Binds the toolbar, RecyclerView and pull-to-refresh layout of a TipsListFragment to its fields
 * by view id, and clears them again in unbind. After one unbind the target is null, so a second
 * call throws IllegalStateException.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrClassicFrameLayout;

public class TipsListFragment_ViewBinding implements Unbinder {
	private TipsListFragment target;

	public TipsListFragment_ViewBinding(TipsListFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from source or the view has a
		// different type.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", PtrClassicFrameLayout.class);
	}

	@Override
	public void unbind() {
		TipsListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.recyclerView = null;
		target.frameLayout = null;
	}
}
