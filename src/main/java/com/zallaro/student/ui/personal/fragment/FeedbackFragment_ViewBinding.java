/*
 * Binds FeedbackFragment's toolbar, feedback-list row, phone, feedback and confirm-button fields
 * from the layout, and routes clicks on the row to target.onClick. unbind clears those fields and
 * removes the row's click listener.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Kept so that unbind can still reach the row to remove its listener after target's field is
   * nulled.
   */
  private View toFeedbackListView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The description names both the field and the method, so a missing R.id.to_feedback_list
    // fails with a message that covers both uses.
    view = Utils.findRequiredView(source, R.id.to_feedback_list, "field 'toFeedbackList' and method 'onClick'");
    target.toFeedbackList = Utils.castView(view, R.id.to_feedback_list, "field 'toFeedbackList'", LinearLayout.class);
    toFeedbackListView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", EditText.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toFeedbackList = null;
    target.phone = null;
    target.feedback = null;
    target.mConfirm = null;

    // The listener is removed through the saved view, since target.toFeedbackList was already
    // nulled above.
    toFeedbackListView.setOnClickListener(null);
    toFeedbackListView = null;
  }
}
