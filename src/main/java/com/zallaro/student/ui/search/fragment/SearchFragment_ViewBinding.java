/*
 * Finds SearchFragment's views in the inflated layout and routes clicks on the back, close,
 * clear-history and search views to its onClick. Each of those four views is found with
 * findRequiredView, cast to its field type, kept in a field here and given a
 * DebouncingOnClickListener; the other fields use findRequiredViewAsType. unbind nulls every view
 * field of the target and removes the four click listeners through the kept views. It can run only
 * once, and a second call throws.
 */
package com.zallaro.student.ui.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.flowView.TagFlowLayout;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a second unbind is
   * detected.
   */
  private SearchFragment target;

  /**
   * The four clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View backIvView;

  private View closeIvView;

  private View clearHistoryIvView;

  private View searchBtnView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, because the view is needed for both; a
    // missing id makes findRequiredView throw with this text.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables, so a
    // search button press passes through this check and through ClickThrottle in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.clear_history_iv, "field 'clearHistoryIv' and method 'onClick'");
    target.clearHistoryIv = Utils.castView(view, R.id.clear_history_iv, "field 'clearHistoryIv'", ImageView.class);
    clearHistoryIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hostoryIndexLl = Utils.findRequiredViewAsType(source, R.id.hostory_index_ll, "field 'hostoryIndexLl'", LinearLayout.class);
    target.hostoryTfl = Utils.findRequiredViewAsType(source, R.id.hostory_tfl, "field 'hostoryTfl'", TagFlowLayout.class);
    target.hotIndexLl = Utils.findRequiredViewAsType(source, R.id.hot_index_ll, "field 'hotIndexLl'", LinearLayout.class);
    target.hotTfl = Utils.findRequiredViewAsType(source, R.id.hot_tfl, "field 'hotTfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lineV is bound as a plain View, so no cast is made.
    target.lineV = Utils.findRequiredView(source, R.id.line_v, "field 'lineV'");
    target.searchWordSv = Utils.findRequiredViewAsType(source, R.id.search_word_sv, "field 'searchWordSv'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredViewAsType also checks that this view is a PtrLoadMoreFrameLayout.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLoadMoreFrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.backIv = null;
    target.searchEt = null;
    target.closeIv = null;
    target.toolbar = null;
    target.clearHistoryIv = null;
    target.hostoryIndexLl = null;
    target.hostoryTfl = null;
    target.hotIndexLl = null;
    target.hotTfl = null;
    target.searchBtn = null;
    target.lineV = null;
    target.searchWordSv = null;
    target.recyclerView = null;
    target.ptr = null;

    // The listeners are removed because each anonymous listener keeps a reference to the fragment
    // through target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    clearHistoryIvView.setOnClickListener(null);
    clearHistoryIvView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
