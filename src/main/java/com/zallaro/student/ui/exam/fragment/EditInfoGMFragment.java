/*
 * Shows and edits the applicant form for the GM exam type. The form is backed by a
 * BaseExamApplyModel that arrives as a Parcelable argument and whose submit info is a
 * SubmitGMInfo. onCreate unpacks the model and attaches a blank SubmitGMInfo when none exists.
 * initViews wires the name-to-pinyin link, the photo picker and the date picker, then fillForm
 * copies the stored values into the fields. The photo reaches the model through the upload and
 * removal callbacks under tag 0, but the text fields are read only when the sure button hands them
 * to the presenter, and showApply then pushes PreviewApplyGMFragment with the model.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitGMInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.DatePickerHelper;
import com.zallaro.student.ui.exam.widget.EditExamView;
import com.zallaro.student.ui.exam.widget.PicConversionButton;
import com.zallaro.student.utils.TextUtils2;

public class EditInfoGMFragment extends BaseInfoFragment<EditInfoPresenter> implements ExamApplyContract.BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.stu_name)
    EditExamView stuName;
    @BindView(R.id.stu_name_pinyin)
    EditExamView stuNamePinyin;
    @BindView(R.id.stu_pic)
    EditExamView stuPic;
    @BindView(R.id.stu_sex)
    EditExamView stuSex;
    @BindView(R.id.stu_family)
    EditExamView stuFamily;
    @BindView(R.id.stu_date)
    EditExamView stuDate;
    @BindView(R.id.stu_idcard)
    EditExamView stuIdcard;
    @BindView(R.id.stu_phone)
    EditExamView stuPhone;
    @BindView(R.id.teacher_name_edit)
    EditExamView teacherNameEdit;
    @BindView(R.id.teacher_phone_edit)
    EditExamView teacherPhoneEdit;
    @BindView(R.id.old_level_edit)
    EditExamView oldLevelEdit;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    /**
     * The "submitStuInfo" key must match the one onCreate reads back.
     */
    public static EditInfoGMFragment newInstance(BaseExamApplyModel baseModel) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", baseModel);
        EditInfoGMFragment fragment = new EditInfoGMFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            applyModel = getArguments().getParcelable("submitStuInfo");
            // A model that arrives without submit info gets an empty SubmitGMInfo, so the later
            // casts to SubmitGMInfo have an object to work on.
            if (applyModel != null && applyModel.getSubmitInfo() == null) {
                SubmitGMInfo submitInfo = new SubmitGMInfo();
                applyModel.setSubmitInfo(submitInfo);
            }
        }

    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_exam_gm;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);
        // The toolbar is set before this guard, so a missing model still gives a titled page, only
        // with no listeners and an unfilled form.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }

        // Each edit of the name rewrites the pinyin field from it, which replaces anything typed
        // there by hand.
        stuName.setTextChangeListener(new EditExamView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String editValue) {
                stuNamePinyin.setEditText(TextUtils2.toPinyin(editValue));
            }
        });
        //初始化点击事件
        stuPic.setPicClickCallback(new PicConversionButton.ClickCallback() {

            @Override
            public void onTextClick() {
                // Tag 0 is the value that onImageRemoved and onUploadSuccess test for, so the
                // chosen photo lands in the examinee image fields.
                pickImage(_mActivity.getString(R.string.select_stu_pic), 0, 400);
            }

            @Override
            public void onImageClick() {
                // Opens the compressed local path stored by onUploadSuccess, not the upload key.
                openBigImage(((SubmitGMInfo) applyModel.getSubmitInfo()).getCompExamineeImg(), 0);
            }
        });
        EditText dateEdit = stuDate.getEditText();
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is built on each click from the field's current text, so it gets
                // the latest value and not the one present when the listener was set.
                DatePickerHelper datePickerHelper = new DatePickerHelper(_mActivity, stuDate.getEditValue());
                datePickerHelper.showDialogWithType(dateEdit, 1);
            }
        });

        setSearchTip(tipTv);
        fillForm();
    }

    private void fillForm() {
        //填充表单
        SubmitGMInfo gmInfo = (SubmitGMInfo) applyModel.getSubmitInfo();
        // Pinyin is filled after the name, so if setting the name fires the pinyin listener, the
        // saved pinyin is the value that remains.
        stuName.setEditText(gmInfo.getName());
        stuNamePinyin.setEditText(gmInfo.getNamePinyin());
        stuPic.showPicBitmap(gmInfo.getCompExamineeImg());
        stuSex.setSexCheck(gmInfo.getSex());
        stuFamily.setEditText(gmInfo.getFamily());
        stuDate.setEditText(gmInfo.getAge());
        stuIdcard.setEditText(gmInfo.getIdCard());
        stuPhone.setEditText(gmInfo.getMobile());

        teacherNameEdit.setEditText(gmInfo.getTeacherName());
        teacherPhoneEdit.setEditText(gmInfo.getTeacherMobile());
        // A certLevel of 0 or less hides the old-level field and also clears oldLevel in the
        // model. For example, 0 hides the field and drops any stored value, while 2 shows it
        // filled with getOldLevel().
        if (applyModel.getCertLevel() <= 0) {
            oldLevelEdit.setVisibility(View.GONE);
            gmInfo.setOldLevel(null);
        } else {
            oldLevelEdit.setVisibility(View.VISIBLE);
            oldLevelEdit.setEditText(gmInfo.getOldLevel());
        }
    }

    @Override
    public void showApply(BaseExamApplyModel apply) {
        start(PreviewApplyGMFragment.newInstance(apply));
    }

    @Override
    protected void onImageRemoved(int tag) {
        // Both the upload key and the compressed path are cleared, so the model matches the text
        // button now shown in place of a picture.
        if (tag == 0) {
            stuPic.showTextButton();
            ((SubmitGMInfo) applyModel.getSubmitInfo()).setExamineeImg(null);
            ((SubmitGMInfo) applyModel.getSubmitInfo()).setCompExamineeImg(null);
        }
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel uploadToken, int tag) {
        // getKey() goes to ExamineeImg, and the compressed file path goes to CompExamineeImg,
        // which is the value shown here, in fillForm and in onImageClick.
        if (tag == 0) {
            ((SubmitGMInfo) applyModel.getSubmitInfo()).setExamineeImg(uploadToken.getKey());
            ((SubmitGMInfo) applyModel.getSubmitInfo()).setCompExamineeImg(uploadToken.getCompressFilePath());
            stuPic.showPicBitmap(uploadToken.getCompressFilePath());
        }
    }

    @OnClick({R.id.sure_btn})
    public void onViewClicked(View view) {
        // sure_btn is the only id handled, so any other view reaching this method has no effect.
        switch (view.getId()) {
            case R.id.sure_btn:
                // The presenter validates the field values in this order and writes them into
                // applyModel. The argument order must match editGmInfo.
                presenter.editGmInfo(
                        stuName.getEditValue(),
                        stuNamePinyin.getEditValue(),
                        stuSex.getSex(),
                        stuFamily.getEditValue(),
                        stuDate.getEditValue(),
                        stuIdcard.getEditValue(),
                        stuPhone.getEditValue(),
                        teacherNameEdit.getEditValue(),
                        teacherPhoneEdit.getEditValue(),
                        oldLevelEdit.getEditValue(),
                        applyModel
                );
                break;
        }
    }
}
