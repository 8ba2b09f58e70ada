/*
 * Binds the five view fields of LoginByPwdFragment from a root view and clears them again on
 * unbind.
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

public class LoginByPwdFragment_ViewBinding implements Unbinder {
  private LoginByPwdFragment target;

  public LoginByPwdFragment_ViewBinding(LoginByPwdFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type throws at construction,
    // with the field named in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mFindPass = Utils.findRequiredViewAsType(source, R.id.login_findpassword, "field 'mFindPass'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditViewAccount.class);
    target.passEdit = Utils.findRequiredViewAsType(source, R.id.pass_edit, "field 'passEdit'", EditViewAccount.class);
  }

  @Override
  public void unbind() {
    LoginByPwdFragment target = this.target;
    // Nulling target first means a second unbind call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mConfirm = null;
    target.mFindPass = null;
    // Clearing phoneEdit is what makes finishWithPhone and onBackPressedSupport fall back to an
    // empty phone.
    target.phoneEdit = null;
    target.passEdit = null;
  }
}
