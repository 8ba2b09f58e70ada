/*
 * Binds NoticeMsgActivity's toolbar, list and pull layout from the inflated layout, and releases
 * them on unbind. A missing id or a wrong view type makes binding fail.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;

public class NoticeMsgActivity_ViewBinding implements Unbinder {
	private NoticeMsgActivity target;

	public NoticeMsgActivity_ViewBinding(NoticeMsgActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
		target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLoadMoreFrameLayout.class);
	}

	@Override
	public void unbind() {
		NoticeMsgActivity target = this.target;
		// The first call sets target to null, so calling unbind twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the activity's references to its views.
		target.toolbar = null;
		target.rcv = null;
		target.ptr = null;
	}
}
