/*
 * Edits the first page of the GY exam application, which holds the applicant's personal details
 * and teacher details. The values live in the SubmitGYInfo of a BaseExamApplyModel passed under
 * the "submitStuInfo" argument. onCreate unpacks the model and attaches an empty SubmitGYInfo if
 * none exists, and initViews sets up the name-to-pinyin link and the photo and date pickers before
 * fillForm copies the saved values in. Photo state reaches the model through the upload and
 * removal callbacks on tag 0, while the text fields go to the presenter only from the sure button,
 * and showApply continues to EditInfoGYNextFragment with the model.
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

import com.orhanobut.logger.Logger;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitGYInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.DatePickerHelper;
import com.zallaro.student.ui.exam.widget.EditExamView;
import com.zallaro.student.ui.exam.widget.PicConversionButton;
import com.zallaro.student.utils.TextUtils2;

public class EditInfoGYFragment extends BaseInfoFragment<EditInfoPresenter> implements ExamApplyContract.ApplyRetryView {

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
    @BindView(R.id.stu_id_card)
    EditExamView stuIdCard;
    @BindView(R.id.stu_phone)
    EditExamView stuPhone;
    @BindView(R.id.teacher_name)
    EditExamView teacherName;
    @BindView(R.id.teacher_phone)
    EditExamView teacherPhone;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    public static EditInfoGYFragment newInstance(BaseExamApplyModel applyModel) {
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", applyModel);
        EditInfoGYFragment fragment = new EditInfoGYFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            applyModel = getArguments().getParcelable("submitStuInfo");
            // Without this blank SubmitGYInfo, the casts in fillForm and in the image callbacks
            // would have no object, and EditInfoGYNextFragment creates none of its own.
            if (applyModel != null && applyModel.getSubmitInfo() == null) {
                SubmitGYInfo submitInfo = new SubmitGYInfo();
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
        return R.layout.fragment_edit_exam_gy;
    }


    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);

        // The toolbar is already set at this point, so a missing model still leaves a titled page
        // with no listeners and an empty form.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }

        stuName.setTextChangeListener(new EditExamView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String editValue) {
                // Each change to the name overwrites the pinyin field, including any hand edits
                // made to it.
                stuNamePinyin.setEditText(TextUtils2.toPinyin(editValue));
            }
        });
        //初始化点击事件
        stuPic.setPicClickCallback(new PicConversionButton.ClickCallback() {

            @Override
            public void onTextClick() {
                // Uses the same tag 0 that the image callbacks below test for. The third argument
                // is 0 here, where the GM form passes 400.
                pickImage(_mActivity.getString(R.string.select_stu_pic), 0, 0);
            }

            @Override
            public void onImageClick() {
                // Displays the compressed local path saved in onUploadSuccess.
                openBigImage(((SubmitGYInfo) applyModel.getSubmitInfo()).getCompExamineeImg(), 0);
            }
        });
        EditText dateEdit = stuDate.getEditText();
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is rebuilt on each click from the field's current text, and unlike
                // the GM form this calls showDialog with no type argument.
                DatePickerHelper datePickerHelper = new DatePickerHelper(_mActivity, stuDate.getEditValue());
                datePickerHelper.showDialog(dateEdit);
            }
        });

        setSearchTip(tipTv);
        fillForm();
    }

    private void fillForm() {
        //填充表单
        SubmitGYInfo gyInfo = (SubmitGYInfo) applyModel.getSubmitInfo();
        stuName.setEditText(gyInfo.getName());
        // Set after the name, so if the name listener fires during fillForm, the stored pinyin
        // still ends up in the field.
        stuNamePinyin.setEditText(gyInfo.getNamePinyin());
        stuPic.showPicBitmap(gyInfo.getCompExamineeImg());
        stuSex.setSexCheck(gyInfo.getSex());
        stuFamily.setEditText(gyInfo.getFamily());
        stuDate.setEditText(gyInfo.getAge());
        stuPhone.setEditText(gyInfo.getMobile());
        stuIdCard.setEditText(gyInfo.getIdCard());
        teacherName.setEditText(gyInfo.getTeacherName());
        teacherPhone.setEditText(gyInfo.getTeacherMobile());
    }

    @Override
    protected void onImageRemoved(int tag) {
        // Clearing both the key and the compressed path keeps the model consistent with the text
        // button that replaces the picture.
        if (tag == 0) {
            stuPic.showTextButton();
            ((SubmitGYInfo) applyModel.getSubmitInfo()).setExamineeImg(null);
            ((SubmitGYInfo) applyModel.getSubmitInfo()).setCompExamineeImg(null);
        }
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel uploadToken, int tag) {
        // As in the GM form, the upload key goes to ExamineeImg and the compressed path goes to
        // CompExamineeImg, which is the one used for display.
        if (tag == 0) {
            Logger.d("getUploadRequest,path:" + uploadToken.getCompressFilePath() + "key:" + uploadToken.getKey());
            ((SubmitGYInfo) applyModel.getSubmitInfo()).setExamineeImg(uploadToken.getKey());
            ((SubmitGYInfo) applyModel.getSubmitInfo()).setCompExamineeImg(uploadToken.getCompressFilePath());
            stuPic.showPicBitmap(uploadToken.getCompressFilePath());
        }
    }

    /**
     * This method takes no View because sure_btn is its only bound id, and the binding class calls
     * it with no arguments.
     */
    @OnClick({R.id.sure_btn})
    public void onViewClicked() {
        // The argument order must match editGyBasicInfo, which validates the values and writes them
        // into applyModel.
        presenter.editGyBasicInfo(
                stuName.getEditValue(),
                stuNamePinyin.getEditValue(),
                stuSex.getSex(),
                stuFamily.getEditValue(),
                stuDate.getEditValue(),
                stuIdCard.getEditValue(),
                stuPhone.getEditValue(),
                teacherName.getEditValue(),
                teacherPhone.getEditValue(),
                applyModel
        );
    }

    @Override
    public void showApply(BaseExamApplyModel apply) {
        // A success here moves on to the certificate page instead of a preview, passing along the
        // model it receives.
        start(EditInfoGYNextFragment.newInstance(apply));
    }
}
