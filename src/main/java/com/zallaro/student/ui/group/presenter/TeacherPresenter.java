/*
 * Fetches one teacher's information by id and drives the view through loading, success and
 * failure. The request passes a map parameter, the schedulers and the response handling, and it is
 * registered with BasePresenter's subscriptions. The view gets showLoading when the request is
 * subscribed, then either showTeacher with the result or showLoadError.
 */
package com.zallaro.student.ui.group.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.contract.TeacherContract;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class TeacherPresenter extends BasePresenter<TeacherContract.View>
        implements TeacherContract.TeacherView {

    private RetrofitClient api;

    /**
     * The constructor is package-private, so instances come from this package, such as
     * TeacherPresenterFactory.
     */
    TeacherPresenter(RetrofitClient api) {
        this.api = api;
    }

    public void loadTeacher(int teacherId) {
        // The id goes over as a string in a map; for example, teacherId 42 becomes {"id": "42"}.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + teacherId);
        addSubscription(api.getApiService()
                .getTeacherInfo(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<Teacher>())
                .subscribe(new ResultSubscriber<Teacher>() {
                    @Override
                    public void onSuccess(Teacher result) {
                        view.showTeacher(result);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // On any failure the view only shows the load error; the code and message
                        // are dropped.
                        view.showLoadError();
                    }
                }));
    }
}
