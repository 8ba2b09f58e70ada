/*
 * Drives a subject-area picker. loadAreas fetches course categories as an AreaModel list.
 * checkStudentComplete saves the chosen subject id through editStudentInfo and returns whether the
 * updated student profile is complete. Both run as Rx chains registered through addSubscription,
 * unwrapped by handleResponse and wrapped by SoftSubscriberOperator, and they report only through
 * view callbacks.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.AreaContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class SubjectAreaPresenter extends BasePresenter<AreaContract.View2> implements
        AreaContract.Presenter {

    private RetrofitClient apiService;

    SubjectAreaPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    @Override
    public void loadAreas() {
        addSubscription(apiService.getApiService().getCourseCategories()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<ArrayList<AreaModel>>())
                .subscribe(new ResultSubscriber<ArrayList<AreaModel>>() {
                    @Override
                    public void onSuccess(ArrayList<AreaModel> array) {
                        view.hideLoading();
                        view.showAreas(array);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showLoadError();
                    }
                }));
    }

    @Override
    public void checkStudentComplete(final String id, final String name) {
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", id);
        addSubscription(apiService.getApiService().editStudentInfo(map)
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
                    public void onSuccess(StudentModel studentModel) {
                        view.dismissProgress();
                        view.showSaveResult(studentModel.isComplete(), id, name);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.dismissProgress();
                    }
                }));
    }
}
