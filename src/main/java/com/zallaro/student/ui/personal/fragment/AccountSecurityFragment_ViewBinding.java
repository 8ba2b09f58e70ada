/*
 * Wires AccountSecurityFragment to its layout. The constructor looks up four views by id into the
 * fragment's fields and gives the bind-phone and change-password rows click listeners that forward
 * to the fragment's onClick. unbind nulls those fields, removes both listeners and may run only
 * once per instance.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class AccountSecurityFragment_ViewBinding implements Unbinder {
  private AccountSecurityFragment target;

  /**
   * The clickable rows are also kept here so their listeners can be removed in unbind after the
   * fragment's fields are nulled.
   */
  private View viewAccountBindPhone;

  private View viewAccountChangePwd;

  public AccountSecurityFragment_ViewBinding(final AccountSecurityFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountBindPhoneValue = Utils.findRequiredViewAsType(source, R.id.account_bind_phone_value, "field 'accountBindPhoneValue'", TextView.class);
    // Fails with an exception naming the field and method if the id is missing from the layout.
    // The cast below also fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.account_bind_phone, "field 'accountBindPhone' and method 'onClick'");
    target.accountBindPhone = Utils.castView(view, R.id.account_bind_phone, "field 'accountBindPhone'", LinearLayout.class);
    viewAccountBindPhone = view;
    // The debounced listener ignores repeat clicks that come too soon after an accepted one, so a
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_change_pwd, "field 'accountChangePwd' and method 'onClick'");
    target.accountChangePwd = Utils.castView(view, R.id.account_change_pwd, "field 'accountChangePwd'", LinearLayout.class);
    viewAccountChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityFragment target = this.target;
    // Guards against a second unbind: target is cleared on the first call, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.accountBindPhoneValue = null;
    target.accountBindPhone = null;
    target.accountChangePwd = null;

    viewAccountBindPhone.setOnClickListener(null);
    viewAccountBindPhone = null;
    viewAccountChangePwd.setOnClickListener(null);
    viewAccountChangePwd = null;
  }
}
