/*
 * Finds the row's text view in an inflated search item and stores it on the holder, failing if the
 * layout has no view with that id; unbind later drops the reference.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SearchGradeAdapter$HolderView_ViewBinding implements Unbinder {
  private SearchGradeAdapter.HolderView target;

  public SearchGradeAdapter$HolderView_ViewBinding(SearchGradeAdapter.HolderView target,
      View source) {
    this.target = target;

    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchGradeAdapter.HolderView target = this.target;
    // Unbinding twice throws, because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
  }
}
