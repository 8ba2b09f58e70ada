/*
 * Binds the toolbar and the WebView of a TipsDetailFragment, and nulls both on unbind. A missing
 * or wrongly typed view makes the constructor throw.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class TipsDetailFragment_ViewBinding implements Unbinder {
  private TipsDetailFragment target;

  public TipsDetailFragment_ViewBinding(TipsDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mywebview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    TipsDetailFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.toolbar = null;
    target.mWebView = null;
  }
}
