/*
 * Connects a MyGradeApplyListAdapter row holder to its layout: the constructor looks up six views
 * by id in the inflated row and assigns them to the holder's fields. These are the student name,
 * subject, grade and status texts, the image view and the card. Each lookup goes through
 * findRequiredViewAsType, which fails when a view is absent or of another type. unbind sets each
 * of those fields back to null.
 */
package com.zallaro.student.ui.exam.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class MyGradeApplyListAdapter$HolderView_ViewBinding implements Unbinder {
  private MyGradeApplyListAdapter.HolderView target;

  public MyGradeApplyListAdapter$HolderView_ViewBinding(MyGradeApplyListAdapter.HolderView target,
      View source) {
    this.target = target;

    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MyGradeApplyListAdapter.HolderView target = this.target;
    // Calling unbind twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stuNameTv = null;
    target.subjectTv = null;
    target.gradeTv = null;
    target.statusTv = null;
    target.imageView = null;
    target.cardView = null;
  }
}
