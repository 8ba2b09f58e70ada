/*
 * Connects SearchGradeFragment's annotated fields to views in a given root view and clears them
 * again. The constructor looks up each view by id and casts it where a field needs it. Back, right
 * text and clear-history each get a debouncing listener that passes the tapped view to the single
 * onViewClicked switch. unbind nulls the fields and detaches the three listeners, and a second
 * unbind throws.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;

public class SearchGradeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a repeated unbind be detected.
   */
  private SearchGradeFragment target;

  /**
   * The three views are held only so unbind can remove the listeners set on them.
   */
  private View backView;

  private View rightView;

  private View clearHistoryView;

  public SearchGradeFragment_ViewBinding(final SearchGradeFragment target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    // findRequiredView throws when the id is absent from source, with the quoted text in the
    // message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", LoadMoreRecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    // The clear-history view has no field, so this holder is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.clear_history_iv, "method 'onViewClicked'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGradeFragment target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipLayout = null;
    target.backIv = null;
    target.searchEt = null;
    target.progressBar = null;
    target.rightTv = null;
    target.searchRv = null;
    target.nestedScrollView = null;
    target.historyRv = null;

    // Detaching listeners drops the anonymous classes that hold the fragment, so detached views
    // cannot call into it.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
