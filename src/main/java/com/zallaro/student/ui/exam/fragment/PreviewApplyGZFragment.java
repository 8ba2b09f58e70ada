/*
 * Shows a read-only preview of an exam application whose submit info is a SubmitGZInfo, then
 * submits it once the user confirms. The model arrives through newInstance, is read back into
 * applyModel in onCreate, and fills the views in initViews, while onRestoreData has the presenter
 * show a tip in tipTv. Tapping sure_btn opens the presenter's preview dialog, and confirmation
 * returns through onSubmitConfirmed, which submits only for a logged-in user.
 */
package com.zallaro.student.ui.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitGZInfo;
import com.zallaro.student.ui.exam.contract.ExamOrderContract;
import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;
import com.zallaro.student.ui.exam.widget.PreExamView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.UserSession;

public class PreviewApplyGZFragment extends BasePreviewFragment<ExamApplyPresenter> implements ExamOrderContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_icon_view)
    SimpleDraweeView stuIconView;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.stu_sex_tv)
    TextView stuSexTv;
    /**
     * The stu_birthday_tv view is held as stuAgeTv and shows the age string from the submit info.
     */
    @BindView(R.id.stu_birthday_tv)
    TextView stuAgeTv;
    @BindView(R.id.stu_subject_tv)
    TextView stuSubjectTv;
    @BindView(R.id.stu_level_tv)
    TextView stuLevelTv;
    @BindView(R.id.citizenship_tv)
    PreExamView citizenshipTv;
    @BindView(R.id.stu_family_tv)
    PreExamView stuFamilyTv;
    @BindView(R.id.idcard_tv)
    PreExamView idcardTv;
    @BindView(R.id.phone_tv)
    PreExamView phoneTv;
    @BindView(R.id.address_tv)
    PreExamView addressTv;
    @BindView(R.id.apply_point_tv)
    PreExamView applyPointTv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    /**
     * Stores the model under "submitStuInfo", the same key onCreate reads; the framework keeps a
     * fragment's arguments bundle when it is recreated, so the model survives that as well.
     */
    public static PreviewApplyGZFragment newInstance(BaseExamApplyModel model) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", model);
        PreviewApplyGZFragment fragment = new PreviewApplyGZFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, applyModel stays unset. initViews checks for that, but
            // onRestoreData and onSubmitConfirmed do not.
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void initData() {
        // The presenter used by onRestoreData, onViewClicked and onSubmitConfirmed comes from this
        // injection.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_gz;
    }

    /**
     * The toolbar title is set in every case, but the fields are filled only when both the model
     * and its submit info exist; otherwise the views keep whatever the layout gives them.
     */
    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.exam_preview_title);
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            // Assumes the model was built with a SubmitGZInfo; any other submit info type throws
            // ClassCastException here.
            SubmitGZInfo stuInfo = (SubmitGZInfo) applyModel.getSubmitInfo();
            ImageLoader.loadImageWithType(0, stuIconView, stuInfo.getCompExamineeImg(), 83, 115);
            // The name and its pinyin are passed together to buildHintText, and the result is what
            // the name row shows.
            stuNameTv.setText(buildHintText(stuInfo.getName(), stuInfo.getNamePinyin()));
            stuSexTv.setText(stuInfo.getSexValue());
            stuAgeTv.setText(stuInfo.getAge());
            // Subject, level and, below, the group name shown as the apply point come from
            // applyModel itself rather than from the submit info.
            stuSubjectTv.setText(applyModel.getSubject());
            stuLevelTv.setText(applyModel.getLevelString());
            citizenshipTv.setText(stuInfo.getCitizenship());
            stuFamilyTv.setText(stuInfo.getFamily());
            idcardTv.setText(stuInfo.getIdCard());
            phoneTv.setText(stuInfo.getMobile());
            addressTv.setText(stuInfo.getAddress());
            applyPointTv.setText(applyModel.getGroupName());
        }
    }

    /**
     * Reads applyModel without the null check initViews makes, handing the telephone and tipTv to
     * the presenter, which decides what tip to show.
     */
    @Override
    protected void onRestoreData() {
        presenter.showSearchTip(_mActivity, tipTv, applyModel.getTelephone());
    }

    /**
     * Uses the same guard as initViews, so with no model or submit info the tap does nothing and
     * no dialog opens.
     */
    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        if (applyModel != null && applyModel.getSubmitInfo() != null) {
            presenter.showPreviewDialog(_mActivity);
        }
    }

    /**
     * Runs after the user confirms in the dialog, and login is checked at that moment. A
     * logged-out user is sent to LoginActivity and this call submits nothing, so the model is only
     * sent by a later confirmation.
     */
    @Override
    public void onSubmitConfirmed() {
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.submitGz(applyModel);
        } else {
            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
        }
    }
}
