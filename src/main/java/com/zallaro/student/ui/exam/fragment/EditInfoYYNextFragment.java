/*
 * Second page of the YY exam application, collecting three groups of prior certificate details:
 * yinji, exam and other. Each group has a yes/no checkbox pair that shows or hides its detail
 * layout, handled in onViewClicked. initViews fills the groups from the SubmitYYInfo in the model
 * read by onCreate, and the upload callbacks store the yinji certificate image in that same info.
 * The confirm button hands the checkbox states and field values to EditInfoPresenter. showApply
 * opens the preview page with the model it is given.
 */
package com.zallaro.student.ui.exam.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.zallaro.student.ui.exam.widget.LinkSpan;
import com.zallaro.student.ui.exam.widget.PicConversionButton;
import com.zallaro.student.view.TextViewDrawable;

/**
 * @description 编辑/提交申请信息
 */
public class EditInfoYYNextFragment extends BaseInfoFragment<EditInfoPresenter>  implements ExamApplyContract.ApplyRetryView{
    Toolbar toolbar;
    /**
     * The checkbox pairs act as yes/no choices, and only onViewClicked keeps each pair exclusive.
     */
    CheckBox yinjiOkCheck;
    CheckBox yinjiNotCheck;
    LinearLayout yinjiCertLayout;
    EditExamView yinjiCertPic;
    EditExamView yinjiCertDate;
    EditExamView yinjiCertLevel;
    CheckBox examOkCheck;
    CheckBox examNotCheck;
    LinearLayout examCertLayout;
    EditExamView examCertSpecial;
    EditExamView examCertDate;
    EditExamView examCertLevel;
    CheckBox otherOkCheck;
    CheckBox otherNotCheck;
    LinearLayout otherCertLayout;
    EditExamView otherCertDate;
    EditExamView otherCertUnit;
    EditExamView otherCertSpecial;
    EditExamView otherCertLevel;
    Button sureBtn;
    /**
     * marksEdit and noteTd are not filled from the model: marksEdit is only read on submit, and
     * noteTd is set by the yinji "not" branch.
     */
    EditExamView marksEdit;
    TextView tipTv;
    TextViewDrawable noteTd;

    /**
     * 获得对象
     *
     * @param model 申请考级数据
     * @return EditInfoYYNextFragment
     */
    public static EditInfoYYNextFragment newInstance(BaseExamApplyModel model) {
        Bundle args = new Bundle();
        // Same argument key as the first page; onCreate reads it back.
        args.putParcelable("submitStuInfo", model);
        EditInfoYYNextFragment fragment = new EditInfoYYNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unlike the first page, no empty SubmitYYInfo is created here, so a model without
            // info leaves the page unfilled through the guard in initViews.
            applyModel = getArguments().getParcelable("submitStuInfo");
        }
    }

    @Override
    protected void onImageRemoved(int chooseIndex) {
        // Index 1 is the yinji certificate image and matches the pickImage call in initViews;
        // index 0 belongs to the first page's photo.
        if (chooseIndex == 1) {
            yinjiCertPic.showTextButton();
            Logger.d("delPicRequest");
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setCertImg(null);
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setCompressCertImg(null);
        }
    }

    @Override
    protected void onUploadSuccess(UploadTokenModel uploadToken, int chooseIndex) {
        if (chooseIndex == 1) {
            // The upload key and the compressed local path are stored together; the path drives
            // the preview and the full-size viewer.
            Logger.d("UploadRequest:" + uploadToken.getKey());
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setCertImg(uploadToken.getKey());
            ((SubmitYYInfo) applyModel.getSubmitInfo()).setCompressCertImg(uploadToken.getCompressFilePath());
            yinjiCertPic.showPicBitmap(uploadToken.getCompressFilePath());
        }
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_exam_yy_next;
    }

    @Override
    protected void initViews() {
        setToolBar(toolbar, R.string.grade_unit_apply);

        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        final SubmitYYInfo submitYYInfo = (SubmitYYInfo) applyModel.getSubmitInfo();
        // The image title names the required older level only when the model provides one;
        // otherwise the layout's own title stays.
        if (!TextUtils.isEmpty(applyModel.getNeedOldCertLevel())){
            yinjiCertPic.setTitle(String.format(_mActivity.getString(R.string.cert_yinji),applyModel.getNeedOldCertLevel()));
        }
        yinjiCertPic.setPicClickCallback(new PicConversionButton.ClickCallback() {
            @Override
            public void onTextClick() {
                pickImage(_mActivity.getString(R.string.select_stu_cert), 1, 0);
            }

            @Override
            public void onImageClick() {
                // submitYYInfo is captured when the views are built, which works because uploads
                // write into that same object.
                openBigImage(submitYYInfo.getCompressCertImg(), 1);
            }
        });
        // Each date field opens a picker seeded with its current text when tapped.
        yinjiCertDate.setEditText(submitYYInfo.getBasicCertDate());
        yinjiCertDate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerHelper(_mActivity, yinjiCertDate.getEditValue()).showDialogWithType(yinjiCertDate.getEditText(), 2);
            }
        });
        yinjiCertLevel.setEditText(submitYYInfo.getBasicCertLevel());
        yinjiCertPic.showPicBitmap(submitYYInfo.getCompressCertImg());
        examCertDate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerHelper(_mActivity, examCertDate.getEditValue()).showDialogWithType(examCertDate.getEditText(), 2);
            }
        });
        examCertDate.setEditText(submitYYInfo.getExamCertDate());
        examCertSpecial.setEditText(submitYYInfo.getExamCertSubject());
        examCertLevel.setEditText(submitYYInfo.getExamCertLevel());
        otherCertDate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerHelper(_mActivity, otherCertDate.getEditValue()).showDialogWithType(otherCertDate.getEditText(), 2);
            }
        });
        otherCertDate.setEditText(submitYYInfo.getOtherCertDate());
        otherCertUnit.setEditText(submitYYInfo.getOtherCertAssoc());
        otherCertSpecial.setEditText(submitYYInfo.getOtherCertSubject());
        otherCertLevel.setEditText(submitYYInfo.getOtherCertLevel());

        setSearchTip(tipTv);
    }

    @Override
    public void showApply(BaseExamApplyModel model) {
        start(PreviewApplyYYFragment.newInstance(model));
    }

    @OnClick
    public void onViewClicked(View view) {
        // Without a model or its info, every click is ignored, including confirm.
        if (applyModel == null || applyModel.getSubmitInfo() == null) {
            return;
        }
        switch (view.getId()) {
            // Choosing yes shows the detail fields and hides the note that the "no" branch may
            // have shown.
            case R.id.yinji_ok_check:
                yinjiOkCheck.setChecked(true);
                yinjiNotCheck.setChecked(false);
                yinjiCertLayout.setVisibility(View.VISIBLE);
                noteTd.setVisibility(View.GONE);
                break;
            case R.id.yinji_not_check:
                // Choosing no first closes the keyboard, since a field in the layout being hidden
                // may hold focus.
                hideSoftInput();
                yinjiNotCheck.setChecked(true);
                yinjiOkCheck.setChecked(false);

                // With certLevel above 0, the note replaces the fields and is formatted with the
                // needed old level and the telephone; with 0 or below, both the note and the
                // fields are hidden.
                if (applyModel.getCertLevel()>0){
                    noteTd.setVisibility(View.VISIBLE);
                    String tip = String.format(_mActivity.getString(R.string.exam_yinji_tip),applyModel.getNeedOldCertLevel(),applyModel.getTelephone());
                    if (!TextUtils.isEmpty(applyModel.getTelephone())){
                        // The span covers the first occurrence of the telephone in the formatted
                        // tip; for example, a telephone of 7 characters found at index 20 gives
                        // start 20 and end 27.
                        int start = tip.indexOf(applyModel.getTelephone());
                        int end = start + applyModel.getTelephone().length();
                        SpannableString spannable = new SpannableString(tip);
                        // The number is coloured and made clickable through LinkSpan;
                        // LinkMovementMethod is needed for the TextView to pass taps to that span.
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#52cc76")), start , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new LinkSpan(_mActivity, applyModel.getTelephone()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noteTd.setMovementMethod(LinkMovementMethod.getInstance());
                        noteTd.setText(spannable);
                    }else{
                        // Without a telephone the tip is shown as plain text and no link handling
                        // is set.
                        noteTd.setText(tip);
                    }
                    yinjiCertLayout.setVisibility(View.GONE);
                }else{
                    noteTd.setVisibility(View.GONE);
                    yinjiCertLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.exam_ok_check:
                examOkCheck.setChecked(true);
                examNotCheck.setChecked(false);
                examCertLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.exam_not_check:
                hideSoftInput();
                examNotCheck.setChecked(true);
                examOkCheck.setChecked(false);
                examCertLayout.setVisibility(View.GONE);
                break;
            case R.id.other_ok_check:
                otherOkCheck.setChecked(true);
                otherNotCheck.setChecked(false);
                otherCertLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.other_not_check:
                hideSoftInput();
                otherNotCheck.setChecked(true);
                otherOkCheck.setChecked(false);
                otherCertLayout.setVisibility(View.GONE);
                break;
            case R.id.sure_btn:
                // Arguments are passed by position; the other-certificate unit comes before its
                // date here, the reverse of the order in which initViews fills those fields.
                presenter.editYyCertInfo(applyModel, applyModel.getCertLevel(),
                        yinjiOkCheck.isChecked(), yinjiCertDate.getEditValue(), yinjiCertLevel.getEditValue(),
                                examOkCheck.isChecked(), examCertDate.getEditValue(), examCertSpecial.getEditValue(), examCertLevel.getEditValue(),
                                otherOkCheck.isChecked(), otherCertUnit.getEditValue(), otherCertDate.getEditValue(), otherCertSpecial.getEditValue(), otherCertLevel.getEditValue(),
                                marksEdit.getEditValue());
                break;
            default:
        }
    }
}
