/*
 * Loads the student's profile and sends single-field edits (avatar, sex, street) to the profile
 * endpoint, keeping a cached StudentModel in step with each accepted change. After a successful
 * update it copies the server's completeness flag and the new value into the cached model, saves
 * that model to UserSession, then refreshes that field in the view. The cached model comes from
 * loadStudent, or from UserSession on the first call to getStudent if no load has succeeded.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.StudentInfoContract;
import com.zallaro.student.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 学生个人信息设置
 */
public class StudentInfoPresenter2 extends
        BasePresenter<StudentInfoContract.View2> implements
        StudentInfoContract.Presenter {

    private RetrofitClient api;
    /**
     * Cached profile, null until loadStudent succeeds or getStudent falls back to the session
     * copy. Every update changes this one instance in place.
     */
    private StudentModel student;

    StudentInfoPresenter2(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void loadStudent() {
        addSubscription(api
                .getApiService()
                .getStudentInfo()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<StudentModel>())
                .subscribe(new ResultSubscriber<StudentModel>() {
                    @Override
                    public void onSuccess(StudentModel data) {
                        // Caching the fetched model means later updates change the server's
                        // version rather than the session copy.
                        student = data;
                        view.hideLoading();
                        view.showStudentInfo(data);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure the view gets the load-error state, and student keeps
                        // whatever it already held.
                        view.showLoadError();
                    }
                }));
    }

    /**
     * Lazy fallback: if no load has succeeded yet, the session's model is taken and kept, and
     * whatever the session returns is returned.
     */
    public StudentModel getStudent() {
        if (student == null) {
            student = UserSession.getInstance().getStudentModel();
        }
        return student;
    }

    @Override
    public void updateAvatar(final String url) {
        Map<String, String> params = new HashMap<>();
        String avatar = "";
        // A null or empty url leaves avatar empty, so an empty uri is sent.
        if (url != null && url.length() > 0) {
            // Only the text after the last slash is sent; for example x/y/a1.png sends a1.png. A
            // url with no slash is sent whole, because lastIndexOf returns -1 and the substring
            // starts at 0.
            avatar = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        params.put("uri", avatar);
        addSubscription(api
                .getApiService()
                .updateProfile(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<StudentModel>())
                .subscribe(new ResultSubscriber<StudentModel>() {
                    @Override
                    public void onSuccess(StudentModel data) {
                        view.dismissProgress();
                        getStudent().setIsComplete(data.isComplete());
                        // The cached model keeps the full url, not the trimmed name that was sent.
                        getStudent().setProfileImg(url);
                        persistStudent();
                        view.showAvatar(url);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissProgress();
                    }
                }));
    }

    @Override
    public void updateSex(final int sex) {
        Map<String, String> params = new HashMap<>();
        // The argument is shifted by one before sending, so sex 0 is sent as "1", and the same
        // shifted value is cached on success.
        params.put("sex", (sex + 1) + "");
        addSubscription(api
                .getApiService()
                .updateProfile(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<StudentModel>())
                .subscribe(new ResultSubscriber<StudentModel>() {
                    @Override
                    public void onSuccess(StudentModel data) {
                        view.dismissProgress();
                        getStudent().setIsComplete(data.isComplete());
                        getStudent().setSex(sex + 1);
                        persistStudent();
                        // The label comes from the cached model's getSexStr, so it reflects the
                        // value just set.
                        view.showSex(getStudent().getSexStr());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissProgress();
                    }
                }));
    }

    @Override
    public void updateLocation(final int street, final String location) {
        Map<String, String> params = new HashMap<>();
        // Only the street number goes to the server, and the location text is kept on the client.
        params.put("street", street + "");
        addSubscription(api
                .getApiService()
                .updateProfile(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<StudentModel>())
                .subscribe(new ResultSubscriber<StudentModel>() {
                    @Override
                    public void onSuccess(StudentModel data) {
                        view.dismissProgress();
                        getStudent().setIsComplete(data.isComplete());
                        // location is stored locally only after the server accepts the street
                        // change.
                        getStudent().setLocationAdress(location);
                        persistStudent();
                        view.showLocation(location);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * Writes the cached model back to UserSession, loading it from the session first if nothing
     * was cached yet.
     */
    private void persistStudent() {
        UserSession.getInstance().saveStudentModel(getStudent());
    }

    /**
     * Saves the given model directly without replacing the student field, so a later getStudent
     * can still return the older cached instance.
     */
    @Override
    public void saveStudent(StudentModel student) {
        UserSession.getInstance().saveStudentModel(student);
    }
}
