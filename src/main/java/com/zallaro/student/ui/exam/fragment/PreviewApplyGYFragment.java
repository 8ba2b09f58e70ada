/*
 * Shows a read-only preview of an exam application whose submit info is a SubmitGYInfo, including
 * four song rows and an optional certificate line, and lets the user submit it. newInstance packs
 * the model as a Parcelable that onCreate unpacks, and initData injects the presenter. initViews
 * copies model and submit-info fields into the bound views, and onRestoreData passes tipTv and the
 * model's telephone to the presenter. The sure button opens the presenter's confirmation dialog.
 * onSubmitConfirmed, the View2 callback, submits through submitGy or opens LoginActivity for a
 * logged-out user.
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
import com.zallaro.student.bean.exam.SubmitGYInfo;
import com.zallaro.student.ui.exam.contract.ExamOrderContract;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;
import com.zallaro.student.ui.exam.widget.PreExamView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.TextViewDrawable;

/**
 * 报名预览界面
 *
 */
public class PreviewApplyGYFragment extends BasePreviewFragment<ExamApplyPresenter> implements ExamOrderContract.View2{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_icon_view)
    SimpleDraweeView stuIconView;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.stu_level_tv)
    TextView stuLevelTv;
    @BindView(R.id.stu_subject_tv)
    TextView stuSubjectTv;
    @BindView(R.id.stu_family_tv)
    PreExamView stuFamilyTv;
    @BindView(R.id.stu_sex_tv)
    TextView stuSexTv;
    @BindView(R.id.stu_birthday_tv)
    TextView stuAgeTv;
    @BindView(R.id.idcard_tv)
    PreExamView idcardTv;
    @BindView(R.id.phone_tv)
    PreExamView phoneTv;
    @BindView(R.id.teacher_name_tv)
    PreExamView teacherNameTv;
    @BindView(R.id.teacher_phone_tv)
    PreExamView teacherPhoneTv;
    @BindView(R.id.apply_point_tv)
    PreExamView applyPointTv;
    @BindView(R.id.song1_tv)
    PreExamView song1Tv;
    @BindView(R.id.song2_tv)
    PreExamView song2Tv;
    @BindView(R.id.song3_tv)
    PreExamView song3Tv;
    @BindView(R.id.song4_tv)
    PreExamView song4Tv;
    @BindView(R.id.certTv)
    TextViewDrawable certTv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    /**
     * The key submitStuInfo must match the one onCreate reads.
     */
    public static PreviewApplyGYFragment newInstance(BaseExamApplyModel studentInfo) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", studentInfo);
        PreviewApplyGYFragment fragment = new PreviewApplyGYFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // applyModel stays unset without arguments. onRestoreData and onSubmitConfirmed use it
            // unchecked, so use newInstance with a model.
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void initData() {
        // Injection provides the presenter that onRestoreData, onViewClicked and onSubmitConfirmed
        // call, so it must happen before any of them run.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_gy;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.exam_preview_title);
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            // Any submit-info type other than SubmitGYInfo throws ClassCastException here, so this
            // fragment only fits models built with SubmitGYInfo.
            SubmitGYInfo submitGyInfo = (SubmitGYInfo) applyModel.getSubmitInfo();
            ImageLoader.loadImageWithType(0, stuIconView, submitGyInfo.getCompExamineeImg(), 83, 115);
            // The base class's buildHintText merges the name and its pinyin into one displayed
            // value.
            stuNameTv.setText(buildHintText(submitGyInfo.getName(),submitGyInfo.getNamePinyin()));
            stuSubjectTv.setText(applyModel.getSubject());
            stuLevelTv.setText(applyModel.getLevelString());
            stuSexTv.setText(submitGyInfo.getSexValue());
            stuFamilyTv.setText(submitGyInfo.getFamily());
            stuAgeTv.setText(submitGyInfo.getAge());
            idcardTv.setText(submitGyInfo.getIdCard());
            phoneTv.setText(submitGyInfo.getMobile());
            teacherNameTv.setText(submitGyInfo.getTeacherName());
            teacherPhoneTv.setText(submitGyInfo.getTeacherMobile());
            applyPointTv.setText(applyModel.getGroupName());
            song1Tv.setText(submitGyInfo.getSong1());
            song2Tv.setText(submitGyInfo.getSong2());
            song3Tv.setText(submitGyInfo.getSong3());
            song4Tv.setText(submitGyInfo.getSong4());
            // Only a non-empty association decides visibility; date and level are not checked.
            // With date D, association A and level L the line reads D获AL证书, and a null date or
            // level is concatenated as the text null.
            if (!TextUtils.isEmpty(submitGyInfo.getOtherCertAssoc())) {
                certTv.setVisibility(View.VISIBLE);
                certTv.setText(submitGyInfo.getOtherCertDate() + "获" + submitGyInfo.getOtherCertAssoc() + submitGyInfo.getOtherCertLevel() + "证书");
            } else {
                // Hiding explicitly keeps the line from showing the layout's default content when
                // there is no certificate.
                certTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestoreData() {
        presenter.showSearchTip(_mActivity, tipTv, applyModel.getTelephone());
    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // Taps do nothing until a model with submit info is present.
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            presenter.showPreviewDialog(_mActivity);
        }
    }

    @Override
    public void onSubmitConfirmed() {
        // When not logged in, this only opens LoginActivity; it does not submit after the login
        // returns.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.submitGy(applyModel);
        } else {
            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
        }
    }
}
