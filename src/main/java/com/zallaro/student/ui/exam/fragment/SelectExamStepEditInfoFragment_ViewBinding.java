/*
 * Binds the edit-info fragment's views by id into its fields and sends taps on the sure button to
 * its onClick. The tapped view is passed along so the id switch there reaches submitForm. unbind
 * clears the fields and that listener, and can run only once per binding.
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

public class SelectExamStepEditInfoFragment_ViewBinding implements Unbinder {
  private SelectExamStepEditInfoFragment target;

  /**
   * The sure button is the only view given a listener here; it is kept so unbind can remove that
   * listener.
   */
  private View sureClickView;

  public SelectExamStepEditInfoFragment_ViewBinding(
      final SelectExamStepEditInfoFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stuPic = Utils.findRequiredViewAsType(source, R.id.stu_pic, "field 'stuPic'", EditExamView.class);
    target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", EditExamView.class);
    target.stuSex = Utils.findRequiredViewAsType(source, R.id.stu_sex, "field 'stuSex'", EditExamView.class);
    target.stuDate = Utils.findRequiredViewAsType(source, R.id.stu_date, "field 'stuDate'", EditExamView.class);
    target.stuIdCard = Utils.findRequiredViewAsType(source, R.id.stu_id_card, "field 'stuIdCard'", EditExamView.class);
    target.stuTeacherPhone = Utils.findRequiredViewAsType(source, R.id.stu_teacher_phone, "field 'stuTeacherPhone'", EditExamView.class);
    target.certificateView = Utils.findRequiredViewAsType(source, R.id.certificate_view, "field 'certificateView'", EditExamView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditExamView.class);
    // The description names both the field and the handler it is wired to.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.certTipTv = Utils.findRequiredViewAsType(source, R.id.cert_tip_tv, "field 'certTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectExamStepEditInfoFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stuPic = null;
    target.stuName = null;
    target.stuSex = null;
    target.stuDate = null;
    target.stuIdCard = null;
    target.stuTeacherPhone = null;
    target.certificateView = null;
    target.remarkEt = null;
    target.sureBtn = null;
    target.tipTv = null;
    target.certTipTv = null;

    // Removing the listener drops its reference to the fragment.
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
