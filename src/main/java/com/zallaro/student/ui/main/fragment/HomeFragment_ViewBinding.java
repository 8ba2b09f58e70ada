/*
 * Fills HomeFragment's six view fields from a root view and clears them again. The constructor
 * looks up each id with the required-view helpers, which fail when an id is missing or has the
 * wrong type. unbind nulls the same fields and drops the stored target.
 */
package com.zallaro.student.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayoutViewpager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // statusView is a plain View, so it needs no type check; the other lookups are checked against
    // their field types.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tx, "field 'searchTv'", TextView.class);
    target.scanIb = Utils.findRequiredViewAsType(source, R.id.scan_ib, "field 'scanIb'", ImageButton.class);
    target.msgIb = Utils.findRequiredViewAsType(source, R.id.msg_ib, "field 'msgIb'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_ptr, "field 'ptrClassicFrameLayout'", PtrFrameLayoutViewpager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.searchTv = null;
    target.scanIb = null;
    target.msgIb = null;
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
  }
}
