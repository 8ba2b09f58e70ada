/*
 * Binds the toolbar, list and cancel button of a SelectVoucherActivity from a root view through
 * ButterKnife, and forwards debounced button clicks to target.onClick(). unbind() may run once: it
 * nulls the three fields, removes the listener, and throws if it is called again.
 */
package com.zallaro.student.ui.order.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SelectVoucherActivity_ViewBinding implements Unbinder {
  private SelectVoucherActivity target;

  /**
   * Held so that unbind() can remove the listener that the constructor set.
   */
  private View viewCannelBtn;

  public SelectVoucherActivity_ViewBinding(final SelectVoucherActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'listView'", ListView.class);
    // A missing cannel_btn view throws here, and the message includes the quoted field and method
    // description.
    view = Utils.findRequiredView(source, R.id.cannel_btn, "field 'mCannelBtn' and method 'onClick'");
    target.mCannelBtn = Utils.castView(view, R.id.cannel_btn, "field 'mCannelBtn'", Button.class);
    viewCannelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.mCannelBtn = null;

    viewCannelBtn.setOnClickListener(null);
    viewCannelBtn = null;
  }
}
