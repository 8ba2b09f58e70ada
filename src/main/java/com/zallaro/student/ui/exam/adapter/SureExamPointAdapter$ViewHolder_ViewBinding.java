/*
 * Binds the search_tv text view of a SureExamPointAdapter row into the holder's tv field and
 * clears it on unbind, which throws if called a second time. The lookup is required, so a layout
 * without that id fails when it is bound.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SureExamPointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SureExamPointAdapter.ViewHolder target;

  public SureExamPointAdapter$ViewHolder_ViewBinding(SureExamPointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SureExamPointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
