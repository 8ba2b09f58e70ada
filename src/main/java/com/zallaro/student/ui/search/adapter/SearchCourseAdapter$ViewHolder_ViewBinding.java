/*
 * Binds the nine view fields of a SearchCourseAdapter.ViewHolder to views inside one list item and
 * clears them on unbind. Each lookup fails with the quoted field description when the id is
 * missing or has the wrong type, so the item layout must carry every id below.
 */
package com.zallaro.student.ui.search.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class SearchCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state marks the binding as spent.
   */
  private SearchCourseAdapter.ViewHolder target;

  public SearchCourseAdapter$ViewHolder_ViewBinding(SearchCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // groupLogo must be a SimpleDraweeView, because the adapter loads the group logo image into
    // it.
    target.groupLogo = Utils.findRequiredViewAsType(source, R.id.group_logo, "field 'groupLogo'", SimpleDraweeView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.courseLl = Utils.findRequiredViewAsType(source, R.id.course_ll, "field 'courseLl'", LinearLayout.class);
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'moreLl'", LinearLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.groupLl = Utils.findRequiredViewAsType(source, R.id.group_ll, "field 'groupLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchCourseAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor.
    target.groupLogo = null;
    target.groupNameTv = null;
    target.subjectTv = null;
    target.addressTv = null;
    target.distanceTv = null;
    target.courseLl = null;
    target.moreLl = null;
    target.moreTv = null;
    target.groupLl = null;
  }
}
