/*
 * Connects a MyGradeUnitAdapter row holder to its layout: the constructor finds the title, date
 * and place text views and the card in the inflated row and assigns them to the holder's fields.
 * Each lookup fails if its view is absent or of another type. unbind nulls the same four fields.
 */
package com.zallaro.student.ui.exam.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class MyGradeUnitAdapter$HolderView_ViewBinding implements Unbinder {
  private MyGradeUnitAdapter.HolderView target;

  public MyGradeUnitAdapter$HolderView_ViewBinding(MyGradeUnitAdapter.HolderView target,
      View source) {
    this.target = target;

    target.gradeTitleTv = Utils.findRequiredViewAsType(source, R.id.grade_title_tv, "field 'gradeTitleTv'", TextView.class);
    target.gradeDateTv = Utils.findRequiredViewAsType(source, R.id.grade_date_tv, "field 'gradeDateTv'", TextView.class);
    target.gradeUnitTv = Utils.findRequiredViewAsType(source, R.id.grade_unit_tv, "field 'gradeUnitTv'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MyGradeUnitAdapter.HolderView target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradeTitleTv = null;
    target.gradeDateTv = null;
    target.gradeUnitTv = null;
    target.cardView = null;
  }
}
