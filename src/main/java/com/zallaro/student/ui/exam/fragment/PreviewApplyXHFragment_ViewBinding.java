/*
 * Fills PreviewApplyXHFragment's view fields from its inflated layout and wires sure_btn to
 * onViewClicked. All lookups run in the constructor, so a missing id or a view of the wrong class
 * throws when the binding is created. unbind nulls every field and removes the click listener, and
 * a second unbind throws because the binding has already let go of its target.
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

public class PreviewApplyXHFragment_ViewBinding implements Unbinder {
  private PreviewApplyXHFragment target;

  /**
   * Kept so the listener can still be removed in unbind after target.sureBtn has been set to null.
   */
  private View sureBtnView;

  /**
   * Every id is looked up under source; the quoted description names the field in the exception
   * thrown when a view is missing or mistyped.
   */
  public PreviewApplyXHFragment_ViewBinding(final PreviewApplyXHFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stuIconView = Utils.findRequiredViewAsType(source, R.id.stu_icon_view, "field 'stuIconView'", SimpleDraweeView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.stuSexTv = Utils.findRequiredViewAsType(source, R.id.stu_sex_tv, "field 'stuSexTv'", TextView.class);
    // The stu_birthday_tv view is stored as stuDateTv; renaming the id or the field must keep them
    // paired.
    target.stuDateTv = Utils.findRequiredViewAsType(source, R.id.stu_birthday_tv, "field 'stuDateTv'", TextView.class);
    target.stuSubjectTv = Utils.findRequiredViewAsType(source, R.id.stu_subject_tv, "field 'stuSubjectTv'", TextView.class);
    target.stuLevelTv = Utils.findRequiredViewAsType(source, R.id.stu_level_tv, "field 'stuLevelTv'", TextView.class);
    target.stuFamilyTv = Utils.findRequiredViewAsType(source, R.id.stu_family_tv, "field 'stuFamilyTv'", PreExamView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", PreExamView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", PreExamView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", PreExamView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", PreExamView.class);
    target.teacherPhoneTv = Utils.findRequiredViewAsType(source, R.id.teacher_phone_tv, "field 'teacherPhoneTv'", PreExamView.class);
    // email_tv and song_tv2 are bound even when the fragment later hides them, since hiding leaves
    // the views in the layout.
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", PreExamView.class);
    target.applyPointTv = Utils.findRequiredViewAsType(source, R.id.apply_point_tv, "field 'applyPointTv'", PreExamView.class);
    target.scaleTv = Utils.findRequiredViewAsType(source, R.id.scale_tv, "field 'scaleTv'", PreExamView.class);
    target.practiceSongTv = Utils.findRequiredViewAsType(source, R.id.practiceSong_tv, "field 'practiceSongTv'", PreExamView.class);
    target.songTv1 = Utils.findRequiredViewAsType(source, R.id.song_tv1, "field 'songTv1'", PreExamView.class);
    target.songTv2 = Utils.findRequiredViewAsType(source, R.id.song_tv2, "field 'songTv2'", PreExamView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // The anonymous listener captures target, keeping the fragment reachable from the button until
    // unbind; its debouncing drops taps that follow one it has just passed on, so a double tap
    // opens one dialog.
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
    // Copying target to a local and nulling the field first makes any repeated unbind fail at the
    // check instead of clearing fields again.
    PreviewApplyXHFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stuIconView = null;
    target.stuNameTv = null;
    target.stuSexTv = null;
    target.stuDateTv = null;
    target.stuSubjectTv = null;
    target.stuLevelTv = null;
    target.stuFamilyTv = null;
    target.idcardTv = null;
    target.phoneTv = null;
    target.schoolTv = null;
    target.teacherNameTv = null;
    target.teacherPhoneTv = null;
    target.emailTv = null;
    target.applyPointTv = null;
    target.scaleTv = null;
    target.practiceSongTv = null;
    target.songTv1 = null;
    target.songTv2 = null;
    target.sureBtn = null;
    target.tipTv = null;

    // Removing the listener releases the fragment captured by it, and nulling sureBtnView leaves
    // this binding with no view references.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
