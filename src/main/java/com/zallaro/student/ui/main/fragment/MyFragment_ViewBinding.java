/*
 * Connects MyFragment's annotated fields to the views of an inflated layout and routes twelve
 * clickable views to its single onClick method, which switches on the view id. The constructor
 * looks up each id in the source view. A required lookup fails with an exception naming the field
 * (and method, where there is one) when the id is missing or has the wrong type. The clickable
 * views are also kept in this object's own fields, because unbind needs them after it has nulled
 * the fragment's fields. unbind reverses everything, and calling it a second time throws.
 */
package com.zallaro.student.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings have already
   * been released.
   */
  private MyFragment target;

  /**
   * This and the following view fields exist only so unbind can detach the click listeners.
   */
  private View viewDataLayout;

  private View viewCouponFrame;

  private View viewVouchersFrame;

  private View viewWalletFrame;

  private View viewCourseTv;

  private View viewOrderTv;

  private View viewCollectionTv;

  private View viewEventsTv;

  private View viewExamTv;

  private View viewShareTv;

  private View viewFeedbackTv;

  private View viewSetTv;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // Clickable views are looked up untyped first, so the same View can be both cast into the
    // fragment field and kept here as the listener source.
    view = Utils.findRequiredView(source, R.id.data_layout, "field 'dataLayout' and method 'onClick'");
    target.dataLayout = Utils.castView(view, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    viewDataLayout = view;
    // The debouncing listener drops a click that arrives before the previous one's reset has run,
    // so a quick double tap does not start two activities. Every clickable view forwards to the
    // same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_frame, "field 'couponFrame' and method 'onClick'");
    target.couponFrame = Utils.castView(view, R.id.coupon_frame, "field 'couponFrame'", FrameLayout.class);
    viewCouponFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vouchers_frame, "field 'vouchersFrame' and method 'onClick'");
    target.vouchersFrame = Utils.castView(view, R.id.vouchers_frame, "field 'vouchersFrame'", FrameLayout.class);
    viewVouchersFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_frame, "field 'walletFrame' and method 'onClick'");
    target.walletFrame = Utils.castView(view, R.id.wallet_frame, "field 'walletFrame'", FrameLayout.class);
    viewWalletFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The school text gets no listener here; updateSchool in the fragment sets its listener at
    // runtime.
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    // Kept as a plain View because the fragment only toggles its visibility, so no cast is needed.
    target.schoolView = Utils.findRequiredView(source, R.id.school_view, "field 'schoolView'");
    view = Utils.findRequiredView(source, R.id.course_tv, "field 'courseTv' and method 'onClick'");
    target.courseTv = Utils.castView(view, R.id.course_tv, "field 'courseTv'", TextView.class);
    viewCourseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tv, "field 'orderTv' and method 'onClick'");
    target.orderTv = Utils.castView(view, R.id.order_tv, "field 'orderTv'", TextView.class);
    viewOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_tv, "field 'collectionTv' and method 'onClick'");
    target.collectionTv = Utils.castView(view, R.id.collection_tv, "field 'collectionTv'", TextView.class);
    viewCollectionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.events_tv, "field 'eventsTv' and method 'onClick'");
    target.eventsTv = Utils.castView(view, R.id.events_tv, "field 'eventsTv'", TextView.class);
    viewEventsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_tv, "field 'examTv' and method 'onClick'");
    target.examTv = Utils.castView(view, R.id.exam_tv, "field 'examTv'", TextView.class);
    viewExamTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onClick'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
    viewShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv' and method 'onClick'");
    target.feedbackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
    viewFeedbackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_tv, "field 'setTv' and method 'onClick'");
    target.setTv = Utils.castView(view, R.id.set_tv, "field 'setTv'", TextView.class);
    viewSetTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The three dot views are plain lookups; the fragment only changes their visibility.
    target.couponPoint = Utils.findRequiredViewAsType(source, R.id.coupon_point, "field 'couponPoint'", TextView.class);
    target.vouchersPoint = Utils.findRequiredViewAsType(source, R.id.vouchers_point, "field 'vouchersPoint'", TextView.class);
    target.walletPoint = Utils.findRequiredViewAsType(source, R.id.wallet_point, "field 'walletPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // The target is captured and nulled before any work, so a second unbind fails at once instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views after its layout is gone.
    target.userIcon = null;
    target.userName = null;
    target.dataLayout = null;
    target.couponFrame = null;
    target.vouchersFrame = null;
    target.walletFrame = null;
    target.schoolTv = null;
    target.schoolView = null;
    target.courseTv = null;
    target.orderTv = null;
    target.collectionTv = null;
    target.eventsTv = null;
    target.examTv = null;
    target.shareTv = null;
    target.feedbackTv = null;
    target.setTv = null;
    target.couponPoint = null;
    target.vouchersPoint = null;
    target.walletPoint = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener; the view field is then dropped as well.
    viewDataLayout.setOnClickListener(null);
    viewDataLayout = null;
    viewCouponFrame.setOnClickListener(null);
    viewCouponFrame = null;
    viewVouchersFrame.setOnClickListener(null);
    viewVouchersFrame = null;
    viewWalletFrame.setOnClickListener(null);
    viewWalletFrame = null;
    viewCourseTv.setOnClickListener(null);
    viewCourseTv = null;
    viewOrderTv.setOnClickListener(null);
    viewOrderTv = null;
    viewCollectionTv.setOnClickListener(null);
    viewCollectionTv = null;
    viewEventsTv.setOnClickListener(null);
    viewEventsTv = null;
    viewExamTv.setOnClickListener(null);
    viewExamTv = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewFeedbackTv.setOnClickListener(null);
    viewFeedbackTv = null;
    viewSetTv.setOnClickListener(null);
    viewSetTv = null;
  }
}
