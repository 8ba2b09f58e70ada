/*
 * Edits the second page of the GY exam application. It holds whether the applicant has another
 * certificate, that certificate's unit, date and level, and four songs, all kept in the
 * SubmitGYInfo of the model passed under "submitStuInfo". onCreate only unpacks the model, so
 * initViews and onViewClicked both return early when the model or its submit info is null.
 * initViews wires the certificate date picker and fills the fields from the model, the two
 * checkboxes then toggle the certificate section, and the sure button sends everything to the
 * presenter. showApply moves on to PreviewApplyGYFragment.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitGYInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.DatePickerHelper;
import com.zallaro.student.ui.exam.widget.EditExamView;

public class EditInfoGYNextFragment extends BaseInfoFragment<EditInfoPresenter> implements ExamApplyContract.BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ok_check)
    CheckBox okCheck;
    @BindView(R.id.not_check)
    CheckBox notCheck;
    @BindView(R.id.cert_unit)
    EditExamView certUnit;
    @BindView(R.id.cert_date)
    EditExamView certDate;
    @BindView(R.id.cert_level)
    EditExamView certLevel;
    @BindView(R.id.cert_layout)
    LinearLayout certLayout;
    @BindView(R.id.song1_ev)
    EditExamView song1Ev;
    @BindView(R.id.song2_ev)
    EditExamView song2Ev;
    @BindView(R.id.song3_ev)
    EditExamView song3Ev;
    @BindView(R.id.song4_ev)
    EditExamView song4Ev;

    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    public static EditInfoGYNextFragment newInstance(BaseExamApplyModel applyModel) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", applyModel);
        EditInfoGYNextFragment fragment = new EditInfoGYNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the first GY page, this page creates no blank SubmitGYInfo, which is why
        // initViews and onViewClicked both check for null.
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
        return R.layout.fragment_edit_exam_gy_next;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);
        // Returning here also skips the date picker, the form fill and setSearchTip, so the tip
        // text stays unset.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }

        EditText dateEdit = certDate.getEditText();
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type passed here is 2, against 1 in the GM form. The helper is rebuilt on
                // each click from the field's current text.
                DatePickerHelper datePickerHelper = new DatePickerHelper(_mActivity, certDate.getEditValue());
                datePickerHelper.showDialogWithType(dateEdit, 2);
            }
        });
        //填充表单
        SubmitGYInfo gyInfo = (SubmitGYInfo) applyModel.getSubmitInfo();
        // The checkboxes and the visibility of certLayout are not set from the model, so both
        // start in whatever state the layout gives them.
        certUnit.setEditText(gyInfo.getOtherCertAssoc());
        certDate.setEditText(gyInfo.getOtherCertDate());
        certLevel.setEditText(gyInfo.getOtherCertLevel());
        song1Ev.setEditText(gyInfo.getSong1());
        song2Ev.setEditText(gyInfo.getSong2());
        song3Ev.setEditText(gyInfo.getSong3());
        song4Ev.setEditText(gyInfo.getSong4());

        setSearchTip(tipTv);
    }

    /**
     * This page binds no picture field, so the base class's image callbacks have nothing to update
     * here.
     */
    @Override
    protected void onImageRemoved(int tag) {

    }

    @Override
    protected void onUploadSuccess(UploadTokenModel uploadToken, int tag) {

    }

    @Override
    public void showApply(BaseExamApplyModel apply) {
        start(PreviewApplyGYFragment.newInstance(apply));
    }


    @OnClick({R.id.ok_check, R.id.not_check, R.id.sure_btn})
    public void onViewClicked(View view) {
        // All three clicks are ignored when there is no submit info, which matches the early
        // return in initViews.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        switch (view.getId()) {
            // A CheckBox has already toggled itself before this runs, so setChecked(true)
            // re-checks a box that was tapped while checked. Together with clearing the other box,
            // this makes the pair act like radio buttons: tapping ok while it is checked leaves ok
            // checked and the section shown.
            case R.id.ok_check:
                okCheck.setChecked(true);
                notCheck.setChecked(false);
                certLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.not_check:
                okCheck.setChecked(false);
                notCheck.setChecked(true);
                certLayout.setVisibility(View.GONE);
                break;
            case R.id.sure_btn:
                // The certificate values are passed even when their layout is hidden. The okCheck
                // flag comes first so editGyCertInfo can tell which case applies.
                presenter.editGyCertInfo(
                        okCheck.isChecked(),
                        certUnit.getEditValue(),
                        certDate.getEditValue(),
                        certLevel.getEditValue(),
                        song1Ev.getEditValue(),
                        song2Ev.getEditValue(),
                        song3Ev.getEditValue(),
                        song4Ev.getEditValue(),
                        applyModel
                );
                break;
        }

    }
}
