/*
 * Binds the fields of EditInfoGYFragment to the views in its layout by id and forwards sure-button
 * clicks to the argument-free onViewClicked. Each lookup goes through ButterKnife's Utils, which
 * throw with the field name in the message when a required view is missing or has another type.
 * unbind clears the target first, nulls all thirteen fields, removes the click listener, and can
 * be called only once.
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

public class EditInfoGYFragment_ViewBinding implements Unbinder {
  private EditInfoGYFragment target;

  /**
   * Held so that unbind can detach the listener after the target's fields are gone.
   */
  private View sureBtnView;

  public EditInfoGYFragment_ViewBinding(final EditInfoGYFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is bound before the form fields. Each lookup is independent, so this order only
    // decides which missing view gets reported first.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap yields a single
    // call to editGyBasicInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", EditExamView.class);
    target.stuNamePinyin = Utils.findRequiredViewAsType(source, R.id.stu_name_pinyin, "field 'stuNamePinyin'", EditExamView.class);
    target.stuPic = Utils.findRequiredViewAsType(source, R.id.stu_pic, "field 'stuPic'", EditExamView.class);
    target.stuSex = Utils.findRequiredViewAsType(source, R.id.stu_sex, "field 'stuSex'", EditExamView.class);
    target.stuFamily = Utils.findRequiredViewAsType(source, R.id.stu_family, "field 'stuFamily'", EditExamView.class);
    target.stuDate = Utils.findRequiredViewAsType(source, R.id.stu_date, "field 'stuDate'", EditExamView.class);
    target.stuIdCard = Utils.findRequiredViewAsType(source, R.id.stu_id_card, "field 'stuIdCard'", EditExamView.class);
    target.stuPhone = Utils.findRequiredViewAsType(source, R.id.stu_phone, "field 'stuPhone'", EditExamView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", EditExamView.class);
    target.teacherPhone = Utils.findRequiredViewAsType(source, R.id.teacher_phone, "field 'teacherPhone'", EditExamView.class);
  }

  @Override
  public void unbind() {
    EditInfoGYFragment target = this.target;
    // Calling unbind twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sureBtn = null;
    target.tipTv = null;
    target.stuName = null;
    target.stuNamePinyin = null;
    target.stuPic = null;
    target.stuSex = null;
    target.stuFamily = null;
    target.stuDate = null;
    target.stuIdCard = null;
    target.stuPhone = null;
    target.teacherName = null;
    target.teacherPhone = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
