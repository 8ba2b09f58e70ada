/*
 * Copies the fragment's toolbar and two text views from the inflated view into its package-visible
 * fields, and clears them again on unbind. Each lookup throws if the id is missing or the view has
 * another type, so the layout ids must match these types.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class OrderModifySuccessFragment_ViewBinding implements Unbinder {
  private OrderModifySuccessFragment target;

  public OrderModifySuccessFragment_ViewBinding(OrderModifySuccessFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderModifySuccessFragment target = this.target;
    // Unbind may run only once, because target is nulled and a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
