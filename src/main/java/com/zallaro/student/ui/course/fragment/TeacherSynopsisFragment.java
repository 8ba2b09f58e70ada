/*
 * Shows one teacher's profile, loaded by id through TeacherPresenter. The id travels in the
 * arguments under "com.key.GroupTeacher" and is read in onCreate. initListener sets up the toolbar
 * and a placeholder over the whole scroll view, and initData starts the load. showTeacher then
 * fills the photo, name and age, and shows the school, intro and subject rows only when their data
 * is present.
 */
package com.zallaro.student.ui.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.ui.group.contract.TeacherContract;
import com.zallaro.student.ui.group.presenter.TeacherPresenter;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;

public class TeacherSynopsisFragment extends BasePresenterFragment<TeacherPresenter> implements
    TeacherContract.View {

  @BindView(R.id.toolbar)
  Toolbar        toolbar;
  @BindView(R.id.icon_teacher_sdv)
  SimpleDraweeView mIconTeacherSdv;
  @BindView(R.id.name_teacher_tv)
  TextView       mNameTeacherTv;
  @BindView(R.id.age_teacher_tv)
  TextView       mAgeTeacherTv;
  @BindView(R.id.subject_teacher_tv)
  TextView       mSubjectTeacherTv;
  @BindView(R.id.subject_line)
  View           subjectLine;
  @BindView(R.id.school_teacher_tv)
  TextView       mSchoolTeacherTv;
  @BindView(R.id.intro_teacher_tv)
  TextView       mIntroTeacherTv;
  @BindView(R.id.intro)
  LinearLayout   intro;
  @BindView(R.id.root)
  ScrollView     root;

  int teacherId;

  private PlaceholderHelper stateHelper;

  public static TeacherSynopsisFragment newInstance(int teacherId) {
    Bundle args = new Bundle();
    // This key must match the one read in onCreate.
    args.putInt("com.key.GroupTeacher", teacherId);
    TeacherSynopsisFragment fragment = new TeacherSynopsisFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Falls back to 0 when the key is absent.
    teacherId = getArguments().getInt("com.key.GroupTeacher", 0);
  }

  @Override protected void initView() {
    getFragmentComponent().inject(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_group_teacher_synopsis;
  }

  @Override
  protected void initListener() {
    // The title starts empty; showTeacher replaces it with the teacher's name.
    setToolBar(toolbar, "");
    stateHelper = new PlaceholderHelper(root);
  }

  @Override protected void initData() {
    presenter.loadTeacher(teacherId);
  }

  @Override public void showLoading() {
    stateHelper.showLoading();
  }

  @Override public void showLoadError() {
    stateHelper.showNoIntent(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.loadTeacher(teacherId);
      }
    });
  }

  @Override public void showTeacher(Teacher teacher) {
    stateHelper.restore();
    toolbar.setTitle(teacher.getName());
    // The image is requested at 60dp square converted to pixels, so at a density of 2 this is 120
    // by 120; teacher_default is the fallback drawable.
    ImageUtils.loadImage(mIconTeacherSdv, teacher.getProfileImg(),
        DensityUtils.dp2px(_mActivity, 60),
        DensityUtils.dp2px(_mActivity, 60), R.drawable.teacher_default);
    mNameTeacherTv.setText(teacher.getName());
    // The string resource is a format pattern that takes the teacher's age as its argument.
    mAgeTeacherTv.setText(String.format(getString(R.string.teacher_age_num_year), teacher.getTeacherAge()));

    // TextUtils.isEmpty is true for both null and "", so either case hides the school row.
    if (!TextUtils.isEmpty(teacher.getSchool())) {
      mSchoolTeacherTv.setVisibility(View.VISIBLE);
      mSchoolTeacherTv.setText("毕业院校: " + teacher.getSchool());
    } else mSchoolTeacherTv.setVisibility(View.GONE);

    // This hides the whole intro container, not just its text view, so no empty heading is left
    // behind.
    if (!TextUtils.isEmpty(teacher.getIntro())) {
      intro.setVisibility(View.VISIBLE);
      mIntroTeacherTv.setText(teacher.getIntro());
    } else intro.setVisibility(View.GONE);

    // The subject text and its divider line are shown or hidden together. A null or empty list
    // hides both, and the text comes from getSubjectsStr rather than the list itself.
    if (teacher.getSubjects() != null && teacher.getSubjects().size() != 0) {
      mSubjectTeacherTv.setVisibility(View.VISIBLE);
      subjectLine.setVisibility(View.VISIBLE);
      mSubjectTeacherTv.setText("教授科目: " + teacher.getSubjectsStr());
    } else {
      mSubjectTeacherTv.setVisibility(View.GONE);
      subjectLine.setVisibility(View.GONE);
    }
  }
}
