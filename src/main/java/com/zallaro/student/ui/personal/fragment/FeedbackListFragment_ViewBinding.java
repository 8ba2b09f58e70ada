/*
 * Finds the fragment's toolbar and pull-to-refresh list by id in the inflated view and assigns
 * them to its fields, failing if a view is missing or has the wrong type. unbind nulls both fields
 * again.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.PullToRefreshListView;

public class FeedbackListFragment_ViewBinding implements Unbinder {

	private FeedbackListFragment target;

	public FeedbackListFragment_ViewBinding(FeedbackListFragment target, View source) {
		this.target = target;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.mPrl = Utils.findRequiredViewAsType(source, R.id.prl, "field 'mPrl'", PullToRefreshListView.class);
	}

	@Override
	public void unbind() {
		FeedbackListFragment target = this.target;
		// Calling unbind a second time throws, because the first call already cleared target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.toolbar = null;
		target.mPrl = null;
	}
}
