/*
 * Binds the empty-state holder of SponsorDetailAdapter. The constructor looks up the image, the
 * text and the error container by id in the given view and stores them in the holder's fields, and
 * unbind clears them. Each lookup is required, so an id that is not found makes it throw rather
 * than leave a null field.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class SponsorDetailAdapter$HolderEmptyView_ViewBinding implements Unbinder {
  private SponsorDetailAdapter.HolderEmptyView target;

  public SponsorDetailAdapter$HolderEmptyView_ViewBinding(SponsorDetailAdapter.HolderEmptyView target,
      View source) {
    this.target = target;

    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.noDataTxt = Utils.findRequiredViewAsType(source, R.id.no_data_txt, "field 'noDataTxt'", TextView.class);
    target.commonLoadingError = Utils.findRequiredViewAsType(source, R.id.common_loading_error, "field 'commonLoadingError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SponsorDetailAdapter.HolderEmptyView target = this.target;
    // unbind works only once: target is cleared just below, so a second call fails here instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataImg = null;
    target.noDataTxt = null;
    target.commonLoadingError = null;
  }
}
