/*
 * Connects PersonEditFragment's @BindView fields to views from the inflated layout: the
 * constructor looks each field up by id, and unbind sets every one back to null.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.view.MultiStateView;

public class PersonEditFragment_ViewBinding implements Unbinder {
  private PersonEditFragment target;

  public PersonEditFragment_ViewBinding(PersonEditFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.myPersonHeadIcon = Utils.findRequiredViewAsType(source, R.id.my_person_head_icon, "field 'myPersonHeadIcon'", LinearLayout.class);
    target.viewMobile = Utils.findRequiredViewAsType(source, R.id.my_person_mobile, "field 'viewMobile'", ViewIndexImgFiledValuePointGo.class);
    target.viewNickName = Utils.findRequiredViewAsType(source, R.id.my_person_nickname, "field 'viewNickName'", ViewIndexImgFiledValuePointGo.class);
    target.viewLiveArea = Utils.findRequiredViewAsType(source, R.id.my_person_living_area, "field 'viewLiveArea'", ViewIndexImgFiledValuePointGo.class);
    target.viewStudentName = Utils.findRequiredViewAsType(source, R.id.my_person_student_name, "field 'viewStudentName'", ViewIndexImgFiledValuePointGo.class);
    target.viewSex = Utils.findRequiredViewAsType(source, R.id.my_person_sex, "field 'viewSex'", ViewIndexImgFiledValuePointGo.class);
    target.viewAge = Utils.findRequiredViewAsType(source, R.id.my_person_age, "field 'viewAge'", ViewIndexImgFiledValuePointGo.class);
    target.viewLikeProject = Utils.findRequiredViewAsType(source, R.id.my_person_like_project, "field 'viewLikeProject'", ViewIndexImgFiledValuePointGo.class);
    target.viewSchool = Utils.findRequiredViewAsType(source, R.id.my_person_school, "field 'viewSchool'", ViewIndexImgFiledValuePointGo.class);
    target.viewGrade = Utils.findRequiredViewAsType(source, R.id.my_person_grade, "field 'viewGrade'", ViewIndexImgFiledValuePointGo.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.person_scroll, "field 'scrollView'", ScrollView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'multiStateView'", MultiStateView.class);
  }

  /**
   * Unbinding can happen only once: target is cleared first, so a second call throws
   * IllegalStateException. Afterwards every bound field in the fragment is null, and any code that
   * touches these views raises a NullPointerException.
   */
  @Override
  public void unbind() {
    PersonEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.simpleDraweeView = null;
    target.myPersonHeadIcon = null;
    target.viewMobile = null;
    target.viewNickName = null;
    target.viewLiveArea = null;
    target.viewStudentName = null;
    target.viewSex = null;
    target.viewAge = null;
    target.viewLikeProject = null;
    target.viewSchool = null;
    target.viewGrade = null;
    target.scrollView = null;
    target.multiStateView = null;
  }
}
