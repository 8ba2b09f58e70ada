/*
 * Connects a MultipleChoiceAdapter row holder to its layout: the constructor finds the check_tv
 * view in the inflated row and stores it in the holder's checkedTextView field, and unbind clears
 * that field again.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class MultipleChoiceAdapter$HolderView_ViewBinding implements Unbinder {
  private MultipleChoiceAdapter.HolderView target;

  public MultipleChoiceAdapter$HolderView_ViewBinding(MultipleChoiceAdapter.HolderView target,
      View source) {
    this.target = target;

    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'checkedTextView'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    MultipleChoiceAdapter.HolderView target = this.target;
    // A second call to unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;
  }
}
