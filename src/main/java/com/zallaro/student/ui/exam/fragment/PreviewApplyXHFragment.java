/*
 * Shows a read-only preview of an exam application whose submit info is a SubmitXHInfo and submits
 * it after the user confirms. newInstance packs the model, onCreate reads it into applyModel, and
 * initViews copies its values into the bound views, hiding the optional email and second song rows
 * when they are empty. onRestoreData has the presenter show a tip in tipTv, the sure button opens
 * the presenter's preview dialog, and the confirmation comes back through onSubmitConfirmed, which
 * submits for a logged-in user and otherwise opens the login screen.
 */
package com.zallaro.student.ui.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitXHInfo;
import com.zallaro.student.ui.exam.contract.ExamOrderContract;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;
import com.zallaro.student.ui.exam.widget.PreExamView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.UserSession;

public class PreviewApplyXHFragment extends BasePreviewFragment<ExamApplyPresenter> implements ExamOrderContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_icon_view)
    SimpleDraweeView stuIconView;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.stu_sex_tv)
    TextView stuSexTv;
    /**
     * Bound to stu_birthday_tv and filled with the age string, despite the field's name.
     */
    @BindView(R.id.stu_birthday_tv)
    TextView stuDateTv;
    @BindView(R.id.stu_subject_tv)
    TextView stuSubjectTv;
    @BindView(R.id.stu_level_tv)
    TextView stuLevelTv;
    @BindView(R.id.stu_family_tv)
    PreExamView stuFamilyTv;
    @BindView(R.id.idcard_tv)
    PreExamView idcardTv;
    @BindView(R.id.phone_tv)
    PreExamView phoneTv;
    @BindView(R.id.school_tv)
    PreExamView schoolTv;
    @BindView(R.id.teacher_name_tv)
    PreExamView teacherNameTv;
    @BindView(R.id.teacher_phone_tv)
    PreExamView teacherPhoneTv;
    @BindView(R.id.email_tv)
    PreExamView emailTv;
    @BindView(R.id.apply_point_tv)
    PreExamView applyPointTv;
    @BindView(R.id.scale_tv)
    PreExamView scaleTv;
    @BindView(R.id.practiceSong_tv)
    PreExamView practiceSongTv;
    @BindView(R.id.song_tv1)
    PreExamView songTv1;
    @BindView(R.id.song_tv2)
    PreExamView songTv2;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    /**
     * The "submitStuInfo" key must match the one onCreate reads; arguments set here are restored
     * with the fragment, so the model is still there after recreation.
     */
    public static PreviewApplyXHFragment newInstance(BaseExamApplyModel model) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", model);
        PreviewApplyXHFragment fragment = new PreviewApplyXHFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, applyModel stays unset. initViews guards against that, but
            // onRestoreData and onSubmitConfirmed would fail.
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void initData() {
        // The presenter that onRestoreData, onViewClicked and onSubmitConfirmed use is supplied by
        // this injection.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_xh;
    }

    /**
     * Sets the toolbar title unconditionally, then fills fields only when both the model and its
     * submit info are present; with either missing, the views show the layout's defaults.
     */
    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.exam_preview_title);
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            // Assumes the submit info is a SubmitXHInfo; a model carrying any other type throws
            // ClassCastException at this cast.
            SubmitXHInfo stuInfo = (SubmitXHInfo) applyModel.getSubmitInfo();
            ImageLoader.loadImageWithType(0, stuIconView, stuInfo.getCompExamineeImg(), 83, 115);
            stuNameTv.setText(stuInfo.getName());
            stuSexTv.setText(stuInfo.getSexValue());
            stuDateTv.setText(stuInfo.getAge());
            // Subject, level and, further down, the group name for the apply point are read from
            // applyModel, not from the submit info.
            stuSubjectTv.setText(applyModel.getSubject());
            stuLevelTv.setText(applyModel.getLevelString());
            stuFamilyTv.setText(stuInfo.getFamily());
            idcardTv.setText(stuInfo.getIdCard());
            phoneTv.setText(stuInfo.getMobile());
            schoolTv.setText(stuInfo.getSchool());
            teacherNameTv.setText(stuInfo.getTeacherName());
            teacherPhoneTv.setText(stuInfo.getTeacherMobile());
            // TextUtils.isEmpty treats null and "" alike, so a missing email hides the row; GONE
            // also removes its space from the layout. Both branches set visibility, so the row's
            // state never depends on what it was before.
            if (!TextUtils.isEmpty(stuInfo.getTeacherEmail())) {
                emailTv.setVisibility(View.VISIBLE);
                emailTv.setText(stuInfo.getTeacherEmail());
            } else {
                emailTv.setVisibility(View.GONE);
            }
            applyPointTv.setText(applyModel.getGroupName());
            scaleTv.setText(stuInfo.getScale());
            practiceSongTv.setText(stuInfo.getPracticeSong());
            songTv1.setText(stuInfo.getSong1());
            // The first song is always shown, even when empty, while the second row appears only
            // when a value exists, using the same null-or-empty rule as the email.
            if (!TextUtils.isEmpty(stuInfo.getSong2())) {
                songTv2.setVisibility(View.VISIBLE);
                songTv2.setText(stuInfo.getSong2());
            } else {
                songTv2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike initViews, there is no null check here; applyModel's telephone and tipTv go to the
     * presenter, which decides what tip to display.
     */
    @Override
    protected void onRestoreData() {
        presenter.showSearchTip(_mActivity, tipTv, applyModel.getTelephone());
    }

    /**
     * The same guard as initViews, so with nothing to submit the tap is ignored and no dialog
     * appears.
     */
    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            presenter.showPreviewDialog(_mActivity);
        }
    }

    /**
     * Called after confirmation in the dialog, with login checked at that moment. A logged-out
     * user is sent to LoginActivity and nothing is submitted by this call.
     */
    @Override
    public void onSubmitConfirmed() {
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.submitXh(applyModel);
        } else {
            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
        }
    }
}
