package com.zallaro.student.ui.personal.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

/**
 * Binds WithdrawActivity's views from source: each required view is looked up and cast into its
 * field, and the bank name and commit views forward clicks to target.onClick through debouncing
 * listeners. unbind reverses this once, clearing every field and both click listeners.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
	 */
	private WithdrawActivity target;

	/**
	 * Kept, with commitView, so unbind can remove the click listener.
	 */
	private View bankNameView;

	private View commitView;

	public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
		this.target = target;

		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// Butter Knife fails with an error naming this field and method if the id is missing from
		// source.
		view = Utils.findRequiredView(source, R.id.bank_name_tv, "field 'mBankName' and method 'onClick'");
		target.mBankName = Utils.castView(view, R.id.bank_name_tv, "field 'mBankName'", TextView.class);
		bankNameView = view;
		// Debouncing drops a second click that arrives before the first has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mCash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'mCash'", EditText.class);
		target.mUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUserName'", EditText.class);
		target.mCardNum = Utils.findRequiredViewAsType(source, R.id.cardNum, "field 'mCardNum'", EditText.class);
		view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommit' and method 'onClick'");
		target.mCommit = Utils.castView(view, R.id.commit_btn, "field 'mCommit'", Button.class);
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
		target.mConfig = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'mConfig'", TextView.class);
		target.cardNameLl = Utils.findRequiredViewAsType(source, R.id.cardname_ll, "field 'cardNameLl'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		WithdrawActivity target = this.target;
		// A second unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.mBankName = null;
		target.mCash = null;
		target.mUserName = null;
		target.mCardNum = null;
		target.mCommit = null;
		target.layout = null;
		target.mConfig = null;
		target.cardNameLl = null;

		// The listeners capture target, so removing them stops the views from holding the
		// activity.
		bankNameView.setOnClickListener(null);
		bankNameView = null;
		commitView.setOnClickListener(null);
		commitView = null;
	}
}
