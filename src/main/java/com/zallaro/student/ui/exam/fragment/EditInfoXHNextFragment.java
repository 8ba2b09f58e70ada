/*
 * Second page of the SubmitXHInfo flow, editing the teacher's contact details, the scale, the
 * practice song and two songs. Unlike the first page, onCreate does not create a submit info, so
 * this page depends on one already being in the model. When it is missing, initViews leaves the
 * form empty and the confirm button does nothing. The confirm button sends the seven values and
 * the model to the presenter, and showApply moves on to PreviewApplyXHFragment.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitXHInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.EditExamView;

public class EditInfoXHNextFragment extends BaseInfoFragment<EditInfoPresenter>
        implements ExamApplyContract.BaseView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.teacher_name)
    EditExamView teacherName;
    @BindView(R.id.teacher_phone)
    EditExamView teacherPhone;
    @BindView(R.id.teacher_email)
    EditExamView teacherEmail;
    @BindView(R.id.stu_scale)
    EditExamView stuScale;
    @BindView(R.id.stu_practice_song)
    EditExamView stuPracticeSong;
    @BindView(R.id.song1)
    EditExamView song1;
    @BindView(R.id.song2)
    EditExamView song2;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    public static EditInfoXHNextFragment newInstance(BaseExamApplyModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("submitStuInfo", model);
        EditInfoXHNextFragment fragment = new EditInfoXHNextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No empty SubmitXHInfo is created here; a model without a submit info is caught by the
        // guards in initViews and onViewClicked.
        if (getArguments() != null) {
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_exam_xh_next;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);
        // Returning early skips both the filling and setSearchTip.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        // The cast assumes the submit info stored in the model is a SubmitXHInfo, as
        // EditInfoXHFragment creates.
        SubmitXHInfo submitInfo = ((SubmitXHInfo) applyModel.getSubmitInfo());
        teacherName.setEditText(submitInfo.getTeacherName());
        teacherPhone.setEditText(submitInfo.getTeacherMobile());
        teacherEmail.setEditText(submitInfo.getTeacherEmail());
        stuScale.setEditText(submitInfo.getScale());
        stuPracticeSong.setEditText(submitInfo.getPracticeSong());
        song1.setEditText(submitInfo.getSong1());
        song2.setEditText(submitInfo.getSong2());
        setSearchTip(tipTv);

    }

    @Override
    public void showApply(BaseExamApplyModel model) {
        // Called through the view contract after the teacher details are accepted; it opens the XH
        // preview with the model it is given.
        start(PreviewApplyXHFragment.newInstance(model));
    }

    /**
     * This page has no image slots, so both image callbacks do nothing.
     */
    @Override
    protected void onImageRemoved(int index) {
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel model, int index) {

    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // This is the same guard as in initViews, so nothing is sent for a model that has no
        // submit info.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        // Argument order must match editXhTeacherInfo's parameters: teacher name, phone, email,
        // scale, practice song, song1, song2.
        presenter.editXhTeacherInfo(teacherName.getEditValue(), teacherPhone.getEditValue(), teacherEmail.getEditValue(),
                stuScale.getEditValue(), stuPracticeSong.getEditValue(), song1.getEditValue(), song2.getEditValue(),
                applyModel);
    }
}
