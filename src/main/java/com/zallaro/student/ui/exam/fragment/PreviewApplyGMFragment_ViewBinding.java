/*
 * Binds views from the given source into a PreviewApplyGMFragment and wires the sure button to
 * onViewClicked. The constructor resolves every required view by id and type. unbind clears each
 * bound field and the button listener, and it can run only once.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.ui.exam.widget.PreExamView;

public class PreviewApplyGMFragment_ViewBinding implements Unbinder {
  private PreviewApplyGMFragment target;

  private View sureBtnView;

  public PreviewApplyGMFragment_ViewBinding(final PreviewApplyGMFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the field, so
    // the layout must keep every id listed here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stuIconView = Utils.findRequiredViewAsType(source, R.id.stu_icon_view, "field 'stuIconView'", SimpleDraweeView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.stuSubjectTv = Utils.findRequiredViewAsType(source, R.id.stu_subject_tv, "field 'stuSubjectTv'", TextView.class);
    target.stuLevelTv = Utils.findRequiredViewAsType(source, R.id.stu_level_tv, "field 'stuLevelTv'", TextView.class);
    target.stuSexTv = Utils.findRequiredViewAsType(source, R.id.stu_sex_tv, "field 'stuSexTv'", TextView.class);
    target.stuFamilyTv = Utils.findRequiredViewAsType(source, R.id.stu_family_tv, "field 'stuFamilyTv'", PreExamView.class);
    // stuAgeTv is filled from the stu_birthday_tv id. Renaming either side means updating this
    // lookup and the fragment's @BindView together.
    target.stuAgeTv = Utils.findRequiredViewAsType(source, R.id.stu_birthday_tv, "field 'stuAgeTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", PreExamView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", PreExamView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", PreExamView.class);
    target.teacherPhoneTv = Utils.findRequiredViewAsType(source, R.id.teacher_phone_tv, "field 'teacherPhoneTv'", PreExamView.class);
    target.applyPointTv = Utils.findRequiredViewAsType(source, R.id.apply_point_tv, "field 'applyPointTv'", PreExamView.class);
    // Looked up as a View so the same reference is cast into sureBtn and also kept in sureBtnView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // The debouncing listener drops extra taps until the main thread re-enables clicks, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewApplyGMFragment target = this.target;
    // A second unbind fails here with a clear message instead of a NullPointerException on
    // sureBtnView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stuIconView = null;
    target.stuNameTv = null;
    target.stuSubjectTv = null;
    target.stuLevelTv = null;
    target.stuSexTv = null;
    target.stuFamilyTv = null;
    target.stuAgeTv = null;
    target.idcardTv = null;
    target.phoneTv = null;
    target.teacherNameTv = null;
    target.teacherPhoneTv = null;
    target.applyPointTv = null;
    target.sureBtn = null;
    target.tipTv = null;

    // Detaching the listener releases the fragment reference held by the anonymous listener's
    // captured target.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
