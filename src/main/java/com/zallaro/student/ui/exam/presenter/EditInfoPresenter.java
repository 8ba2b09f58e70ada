/*
 * Validates the exam application forms for several exam kinds and writes the accepted values into
 * the typed submit-info object carried by a BaseExamApplyModel. Each edit method checks its inputs
 * in a fixed order, shows a toast for the first failing field and returns. Otherwise it fills the
 * submit object in place and hands the same model back through view.showApply. The view field and
 * the model's submit object are the shared state, so later screens read what earlier edit calls
 * stored. Only submitYxApply talks to the server, building a request map from the stored values
 * and reporting progress, success or failure to the view cast as ApplyView.
 */
package com.zallaro.student.ui.exam.presenter;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.bean.exam.SubmitGMInfo;
import com.zallaro.student.bean.exam.SubmitGYInfo;
import com.zallaro.student.bean.exam.SubmitGZInfo;
import com.zallaro.student.bean.exam.SubmitXHInfo;
import com.zallaro.student.bean.exam.SubmitYXInfo;
import com.zallaro.student.bean.exam.SubmitYYInfo;
import com.zallaro.student.http.ServerException;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.ui.exam.contract.ExamApplyContract;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Every method casts getSubmitInfo() to the submit type of its own exam kind, so passing a model
 * that holds another submit type throws ClassCastException.
 */
public class EditInfoPresenter extends BasePresenter<ExamApplyContract.BaseView> implements ExamApplyContract.Presenter {

    /**
     * Source of the API service, used only by submitYxApply and supplied once through the
     * package-private constructor.
     */
    private RetrofitClient retrofitClient;

    EditInfoPresenter(RetrofitClient retrofitClient) {
        this.retrofitClient = retrofitClient;
    }


    /**
     * Checks run in the order photo, name, sex, birth date, ID card, teacher phone, certificate.
     * Nothing is written until all of them pass, so a rejected form leaves the submit object as it
     * was. The phone test is only a length check: any 11-character string passes.
     */
    @Override
    public void editYxBasicInfo(boolean hasInstructTest, String name, int sex, String birthDate, String idCard, String instructTeacherPhone, String remark, final BaseExamApplyModel examApplyInfo) {
        // The photo and certificate image paths are read from the submit object itself rather than
        // from the arguments, so they must already be stored there for the checks to pass.
        final SubmitYXInfo submitYXInfo = (SubmitYXInfo) examApplyInfo.getSubmitInfo();
        if (TextUtils.isEmpty(submitYXInfo.getExamineeImg())) {
            ToastUtils.showToast("请上传考生照片");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写考生姓名");
            return;
        }
        // Sex 0 counts as not chosen; any other value is accepted and stored unchanged.
        if (sex == 0) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthDate)) {
            ToastUtils.showToast("请选择出生年月");
            return;
        }
        // Only emptiness is tested here; the ID number's format is not checked.
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast("请正确填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(instructTeacherPhone) || instructTeacherPhone.length() != 11) {
            ToastUtils.showToast("请正确填写指导老师电话");
            return;
        }
        // Without the instruct test the certificate image is cleared, so submitYxApply's non-empty
        // test later keeps certImg out of the request.
        if (hasInstructTest) {
            if (TextUtils.isEmpty(submitYXInfo.getCertImg())) {
                ToastUtils.showToast("请上传证书");
                return;
            }
        } else {
            submitYXInfo.setCertImg(null);
        }
        // The birth date string goes into the age field, and submitYxApply later converts it from
        // the yyyy.MM. pattern.
        submitYXInfo.setAge(birthDate);
        submitYXInfo.setName(name);
        submitYXInfo.setSex(sex);
        submitYXInfo.setIdCard(idCard);
        submitYXInfo.setTeacherMobile(instructTeacherPhone);
        submitYXInfo.setRemark(remark);
        view.showApply(examApplyInfo);
    }

    /**
     * Sends the stored YX application to the server. It returns without any view call when there
     * is no submit object or its applyId is 0. It expects editYxBasicInfo to have filled the
     * object first, because getIdCard() is dereferenced directly and a null ID card would throw
     * NullPointerException.
     */
    @Override
    public void submitYxApply(BaseExamApplyModel examApplyInfo) {
        final SubmitYXInfo submitYXInfo = (SubmitYXInfo) examApplyInfo.getSubmitInfo();
        if (submitYXInfo == null || submitYXInfo.getApplyId() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("applyId", submitYXInfo.getApplyId());
        map.put("examId", examApplyInfo.getExamId());
        map.put("examGroupId", examApplyInfo.getExamGroupId());
        map.put("subject", examApplyInfo.getSubject());
        map.put("levels", examApplyInfo.getLevels());
        map.put("examineeImg", submitYXInfo.getExamineeImg());
        // Spaces are stripped before sending, so an ID typed as "12 34" is sent as "1234".
        map.put("idCard", submitYXInfo.getIdCard().replaceAll(" ", ""));
        map.put("name", submitYXInfo.getName());
        map.put("sex", submitYXInfo.getSex());
        map.put("teacherMobile", submitYXInfo.getTeacherMobile());
        // The certificate is sent only when the exam's certificate level is above 0 and an image
        // path is stored; otherwise the key is absent from the map.
        if (examApplyInfo.getCertLevel() > 0 && !TextUtils.isEmpty(submitYXInfo.getCertImg())) {
            map.put("certImg", submitYXInfo.getCertImg());
        }
        // The remark is optional and is left out of the map when empty.
        if (!TextUtils.isEmpty(submitYXInfo.getRemark())) {
            map.put("remark", submitYXInfo.getRemark());
        }
        // Converts the stored birth string from the yyyy.MM. pattern to the yyyy-MM-dd HH:mm:ss
        // pattern the request carries under "age".
        String birthday = DateUtils.reformatDate(submitYXInfo.getAge(), "yyyy.MM.", "yyyy-MM-dd HH:mm:ss");
        // a remaining '.' means the date could not be converted
        if (birthday.contains(".")) {
            ((ExamApplyContract.ApplyView) view).showMessage("日期转换错误");
            // Returning here means no request is made and showSubmitting is never called.
            return;
        }
        map.put("age", birthday);
        // applySchedulers is composed before doOnSubscribe, and handleResponse yields the
        // ExamOrderInfo passed to the success callback. The subscription is registered through
        // BasePresenter's addSubscription.
        addSubscription(retrofitClient.getApiService().submitExamApply(map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    // Puts the view into its submitting state as soon as the request is
                    // subscribed.
                    @Override
                    public void call() {
                        ((ExamApplyContract.ApplyView) view).showSubmitting();
                    }
                })
                .compose(ResponseTransformers.<ExamOrderInfo>handleResponse())
                .subscribe(new Action1<ExamOrderInfo>() {
                    // The returned order info is not read; success is reported with the applyId
                    // taken from the submit object.
                    @Override
                    public void call(ExamOrderInfo response) {
                        ((ExamApplyContract.ApplyView) view).showModifySuccess(submitYXInfo.getApplyId());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A ServerException shows the message it carries. Any other failure sets
                        // the view's message to an empty string and shows a generic network toast
                        // instead.
                        if (e instanceof ServerException) {
                            ServerException httpException = (ServerException) e;
                            ((ExamApplyContract.ApplyView) view).showMessage(httpException.message);
                        } else {
                            ((ExamApplyContract.ApplyView) view).showMessage("");
                            ToastUtils.showToast("网络不给力");
                        }
                    }
                }));
    }


    /**
     * Validates the YY basic form in the order name, pinyin, photo, sex, ethnicity, ID card, birth
     * date, parent name, parent phone, teacher name, teacher phone. Both phones must be exactly 11
     * characters long, and the parent phone is stored as the submit object's mobile.
     */
    @Override
    public void editYyBasicInfo(final String name, String pinyin, int sex, String family, String birthDate, String parentsName, String parentsPhone, String instructName, String instructPhone, BaseExamApplyModel examApplyInfo, String idCard) {
        SubmitYYInfo submitYYInfo = (SubmitYYInfo) examApplyInfo.getSubmitInfo();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写考生姓名");
            return;
        }
        if (TextUtils.isEmpty(pinyin)) {
            ToastUtils.showToast("请填写考生姓拼音");
            return;
        }
        if (TextUtils.isEmpty(submitYYInfo.getExamineeImg())) {
            ToastUtils.showToast("请上传考生照片");
            return;
        }
        if (sex == 0) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(family)) {
            ToastUtils.showToast("请填写民族");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast("请正确填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(birthDate)) {
            ToastUtils.showToast("请选择出生年月");
            return;
        }
        if (TextUtils.isEmpty(parentsName)) {
            ToastUtils.showToast("请填写家长姓名");
            return;
        }
        if (TextUtils.isEmpty(parentsPhone) || parentsPhone.length() != 11) {
            ToastUtils.showToast("请正确填写考生联系电话");
            return;
        }

        if (TextUtils.isEmpty(instructName)) {
            ToastUtils.showToast("请填写指导老师姓名");
            return;
        }

        if (TextUtils.isEmpty(instructPhone) || instructPhone.length() != 11) {
            ToastUtils.showToast("请正确填写指导老师电话");
            return;
        }
        submitYYInfo.setName(name);
        submitYYInfo.setNamePinyin(pinyin);
        submitYYInfo.setSex(sex);
        submitYYInfo.setFamily(family);
        submitYYInfo.setAge(birthDate);
        submitYYInfo.setParentsName(parentsName);
        submitYYInfo.setMobile(parentsPhone);
        submitYYInfo.setTeacherName(instructName);
        submitYYInfo.setTeacherMobile(instructPhone);
        submitYYInfo.setIdCard(idCard);
        // Stores the same instance back on the model; the setters above have already changed that
        // object in place.
        examApplyInfo.setSubmitInfo(submitYYInfo);
        view.showApply(examApplyInfo);
    }

    /**
     * Handles three optional certificate sections, each switched on by a flag. An enabled section
     * needs all of its fields, and a disabled one is nulled at the end. Setters run as each
     * section passes, so when a later section fails, the values of an earlier enabled section are
     * already stored.
     */
    @Override
    public void editYyCertInfo(BaseExamApplyModel examApplyInfo, int level, boolean soundBandTest, String singleTestDate, String singleTestSpeciality, boolean speciaTest, String specialTestDate, String specialTestSpec, String spectalTestLevel, boolean otherTest, String otherTestOrg, String otherTestDate, String otherTestSpec, String otherTestLevel, String remarks) {
        SubmitYYInfo submitYYInfo = (SubmitYYInfo) examApplyInfo.getSubmitInfo();
        if (soundBandTest) {
            if (TextUtils.isEmpty(singleTestDate)) {
                ToastUtils.showToast("请选择音基获证时间");
                return;
            }
            if (TextUtils.isEmpty(singleTestSpeciality)) {
                ToastUtils.showToast("请填写音基等级");
                return;
            }
            // The certificate image is checked only for the sound-band section, and this method
            // neither sets nor clears it.
            if (TextUtils.isEmpty(submitYYInfo.getCertImg())) {
                ToastUtils.showToast("请上传音基证书");
                return;
            }
            submitYYInfo.setBasicCertDate(singleTestDate);
            submitYYInfo.setBasicCertLevel(singleTestSpeciality);
        }
        if (speciaTest) {
            if (TextUtils.isEmpty(specialTestDate)) {
                ToastUtils.showToast("请选择考级获证时间");
                return;
            }
            if (TextUtils.isEmpty(specialTestSpec)) {
                ToastUtils.showToast("请填写考级获证专业");
                return;
            }
            if (TextUtils.isEmpty(spectalTestLevel)) {
                ToastUtils.showToast("请填写考级获证级别");
                return;
            }
            submitYYInfo.setExamCertDate(specialTestDate);
            submitYYInfo.setExamCertSubject(specialTestSpec);
            submitYYInfo.setExamCertLevel(spectalTestLevel);
        }
        if (otherTest) {
            if (TextUtils.isEmpty(otherTestOrg)) {
                ToastUtils.showToast("请填写获得考级证书的单位名称");
                return;
            }
            if (TextUtils.isEmpty(otherTestDate)) {
                ToastUtils.showToast("请填写获证时间");
                return;
            }
            if (TextUtils.isEmpty(otherTestSpec)) {
                ToastUtils.showToast("请填写获证专业");
                return;
            }
            if (TextUtils.isEmpty(otherTestLevel)) {
                ToastUtils.showToast("请填写获证级别");
                return;
            }
            submitYYInfo.setOtherCertAssoc(otherTestOrg);
            submitYYInfo.setOtherCertDate(otherTestDate);
            submitYYInfo.setOtherCertSubject(otherTestSpec);
            submitYYInfo.setOtherCertLevel(otherTestLevel);
        }
        // Remarks are stored as given, empty or null included, with no check.
        submitYYInfo.setRemark(remarks);
        // Clearing comes after all checks, so a rejected form does not wipe earlier certificate
        // data. For example, with speciaTest true but no date, the method returns before any field
        // is nulled, even if otherTest is false.
        if (!soundBandTest) {
            submitYYInfo.setBasicCertDate(null);
            submitYYInfo.setBasicCertLevel(null);
        }
        if (!speciaTest) {
            submitYYInfo.setExamCertDate(null);
            submitYYInfo.setExamCertSubject(null);
            submitYYInfo.setExamCertLevel(null);
        }
        if (!otherTest) {
            submitYYInfo.setOtherCertAssoc(null);
            submitYYInfo.setOtherCertDate(null);
            submitYYInfo.setOtherCertSubject(null);
            submitYYInfo.setOtherCertLevel(null);
        }
        view.showApply(examApplyInfo);
    }

    /**
     * Validates the GM form. The original certificate level is required only when the exam's cert
     * level is above 0; otherwise the stored old level is left unchanged.
     */
    @Override
    public void editGmInfo(String studentName, String spellStudent, int studentSex, String ethnicity, String birthdayStr,
                           String cardNo, String studentPhone, String instructorName, String instructorPhone, String
                                   americaLevel, final BaseExamApplyModel examApplyInfo) {
        SubmitGMInfo submitGMInfo = (SubmitGMInfo) examApplyInfo.getSubmitInfo();
        if (TextUtils.isEmpty(studentName)) {
            ToastUtils.showToast("请填写考生姓名");
            return;
        }
        if (TextUtils.isEmpty(spellStudent)) {
            ToastUtils.showToast("请填写考生姓拼音");
            return;
        }
        if (TextUtils.isEmpty(submitGMInfo.getExamineeImg())) {
            ToastUtils.showToast("请上传考生照片");
            return;
        }
        if (studentSex == 0) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(ethnicity)) {
            ToastUtils.showToast("请填写民族");
            return;
        }
        if (TextUtils.isEmpty(birthdayStr)) {
            ToastUtils.showToast("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast("请正确填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(studentPhone) || studentPhone.length() != 11) {
            ToastUtils.showToast("请正确填写考生的联系电话");
            return;
        }
        if (examApplyInfo.getCertLevel() > 0) {
            if (TextUtils.isEmpty(americaLevel)) {
                ToastUtils.showToast("请填写考生获得国美证书原级别");
                return;
            } else {
                // This is written before the teacher checks below, so it stays stored even if one
                // of them fails.
                submitGMInfo.setOldLevel(americaLevel);//考生获得国美证书原级别
            }
        }
        if (TextUtils.isEmpty(instructorName)) {
            ToastUtils.showToast("请填写指导老师姓名");
            return;
        }
        if (TextUtils.isEmpty(instructorPhone) || instructorPhone.length() != 11) {
            ToastUtils.showToast("请正确填写指导老师电话");
            return;
        }
        submitGMInfo.setName(studentName);
        submitGMInfo.setNamePinyin(spellStudent);
        submitGMInfo.setSex(studentSex);
        submitGMInfo.setFamily(ethnicity);
        submitGMInfo.setAge(birthdayStr);
        submitGMInfo.setIdCard(cardNo);
        submitGMInfo.setMobile(studentPhone);
        submitGMInfo.setTeacherName(instructorName);
        submitGMInfo.setTeacherMobile(instructorPhone);
        // As in editYyBasicInfo, the instance is set back on the model after being filled in
        // place.
        examApplyInfo.setSubmitInfo(submitGMInfo);
        view.showApply(examApplyInfo);
    }

    /**
     * Validates the XH basic form. The ethnicity argument mineZu is stored without any check, so
     * an empty value is saved as given.
     */
    @Override
    public void editXhBasicInfo(String name, int sex, String mineZu, String birthDate, String cardNo, String telephone, String schoolName, BaseExamApplyModel examApplyInfo) {
        SubmitXHInfo submitXHInfo = (SubmitXHInfo) examApplyInfo.getSubmitInfo();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写考生姓名");
            return;
        }
        if (TextUtils.isEmpty(submitXHInfo.getExamineeImg())) {
            ToastUtils.showToast("请上传考生照片");
            return;
        }
        if (sex == 0) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthDate)) {
            ToastUtils.showToast("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast("请正确填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(telephone) || telephone.length() != 11) {
            ToastUtils.showToast("请正确填写考生联系电话");
            return;
        }
        if (TextUtils.isEmpty(schoolName)) {
            ToastUtils.showToast("请填写考生就读学校");
            return;
        }
        submitXHInfo.setName(name);
        submitXHInfo.setSex(sex);
        submitXHInfo.setFamily(mineZu);
        submitXHInfo.setAge(birthDate);
        submitXHInfo.setIdCard(cardNo);
        submitXHInfo.setMobile(telephone);
        submitXHInfo.setSchool(schoolName);
        view.showApply(examApplyInfo);
    }

    /**
     * Validates the XH teacher and repertoire form. Teacher email and second song are optional:
     * when empty they are not written, so a value stored by an earlier call stays on the object. A
     * non-empty email must pass StringValidator.isValidEmail.
     */
    @Override
    public void editXhTeacherInfo(String teacherName, String teacherPhone, String teacherEmail, String etiquetteScale, String selfSelectedSong, String test1Song, String test2Song, BaseExamApplyModel examApplyInfo) {
        SubmitXHInfo submitXHInfo = (SubmitXHInfo) examApplyInfo.getSubmitInfo();
        if (TextUtils.isEmpty(teacherName)) {
            ToastUtils.showToast("请填写指导老师姓名");
            return;
        }
        if (TextUtils.isEmpty(teacherPhone) || teacherPhone.length() != 11) {
            ToastUtils.showToast("请正确填写指导老师电话");
            return;
        }
        if (!TextUtils.isEmpty(teacherEmail)) {
            if (!StringValidator.isValidEmail(teacherEmail)) {
                ToastUtils.showToast("请正确填写指导老师邮箱");
                return;
            }
            // The email is stored before the scale and song checks, so it remains set if one of
            // those later fails.
            submitXHInfo.setTeacherEmail(teacherEmail);
        }
        if (TextUtils.isEmpty(etiquetteScale)) {
            ToastUtils.showToast("请填写音阶及琶音");
            return;
        }
        if (TextUtils.isEmpty(selfSelectedSong)) {
            ToastUtils.showToast("请填写练习曲目");
            return;
        }
        if (TextUtils.isEmpty(test1Song)) {
            ToastUtils.showToast("请填写第一首练习曲目");
            return;
        }
        if (!TextUtils.isEmpty(test2Song)) {
            submitXHInfo.setSong2(test2Song);
        }

        submitXHInfo.setTeacherName(teacherName);
        submitXHInfo.setTeacherMobile(teacherPhone);
        submitXHInfo.setScale(etiquetteScale);
        submitXHInfo.setPracticeSong(selfSelectedSong);
        submitXHInfo.setSong1(test1Song);

        view.showApply(examApplyInfo);
    }

    /**
     * Validates the GY basic form in the order name, pinyin, photo, sex, ethnicity, birth date, ID
     * card, contact phone, instructor name, instructor phone. Both phones must be exactly 11
     * characters long.
     */
    @Override
    public void editGyBasicInfo(String name, String pinyin, int sex, String family, String birthday, String cardNo, String phone, String instructorName, String instructorPhone, BaseExamApplyModel examApplyInfo) {
        SubmitGYInfo submitGYInfo = (SubmitGYInfo) examApplyInfo.getSubmitInfo();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写考生姓名");
            return;
        }
        if (TextUtils.isEmpty(pinyin)) {
            ToastUtils.showToast("请填写考生姓拼音");
            return;
        }
        if (TextUtils.isEmpty(submitGYInfo.getExamineeImg())) {
            ToastUtils.showToast("请上传考生照片");
            return;
        }
        if (sex == 0) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(family)) {
            ToastUtils.showToast("请填写民族");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast("请选择出生年月");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast("请正确填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast("请正确填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(instructorName)) {
            ToastUtils.showToast("请填写导师姓名");
            return;
        }
        if (TextUtils.isEmpty(instructorPhone) || instructorPhone.length() != 11) {
            ToastUtils.showToast("请正确填写导师电话");
            return;
        }
        submitGYInfo.setName(name);
        submitGYInfo.setNamePinyin(pinyin);
        submitGYInfo.setSex(sex);
        submitGYInfo.setAge(birthday);
        submitGYInfo.setFamily(family);
        submitGYInfo.setIdCard(cardNo);
        submitGYInfo.setMobile(phone);
        submitGYInfo.setTeacherName(instructorName);
        submitGYInfo.setTeacherMobile(instructorPhone);
        view.showApply(examApplyInfo);
    }

    /**
     * When otherCert is set, the organisation, date and level are all required and are stored
     * together. All four exam songs are required in every case. The other-cert fields are written
     * before the song check, so a missing song leaves newly entered certificate data on the
     * object. They are cleared only after that check passes.
     */
    @Override
    public void editGyCertInfo(boolean otherCert, String testOrg, String testDate, String testLevel, String song1, String song2, String song3, String song4, BaseExamApplyModel examApplyInfo) {
        SubmitGYInfo submitGYInfo = (SubmitGYInfo) examApplyInfo.getSubmitInfo();
        if (otherCert) {
            if (TextUtils.isEmpty(testOrg)) {
                ToastUtils.showToast("请填写获证单位");
                return;
            }
            if (TextUtils.isEmpty(testDate)) {
                ToastUtils.showToast("请选择获证时间");
                return;
            }
            if (TextUtils.isEmpty(testLevel)) {
                ToastUtils.showToast("请填写获证级别");
                return;
            }
            submitGYInfo.setOtherCertAssoc(testOrg);
            submitGYInfo.setOtherCertDate(testDate);
            submitGYInfo.setOtherCertLevel(testLevel);
        }
        // One toast covers any of the four missing songs and does not say which one is missing.
        if (TextUtils.isEmpty(song1) || TextUtils.isEmpty(song2) || TextUtils.isEmpty(song3) || TextUtils.isEmpty(song4)) {
            ToastUtils.showToast("请完整填写考试曲目");
            return;
        }
        if (!otherCert) {
            submitGYInfo.setOtherCertAssoc(null);
            submitGYInfo.setOtherCertDate(null);
            submitGYInfo.setOtherCertLevel(null);
        }
        submitGYInfo.setSong1(song1);
        submitGYInfo.setSong2(song2);
        submitGYInfo.setSong3(song3);
        submitGYInfo.setSong4(song4);
        view.showApply(examApplyInfo);
    }

    /**
     * Validates the GZ form, the only one here that also asks for nationality (stored as
     * citizenship) and a mailing address. The birth date arrives as age and is stored unchanged.
     */
    @Override
    public void editGzInfo(String name, String pinyin, int sex, String nationality, String family, String age, String idCard, String phone, String address, BaseExamApplyModel examApplyInfo) {
        SubmitGZInfo submitGZInfo = (SubmitGZInfo) examApplyInfo.getSubmitInfo();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写考生姓名");
            return;
        }
        if (TextUtils.isEmpty(pinyin)) {
            ToastUtils.showToast("请填写考生姓拼音");
            return;
        }
        if (TextUtils.isEmpty(submitGZInfo.getExamineeImg())) {
            ToastUtils.showToast("请上传考生照片");
            return;
        }
        if (sex == 0) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(nationality)) {
            ToastUtils.showToast("请填写国籍");
            return;
        }
        if (TextUtils.isEmpty(family)) {
            ToastUtils.showToast("请填写民族");
            return;
        }
        if (TextUtils.isEmpty(age)) {
            ToastUtils.showToast("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast("请正确填写身份证号");
            return;
        }
        // As in the other forms, only the length is checked, so an 11-character phone containing
        // letters still passes.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast("请正确填写考生联系电话");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请填写通讯地址");
            return;
        }
        submitGZInfo.setName(name);
        submitGZInfo.setNamePinyin(pinyin);
        submitGZInfo.setSex(sex);
        submitGZInfo.setCitizenship(nationality);
        submitGZInfo.setFamily(family);
        submitGZInfo.setAge(age);
        submitGZInfo.setIdCard(idCard);
        submitGZInfo.setMobile(phone);
        submitGZInfo.setAddress(address);
        view.showApply(examApplyInfo);
    }
}
