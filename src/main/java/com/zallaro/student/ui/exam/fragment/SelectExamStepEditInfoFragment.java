/*
 * Edits an applicant's basic details, photo and certificate, which are held in the SubmitYXInfo
 * inside the BaseExamApplyModel passed as an argument. Image picks go through the base class with
 * type 0 for the photo and type 1 for the certificate. The upload and removal callbacks keep each
 * image's key and local preview path in step. Submitting hands the field values and certNeeded to
 * the presenter; showApply then either submits directly in modify mode or opens a preview. A
 * modify success opens the success screen at once when the fragment is resumed, or else on the
 * next onResume.
 */
package com.zallaro.student.ui.exam.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitYXInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.DatePickerHelper;
import com.zallaro.student.ui.exam.widget.EditExamView;
import com.zallaro.student.ui.exam.widget.PicConversionButton;

public class SelectExamStepEditInfoFragment extends BaseInfoFragment<EditInfoPresenter> implements ExamApplyContract.ApplyView {

    /**
     * Chooses the toolbar title and whether showApply submits or previews.
     */
    private boolean isModify;

    @BindView(R.id.tip_tv)
    TextView tipTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.stu_pic)
    EditExamView stuPic;

    @BindView(R.id.stu_name)
    EditExamView stuName;

    @BindView(R.id.stu_sex)
    EditExamView stuSex;

    @BindView(R.id.stu_date)
    EditExamView stuDate;

    @BindView(R.id.stu_id_card)
    EditExamView stuIdCard;

    @BindView(R.id.stu_teacher_phone)
    EditExamView stuTeacherPhone;

    @BindView(R.id.certificate_view)
    EditExamView certificateView;

    @BindView(R.id.remark_et)
    EditExamView remarkEt;

    @BindView(R.id.sure_btn)
    Button sureBtn;

    @BindView(R.id.cert_tip_tv)
    TextView certTipTv;

    /**
     * Form data taken from the argument model; when the model has none, a new one is created and
     * attached to it.
     */
    private SubmitYXInfo submitInfo;
    private ProgressDialog progressDialog;
    /**
     * Set when a modify success arrives while the fragment is not resumed, and consumed by
     * onResume.
     */
    private boolean pendingSuccess;
    /**
     * True by default. Option group 0 sets it true and any other group false. The value is passed
     * to editYxBasicInfo.
     */
    private boolean certNeeded = true;

    /**
     * Stores the model and the mode under the keys that onCreate reads back.
     */
    public static SelectExamStepEditInfoFragment newInstance(BaseExamApplyModel applyModel,
        boolean isModify) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", applyModel);
        args.putBoolean("isModify", isModify);
        SelectExamStepEditInfoFragment fragment = new SelectExamStepEditInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            applyModel = getArguments().getParcelable("submitStuInfo");
            // Without a model, submitInfo stays null, and initViews and submitForm then return
            // early.
            if (applyModel != null) {
                if(applyModel.getSubmitInfo() != null)
                    submitInfo = (SubmitYXInfo) applyModel.getSubmitInfo();
                else {
                    submitInfo = new SubmitYXInfo();
                    applyModel.setSubmitInfo(submitInfo);
                }
            }
            isModify = getArguments().getBoolean("isModify", false);
        }
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_exam_edit_info;
    }

    @Override
    protected void onLoadData(){
        super.onLoadData();

        // Sex is applied here, after the base load, rather than in initViews with the other
        // fields.
        stuSex.setSexCheck(submitInfo.getSex());
    }

    @Override
    protected void initViews() {
        if(applyModel == null || submitInfo == null)
            return;

        if (isModify){
            setToolBar(toolbar, R.string.order_modify_info);
        }else{
            setToolBar(toolbar, R.string.grade_unit_apply);
        }


        stuName.setEditText(submitInfo.getName());
        stuIdCard.setEditText(submitInfo.getIdCard());
        stuTeacherPhone.setEditText(submitInfo.getTeacherMobile());
        remarkEt.setEditText(submitInfo.getRemark());

        // The certificate tip line is shown only when the model carries tip text.
        if(TextUtils.isEmpty(applyModel.getNeedCertTip()))
            certTipTv.setVisibility(View.GONE);
        else {
            certTipTv.setVisibility(View.VISIBLE);
            certTipTv.setText(applyModel.getNeedCertTip());
        }

        certificateView.setOnPicCheckListener(new EditExamView.OnPicCheckListener() {
            @Override
            public void onPicCheck(int optionGroup, CompoundButton selectedBtn) {
                // Apart from setting certNeeded, a needed certificate with no uploaded key brings
                // back the text button so one can be picked.
                certNeeded = optionGroup == 0;
                if(certNeeded && TextUtils.isEmpty(submitInfo.getCertImg()))
                    certificateView.showTextButton();
            }
        });
        certificateView.setPicClickCallback(new PicConversionButton.ClickCallback() {
            @Override
            public void onTextClick() {
                // Type 1 routes the upload result and any removal to the certificate fields.
                pickImage(_mActivity.getString(R.string.select_stu_cert), 1, 0);
            }

            @Override
            public void onImageClick() {
                openBigImage(submitInfo.getCompCertImg(), 1);
            }
        });
        // A stored preview is shown only when both the preview path and the uploaded key exist;
        // otherwise the text button stays.
        if (!TextUtils.isEmpty(submitInfo.getCompCertImg()) && !TextUtils.isEmpty(submitInfo.getCertImg())) {
            certificateView.showPicUrl(submitInfo.getCompCertImg());
        }



        stuPic.setPicClickCallback(new PicConversionButton.ClickCallback() {
            @Override
            public void onTextClick() {
                // Type 0 routes the upload result and any removal to the examinee photo fields.
                pickImage(_mActivity.getString(R.string.select_stu_pic), 0, 0);
            }

            @Override
            public void onImageClick() {
                openBigImage(submitInfo.getCompExamineeImg(), 0);
            }
        });
        if (!TextUtils.isEmpty(submitInfo.getCompExamineeImg()) && !TextUtils.isEmpty(submitInfo.getExamineeImg())) {
            stuPic.showPicUrl(submitInfo.getCompExamineeImg());
        }

        stuDate.setEditText(submitInfo.getAge());
        // A tap on the date field opens a date dialog seeded with the current value and given this
        // EditText.
        EditText editText = stuDate.getEditText();
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerHelper(_mActivity, stuDate.getEditValue()).showDialog(editText);
            }
        });

        setSearchTip(tipTv);
    }

    @OnClick({R.id.sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                submitForm();
                break;
        }
    }

    private void submitForm() {
        // Nothing is sent without the model; otherwise certNeeded goes to the presenter together
        // with the current field values.
        if (applyModel == null || submitInfo == null)
            return;

        presenter.editYxBasicInfo(certNeeded, stuName.getEditValue(), stuSex.getSex(), stuDate.getEditValue(),
            stuIdCard.getEditValue(), stuTeacherPhone.getEditValue(), remarkEt.getEditValue(), applyModel);
    }

    @Override
    public void showApply(BaseExamApplyModel result) {
        // In modify mode the result is submitted straight away; otherwise it is shown on the
        // preview screen first.
        if (isModify) {
            presenter.submitYxApply(result);
        } else {
            start(PreviewApplyFragment.newInstance(result));
        }
    }

    @Override
    protected void onImageRemoved(int type) {
        // Both the key and the preview path are blanked, so the preview check in initViews fails
        // and the text button is used again.
        if (type == 0) {
            stuPic.showTextButton();
            submitInfo.setExamineeImg("");
            submitInfo.setCompExamineeImg("");
        } else if (type == 1) {
            certificateView.showTextButton();
            submitInfo.setCertImg("");
            submitInfo.setCompCertImg("");
        }
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel result, int type) {
        if (type == 0) {
            stuPic.showPicBitmap(result.getCompressFilePath());
            submitInfo.setExamineeImg(result.getKey());
            submitInfo.setCompExamineeImg("file://" + result.getCompressFilePath());
        } else if (type == 1) {
            certificateView.showPicBitmap(result.getCompressFilePath());
            submitInfo.setCertImg(result.getKey());
            submitInfo.setCompCertImg("file://" + result.getCompressFilePath());
        }
    }

    @Override
    public void showModifySuccess(int applyId) {
        // The dialog is dismissed only while the activity is not finishing.
        if (progressDialog != null && !_mActivity.isFinishing()) progressDialog.dismiss();
        // Navigation runs only while the fragment is resumed; otherwise it waits for onResume,
        // which takes the apply id from submitInfo.
        if (isResumed()) {
            start(OrderModifySuccessFragment.newInstance(applyId));
        }else {
            pendingSuccess = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSuccess) {
            pendingSuccess = false;
            start(OrderModifySuccessFragment.newInstance(submitInfo.getApplyId()));
        }
    }

    @Override
    public void showSubmitting() {
        // Each call builds a new dialog that a touch outside it cannot close.
        progressDialog = new ProgressDialog(_mActivity);
        progressDialog.setMessage("正在修改，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void showMessage(String msg) {
        if (progressDialog != null && !_mActivity.isFinishing()) {
            progressDialog.dismiss();
        }
        // An empty message only closes the progress dialog; any other text is shown in an alert
        // with a single dismiss button.
        if(!TextUtils.isEmpty(msg)) {
            new AlertDialog.Builder(_mActivity).setMessage(msg).setNegativeButton("好的", null).show();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the base teardown so it does not outlive the view.
        if (progressDialog != null && !_mActivity.isFinishing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
