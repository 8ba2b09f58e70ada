/*
 * Binds the header row of ExamAdapter: the banner image and four text buttons. Each button gets a
 * click listener that forwards to the holder's onViewClicked, and the button's view is kept in a
 * private field. unbind can then detach every listener as well as null the holder's fields. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class ExamAdapter$HolderHeadView_ViewBinding implements Unbinder {
  private ExamAdapter.HolderHeadView target;

  /**
   * Kept only so unbind can remove the click listener from each of these four views.
   */
  private View applyTvView;
  private View applyPointTvView;
  private View newsTvView;
  private View myExamTvView;

  public ExamAdapter$HolderHeadView_ViewBinding(final ExamAdapter.HolderHeadView target,
      View source) {
    this.target = target;

    // The banner has no click handler, so a typed lookup is enough here.
    target.bannerSdv = Utils.findRequiredViewAsType(source, R.id.banner_sdv, "field 'bannerSdv'", SimpleDraweeView.class);
    View view;
    // findRequiredView plus castView is used for the clickable views because the untyped View is
    // needed to attach the listener, while the holder field needs the TextView type.
    view = Utils.findRequiredView(source, R.id.apply_tv, "field 'applyTv' and method 'onViewClicked'");
    target.applyTv = Utils.castView(view, R.id.apply_tv, "field 'applyTv'", TextView.class);
    applyTvView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // The holder field is spelled applyPonitTv and must match the field in
    // ExamAdapter.HolderHeadView exactly.
    view = Utils.findRequiredView(source, R.id.apply_point_tv, "field 'applyPonitTv' and method 'onViewClicked'");
    target.applyPonitTv = Utils.castView(view, R.id.apply_point_tv, "field 'applyPonitTv'", TextView.class);
    applyPointTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_tv, "field 'newsTv' and method 'onViewClicked'");
    target.newsTv = Utils.castView(view, R.id.news_tv, "field 'newsTv'", TextView.class);
    newsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_exam_tv, "field 'myExamTv' and method 'onViewClicked'");
    target.myExamTv = Utils.castView(view, R.id.my_exam_tv, "field 'myExamTv'", TextView.class);
    myExamTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The stored target is cleared before the fields are reset, so a second unbind is caught by
    // the check above.
    ExamAdapter.HolderHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerSdv = null;
    target.applyTv = null;
    target.applyPonitTv = null;
    target.newsTv = null;
    target.myExamTv = null;

    // Listeners are removed as well as fields cleared; otherwise the anonymous listeners would
    // keep the holder reachable from the views.
    applyTvView.setOnClickListener(null);
    applyTvView = null;
    applyPointTvView.setOnClickListener(null);
    applyPointTvView = null;
    newsTvView.setOnClickListener(null);
    newsTvView = null;
    myExamTvView.setOnClickListener(null);
    myExamTvView = null;
  }
}
