/*
 * Binds the price, name and class-count text views of a SearchCourseAdapter.ViewSubHolder inside
 * one course row, and nulls them on unbind, which may run only once.
 */
package com.zallaro.student.ui.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SearchCourseAdapter$ViewSubHolder_ViewBinding implements Unbinder {
  private SearchCourseAdapter.ViewSubHolder target;

  public SearchCourseAdapter$ViewSubHolder_ViewBinding(SearchCourseAdapter.ViewSubHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the row lacks the id or the view there is
    // not a TextView.
    target.realPriceTv = Utils.findRequiredViewAsType(source, R.id.real_price_tv, "field 'realPriceTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Throws on a second unbind because target was already cleared.
    SearchCourseAdapter.ViewSubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realPriceTv = null;
    target.priceTv = null;
    target.nameTv = null;
    target.numTv = null;
  }
}
