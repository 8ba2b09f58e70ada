/*
 * Binds views from the given source into a PayExamSuccessFragment and sends taps on the
 * certificate and add-student text views to the fragment's onClick(View). The constructor looks up
 * every required view and wires both listeners. unbind reverses that once, nulling the fragment's
 * view fields and detaching both listeners.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class PayExamSuccessFragment_ViewBinding implements Unbinder {
  private PayExamSuccessFragment target;

  /**
   * Kept only so unbind can detach its listener; the same object is also stored in
   * target.seeCertificateTv.
   */
  private View seeCertificateView;

  private View addStuView;

  public PayExamSuccessFragment_ViewBinding(final PayExamSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Both clickable views pass the tapped View to one handler, so the fragment's onClick must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.see_certificate_tv, "field 'seeCertificateTv' and method 'onClick'");
    target.seeCertificateTv = Utils.castView(view, R.id.see_certificate_tv, "field 'seeCertificateTv'", TextView.class);
    seeCertificateView = view;
    // The debouncing listener drops further taps until the main thread re-enables clicks, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_stu_tv, "field 'addStuTv' and method 'onClick'");
    target.addStuTv = Utils.castView(view, R.id.add_stu_tv, "field 'addStuTv'", TextView.class);
    addStuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.seeCertificateCardView = Utils.findRequiredViewAsType(source, R.id.see_certificate_card_view, "field 'seeCertificateCardView'", CardView.class);
    target.addStuCardView = Utils.findRequiredViewAsType(source, R.id.add_stu_card_view, "field 'addStuCardView'", CardView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.success_tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayExamSuccessFragment target = this.target;
    // A second unbind fails here with a clear message instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.seeCertificateTv = null;
    target.addStuTv = null;
    target.seeCertificateCardView = null;
    target.addStuCardView = null;
    target.tipTv = null;

    // Removing the listener drops the anonymous listener's hold on the fragment through the
    // captured target.
    seeCertificateView.setOnClickListener(null);
    seeCertificateView = null;
    addStuView.setOnClickListener(null);
    addStuView = null;
  }
}
