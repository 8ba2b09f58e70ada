/*
 * Binds the search screen's views into ExamApplyMainFragment's fields and sends clicks on the four
 * clickable views to its one onViewClicked(View), which switches on the view id; searchRv and
 * multiStateView are bound without listeners. Every id must exist in source with the stated type,
 * or the constructor throws. unbind() may run only once: it clears this.target, the fragment's
 * fields and the four listeners, and a second call throws IllegalStateException.
 */
package com.zallaro.student.ui.exam.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.view.MultiStateView;

public class ExamApplyMainFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; the four View fields keep the clicked views so their listeners can
   * be removed.
   */
  private ExamApplyMainFragment target;

  private View viewBackIv;

  private View viewSearchEt;

  private View viewScanQrCode;

  private View viewFilterTv;

  public ExamApplyMainFragment_ViewBinding(final ExamApplyMainFragment target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used both for the typed field and for viewBackIv, so unbind()
    // clears the listener on the same object that received it.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onViewClicked'");
    target.searchEt = Utils.castView(view, R.id.search_et, "field 'searchEt'", TextView.class);
    viewSearchEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_code, "field 'scanQrCode' and method 'onViewClicked'");
    target.scanQrCode = Utils.castView(view, R.id.scan_qr_code, "field 'scanQrCode'", ImageButton.class);
    viewScanQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv, "field 'filterTv' and method 'onViewClicked'");
    target.filterTv = Utils.castView(view, R.id.filter_tv, "field 'filterTv'", TextView.class);
    viewFilterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", LoadMoreRecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    ExamApplyMainFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backIv = null;
    target.searchEt = null;
    target.scanQrCode = null;
    target.filterTv = null;
    target.searchRv = null;
    target.multiStateView = null;

    // Removing each listener drops the view's reference to the captured fragment, and the field is
    // then nulled as well.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSearchEt.setOnClickListener(null);
    viewSearchEt = null;
    viewScanQrCode.setOnClickListener(null);
    viewScanQrCode = null;
    viewFilterTv.setOnClickListener(null);
    viewFilterTv = null;
  }
}
