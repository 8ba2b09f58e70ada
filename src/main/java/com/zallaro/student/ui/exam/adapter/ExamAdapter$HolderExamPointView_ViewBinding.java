/*
 * Attaches the three views of an exam point row, the logo image and the title and content text, to
 * ExamAdapter.HolderExamPointView's fields by id. unbind sets all three fields back to null. It
 * runs only once, because the target reference is cleared on the first call.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class ExamAdapter$HolderExamPointView_ViewBinding implements Unbinder {
  private ExamAdapter.HolderExamPointView target;

  public ExamAdapter$HolderExamPointView_ViewBinding(ExamAdapter.HolderExamPointView target,
      View source) {
    this.target = target;

    // Each lookup is required and typed; a missing view or a wrong class throws with the quoted
    // field name, so the row layout must contain all three ids.
    target.courseTypeLogo = Utils.findRequiredViewAsType(source, R.id.course_type_logo, "field 'courseTypeLogo'", SimpleDraweeView.class);
    target.unitTitle = Utils.findRequiredViewAsType(source, R.id.unit_title, "field 'unitTitle'", TextView.class);
    target.unitContent = Utils.findRequiredViewAsType(source, R.id.unit_content, "field 'unitContent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing the field lets the three resets below run even
    // though this.target is already null.
    ExamAdapter.HolderExamPointView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTypeLogo = null;
    target.unitTitle = null;
    target.unitContent = null;
  }
}
