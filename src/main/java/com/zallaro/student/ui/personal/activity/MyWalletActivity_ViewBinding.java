/*
 * Sets MyWalletActivity's seven view fields from the inflated layout and sends taps on the
 * withdraw text to its onClick. unbind undoes both. Each required lookup fails if the id is
 * missing or the view is of another type.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.MyPullToRefreshListView;

public class MyWalletActivity_ViewBinding implements Unbinder {
	private MyWalletActivity target;

	/**
	 * Kept so that unbind can detach the click listener after target has been cleared.
	 */
	private View withdrawView;

	public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalance'", TextView.class);
		View view;
		// The withdraw view is looked up once and then cast, so the same instance serves both as
		// the field and as the click source.
		view = Utils.findRequiredView(source, R.id.withdraw_tv, "field 'mWithdraw' and method 'onClick'");
		target.mWithdraw = Utils.castView(view, R.id.withdraw_tv, "field 'mWithdraw'", TextView.class);
		withdrawView = view;
		// The debouncing listener drops a tap that comes too soon after another, so a double tap
		// does not run onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View source) {
				target.onClick();
			}
		});
		target.detailTag = Utils.findRequiredViewAsType(source, R.id.detail_tag, "field 'detailTag'", TextView.class);
		target.pulltorefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pulltorefreshListView'", MyPullToRefreshListView.class);
		target.mDetialLinear = Utils.findRequiredViewAsType(source, R.id.detial_linear, "field 'mDetialLinear'", LinearLayout.class);
		target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		MyWalletActivity target = this.target;
		// The first call sets target to null, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.mBalance = null;
		target.mWithdraw = null;
		target.detailTag = null;
		target.pulltorefreshListView = null;
		target.mDetialLinear = null;
		target.linearLayout = null;

		// Detaching the listener stops the view from keeping a reference, through the anonymous
		// class, to the activity.
		withdrawView.setOnClickListener(null);
		withdrawView = null;
	}
}
