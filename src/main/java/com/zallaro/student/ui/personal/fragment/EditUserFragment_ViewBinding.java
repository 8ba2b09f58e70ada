/*
 * Binds EditUserFragment's toolbar, editText and clearEdit fields to R.id.toolbar, R.id.edit and
 * R.id.clear, and nulls them on unbind.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class EditUserFragment_ViewBinding implements Unbinder {
  private EditUserFragment target;

  public EditUserFragment_ViewBinding(EditUserFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing from the layout or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.clearEdit = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clearEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditUserFragment target = this.target;
    // Unbinding twice throws, because the first unbind clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editText = null;
    target.clearEdit = null;
  }
}
