/*
 * Attaches the exam-row holder of SponsorDetailAdapter to its layout. The constructor copies the
 * five text views and the go indicator, found by id in the source view, into the holder, and
 * unbind sets them back to null. The lookups are required, so a layout without any one of these
 * ids fails when it is bound.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SponsorDetailAdapter$HolderView_ViewBinding implements Unbinder {
  private SponsorDetailAdapter.HolderView target;

  public SponsorDetailAdapter$HolderView_ViewBinding(SponsorDetailAdapter.HolderView target,
      View source) {
    this.target = target;

    target.examNameTv = Utils.findRequiredViewAsType(source, R.id.exam_name_tv, "field 'examNameTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.examTimeTv = Utils.findRequiredViewAsType(source, R.id.exam_time_tv, "field 'examTimeTv'", TextView.class);
    target.assocNameTv = Utils.findRequiredViewAsType(source, R.id.assoc_name_tv, "field 'assocNameTv'", TextView.class);
    target.examStatusTv = Utils.findRequiredViewAsType(source, R.id.exam_status_tv, "field 'examStatusTv'", TextView.class);
    // The go indicator is bound as a plain View with no type check, since the adapter only toggles
    // its visibility.
    target.examGoV = Utils.findRequiredView(source, R.id.exam_go_v, "field 'examGoV'");
  }

  @Override
  public void unbind() {
    SponsorDetailAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind call reaches the exception above.
    this.target = null;

    target.examNameTv = null;
    target.applyTimeTv = null;
    target.examTimeTv = null;
    target.assocNameTv = null;
    target.examStatusTv = null;
    target.examGoV = null;
  }
}
