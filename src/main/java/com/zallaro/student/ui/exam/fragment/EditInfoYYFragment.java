/*
 * First page of the YY exam application, showing the student's basic details from the
 * BaseExamApplyModel in the arguments. The user can pick and upload a photo and send the edited
 * values to EditInfoPresenter with the confirm button. onCreate reads the model and makes sure it
 * carries a SubmitYYInfo, and initViews attaches the listeners and fills the form from that info.
 * The upload callbacks write image keys and local paths back into the same info object. showApply
 * starts the certificate page with the model it is given.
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
import com.zallaro.student.bean.exam.SubmitYYInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.DatePickerHelper;
import com.zallaro.student.ui.exam.widget.EditExamView;
import com.zallaro.student.ui.exam.widget.PicConversionButton;
import com.zallaro.student.utils.TextUtils2;

/**
 * @description 编辑/提交申请信息
 */
public class EditInfoYYFragment extends BaseInfoFragment<EditInfoPresenter> implements ExamApplyContract.ApplyRetryView {
    Toolbar toolbar;
    EditExamView stuName;
    EditExamView stuNamePinyin;
    EditExamView stuPic;
    EditExamView stuSex;
    EditExamView stuFamily;
    EditExamView stuDate;
    EditExamView stuParentsName;
    EditExamView stuPhone;
    EditExamView stuTeacherName;
    EditExamView stuTeacherPhone;
    Button sureBtn;
    TextView tipTv;
    EditExamView stuIDCard;

    /**
     * 获得对象
     *
     * @param model 申请考级数据
     * @return EditInfoYYFragment
     */
    public static EditInfoYYFragment newInstance(BaseExamApplyModel model) {
        // The model is stored under "submitStuInfo", the key onCreate reads back; both must match.
        Bundle args = new Bundle();
        args.putParcelable("submitStuInfo", model);
        EditInfoYYFragment fragment = new EditInfoYYFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            applyModel = getArguments().getParcelable("submitStuInfo");
            // A model without submit info gets an empty SubmitYYInfo, so the casts in initViews,
            // fillForm and the image callbacks find that type instead of null.
            if (applyModel != null && applyModel.getSubmitInfo() == null){
                SubmitYYInfo info = new SubmitYYInfo();
                applyModel.setSubmitInfo(info);
            }
        }
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_exam_yy;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);

        // Without a model or its info the form stays empty and none of the listeners below are
        // attached.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        // Every edit of the name rewrites the pinyin field with its conversion, replacing any
        // pinyin typed by hand.
        stuName.setTextChangeListener(new EditExamView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                stuNamePinyin.setEditText(TextUtils2.toPinyin(text));
            }
        });
        // Index 0 identifies the student photo; onImageRemoved and onUploadSuccess act only when
        // they receive that same index.
        stuPic.setPicClickCallback(new PicConversionButton.ClickCallback() {
            @Override
            public void onTextClick() {
                pickImage(_mActivity.getString(R.string.select_stu_pic), 0, 30);
            }

            @Override
            public void onImageClick() {
                openBigImage(((SubmitYYInfo) applyModel.getSubmitInfo()).getCompExamineeImg(), 0);
            }
        });
        // Tapping the date field opens a picker seeded with the field's current value.
        final EditText editText = stuDate.getEditText();
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerHelper(_mActivity, stuDate.getEditValue()).showDialog(editText);
            }
        });
        setSearchTip(tipTv);
        //填充表格。
        fillForm();
    }

    private void fillForm() {
        SubmitYYInfo submitYYInfo = (SubmitYYInfo) applyModel.getSubmitInfo();
        // The pinyin is filled after the name, so if setting the name fires the listener above,
        // the stored pinyin still replaces the converted one.
        stuName.setEditText(submitYYInfo.getName());
        stuNamePinyin.setEditText(submitYYInfo.getNamePinyin());
        // The photo preview uses the local compressed path, not the upload key.
        stuPic.showPicBitmap(submitYYInfo.getCompExamineeImg());
        stuSex.setSexCheck(submitYYInfo.getSex());
        stuFamily.setEditText(submitYYInfo.getFamily());
        stuDate.setEditText(submitYYInfo.getAge());
        stuParentsName.setEditText(submitYYInfo.getParentsName());
        stuPhone.setEditText(submitYYInfo.getMobile());
        stuTeacherName.setEditText(submitYYInfo.getTeacherName());
        stuTeacherPhone.setEditText(submitYYInfo.getTeacherMobile());
        stuIDCard.setEditText(submitYYInfo.getIdCard());
    }

    @Override
    protected void onImageRemoved(int chooseIndex) {
        if (chooseIndex == 0) {
            // Both the key and the path are cleared, so the stored data and the preview agree that
            // the photo is gone.
            stuPic.showTextButton();
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setExamineeImg(null);
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setCompExamineeImg(null);
        }
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel uploadToken, int chooseIndex) {
        if (chooseIndex == 0) {
            // The key and the compressed local path are stored as a pair, mirroring what
            // onImageRemoved clears.
            Logger.d("getUploadRequest,path:" + uploadToken.getCompressFilePath() + "key:" + uploadToken.getKey());
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setExamineeImg(uploadToken.getKey());
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setCompExamineeImg(uploadToken.getCompressFilePath());
            stuPic.showPicBitmap(uploadToken.getCompressFilePath());
        }
    }

    @OnClick
    public void onViewClicked() {
        // Values are passed by position and the ID card number comes last, after the model; the
        // photo is not an argument because it is already held in applyModel.
        presenter.editYyBasicInfo(stuName.getEditValue(), stuNamePinyin.getEditValue(), stuSex.getSex(),
                stuFamily.getEditValue(), stuDate.getEditValue(), stuParentsName.getEditValue(),
                stuPhone.getEditValue(), stuTeacherName.getEditValue(), stuTeacherPhone.getEditValue(), applyModel, stuIDCard.getEditValue());
    }

    @Override
    public void showApply(BaseExamApplyModel model) {
        // Starts the certificate page with the model handed back, not with the local applyModel.
        start(EditInfoYYNextFragment.newInstance(model));
    }
}
