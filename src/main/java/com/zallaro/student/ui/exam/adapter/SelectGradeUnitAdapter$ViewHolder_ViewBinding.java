/*
 * Binds the logo image view and the name text of a grade-unit row from the inflated item onto the
 * holder, and nulls both on unbind.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class SelectGradeUnitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectGradeUnitAdapter.ViewHolder target;

  public SelectGradeUnitAdapter$ViewHolder_ViewBinding(SelectGradeUnitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.iconSdv = Utils.findRequiredViewAsType(source, R.id.icon_sdv, "field 'iconSdv'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGradeUnitAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSdv = null;
    target.nameTv = null;
  }
}
