/*
 * Connects PreviewApplyYYFragment's annotated fields to views in a given root view and clears them
 * again. The constructor looks up each view by id, casts it to the field's type and stores it in
 * the target. The sure button also gets a debouncing click listener that calls onViewClicked.
 * unbind nulls the same fields and removes that listener, and unbind may be called only once per
 * instance.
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

public class PreviewApplyYYFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private PreviewApplyYYFragment target;

  /**
   * Kept only so unbind can detach the click listener it set on the sure button.
   */
  private View sureBtnView;

  public PreviewApplyYYFragment_ViewBinding(final PreviewApplyYYFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and uses the quoted text in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stuIconView = Utils.findRequiredViewAsType(source, R.id.stu_icon_view, "field 'stuIconView'", SimpleDraweeView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.stuSexTv = Utils.findRequiredViewAsType(source, R.id.stu_sex_tv, "field 'stuSexTv'", TextView.class);
    target.stuAgeTv = Utils.findRequiredViewAsType(source, R.id.stu_birthday_tv, "field 'stuAgeTv'", TextView.class);
    target.stuSubjectTv = Utils.findRequiredViewAsType(source, R.id.stu_subject_tv, "field 'stuSubjectTv'", TextView.class);
    target.stuLevelTv = Utils.findRequiredViewAsType(source, R.id.stu_level_tv, "field 'stuLevelTv'", TextView.class);
    target.stuFamilyTv = Utils.findRequiredViewAsType(source, R.id.stu_family_tv, "field 'stuFamilyTv'", PreExamView.class);
    target.parentsNameTv = Utils.findRequiredViewAsType(source, R.id.parents_name_tv, "field 'parentsNameTv'", PreExamView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", PreExamView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", PreExamView.class);
    target.teacherPhoneTv = Utils.findRequiredViewAsType(source, R.id.teacher_phone_tv, "field 'teacherPhoneTv'", PreExamView.class);
    target.applyPointTv = Utils.findRequiredViewAsType(source, R.id.apply_point_tv, "field 'applyPointTv'", PreExamView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", PreExamView.class);
    // Looked up as a plain View first because the same object is both cast into sureBtn and given
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // DebouncingOnClickListener drops clicks that come while an earlier click is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", PreExamView.class);
  }

  @Override
  public void unbind() {
    PreviewApplyYYFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the fragment.
    this.target = null;

    target.toolbar = null;
    target.stuIconView = null;
    target.stuNameTv = null;
    target.stuSexTv = null;
    target.stuAgeTv = null;
    target.stuSubjectTv = null;
    target.stuLevelTv = null;
    target.stuFamilyTv = null;
    target.parentsNameTv = null;
    target.phoneTv = null;
    target.teacherNameTv = null;
    target.teacherPhoneTv = null;
    target.applyPointTv = null;
    target.remarkTv = null;
    target.sureBtn = null;
    target.tipTv = null;
    target.idcardTv = null;

    // Removes the listener, whose anonymous class holds the fragment, so a detached button cannot
    // call into it.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
