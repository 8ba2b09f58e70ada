/*
 * Binds views from the given source into a PreviewApplyFragment and wires the apply button to the
 * fragment's no-argument onClick. The constructor resolves each view by id and type and fails fast
 * if one is missing. unbind clears all bound fields once and detaches the button listener.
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

public class PreviewApplyFragment_ViewBinding implements Unbinder {
  private PreviewApplyFragment target;

  private View applyBtnView;

  public PreviewApplyFragment_ViewBinding(final PreviewApplyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout or the view has a different type. The layout and the fragment's @BindView types must
    // therefore agree.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stuIconView = Utils.findRequiredViewAsType(source, R.id.stu_icon_view, "field 'stuIconView'", SimpleDraweeView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.stuSexTv = Utils.findRequiredViewAsType(source, R.id.stu_sex_tv, "field 'stuSexTv'", TextView.class);
    target.stuBirthdayTv = Utils.findRequiredViewAsType(source, R.id.stu_birthday_tv, "field 'stuBirthdayTv'", TextView.class);
    target.stuSubjectTv = Utils.findRequiredViewAsType(source, R.id.stu_subject_tv, "field 'stuSubjectTv'", TextView.class);
    target.stuLevelTv = Utils.findRequiredViewAsType(source, R.id.stu_level_tv, "field 'stuLevelTv'", TextView.class);
    // These four rows are PreExamView, not TextView. Changing the widget in the layout also
    // requires changing the field types in the fragment.
    target.stuIdcardTv = Utils.findRequiredViewAsType(source, R.id.stu_idcard_tv, "field 'stuIdcardTv'", PreExamView.class);
    target.teacherPhoneTv = Utils.findRequiredViewAsType(source, R.id.teacher_phone_tv, "field 'teacherPhoneTv'", PreExamView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", PreExamView.class);
    target.certPv = Utils.findRequiredViewAsType(source, R.id.cert_pv, "field 'certPv'", PreExamView.class);
    // The button is looked up as a plain View so the same reference can be cast into applyBtn and
    // also kept in applyBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onClick'");
    target.applyBtn = Utils.castView(view, R.id.apply_btn, "field 'applyBtn'", Button.class);
    applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is dropped because onClick takes no arguments, and only this one view
        // routes here.
        target.onClick();
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewApplyFragment target = this.target;
    // A repeated unbind fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stuIconView = null;
    target.stuNameTv = null;
    target.stuSexTv = null;
    target.stuBirthdayTv = null;
    target.stuSubjectTv = null;
    target.stuLevelTv = null;
    target.stuIdcardTv = null;
    target.teacherPhoneTv = null;
    target.remarkTv = null;
    target.certPv = null;
    target.applyBtn = null;
    target.tipTv = null;

    // Removing the listener drops the anonymous listener's hold on the fragment through the
    // captured target.
    applyBtnView.setOnClickListener(null);
    applyBtnView = null;
  }
}
