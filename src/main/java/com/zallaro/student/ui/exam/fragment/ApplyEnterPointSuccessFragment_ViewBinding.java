/*
 * Binds the single toolbar field of ApplyEnterPointSuccessFragment from the inflated view and
 * nulls it on unbind.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class ApplyEnterPointSuccessFragment_ViewBinding implements Unbinder {
  private ApplyEnterPointSuccessFragment target;

  public ApplyEnterPointSuccessFragment_ViewBinding(ApplyEnterPointSuccessFragment target,
      View source) {
    this.target = target;

    // Throws if source holds no view with the toolbar id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ApplyEnterPointSuccessFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
