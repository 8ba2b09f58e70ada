/*
 * Connects the views of the inflated layout to the fields of PreviewApplyGYFragment and routes
 * taps on sure_btn to its onViewClicked. The constructor does every lookup at once, so a missing
 * or mistyped view fails when the binding is created rather than later inside the fragment. unbind
 * clears those fields and detaches the click listener, and may run only once per binding; a second
 * call throws.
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
import com.zallaro.student.view.TextViewDrawable;

public class PreviewApplyGYFragment_ViewBinding implements Unbinder {
  private PreviewApplyGYFragment target;

  /**
   * Kept apart from target.sureBtn so unbind can still detach the click listener after the
   * fragment's fields have been nulled.
   */
  private View sureBtnView;

  /**
   * source is the root searched for every id; a lookup that finds nothing, or finds a view of
   * another class, throws with the quoted field description in its message.
   */
  public PreviewApplyGYFragment_ViewBinding(final PreviewApplyGYFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click binding, which is why its description names
    // the field and the method together.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // The anonymous listener captures target, so the button keeps the fragment reachable until
    // unbind removes it. The debouncing base class ignores taps that follow too quickly on one it
    // has just passed on, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.stuIconView = Utils.findRequiredViewAsType(source, R.id.stu_icon_view, "field 'stuIconView'", SimpleDraweeView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.stuSubjectTv = Utils.findRequiredViewAsType(source, R.id.stu_subject_tv, "field 'stuSubjectTv'", TextView.class);
    target.stuLevelTv = Utils.findRequiredViewAsType(source, R.id.stu_level_tv, "field 'stuLevelTv'", TextView.class);
    target.stuSexTv = Utils.findRequiredViewAsType(source, R.id.stu_sex_tv, "field 'stuSexTv'", TextView.class);
    // This and the other PreExamView fields are cast to that class, not TextView; a layout that
    // puts a plain TextView under one of these ids fails the cast here.
    target.stuFamilyTv = Utils.findRequiredViewAsType(source, R.id.stu_family_tv, "field 'stuFamilyTv'", PreExamView.class);
    // The id stu_birthday_tv is stored in the field stuAgeTv, so renaming either side must keep
    // this pairing.
    target.stuAgeTv = Utils.findRequiredViewAsType(source, R.id.stu_birthday_tv, "field 'stuAgeTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", PreExamView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", PreExamView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", PreExamView.class);
    target.teacherPhoneTv = Utils.findRequiredViewAsType(source, R.id.teacher_phone_tv, "field 'teacherPhoneTv'", PreExamView.class);
    target.applyPointTv = Utils.findRequiredViewAsType(source, R.id.apply_point_tv, "field 'applyPointTv'", PreExamView.class);
    target.song1Tv = Utils.findRequiredViewAsType(source, R.id.song1_tv, "field 'song1Tv'", PreExamView.class);
    target.song2Tv = Utils.findRequiredViewAsType(source, R.id.song2_tv, "field 'song2Tv'", PreExamView.class);
    target.song3Tv = Utils.findRequiredViewAsType(source, R.id.song3_tv, "field 'song3Tv'", PreExamView.class);
    target.song4Tv = Utils.findRequiredViewAsType(source, R.id.song4_tv, "field 'song4Tv'", PreExamView.class);
    target.certTv = Utils.findRequiredViewAsType(source, R.id.cert_tv, "field 'certTv'", TextViewDrawable.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before anything else makes a second unbind
    // fail at the check instead of clearing fields twice.
    PreviewApplyGYFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sureBtn = null;
    target.tipTv = null;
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
    target.song1Tv = null;
    target.song2Tv = null;
    target.song3Tv = null;
    target.song4Tv = null;
    target.certTv = null;

    // Removing the listener drops the button's reference to the fragment; nulling sureBtnView
    // afterwards leaves this binding holding no views at all.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
