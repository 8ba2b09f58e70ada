/*
 * Binds the ten views of a TeacherSynopsisFragment, from the toolbar down to the root scroll view,
 * and clears them on unbind. Each lookup fails with an exception naming the field if the view is
 * missing, so the layout must contain every id listed here. unbind nulls exactly the fields the
 * constructor set, and only once.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class TeacherSynopsisFragment_ViewBinding implements Unbinder {
  private TeacherSynopsisFragment target;

  public TeacherSynopsisFragment_ViewBinding(TeacherSynopsisFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mIconTeacherSdv = Utils.findRequiredViewAsType(source, R.id.icon_teacher_sdv, "field 'mIconTeacherSdv'", SimpleDraweeView.class);
    target.mNameTeacherTv = Utils.findRequiredViewAsType(source, R.id.name_teacher_tv, "field 'mNameTeacherTv'", TextView.class);
    target.mAgeTeacherTv = Utils.findRequiredViewAsType(source, R.id.age_teacher_tv, "field 'mAgeTeacherTv'", TextView.class);
    target.mSubjectTeacherTv = Utils.findRequiredViewAsType(source, R.id.subject_teacher_tv, "field 'mSubjectTeacherTv'", TextView.class);
    // subjectLine is a plain View field, so the untyped lookup is enough and no cast is checked.
    target.subjectLine = Utils.findRequiredView(source, R.id.subject_line, "field 'subjectLine'");
    target.mSchoolTeacherTv = Utils.findRequiredViewAsType(source, R.id.school_teacher_tv, "field 'mSchoolTeacherTv'", TextView.class);
    target.mIntroTeacherTv = Utils.findRequiredViewAsType(source, R.id.intro_teacher_tv, "field 'mIntroTeacherTv'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ScrollView.class);
  }

  @Override
  public void unbind() {
    TeacherSynopsisFragment target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.toolbar = null;
    target.mIconTeacherSdv = null;
    target.mNameTeacherTv = null;
    target.mAgeTeacherTv = null;
    target.mSubjectTeacherTv = null;
    target.subjectLine = null;
    target.mSchoolTeacherTv = null;
    target.mIntroTeacherTv = null;
    target.intro = null;
    target.root = null;
  }
}
