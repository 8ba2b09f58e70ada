/*
 * Looks up the check_tv view of a SubjectAdapter row and stores it in the holder's checkedTextView
 * field. unbind clears that field and may run only once; a second call throws.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SubjectAdapter$HolderView_ViewBinding implements Unbinder {
  private SubjectAdapter.HolderView target;

  public SubjectAdapter$HolderView_ViewBinding(SubjectAdapter.HolderView target, View source) {
    this.target = target;

    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'checkedTextView'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    SubjectAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;
  }
}
