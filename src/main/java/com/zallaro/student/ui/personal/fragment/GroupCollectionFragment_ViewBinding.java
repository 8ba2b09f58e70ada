/*
 * Finds the recycler view and the pull-to-refresh layout by id in the inflated view and assigns
 * them to the fragment's fields, failing if a view is missing or has the wrong type. unbind nulls
 * both fields again.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;

public class GroupCollectionFragment_ViewBinding implements Unbinder {

	private GroupCollectionFragment target;

	public GroupCollectionFragment_ViewBinding(GroupCollectionFragment target, View source) {
		this.target = target;
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLoadMoreFrameLayout.class);
	}

	@Override
	public void unbind() {
		GroupCollectionFragment target = this.target;
		// Calling unbind twice throws, because the first call clears target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.recyclerView = null;
		target.ptr = null;
	}
}
