/*
 * Shows a read-only preview of an exam application whose submit info is a SubmitYXInfo, and lets
 * the user submit it. The model arrives as a Parcelable through newInstance and onCreate, and
 * initData injects the presenter. initViews copies model and submit-info fields into the bound
 * views, and onRestoreData passes tipTv and the model's telephone to the presenter. The apply
 * button opens the presenter's confirmation dialog. onSubmitConfirmed, the ExamOrderContract.View2
 * callback, either submits through submitYx or sends a logged-out user to LoginActivity.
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
import com.zallaro.student.bean.exam.SubmitYXInfo;
import com.zallaro.student.ui.exam.contract.ExamOrderContract;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;
import com.zallaro.student.ui.exam.widget.PreExamView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.UserSession;

/**
 * 报名预览界面
 *
 */
public class PreviewApplyFragment extends BasePreviewFragment<ExamApplyPresenter> implements ExamOrderContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_icon_view)
    SimpleDraweeView stuIconView;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.stu_sex_tv)
    TextView stuSexTv;
    @BindView(R.id.stu_birthday_tv)
    TextView stuBirthdayTv;
    @BindView(R.id.stu_subject_tv)
    TextView stuSubjectTv;
    @BindView(R.id.stu_level_tv)
    TextView stuLevelTv;
    @BindView(R.id.stu_idcard_tv)
    PreExamView stuIdcardTv;
    @BindView(R.id.teacher_phone_tv)
    PreExamView teacherPhoneTv;
    @BindView(R.id.remark_tv)
    PreExamView remarkTv;
    @BindView(R.id.apply_btn)
    Button applyBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.cert_pv)
    PreExamView certPv;

    /**
     * The model travels under the key submitStuInfo, which onCreate reads back, so both sides must
     * keep the same key.
     */
    public static PreviewApplyFragment newInstance(BaseExamApplyModel studentInfo) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", studentInfo);
        PreviewApplyFragment fragment = new PreviewApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // applyModel stays unset without arguments. onRestoreData and onSubmitConfirmed read it
            // unchecked, so create this fragment through newInstance with a model.
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void initData() {
        // Supplies the presenter that onRestoreData, onClick and onSubmitConfirmed call.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_apply;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.exam_preview_title);
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            // The cast assumes the model carries a SubmitYXInfo. A model holding another
            // submit-info type throws ClassCastException here, so each preview fragment must get
            // its matching model.
            SubmitYXInfo submitYxInfo = (SubmitYXInfo) applyModel.getSubmitInfo();
            stuNameTv.setText(submitYxInfo.getName());
            // Only a sex value of 1 shows 男; 0, 2 or any other value shows 女.
            stuSexTv.setText(submitYxInfo.getSex() == 1 ? "男" : "女");
            stuBirthdayTv.setText(submitYxInfo.getAge());
            teacherPhoneTv.setText(submitYxInfo.getTeacherMobile());
            ImageLoader.loadImageWithType(0, stuIconView, submitYxInfo.getCompExamineeImg(), 83, 115);
            stuSubjectTv.setText(applyModel.getSubject());
            stuLevelTv.setText(applyModel.getLevelString());
            stuIdcardTv.setText(submitYxInfo.getIdCard());
            // TextUtils.isEmpty covers both null and an empty string, so either case shows 无
            // instead of a blank row.
            remarkTv.setText(TextUtils.isEmpty(submitYxInfo.getRemark()) ? "无" : submitYxInfo.getRemark());
            // The certificate row appears only when getCertImg is non-empty. The else branch hides
            // it explicitly, so the layout's default visibility does not matter.
            if (!TextUtils.isEmpty(submitYxInfo.getCertImg())) {
                certPv.setVisibility(View.VISIBLE);
                certPv.loadCertImage(submitYxInfo.getCompCertImg());
            } else {
                certPv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestoreData() {
        presenter.showSearchTip(_mActivity, tipTv, applyModel.getTelephone());
    }

    /**
     * ButterKnife binds this method through a debouncing listener. The guard means a tap with no
     * model or no submit info does nothing.
     */
    @OnClick(R.id.apply_btn)
    public void onClick() {
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            presenter.showPreviewDialog(_mActivity);
        }
    }

    @Override
    public void onSubmitConfirmed() {
        // A logged-out user is only sent to LoginActivity. This method does not submit afterwards,
        // so the user has to confirm again once logged in.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.submitYx(applyModel);
        } else {
            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
        }
    }
}
