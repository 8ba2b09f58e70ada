/*
 * Runs sign-in by phone and password. It checks both inputs, enqueues a Retrofit Call to "login",
 * and on a 200 head with a body stores the student and the "x-auth-token" header in UserSession.
 * It then saves the phone and reports the student id to the view. Head code 1010 is routed to a
 * dedicated view callback instead of a toast. The Call is kept so detachView can cancel it.
 */
package com.zallaro.student.ui.personal.account;

import android.text.TextUtils;

import com.zallaro.student.MyApp;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.personal.contract.TextInputContract;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordLoginPresenter extends BasePresenter<TextInputContract.View2> implements
        TextInputContract.Presenter {
    /**
     * The latest login request, replaced on each login call and cancelled in detachView.
     */
    public Call<RequestInfo<StudentModel>> loginCall;
    private RetrofitClient apiService;

    PasswordLoginPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * Phone is checked before password, so at most one toast appears; progress is shown only once
     * both pass. The password goes into the request map exactly as entered.
     */
    public void login(final String phone, String password) {
        if (!checkMobile(phone) || !checkPassword(password)) return;
        view.showProgress(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);

        loginCall = apiService.getApiService().postStudentInfo("login", map);
        loginCall.enqueue(new Callback<RequestInfo<StudentModel>>() {
            @Override
            public void onResponse(Call<RequestInfo<StudentModel>> call, Response<RequestInfo<StudentModel>> response) {
                try {
                    view.dismissProgress();
                    if (response.body() == null) {
                        ToastUtils.showToast("\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                    } else if (response.body().head.getCode() == 200 && response.body().body != null) {
                        UserSession.getInstance().login(response.body().body, response.headers().get("x-auth-token"));
                        PreferenceUtils.put(MyApp.getInstance(), "com.key.person.last.id", phone);
                        StudentModel student = response.body().body;
                        view.onLoginSuccess(student.getId());
                    } else if (response.body().head.getCode() == 1010) {
                        view.showPhoneNotRegistered();
                    } else {
                        ToastUtils.showToast(response.body().head.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
                }
            }

            @Override
            public void onFailure(Call<RequestInfo<StudentModel>> call, Throwable t) {
                // Cancellation in detachView also lands here, possibly after the view was cleared,
                // hence the null check.
                if (view != null) view.dismissProgress();
                ToastUtils.showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
            }
        });
    }

    /**
     * The pending login is cancelled before the base class detaches, so its late onFailure meets
     * the null-checked view path.
     */
    @Override
    public void detachView() {
        if (loginCall != null) {
            loginCall.cancel();
        }
        super.detachView();
    }


    private boolean checkMobile(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Empty input gets one prompt; otherwise StringValidator.isLengthBetween6And16 decides, with a
     * second toast on rejection.
     */
    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return false;
        } else {
            if (!StringValidator.isLengthBetween6And16(password)) {
                ToastUtils.showToast("\u8bf7\u8f93\u51656~16\u4f4d\u5bc6\u7801");
                return false;
            }
        }
        return true;
    }
}
