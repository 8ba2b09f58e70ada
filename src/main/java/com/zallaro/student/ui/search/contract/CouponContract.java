/*
 * Pairs a course-detail view with its presenter. The presenter loads a course by query parameters
 * or numeric id, requests a coupon by code and submits a phone reservation. The view receives the
 * detail, the coupon, reward and load errors, loading state and a request to close its apply
 * dialog.
 */
package com.zallaro.student.ui.search.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.course.CouponInfo;
import com.zallaro.student.bean.course.CourserDetail;

import java.util.Map;

public interface CouponContract {
    interface CouponView extends BaseView {
        void showLoadError(int errorType, String msg);

        void showCoupon(CouponInfo info);

        void showCourseDetail(CourserDetail info);

        void showRewardError(Throwable e);

        void showLoading();

        void hideLoading();

        void dismissApplyDialog();

    }

    interface CouponPresenter extends Presenter<CouponView> {
        void loadCourseDetail(Map<String, Object> params);

        void loadCouponInfo(String couponCode);

        void loadCourseDetailById(int id);

        void submitReservation(int id, String phone);
    }
}
