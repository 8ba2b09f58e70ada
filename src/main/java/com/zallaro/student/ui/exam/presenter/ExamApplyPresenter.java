/*
 * Turns a filled-in exam application into a flat request map, posts it to the server, and moves
 * the bound view through its loading, order and error states. Each submit method casts the model's
 * submit info to its own info type and copies the shared exam identifiers. It then adds its own
 * applicant fields and any optional certificate fields, and hands the map to postApply, the one
 * place a request is sent. Birth and certificate dates are rewritten with DateUtils from dotted
 * input patterns into one date-time pattern. Two UI helpers build a confirmation dialog that leads
 * to view.onSubmitConfirmed, and a coloured, linked search tip for a TextView.
 */
package com.zallaro.student.ui.exam.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.bean.exam.SubmitGMInfo;
import com.zallaro.student.bean.exam.SubmitGYInfo;
import com.zallaro.student.bean.exam.SubmitGZInfo;
import com.zallaro.student.bean.exam.SubmitXHInfo;
import com.zallaro.student.bean.exam.SubmitYXInfo;
import com.zallaro.student.bean.exam.SubmitYYInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ServerException;
import com.zallaro.student.ui.exam.contract.ExamOrderContract;
import com.zallaro.student.ui.exam.widget.LinkSpan;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The view field used throughout is inherited from BasePresenter and typed as
 * ExamOrderContract.View2. The api client given to the constructor serves every request.
 */
public class ExamApplyPresenter extends BasePresenter<ExamOrderContract.View2> implements ExamOrderContract.Presenter {

    private RetrofitClient api;

    /**
     * Package-private: instances come from ExamApplyPresenterFactory in the same package, which
     * supplies the client.
     */
    ExamApplyPresenter(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void submitYx(BaseExamApplyModel applyModel) {
        // The cast assumes the model carries a SubmitYXInfo; any other submit info type throws
        // ClassCastException here, before any parameter is built.
        SubmitYXInfo submitYXInfo = (SubmitYXInfo) applyModel.getSubmitInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("examId", applyModel.getExamId());
        params.put("examGroupId", applyModel.getExamGroupId());
        params.put("subject", applyModel.getSubject());
        params.put("levels", applyModel.getLevels());
        params.put("examineeImg", submitYXInfo.getExamineeImg());
        // Only this method strips spaces from the ID number, so "1234 5678" goes out as
        // "12345678". The other submit methods send getIdCard() as given.
        params.put("idCard", submitYXInfo.getIdCard().replaceAll(" ", ""));
        params.put("name", submitYXInfo.getName());
        params.put("sex", submitYXInfo.getSex());
        params.put("teacherMobile", submitYXInfo.getTeacherMobile());
        // certImg and remark are left out of the map entirely when null or empty, rather than sent
        // as blank values.
        if (!TextUtils.isEmpty(submitYXInfo.getCertImg())) {
            params.put("certImg", submitYXInfo.getCertImg());
        }

        if (!TextUtils.isEmpty(submitYXInfo.getRemark())) {
            params.put("remark", submitYXInfo.getRemark());
        }
        // The birth date is read with the pattern "yyyy.MM." and rewritten as "yyyy-MM-dd
        // HH:mm:ss".
        String birthday = DateUtils.reformatDate(submitYXInfo.getAge(), "yyyy.MM.", "yyyy-MM-dd HH:mm:ss");

        // A result that still contains a dot is treated as a failed conversion. The view gets an
        // error and postApply is never called, so no request and no loading state follow.
        if (birthday.contains(".")) {
            view.showError("日期转换错误");
        } else {
            params.put("age", birthday);

            postApply(params);
        }

    }

    @Override
    public void submitYy(BaseExamApplyModel applyModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("examId", applyModel.getExamId());   // 考级ID
        params.put("examGroupId", applyModel.getExamGroupId());   // 考级组
        params.put("subject", applyModel.getSubject()); // 考级科目
        params.put("levels", applyModel.getLevels());
        // Same cast rule as submitYx, here for SubmitYYInfo. Unlike submitYx, the converted age
        // below is put without checking the result.
        SubmitYYInfo submitYYInfo = (SubmitYYInfo) applyModel.getSubmitInfo();
        params.put("name", submitYYInfo.getName());
        params.put("namePinyin", submitYYInfo.getNamePinyin());
        params.put("sex", submitYYInfo.getSex());
        params.put("age", DateUtils.reformatDate(submitYYInfo.getAge(), "yyyy.MM.", "yyyy-MM-dd HH:mm:ss"));
        params.put("idCard", submitYYInfo.getIdCard());
        // The server key nation is filled from getFamily, and contactName from getParentsName.
        params.put("nation", submitYYInfo.getFamily());
        params.put("contactName", submitYYInfo.getParentsName());
        params.put("studentMobile", submitYYInfo.getMobile());
        params.put("teacherName", submitYYInfo.getTeacherName());
        params.put("teacherMobile", submitYYInfo.getTeacherMobile());
        if (!TextUtils.isEmpty(submitYYInfo.getRemark())) {
            params.put("remark", submitYYInfo.getRemark());
        }

        params.put("examineeImg", submitYYInfo.getExamineeImg());
        // The basic certificate group (image, date, level) is sent only when both the image and
        // the level are non-empty. A level without an image, or an image without a level, sends
        // none of the three.
        if (!TextUtils.isEmpty(submitYYInfo.getCertImg()) && !TextUtils.isEmpty(submitYYInfo.getBasicCertLevel())) {
            params.put("certImg", submitYYInfo.getCertImg());
            // Certificate dates use the pattern "yyyy.MM", with no trailing dot, unlike the birth
            // date above.
            params.put("basicCertDate", DateUtils.reformatDate(submitYYInfo.getBasicCertDate(), "yyyy.MM", "yyyy-MM-dd HH:mm:ss"));
            params.put("basicCertLevel", submitYYInfo.getBasicCertLevel());
        }
        // The exam certificate group is gated on its date alone; level and subject are put even if
        // they are empty.
        if (!TextUtils.isEmpty(submitYYInfo.getExamCertDate())) {
            params.put("examCertDate", DateUtils.reformatDate(submitYYInfo.getExamCertDate(), "yyyy.MM", "yyyy-MM-dd HH:mm:ss"));
            params.put("examCertLevel", submitYYInfo.getExamCertLevel());
            params.put("examCertSubject", submitYYInfo.getExamCertSubject());

        }

        // The other-association group is gated on the association name only; its date, subject and
        // level go along unchecked.
        if (!TextUtils.isEmpty(submitYYInfo.getOtherCertAssoc())) {
            params.put("otherCertAssoc", submitYYInfo.getOtherCertAssoc());
            params.put("otherCertDate", DateUtils.reformatDate(submitYYInfo.getOtherCertDate(), "yyyy.MM", "yyyy-MM-dd HH:mm:ss"));
            params.put("otherCertSubject", submitYYInfo.getOtherCertSubject());
            params.put("otherCertLevel", submitYYInfo.getOtherCertLevel());
        }

        postApply(params);

    }

    @Override
    public void submitGm(BaseExamApplyModel applyModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("examId", applyModel.getExamId());
        params.put("examGroupId", applyModel.getExamGroupId());
        params.put("subject", applyModel.getSubject());
        params.put("levels", applyModel.getLevels());
        // needSubCert is sent only by this submit method.
        params.put("needSubCert", applyModel.isNeedSubCert());
        SubmitGMInfo submitGMInfo = (SubmitGMInfo) applyModel.getSubmitInfo();
        params.put("name", submitGMInfo.getName());
        params.put("namePinyin", submitGMInfo.getNamePinyin());
        params.put("examineeImg", submitGMInfo.getExamineeImg());
        params.put("sex", submitGMInfo.getSex());
        params.put("nation", submitGMInfo.getFamily());
        // Here the birth date is read as a full "yyyy.MM.dd" date.
        params.put("age", DateUtils.reformatDate(submitGMInfo.getAge(), "yyyy.MM.dd", "yyyy-MM-dd HH:mm:ss"));
        params.put("idCard", submitGMInfo.getIdCard());
        params.put("studentMobile", submitGMInfo.getMobile());
        params.put("teacherMobile", submitGMInfo.getTeacherMobile());
        params.put("teacherName", submitGMInfo.getTeacherName());

        // previousLevel is added only when the model's certLevel is positive and an old level was
        // entered. A certLevel of 0 leaves it out even if a level was typed.
        if (applyModel.getCertLevel() > 0 && !TextUtils.isEmpty(submitGMInfo.getOldLevel())) {
            params.put("previousLevel", submitGMInfo.getOldLevel());
        }
        postApply(params);
    }

    @Override
    public void submitXh(BaseExamApplyModel applyModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("examId", applyModel.getExamId());
        params.put("examGroupId", applyModel.getExamGroupId());
        params.put("subject", applyModel.getSubject());
        params.put("levels", applyModel.getLevels());
        SubmitXHInfo submitXHInfo = (SubmitXHInfo) applyModel.getSubmitInfo();
        params.put("name", submitXHInfo.getName());
        params.put("examineeImg", submitXHInfo.getExamineeImg());
        params.put("sex", submitXHInfo.getSex());
        params.put("nation", submitXHInfo.getFamily());
        params.put("age", DateUtils.reformatDate(submitXHInfo.getAge(), "yyyy.MM.dd", "yyyy-MM-dd HH:mm:ss"));
        params.put("idCard", submitXHInfo.getIdCard());
        params.put("studentMobile", submitXHInfo.getMobile());
        params.put("school", submitXHInfo.getSchool());

        // teacherEmail and song2 are optional and omitted when empty, while scale, practiceSong
        // and song1 are always put.
        if (!TextUtils.isEmpty(submitXHInfo.getTeacherEmail())) {
            params.put("teacherEmail", submitXHInfo.getTeacherEmail());
        }
        params.put("teacherMobile", submitXHInfo.getTeacherMobile());
        params.put("teacherName", submitXHInfo.getTeacherName());
        params.put("scale", submitXHInfo.getScale());
        params.put("practiceSong", submitXHInfo.getPracticeSong());
        params.put("song1", submitXHInfo.getSong1());
        if (!TextUtils.isEmpty(submitXHInfo.getSong2())) {
            params.put("song2", submitXHInfo.getSong2());
        }
        postApply(params);

    }

    @Override
    public void submitGy(BaseExamApplyModel applyModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("examId", applyModel.getExamId());
        params.put("examGroupId", applyModel.getExamGroupId());
        params.put("subject", applyModel.getSubject());
        params.put("levels", applyModel.getLevels());
        SubmitGYInfo submitGYInfo = (SubmitGYInfo) applyModel.getSubmitInfo();
        params.put("examineeImg", submitGYInfo.getExamineeImg());
        params.put("idCard", submitGYInfo.getIdCard());
        params.put("name", submitGYInfo.getName());
        params.put("namePinyin", submitGYInfo.getNamePinyin());
        params.put("sex", submitGYInfo.getSex());
        params.put("age", DateUtils.reformatDate(submitGYInfo.getAge(), "yyyy.MM.", "yyyy-MM-dd HH:mm:ss"));
        params.put("teacherMobile", submitGYInfo.getTeacherMobile());
        params.put("teacherName", submitGYInfo.getTeacherName());
        params.put("studentMobile", submitGYInfo.getMobile());
        params.put("nation", submitGYInfo.getFamily());
        // All four songs are put unconditionally, so empty or null values reach the map as they
        // are; HashMap accepts null values.
        params.put("song1", submitGYInfo.getSong1());
        params.put("song2", submitGYInfo.getSong2());
        params.put("song3", submitGYInfo.getSong3());
        params.put("song4", submitGYInfo.getSong4());

        // Only the association name gates this group, and unlike submitYy no subject is sent with
        // it.
        if (!TextUtils.isEmpty(submitGYInfo.getOtherCertAssoc())) {
            params.put("otherCertAssoc", submitGYInfo.getOtherCertAssoc());
            params.put("otherCertDate", DateUtils.reformatDate(submitGYInfo.getOtherCertDate(), "yyyy.MM", "yyyy-MM-dd HH:mm:ss"));
            params.put("otherCertLevel", submitGYInfo.getOtherCertLevel());
        }

        postApply(params);
    }

    @Override
    public void submitGz(BaseExamApplyModel applyModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("examId", applyModel.getExamId());
        params.put("examGroupId", applyModel.getExamGroupId());
        params.put("subject", applyModel.getSubject());
        params.put("levels", applyModel.getLevels());
        SubmitGZInfo submitGZInfo = (SubmitGZInfo) applyModel.getSubmitInfo();
        params.put("examineeImg", submitGZInfo.getExamineeImg());
        params.put("idCard", submitGZInfo.getIdCard());
        params.put("name", submitGZInfo.getName());
        params.put("namePinyin", submitGZInfo.getNamePinyin());
        params.put("sex", submitGZInfo.getSex());
        // No teacher fields are sent for this type. Age is read as "yyyy.MM.dd", and the server
        // key country takes getCitizenship.
        params.put("age", DateUtils.reformatDate(submitGZInfo.getAge(), "yyyy.MM.dd", "yyyy-MM-dd HH:mm:ss"));
        params.put("nation", submitGZInfo.getFamily());
        params.put("address", submitGZInfo.getAddress());
        params.put("country", submitGZInfo.getCitizenship());
        params.put("studentMobile", submitGZInfo.getMobile());
        postApply(params);
    }

    /**
     * Shared by every submit method. The whole map is logged, then sent with submitExamApply, and
     * the subscription is registered through addSubscription from BasePresenter.
     */
    private void postApply(Map<String, Object> params) {
        Logger.d(params);
        // showLoading runs when the request is subscribed. handleResponse yields the ExamOrderInfo
        // passed to the first callback, and any error raised in the chain goes to the second
        // callback instead.
        this.addSubscription(api.getApiService()
                .submitExamApply(params).compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(() -> view.showLoading()).compose(ResponseTransformers.<ExamOrderInfo>handleResponse())
                .subscribe(info -> {
                    if (info != null) {
                        view.showOrder(info);
                    } else {
                        // A successful reply with a null body still ends the flow with showError,
                        // passing an empty message.
                        view.showError("");
                    }
                }, throwable -> {
                    // A ServerException passes its message field to the view. Any other failure
                    // gives the view an empty error plus a separate toast.
                    if (throwable instanceof ServerException) {
                        ServerException se = (ServerException) throwable;
                        view.showError(se.message);
                    } else {
                        view.showError("");
                        ToastUtils.showToast("网络不给力");
                    }
                }));
    }

    @Override
    public void showPreviewDialog(Activity context) {
        // No dialog is built for a null or finishing activity, so in that case onSubmitConfirmed
        // is never reached.
        if (null == context || context.isFinishing()) {
            return;
        }
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog, so
        // the user must pick a button. Cancel only closes it, and OK calls onSubmitConfirmed on
        // the presenter's view.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.exam_preview_tip)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.ok, (dialog, which) -> view.onSubmitConfirmed()).show();
    }

    /**
     * Inside this method, view is the TextView parameter, which hides the presenter's view field;
     * nothing here reaches the contract view.
     */
    @Override
    public void showSearchTip(Activity context, TextView view, String telephone) {
        String tip = context.getString(R.string.exam_apply_search_tip_center);
        // A null telephone becomes "". The highlighted and linked range then has zero length.
        SpannableString spannableString = new SpannableString(tip + (telephone == null ? "" : telephone));

        // The first four characters of the tip get one colour, so the tip string must be at least
        // four characters long or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7CFF")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The telephone part gets a second colour. For example, with a 10-character tip and an
        // 11-digit number the span runs from 10 to 21.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#52cc76")), tip.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link span covers only the appended telephone, from tip.length() to the end.
        spannableString.setSpan(new LinkSpan(context, telephone), tip.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps on to clickable spans in its text.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString);
    }
}
