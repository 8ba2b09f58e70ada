/*
 * Binds ExamAdapter.HolderLoadView's progressBar field to the progress_bar view in the loading
 * row, and unbind clears it. A second unbind throws, because the first one clears the target.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class ExamAdapter$HolderLoadView_ViewBinding implements Unbinder {
  private ExamAdapter.HolderLoadView target;

  public ExamAdapter$HolderLoadView_ViewBinding(ExamAdapter.HolderLoadView target, View source) {
    this.target = target;

    // Throws if the loading layout has no progress_bar view or it is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ExamAdapter.HolderLoadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
