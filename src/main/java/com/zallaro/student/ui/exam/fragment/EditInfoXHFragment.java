/*
 * First page of an edit flow for an application whose submit info is a SubmitXHInfo, covering the
 * student's own details and photo. onCreate reads the model from the arguments and attaches an
 * empty SubmitXHInfo when none is set. initViews wires the photo and date controls and fills the
 * form, but only if the model and its submit info exist. Upload callbacks keep the photo key and
 * compressed path in the model, and the confirm button sends the basic fields to the presenter.
 * When the view contract's showApply is called, the flow moves on to EditInfoXHNextFragment, which
 * carries the same model.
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
import com.zallaro.student.bean.exam.SubmitXHInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.DatePickerHelper;
import com.zallaro.student.ui.exam.widget.EditExamView;
import com.zallaro.student.ui.exam.widget.PicConversionButton;

public class EditInfoXHFragment extends BaseInfoFragment<EditInfoPresenter> implements ExamApplyContract.ApplyRetryView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stu_name)
    EditExamView stuName;
    @BindView(R.id.stu_pic)
    EditExamView stuPic;
    @BindView(R.id.stu_sex)
    EditExamView stuSex;
    @BindView(R.id.stu_family)
    EditExamView stuFamily;
    @BindView(R.id.stu_date)
    EditExamView stuDate;
    @BindView(R.id.stu_phone)
    EditExamView stuPhone;
    @BindView(R.id.stu_school)
    EditExamView stuSchool;
    @BindView(R.id.stu_id_card)
    EditExamView stuIDCard;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;


    /**
     * Uses the same "submitStuInfo" key that onCreate reads; changing one without the other leaves
     * applyModel null and the form unfilled.
     */
    public static EditInfoXHFragment newInstance(BaseExamApplyModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("submitStuInfo", model);
        EditInfoXHFragment fragment = new EditInfoXHFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            applyModel = getArguments().getParcelable("submitStuInfo");
            // An existing submit info is kept as is, and a missing one becomes an empty
            // SubmitXHInfo, which is the type every cast below expects.
            if (applyModel != null && applyModel.getSubmitInfo() == null) {
                SubmitXHInfo info = new SubmitXHInfo();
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
        return R.layout.fragment_edit_exam_xh;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);
        // With no model, the toolbar is set but no listeners are attached and nothing is filled.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        stuPic.setPicClickCallback(new PicConversionButton.ClickCallback() {
            @Override
            public void onTextClick() {
                // Slot 0 is the only image index this form handles in onImageRemoved and
                // onUploadSuccess.
                pickImage(_mActivity.getString(R.string.select_stu_pic), 0, 0);
            }

            @Override
            public void onImageClick() {
                // Opens the compressed path stored by onUploadSuccess; after onImageRemoved that
                // path is null.
                openBigImage(((SubmitXHInfo) applyModel.getSubmitInfo()).getCompExamineeImg(), 0);
            }
        });
        // The field is final because the anonymous listener below captures it.
        final EditText editText = stuDate.getEditText();
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerHelper(_mActivity, stuDate.getEditValue())
                        .showDialogWithType(editText, 1);
            }
        });
        setSearchTip(tipTv);
        // Runs only after the guard above, so the cast in fillSubmitInfo always finds a submit
        // info.
        fillSubmitInfo();
    }

    private void fillSubmitInfo() {
        SubmitXHInfo submitInfo = ((SubmitXHInfo) applyModel.getSubmitInfo());
        stuName.setEditText(submitInfo.getName());
        stuPic.showPicBitmap(submitInfo.getCompExamineeImg());
        // Sex is restored as a check state, matching getSex() on submit.
        stuSex.setSexCheck(submitInfo.getSex());
        stuFamily.setEditText(submitInfo.getFamily());
        stuDate.setEditText(submitInfo.getAge());
        stuPhone.setEditText(submitInfo.getMobile());
        stuIDCard.setEditText(submitInfo.getIdCard());
        stuSchool.setEditText(submitInfo.getSchool());

    }

    @Override
    protected void onImageRemoved(int index) {
        // Key and path are both cleared, so the model no longer points at the photo that the text
        // button has replaced.
        if (index == 0) {
            stuPic.showTextButton();
            ((SubmitXHInfo) applyModel.getSubmitInfo()).setExamineeImg(null);
            ((SubmitXHInfo) applyModel.getSubmitInfo()).setCompExamineeImg(null);
        }
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel model, int index) {
        // Only slot 0, the student photo, is handled here, and other indexes are ignored. The key
        // is stored for the model and the compressed path for display.
        if (index == 0) {
            Logger.d((Object) ("getUploadRequest,path:" + model.getCompressFilePath() + "key:" + model.getKey()));
            ((SubmitXHInfo) applyModel.getSubmitInfo()).setExamineeImg(model.getKey());
            ((SubmitXHInfo) applyModel.getSubmitInfo()).setCompExamineeImg(model.getCompressFilePath());
            stuPic.showPicBitmap(model.getCompressFilePath());
        }
    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // Argument order must match editXhBasicInfo: the ID card comes before the phone here, unlike
        // the field order in the layout.
        presenter.editXhBasicInfo(stuName.getEditValue(), stuSex.getSex(), stuFamily.getEditValue(),
                stuDate.getEditValue(), stuIDCard.getEditValue(), stuPhone.getEditValue(),
                stuSchool.getEditValue(), applyModel);
    }

    @Override
    public void showApply(BaseExamApplyModel model) {
        // Moves on to the teacher page rather than to a preview; the XH preview comes after
        // EditInfoXHNextFragment.
        start(EditInfoXHNextFragment.newInstance(model));
    }
}
