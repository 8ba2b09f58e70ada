/*
 * Connects the annotated fields of EditInfoGMFragment to views in the inflated layout and routes
 * sure-button clicks to onViewClicked, and unbind undoes both. The constructor looks up each view
 * by id through ButterKnife's Utils, which throw an exception naming the field when a required
 * view is absent or has the wrong type. unbind may run only once: it clears the target reference
 * first, then nulls every bound field and detaches the click listener.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.exam.widget.EditExamView;

public class EditInfoGMFragment_ViewBinding implements Unbinder {
  private EditInfoGMFragment target;

  /**
   * Kept separately so that unbind can still remove the click listener after the target's fields
   * have been nulled.
   */
  private View sureBtnView;

  public EditInfoGMFragment_ViewBinding(final EditInfoGMFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", EditExamView.class);
    target.stuNamePinyin = Utils.findRequiredViewAsType(source, R.id.stu_name_pinyin, "field 'stuNamePinyin'", EditExamView.class);
    target.stuPic = Utils.findRequiredViewAsType(source, R.id.stu_pic, "field 'stuPic'", EditExamView.class);
    target.stuSex = Utils.findRequiredViewAsType(source, R.id.stu_sex, "field 'stuSex'", EditExamView.class);
    target.stuFamily = Utils.findRequiredViewAsType(source, R.id.stu_family, "field 'stuFamily'", EditExamView.class);
    target.stuDate = Utils.findRequiredViewAsType(source, R.id.stu_date, "field 'stuDate'", EditExamView.class);
    target.stuIdcard = Utils.findRequiredViewAsType(source, R.id.stu_idcard, "field 'stuIdcard'", EditExamView.class);
    target.stuPhone = Utils.findRequiredViewAsType(source, R.id.stu_phone, "field 'stuPhone'", EditExamView.class);
    target.teacherNameEdit = Utils.findRequiredViewAsType(source, R.id.teacher_name_edit, "field 'teacherNameEdit'", EditExamView.class);
    target.teacherPhoneEdit = Utils.findRequiredViewAsType(source, R.id.teacher_phone_edit, "field 'teacherPhoneEdit'", EditExamView.class);
    target.oldLevelEdit = Utils.findRequiredViewAsType(source, R.id.old_level_edit, "field 'oldLevelEdit'", EditExamView.class);
    // The button is first fetched as a plain View because it serves both as the sureBtn field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap sends the form
    // to the presenter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditInfoGMFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stuName = null;
    target.stuNamePinyin = null;
    target.stuPic = null;
    target.stuSex = null;
    target.stuFamily = null;
    target.stuDate = null;
    target.stuIdcard = null;
    target.stuPhone = null;
    target.teacherNameEdit = null;
    target.teacherPhoneEdit = null;
    target.oldLevelEdit = null;
    target.sureBtn = null;
    target.tipTv = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
