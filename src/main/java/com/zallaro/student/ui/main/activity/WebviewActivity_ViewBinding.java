/*
 * Looks up WebviewActivity's toolbar, progress bar, web view and full-screen container in the
 * given root view, stores them in the activity's fields, and clears them on unbind. Each lookup
 * uses findRequiredViewAsType, which fails if the id is missing or the view has another type.
 * Binding happens once in the constructor; unbind can run only once.
 */
package com.zallaro.student.ui.main.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.view.MyWebView;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myProgressbar = Utils.findRequiredViewAsType(source, R.id.myProgressbar, "field 'myProgressbar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.main_webview, "field 'mWebView'", MyWebView.class);
    target.fullCustomView = Utils.findRequiredViewAsType(source, R.id.full_v, "field 'fullCustomView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes the check above catch a
    // repeated call.
    this.target = null;

    target.toolbar = null;
    target.myProgressbar = null;
    target.mWebView = null;
    target.fullCustomView = null;
  }
}
