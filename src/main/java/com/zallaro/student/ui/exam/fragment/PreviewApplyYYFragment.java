/*
 * Renders a parcelled application model as a read-only form. newInstance stores the model under
 * the key "submitStuInfo" and onCreate reads it back into the inherited applyModel. initData then
 * copies fields from the model and from its SubmitYYInfo into the bound views, and
 * showCertificates adds an optional certificate section from a ViewStub. The sure button acts only
 * when submit info is present, and onSubmitConfirmed decides between presenter.submitYy and the
 * login screen.
 */
package com.zallaro.student.ui.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitYYInfo;
import com.zallaro.student.ui.exam.contract.ExamOrderContract;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;
import com.zallaro.student.ui.exam.widget.PreExamView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.TextViewDrawable;

/**
 * Read-only preview of an application before it is submitted. Confirming opens a dialog, and
 * onSubmitConfirmed then either submits the application or opens login.
 */
public class PreviewApplyYYFragment extends BasePreviewFragment<ExamApplyPresenter>
        implements ExamOrderContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_icon_view)
    SimpleDraweeView stuIconView;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.stu_sex_tv)
    TextView stuSexTv;
    @BindView(R.id.stu_birthday_tv)
    TextView stuAgeTv;
    @BindView(R.id.stu_subject_tv)
    TextView stuSubjectTv;
    @BindView(R.id.stu_level_tv)
    TextView stuLevelTv;
    @BindView(R.id.stu_family_tv)
    PreExamView stuFamilyTv;
    @BindView(R.id.parents_name_tv)
    PreExamView parentsNameTv;
    @BindView(R.id.phone_tv)
    PreExamView phoneTv;
    @BindView(R.id.teacher_name_tv)
    PreExamView teacherNameTv;
    @BindView(R.id.teacher_phone_tv)
    PreExamView teacherPhoneTv;
    @BindView(R.id.apply_point_tv)
    PreExamView applyPointTv;
    @BindView(R.id.remark_tv)
    PreExamView remarkTv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.idcard_tv)
    PreExamView idcardTv;

    /**
     * The bundle key must match the one onCreate reads; a fragment built without this factory has
     * no arguments and leaves applyModel unset.
     */
    public static PreviewApplyYYFragment newInstance(BaseExamApplyModel applyModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("submitStuInfo", applyModel);
        PreviewApplyYYFragment fragment = new PreviewApplyYYFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelable yields null when the key is absent, and initData and onViewClicked
            // then skip their work.
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void initViews() {
        // Dependency injection for this fragment happens here; presenter is used later by
        // onRestoreData and the click handlers.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_yy;
    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.exam_preview_title);
        // With no model or no submit info, the toolbar is still set but every field keeps its
        // layout default and no certificate section is added.
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            // getSubmitInfo must hold a SubmitYYInfo here, otherwise the cast throws
            // ClassCastException.
            SubmitYYInfo model = (SubmitYYInfo) applyModel.getSubmitInfo();
            ImageLoader.loadImageWithType(0,
                    stuIconView, model.getCompExamineeImg(), 83, 115);
            // Name and pinyin are combined by the inherited buildHintText; subject, level and
            // group name come from applyModel itself, the rest from the SubmitYYInfo.
            stuNameTv.setText(buildHintText(model.getName(), model.getNamePinyin()));
            stuSubjectTv.setText(applyModel.getSubject());
            stuLevelTv.setText(applyModel.getLevelString());
            stuSexTv.setText(model.getSexValue());
            stuFamilyTv.setText(model.getFamily());
            stuAgeTv.setText(model.getAge());
            parentsNameTv.setText(model.getParentsName());
            phoneTv.setText(model.getMobile());
            teacherNameTv.setText(model.getTeacherName());
            teacherPhoneTv.setText(model.getTeacherMobile());
            applyPointTv.setText(applyModel.getGroupName());
            // An empty or null remark shows a fixed placeholder instead of a blank row.
            remarkTv.setText(TextUtils.isEmpty(model.getRemark()) ? "无" : model.getRemark());
            idcardTv.setText(model.getIdCard());

            showCertificates(model);
        }
    }

    @Override
    protected void onRestoreData() {
        // Passes the model's telephone and the tip TextView to the presenter, which fills the tip.
        presenter.showSearchTip(_mActivity, tipTv, applyModel.getTelephone());
    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // Without submit info the tap is ignored, so the dialog is never shown for an empty
        // preview.
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            presenter.showPreviewDialog(_mActivity);
        }
    }

    @Override
    public void onSubmitConfirmed() {
        // Only a logged-in user submits; otherwise LoginActivity is started and nothing is
        // submitted in this call.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.submitYy(applyModel);
        } else {
            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
        }
    }

    /**
     * Stays null until the certificate section is first inflated, and afterwards serves as the
     * marker that it exists.
     */
    ViewStub certStubView;

    public void showCertificates(SubmitYYInfo model) {
        // The section appears when any of exam cert date, other cert association or cert image is
        // non-empty; with all three empty nothing is changed.
        if (!TextUtils.isEmpty(model.getExamCertDate())
                || !TextUtils.isEmpty(model.getOtherCertAssoc())
                || !TextUtils.isEmpty(model.getCertImg())) {
            // The certificate section is inflated once; later calls only show it again
            if (certStubView == null) {
                certStubView = (ViewStub) rootView.findViewById(R.id.cert_stub_view);
                // After inflate the stub is replaced in the hierarchy, which is why the inner
                // views are looked up from rootView afterwards.
                certStubView.inflate();
                TextViewDrawable certTv1 = (TextViewDrawable) rootView.findViewById(R.id.cert_tv_1);
                TextViewDrawable certTv2 = (TextViewDrawable) rootView.findViewById(R.id.cert_tv_2);
                PreExamView certPv = (PreExamView) rootView.findViewById(R.id.cert_pv);
                if (!TextUtils.isEmpty(model.getExamCertDate())) {
                    // The exam cert line needs a date; its subject and level are filled into the
                    // same format string even if empty.
                    certTv1.setText(String.format(_mActivity.getString(R.string.yy_exam_cert),
                            model.getExamCertDate(), model.getExamCertSubject(), model.getExamCertLevel()));
                } else {
                    certTv1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.getOtherCertAssoc())) {
                    certTv2.setText(String.format(_mActivity.getString(R.string.yy_exam_cert_other),
                            model.getOtherCertDate(), model.getOtherCertAssoc(),
                            model.getOtherCertSubject(), model.getOtherCertLevel()));
                } else {
                    certTv2.setVisibility(View.GONE);
                }
                // The image row needs both a cert image and a basic cert level, so a cert image
                // alone opens the section but leaves this row hidden; the compressed image is what
                // gets loaded.
                if (!TextUtils.isEmpty(model.getCertImg()) && !TextUtils.isEmpty(model.getBasicCertLevel())) {
                    certPv.loadCertImage(model.getCompressCertImg());
                } else {
                    certPv.setVisibility(View.GONE);
                }
            } else {
                // Setting visibility on an inflated ViewStub is forwarded to the inflated layout;
                // the texts set on the first pass are kept, and a later model's values are not
                // applied.
                certStubView.setVisibility(View.VISIBLE);
            }
        }
    }
}
