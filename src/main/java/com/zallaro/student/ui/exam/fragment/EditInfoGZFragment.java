/*
 * Edits the personal details of an exam application whose submit info is a SubmitGZInfo, filling
 * the form from the model passed in the fragment arguments. onCreate reads that model and attaches
 * an empty SubmitGZInfo when none is set. initViews then wires the pinyin, photo and date controls
 * and fills the fields, but only when the model and its submit info are present. Photo callbacks
 * store the upload key and compressed path in the model, the confirm button hands every field
 * value plus the model to the presenter, and showApply from the view contract opens
 * PreviewApplyGZFragment with the returned model.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.SubmitGZInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;
import com.zallaro.student.ui.exam.widget.DatePickerHelper;
import com.zallaro.student.ui.exam.widget.EditExamView;
import com.zallaro.student.ui.exam.widget.PicConversionButton;
import com.zallaro.student.utils.TextUtils2;

public class EditInfoGZFragment extends BaseInfoFragment<EditInfoPresenter>
        implements ExamApplyContract.BaseView {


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
    @BindView(R.id.stu_citizenship)
    EditExamView stuCitizenship;
    @BindView(R.id.stu_family)
    EditExamView stuFamily;
    @BindView(R.id.stu_date)
    EditExamView stuDate;
    @BindView(R.id.stu_idcard)
    EditExamView stuIdCard;
    @BindView(R.id.stu_phone)
    EditExamView stuPhone;
    @BindView(R.id.address_edit)
    EditExamView addressEdit;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.tip_tv)
    TextView tipTv;


    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        // Sex comes from getSex() rather than text. The argument order must match
        // presenter.editGzInfo's parameters exactly.
        presenter.editGzInfo(stuName.getEditValue(), stuNamePinyin.getEditValue(), stuSex.getSex(), stuCitizenship.getEditValue(),
                stuFamily.getEditValue(), stuDate.getEditValue(), stuIdCard.getEditValue(), stuPhone.getEditValue(), addressEdit.getEditValue(),
                applyModel);
    }


    /**
     * The model travels as a Parcelable under "submitStuInfo", the key onCreate reads back; if the
     * two keys differ, applyModel stays null and initViews fills nothing.
     */
    public static EditInfoGZFragment newInstance(BaseExamApplyModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("submitStuInfo", model);
        EditInfoGZFragment fragment = new EditInfoGZFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            applyModel = getArguments().getParcelable("submitStuInfo");
            // An existing submit info is kept as is, and a missing one becomes an empty
            // SubmitGZInfo, which is the type every cast in this class expects.
            if (applyModel != null && applyModel.getSubmitInfo() == null) {
                SubmitGZInfo info = new SubmitGZInfo();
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
        return R.layout.fragment_edit_exam_gz;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);
        // Without a model, only the toolbar is set: no listeners are attached and the fields stay
        // empty, although the confirm button is still bound.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        // Every change to the name overwrites the pinyin field with TextUtils2.toPinyin of
        // the new name.
        stuName.setTextChangeListener(s -> stuNamePinyin.setEditText(TextUtils2.toPinyin(s)));
        // The text button opens the image picker for slot 0, and a shown image opens the
        // compressed copy full size; index 0 must match the index tested in onImageRemoved and
        // onUploadSuccess.
        stuPic.setPicClickCallback(new PicConversionButton.ClickCallback() {
            @Override
            public void onTextClick() {
                pickImage(_mActivity.getString(R.string.select_stu_pic), 0, 400);
            }

            @Override
            public void onImageClick() {
                openBigImage(((SubmitGZInfo) applyModel.getSubmitInfo()).getCompExamineeImg(), 0);
            }
        });
        // Tapping the date field opens a DatePickerHelper dialog of type 1, built from the field's
        // current value and tied to the same EditText.
        EditText editText = stuDate.getEditText();
        editText.setOnClickListener(view -> new DatePickerHelper(_mActivity, stuDate.getEditValue())
                .showDialogWithType(editText, 1));
        setSearchTip(tipTv);
        // Filling happens after the listeners are set, so the guard above has already confirmed
        // that a SubmitGZInfo exists for the cast in fillSubmitInfo.
        fillSubmitInfo();
    }

    private void fillSubmitInfo() {
        SubmitGZInfo submitInfo = ((SubmitGZInfo) applyModel.getSubmitInfo());
        stuName.setEditText(submitInfo.getName());
        // If setting the name above fires the pinyin listener, this line puts the stored pinyin
        // back, so the saved value wins over the generated one.
        stuNamePinyin.setEditText(submitInfo.getNamePinyin());
        // Sex is restored as a check state, the counterpart of getSex() used on submit.
        stuSex.setSexCheck(submitInfo.getSex());
        stuCitizenship.setEditText(submitInfo.getCitizenship());
        stuFamily.setEditText(submitInfo.getFamily());
        stuDate.setEditText(submitInfo.getAge());
        stuIdCard.setEditText(submitInfo.getIdCard());
        stuPhone.setEditText(submitInfo.getMobile());
        addressEdit.setEditText(submitInfo.getAddress());
        // The photo is shown from the compressed local path, not from the upload key.
        stuPic.showPicBitmap(submitInfo.getCompExamineeImg());
    }

    @Override
    public void showApply(BaseExamApplyModel model) {
        // Called through the view contract once the edit succeeds; it pushes the GZ preview screen
        // with the model it is given.
        start(PreviewApplyGZFragment.newInstance(model));
    }

    @Override
    protected void onImageRemoved(int index) {
        // Slot 0 is the only image this form has, and other indexes are ignored. Clearing both the
        // key and the path keeps the model in step with the text button shown again.
        if (index == 0) {
            stuPic.showTextButton();
            ((SubmitGZInfo) applyModel.getSubmitInfo()).setExamineeImg(null);
            ((SubmitGZInfo) applyModel.getSubmitInfo()).setCompExamineeImg(null);
        }
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel model, int index) {
        // The upload key and the compressed path are stored together, mirroring onImageRemoved,
        // which clears both; the path is what onImageClick and fillSubmitInfo display.
        if (index == 0) {
            ((SubmitGZInfo) applyModel.getSubmitInfo()).setExamineeImg(model.getKey());
            ((SubmitGZInfo) applyModel.getSubmitInfo()).setCompExamineeImg(model.getCompressFilePath());
            stuPic.showPicBitmap(model.getCompressFilePath());
        }
    }
}
