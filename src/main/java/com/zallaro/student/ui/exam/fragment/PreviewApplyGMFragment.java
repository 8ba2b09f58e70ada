/*
 * Shows a read-only preview of an exam application whose submit info is a SubmitGMInfo, and lets
 * the user confirm and submit it. The model arrives as a Parcelable through newInstance and
 * onCreate. initViews fills the bound views, including a styled level line when the model has a
 * positive certificate level, and onRestoreData hands tipTv and the model's telephone to the
 * presenter. The sure button opens the presenter's confirmation dialog. The View2 callback
 * onSubmitConfirmed then submits through submitGm or opens LoginActivity for a logged-out user.
 */
package com.zallaro.student.ui.exam.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitGMInfo;
import com.zallaro.student.ui.exam.contract.ExamOrderContract;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;
import com.zallaro.student.ui.exam.widget.PreExamView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.UserSession;

/**
 * 报名预览界面
 *
 */
public class PreviewApplyGMFragment extends BasePreviewFragment<ExamApplyPresenter> implements ExamOrderContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_icon_view)
    SimpleDraweeView stuIconView;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.stu_subject_tv)
    TextView stuSubjectTv;
    @BindView(R.id.stu_level_tv)
    TextView stuLevelTv;
    @BindView(R.id.stu_family_tv)
    PreExamView stuFamilyTv;
    @BindView(R.id.stu_sex_tv)
    TextView stuSexTv;
    /**
     * The field is named for age but is bound to the stu_birthday_tv id, and initViews puts getAge
     * into it.
     */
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
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    public static PreviewApplyGMFragment newInstance(BaseExamApplyModel applyModel) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", applyModel);
        PreviewApplyGMFragment fragment = new PreviewApplyGMFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // applyModel stays unset without arguments. onRestoreData and onSubmitConfirmed read it
            // unchecked, so create this fragment through newInstance.
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }


    @Override
    protected void initData() {
        // Injection supplies the presenter that onRestoreData, onViewClicked and onSubmitConfirmed
        // call, so it must happen before any of them run.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_gm;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.exam_preview_title);
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            // Any submit-info type other than SubmitGMInfo throws ClassCastException here.
            SubmitGMInfo submitGmInfo = (SubmitGMInfo) applyModel.getSubmitInfo();
            ImageLoader.loadImageWithType(0, stuIconView, submitGmInfo.getCompExamineeImg(), 83, 115);
            stuNameTv.setText(buildHintText(submitGmInfo.getName(),submitGmInfo.getNamePinyin()));
            stuSubjectTv.setText(applyModel.getSubject());
            // A certLevel of zero or below shows the level string alone. Any positive value
            // switches to the formatted line, which also carries submitGmInfo's old level.
            if(applyModel.getCertLevel()<=0) {
                stuLevelTv.setText(applyModel.getLevelString());
            }else{
                String formatContent = String.format(_mActivity.getString(R.string.exam_info_before_level_content),applyModel.getLevelString(), submitGmInfo.getOldLevel());

                SpannableString spannableString = new SpannableString(formatContent);
                // Styling starts at the length of the level string, so this assumes the format
                // resource puts the level string first. For example, with level text "Level 5" (7
                // chars) and formatted text "Level 5 (was 3)" (15 chars), indices 7 to 15, i.e. "
                // (was 3)", turn grey.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),applyModel.getLevelString().length()  , spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // AbsoluteSizeSpan with an int takes pixels, so 12dp is converted with
                // DensityUtils to keep the suffix the same physical size across screen densities.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(_mActivity,12.0F));
                spannableString.setSpan(sizeSpan,applyModel.getLevelString().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stuLevelTv.setText(spannableString);
            }

            stuSexTv.setText(submitGmInfo.getSexValue());
            stuFamilyTv.setText(submitGmInfo.getFamily());
            stuAgeTv.setText(submitGmInfo.getAge());
            idcardTv.setText(submitGmInfo.getIdCard());
            phoneTv.setText(submitGmInfo.getMobile());
            teacherNameTv.setText(submitGmInfo.getTeacherName());
            teacherPhoneTv.setText(submitGmInfo.getTeacherMobile());
            applyPointTv.setText(applyModel.getGroupName());
        }
    }

    @Override
    protected void onRestoreData() {
        presenter.showSearchTip(_mActivity, tipTv, applyModel.getTelephone());
    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // A tap with no model or no submit info does nothing, matching the guard in initViews.
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            presenter.showPreviewDialog(_mActivity);
        }
    }


    @Override
    public void onSubmitConfirmed() {
        // A logged-out user is only sent to LoginActivity; nothing here submits after login.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.submitGm(applyModel);
        } else {
            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
        }
    }
}
