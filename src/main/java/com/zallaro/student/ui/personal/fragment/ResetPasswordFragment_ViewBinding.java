/*
 * Binds ResetPasswordFragment's toolbar, confirm button and two input fields from an inflated
 * layout, and sends confirm taps to the no-argument onClick. unbind clears every bound field and
 * the confirm listener, and throws if called a second time.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.EditViewAccount;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View confirmView;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The confirm view serves as both the field and the click source, and is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmView = view;
    // Repeat taps are dropped until the main thread re-enables clicks, so one tap sends one change
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.curEditView = Utils.findRequiredViewAsType(source, R.id.cur_edit_view, "field 'curEditView'", EditViewAccount.class);
    target.newEditView = Utils.findRequiredViewAsType(source, R.id.new_edit_view, "field 'newEditView'", EditViewAccount.class);
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.confirm = null;
    target.curEditView = null;
    target.newEditView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
