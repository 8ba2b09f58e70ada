/*
 * Binds PhoneBindFragment's view fields from an inflated layout and routes taps on the confirm
 * button to its onClick(View); unbind undoes both. Each lookup is required, so a missing or
 * wrongly typed view fails while binding instead of at first use.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.EditViewAccount;

public class PhoneBindFragment_ViewBinding implements Unbinder {
  private PhoneBindFragment target;

  private View confirmView;

  public PhoneBindFragment_ViewBinding(final PhoneBindFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.account_hint_input_code, "field 'hintTv'", TextView.class);
    // The confirm view is looked up once and kept in confirmView, so unbind can remove the same
    // listener it sets here.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm, "field 'confirmTv'", Button.class);
    confirmView = view;
    // The debouncing listener drops further clicks until the main thread runs its re-enable step,
    // so a quick double tap sends one verify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountPhoneBindExValue = Utils.findRequiredViewAsType(source, R.id.account_phone_bind_ex_value, "field 'accountPhoneBindExValue'", TextView.class);
    target.newPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'newPhoneEdit'", EditViewAccount.class);
    target.codePhoneEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codePhoneEdit'", EditViewAccount.class);
  }

  @Override
  public void unbind() {
    PhoneBindFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.hintTv = null;
    target.confirmTv = null;
    target.accountPhoneBindExValue = null;
    target.newPhoneEdit = null;
    target.codePhoneEdit = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
