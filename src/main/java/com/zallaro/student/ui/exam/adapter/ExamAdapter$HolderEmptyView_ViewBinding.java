/*
 * Binds ExamAdapter.HolderEmptyView's textView and imageView to the no_data_txt and no_data_img
 * views inside the holder's item view. unbind resets both fields and the stored target. Calling it
 * a second time throws IllegalStateException.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class ExamAdapter$HolderEmptyView_ViewBinding implements Unbinder {
  private ExamAdapter.HolderEmptyView target;

  public ExamAdapter$HolderEmptyView_ViewBinding(ExamAdapter.HolderEmptyView target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of the wrong type throws during binding,
    // naming the field in the message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.no_data_txt, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamAdapter.HolderEmptyView target = this.target;
    // The cleared target marks the binding as spent; a repeat unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
