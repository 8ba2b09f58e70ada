/*
 * Loads one teacher's detail by id. The view goes through a loading state at subscribe time, then
 * shows either the TeacherModel or an error state. As in the notice loaders,
 * SoftSubscriberOperator is lifted onto the stream after handleResponse and wraps the
 * ResultSubscriber.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.TeacherModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.TeacherContract;

import rx.functions.Action0;

public class TeacherPresenter extends BasePresenter<TeacherContract.View2> implements TeacherContract.Presenter {

    private RetrofitClient api;

    @Override
    public void loadTeacher(int id) {
        // The id is sent to getTeacherDetail unchanged.
        addSubscription(api.getApiService().getTeacherDetail(id)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<TeacherModel>() {

                    @Override
                    public void onSuccess(TeacherModel teacherModel) {
                        // The model reaches the view without a null check.
                        view.showTeacher(teacherModel);
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // Every failure shows the same error state, whatever its status.
                        view.showError();
                    }

                }));
    }

    TeacherPresenter(RetrofitClient api) {
        this.api = api;
    }
}
