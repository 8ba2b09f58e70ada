/*
 * Connects OrderApplyDetailFragment's toolbar, order info view and scroll view fields to the views
 * with matching ids under the given root view, failing if any is missing or of another type, and
 * nulls them on unbind; saveCardImage checks scrollView for that null.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.exam.widget.OrderInfoView;

public class OrderApplyDetailFragment_ViewBinding implements Unbinder {
  private OrderApplyDetailFragment target;

  public OrderApplyDetailFragment_ViewBinding(OrderApplyDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderInfoView = Utils.findRequiredViewAsType(source, R.id.order_info_view, "field 'orderInfoView'", OrderInfoView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    OrderApplyDetailFragment target = this.target;
    // Unbinding a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.orderInfoView = null;
    target.scrollView = null;
  }
}
