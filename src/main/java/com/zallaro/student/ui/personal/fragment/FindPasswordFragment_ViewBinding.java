/*
 * Finds the toolbar, the three account inputs, the confirm button and the voice-code text by id in
 * the inflated view and assigns them to the fragment's fields. Each lookup fails if its view is
 * missing or has another type. unbind clears the target and nulls the same six fields, so a
 * binding can be unbound only once.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.EditViewAccount;

public class FindPasswordFragment_ViewBinding implements Unbinder {

	private FindPasswordFragment target;

	public FindPasswordFragment_ViewBinding(FindPasswordFragment target, View source) {
		this.target = target;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditViewAccount.class);
		target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditViewAccount.class);
		target.passEdit = Utils.findRequiredViewAsType(source, R.id.pass_edit, "field 'passEdit'", EditViewAccount.class);
		target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
		target.voiceCode = Utils.findRequiredViewAsType(source, R.id.voice_code, "field 'voiceCode'", TextView.class);
	}

	@Override
	public void unbind() {
		FindPasswordFragment target = this.target;
		// A second unbind throws, because the first call already set target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.toolbar = null;
		target.phoneEdit = null;
		target.codeEdit = null;
		target.passEdit = null;
		target.mConfirm = null;
		target.voiceCode = null;
	}
}
