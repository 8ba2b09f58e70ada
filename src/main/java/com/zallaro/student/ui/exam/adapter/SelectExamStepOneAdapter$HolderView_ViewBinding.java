/*
 * Wires the six views of an exam-selection row from the inflated item onto the holder: the name,
 * apply-date, exam-date and unit texts, the content layout and the check image. Unbind nulls all
 * six.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SelectExamStepOneAdapter$HolderView_ViewBinding implements Unbinder {
  private SelectExamStepOneAdapter.HolderView target;

  public SelectExamStepOneAdapter$HolderView_ViewBinding(SelectExamStepOneAdapter.HolderView target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, naming the field
    // in the message.
    target.examName = Utils.findRequiredViewAsType(source, R.id.exam_name_tv, "field 'examName'", TextView.class);
    target.applyDate = Utils.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'applyDate'", TextView.class);
    target.examDate = Utils.findRequiredViewAsType(source, R.id.exam_date_tv, "field 'examDate'", TextView.class);
    target.examUnit = Utils.findRequiredViewAsType(source, R.id.exam_unit_tv, "field 'examUnit'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentView'", LinearLayout.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectExamStepOneAdapter.HolderView target = this.target;
    // A repeated unbind throws, since the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examName = null;
    target.applyDate = null;
    target.examDate = null;
    target.examUnit = null;
    target.contentView = null;
    target.checkIv = null;
  }
}
