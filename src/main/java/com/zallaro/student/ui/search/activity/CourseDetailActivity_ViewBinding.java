/*
 * Binds the view fields of CourseDetailActivity to views found in a layout, and later clears them.
 * The constructor looks up each id in the source view and assigns the cast result straight into
 * the activity's package-visible fields. unbind reverses this by nulling every field it set. The
 * binding holds the activity in target between the two calls, and unbind may run only once per
 * binding.
 */
package com.zallaro.student.ui.search.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.view.MyListView;

/**
 * target is non-null from construction until the first unbind, and its null state is what marks
 * the binding as spent.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Each lookup fails with the quoted field description if the id is missing from source or the
   * view is not of the requested class. A layout change that drops or retypes any of these ids
   * therefore breaks construction instead of leaving a null field.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Each field is independent, so the order of assignments does not matter, but every field
    // added here needs a matching null assignment in unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.course_img, "field 'courseImage'", SimpleDraweeView.class);
    target.imageNum = Utils.findRequiredViewAsType(source, R.id.imageNum_tv, "field 'imageNum'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.coursename_tv, "field 'courseName'", TextView.class);
    target.suitablePeople = Utils.findRequiredViewAsType(source, R.id.suitable_tv, "field 'suitablePeople'", TextView.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.course_num, "field 'courseNum'", TextView.class);
    target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
    target.courseCycle = Utils.findRequiredViewAsType(source, R.id.course_cycle, "field 'courseCycle'", TextView.class);
    target.classStuNum = Utils.findRequiredViewAsType(source, R.id.class_stu_num, "field 'classStuNum'", TextView.class);
    target.classAddress = Utils.findRequiredViewAsType(source, R.id.class_adress, "field 'classAddress'", TextView.class);
    target.isHasTrialLesson = Utils.findRequiredViewAsType(source, R.id.ishas_trialLesson_tv, "field 'isHasTrialLesson'", TextView.class);
    // teacherListView is typed as the app's MyListView, so the layout must declare that class at
    // teacher_listview for the cast to succeed.
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacher_listview, "field 'teacherListView'", MyListView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", LinearLayout.class);
    target.courseIntroduce = Utils.findRequiredViewAsType(source, R.id.detail_introduce_tv, "field 'courseIntroduce'", TextView.class);
    target.photoDetail = Utils.findRequiredViewAsType(source, R.id.photo_detail, "field 'photoDetail'", FrameLayout.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", LinearLayout.class);
    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupIcon'", SimpleDraweeView.class);
    target.groupAddress = Utils.findRequiredViewAsType(source, R.id.group_adress_tv, "field 'groupAddress'", TextView.class);
    target.groupComment = Utils.findRequiredViewAsType(source, R.id.group_comment_rv, "field 'groupComment'", TextView.class);
    target.groupDetailAddress = Utils.findRequiredViewAsType(source, R.id.group_detailed_adress_tv, "field 'groupDetailAddress'", TextView.class);
    target.goToGroup = Utils.findRequiredViewAsType(source, R.id.go_group, "field 'goToGroup'", RelativeLayout.class);
    target.phoneCall2 = Utils.findRequiredViewAsType(source, R.id.buttom_phone_tv, "field 'phoneCall2'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.course_apply_btn, "field 'mNextBtn'", Button.class);
    target.relayoutParent = Utils.findRequiredViewAsType(source, R.id.relayout_parent, "field 'relayoutParent'", RelativeLayout.class);
    target.cnventionTv1 = Utils.findRequiredViewAsType(source, R.id.cnvention_tv1, "field 'cnventionTv1'", TextView.class);
    target.cnventionTv2 = Utils.findRequiredViewAsType(source, R.id.cnvention_tv2, "field 'cnventionTv2'", TextView.class);
    target.cnventionTv3 = Utils.findRequiredViewAsType(source, R.id.cnvention_tv3, "field 'cnventionTv3'", TextView.class);
    target.cnventionTv4 = Utils.findRequiredViewAsType(source, R.id.cnvention_tv4, "field 'cnventionTv4'", TextView.class);
  }

  /**
   * Releases the view references so that the activity no longer points at its views once binding
   * ends.
   */
  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second call finds target already null and throws, which catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding drops its own reference to the activity,
    // while the local copy is still used below.
    this.target = null;

    // Sets to null exactly the thirty fields assigned in the constructor; a field left out here
    // would keep its view alive after unbinding.
    target.toolbar = null;
    target.courseImage = null;
    target.imageNum = null;
    target.courseName = null;
    target.suitablePeople = null;
    target.coursePrice = null;
    target.courseNum = null;
    target.courseTime = null;
    target.classTime = null;
    target.courseCycle = null;
    target.classStuNum = null;
    target.classAddress = null;
    target.isHasTrialLesson = null;
    target.teacherListView = null;
    target.teacher = null;
    target.courseIntroduce = null;
    target.photoDetail = null;
    target.introduce = null;
    target.groupIcon = null;
    target.groupAddress = null;
    target.groupComment = null;
    target.groupDetailAddress = null;
    target.goToGroup = null;
    target.phoneCall2 = null;
    target.mNextBtn = null;
    target.relayoutParent = null;
    target.cnventionTv1 = null;
    target.cnventionTv2 = null;
    target.cnventionTv3 = null;
    target.cnventionTv4 = null;
  }
}
