/*
 * Connects the header holder of SponsorDetailAdapter to its layout. The constructor fills the
 * title, the expandable-text parts and the apply container from the source view, then sends clicks
 * on the to_apply view to the holder's onClick. A reference to that view is kept so unbind can
 * detach its listener. unbind may run at most once; it nulls every field and removes the listener,
 * so the holder gets no further clicks.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.group.widget.ExpandableTextView;

public class SponsorDetailAdapter$HolderHeadView_ViewBinding implements Unbinder {
  private SponsorDetailAdapter.HolderHeadView target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View toApplyView;

  public SponsorDetailAdapter$HolderHeadView_ViewBinding(final SponsorDetailAdapter.HolderHeadView target,
      View source) {
    this.target = target;

    View view;
    target.sponsorTitle = Utils.findRequiredViewAsType(source, R.id.sponsor_title, "field 'sponsorTitle'", TextView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandButtonText = Utils.findRequiredViewAsType(source, R.id.expand_button_text, "field 'expandButtonText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.spoonsorExamApply = Utils.findRequiredViewAsType(source, R.id.spoonsor_exam_apply, "field 'spoonsorExamApply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_apply, "method 'onClick'");
    toApplyView = view;
    // Butter Knife's debouncing listener ignores a click that repeats before the main thread
    // handles its next posted message, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SponsorDetailAdapter.HolderHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sponsorTitle = null;
    target.expandableText = null;
    target.expandButtonText = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.spoonsorExamApply = null;

    // Removing the listener drops the view's callback reference to the holder.
    toApplyView.setOnClickListener(null);
    toApplyView = null;
  }
}
