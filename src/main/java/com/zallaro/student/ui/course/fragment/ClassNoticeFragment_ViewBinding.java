/*
 * Assigns ClassNoticeFragment's toolbar and WebView fields from the inflated layout, throwing if
 * either required view is missing, and clears them on unbind.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class ClassNoticeFragment_ViewBinding implements Unbinder {
  private ClassNoticeFragment target;

  public ClassNoticeFragment_ViewBinding(ClassNoticeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.my_webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    // Copying and clearing the target first makes a repeated unbind throw rather than pass
    // silently.
    ClassNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mWebView = null;
  }
}
