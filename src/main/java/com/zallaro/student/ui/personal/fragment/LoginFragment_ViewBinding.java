/*
 * Wires the views of an inflated login layout into a LoginFragment's fields and clears them again.
 * The constructor does every lookup at once, and unbind must follow it exactly once.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each lookup fails if its id is missing from source or if the view has another type, so
   * changing the layout without keeping these ids breaks construction. The quoted names only feed
   * that error message.
   */
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mVoiceCodeTv = Utils.findRequiredViewAsType(source, R.id.voice_code_tv, "field 'mVoiceCodeTv'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditViewAccount.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditViewAccount.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is set to null below before
    // the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.agreementTv = null;
    target.mConfirm = null;
    target.mVoiceCodeTv = null;
    target.phoneEdit = null;
    target.codeEdit = null;
  }
}
