/*
 * Drives a course detail screen. It loads a course's details either by a parameter map or by an
 * id, fetches coupon information by code, and submits a reservation with a phone number. Each
 * request is built on the API client's service, composed with the shared scheduler transformer,
 * and registered through addSubscription. Detail loads use showLoading and hideLoading, while
 * coupon and reservation requests use showProgress and dismissProgress. The coupon and reservation
 * calls check their input first, and when that check fails they stop with a toast and send no
 * request.
 */
package com.zallaro.student.ui.search.presenter;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.CouponInfo;
import com.zallaro.student.bean.course.CourserDetail;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.search.contract.CouponContract;
import com.zallaro.student.utils.ToastUtils;

import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

public class CourseDetailPresenter extends BasePresenter<CouponContract.CouponView> implements CouponContract.CouponPresenter {

    /**
     * Package-private API client set by the constructor; every load method reads getApiService()
     * from it when called.
     */
    RetrofitClient service;

    public CourseDetailPresenter(RetrofitClient service) {
        this.service = service;
    }

    @Override
    public void loadCourseDetail(Map<String, Object> params) {
        // Same pipeline as loadCourseDetailById but keyed by an arbitrary parameter map; both hand
        // a CourserDetail to showCourseDetail, so the view gets the same call from either path.
        addSubscription(service.getApiService()
                .getCourseDetail(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }).compose(ResponseTransformers.<CourserDetail>handleResponse())
                .lift(new SoftSubscriberOperator<CourserDetail>())
                .subscribe(new ResultSubscriber<CourserDetail>() {
                    @Override
                    public void onSuccess(CourserDetail data) {
                        view.hideLoading();
                        view.showCourseDetail(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        view.showLoadError(errorCode,message);
                    }
                }));
    }

    @Override
    public void loadCouponInfo(String couponCode) {

        // TextUtils.isEmpty is true for both null and "", so either value shows a toast and
        // returns before any request or progress dialog.
        if(TextUtils.isEmpty(couponCode)){
            ToastUtils.showToast("加载数据失败");
            return;
        }

        addSubscription(service.getApiService()
                .getCouponIssue(couponCode)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                }).compose(ResponseTransformers.<CouponInfo>handleResponse())
                .lift(new SoftSubscriberOperator<CouponInfo>())
                .subscribe(new Action1<CouponInfo>() {
                    @Override
                    public void call(CouponInfo data) {
                        view.dismissProgress();
                        view.showCoupon(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.dismissProgress();
                        view.showRewardError(throwable);
                    }
                }));
    }

    @Override
    public void loadCourseDetailById(int id) {
        // Loads the same CourserDetail type as loadCourseDetail, but by numeric id through
        // getOrderCourse.
        addSubscription(service.getApiService()
                .getOrderCourse(id)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }).compose(ResponseTransformers.<CourserDetail>handleResponse())
                .lift(new SoftSubscriberOperator<CourserDetail>())
                .subscribe(new ResultSubscriber<CourserDetail>() {
                    @Override
                    public void onSuccess(CourserDetail data) {
                        view.hideLoading();
                        view.showCourseDetail(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        view.showLoadError(errorCode, message);
                    }
                }));
    }

    /**
     * submit Apply Info; the contact number must have 11 characters
     */
    @Override
    public void submitReservation(int id, String phone) {
        // isEmpty is tested first so length() is never called on a null phone. For example, a 10-
        // or 12-character phone is rejected with a toast and no request.
        if(TextUtils.isEmpty(phone)||phone.length() != 11){
            ToastUtils.showToast("请正确填写联系方式");
            return;
        }

        addSubscription(service.getApiService()
                .prebookCourse(id,phone)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress(true);
                    }
                }).compose(ResponseTransformers.<RequestInfo>handleLoginExpiry())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo data) {
                        view.dismissProgress();

                        // Head code 200 means success: a success toast shows and the apply dialog
                        // closes. Any other code leaves the dialog open and toasts the message
                        // from the head.
                        if(data.head.getCode() == 200) {
                            ToastUtils.showToast("预约成功");
                            view.dismissApplyDialog();
                        }
                        else
                            ToastUtils.showToast(data.head.getMsg());
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Only the progress indicator is dismissed here; no message is shown and
                        // the apply dialog stays open.
                        view.dismissProgress();
                    }
                }));
    }
}
