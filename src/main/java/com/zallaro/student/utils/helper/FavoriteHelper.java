/*
 * Sends favorite or unfavorite requests for four kinds of items and updates the screen afterwards.
 * toggleFavorite() sends a logged-out user to login. Otherwise it picks an action path and an id
 * parameter from the type and shows progress on subscribe. On success it shows a coupon dialog or
 * a toast, calls the ActionListener and posts an EventBus event. Each request subscription is kept
 * in a CompositeSubscription until unsubscribeAll() is called.
 */
package com.zallaro.student.utils.helper;

import android.app.Activity;
import android.content.Intent;

import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.base.BaseTopActivity;
import com.zallaro.student.bean.main.FocusCoupon;
import com.zallaro.student.event.IntValue;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.MyVoucherActivity;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.Dialogs;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * 收藏工具类
 */
public class FavoriteHelper {

    /**
     * Must be a BaseActivity, because showing and dismissing progress cast it unconditionally.
     */
    private Activity activity;
    private CompositeSubscription subscriptions;

    public FavoriteHelper(Activity activity) {
        this.activity = activity;
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Dropped after unsubscribing because a CompositeSubscription that is already
            // unsubscribed would immediately unsubscribe anything added to it later;
            // addSubscription() then builds a fresh one.
            subscriptions = null;
        }
    }

    public void toggleFavorite(final String id, final int type, final boolean favorite, final ActionListener listener) {
        if (!UserSession.getInstance().isLoggedIn()) {
            // The type is passed as the isForResult extra, so the login screen receives which kind
            // of item was being favorited.
            LoginActivity.start(activity, new Intent().putExtra("isForResult", type), -1);
        } else {
            HashMap<String, String> params = new HashMap<>();
            Observable observable;
            // Types map to paths as follows: 1 is group, 2 is course, 3 is activity and 4 is show,
            // each with "/cancel" appended when favorite is false. The id is sent as groupId,
            // courseId, id or showId. For example, type 2 with favorite false posts
            // "favorite/course/cancel" with courseId.
            if (type == 1) {
                params.put("groupId", id + "");
                String action = favorite ? "favorite/group" : "favorite/group/cancel";
                observable = RetrofitClient.getDefaultApiService().postFocusCoupon(action, params);
            } else if (type == 2) {
                params.put("courseId", id + "");
                String action = favorite ? "favorite/course" : "favorite/course/cancel";
                observable = RetrofitClient.getDefaultApiService().postFocusCoupon(action, params);
            } else if (type == 3) {
                params.put("id", id + "");
                String action = favorite ? "favorite/activity" : "favorite/activity/cancel";
                observable = RetrofitClient.getDefaultApiService().postFocusCoupon(action, params);
            } else if (type == 4) {
                params.put("showId", id + "");
                String action = favorite ? "favorite/show" : "favorite/show/cancel";
                observable = RetrofitClient.getDefaultApiService().postFocusCoupon(action, params);
            } else {
                // Any other type returns without sending a request or calling the listener.
                return;
            }
            addSubscription(observable.compose(ResponseTransformer.<FocusCoupon>applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ((BaseActivity) activity).showProgress(true);
                        }
                    })
                    .compose(ResponseTransformers.<FocusCoupon>handleResponse())
                    .subscribe(new ResultSubscriber<FocusCoupon>() {
                        @Override
                        public void onSuccess(FocusCoupon result) {
                            ((BaseActivity) activity).dismissProgress();
                            String couponNumber;
                            // A group success with a non-null result shows the coupon dialog and
                            // calls onFavorited() even when favorite was false. It skips the
                            // toast, the title bar update and the event. A null result falls
                            // through to the general branch.
                            if (type == 1 && result != null) {
                                String groupName = result.groupName;
                                couponNumber = result.couponNum;
                                // onCheck opens the voucher list; onConfirm does nothing.
                                Dialogs.showCouponDialog(activity, groupName, couponNumber, new Dialogs.CouponListener() {
                                    @Override
                                    public void onCheck() {
                                        activity.startActivity(new Intent(activity, MyVoucherActivity.class));
                                    }

                                    @Override
                                    public void onConfirm() {
                                    }
                                });
                                listener.onFavorited();
                            } else {
                                // Only screens with the shared title bar get their favorite icon
                                // switched to the new state.
                                if (activity instanceof BaseTopActivity) {
                                    ((BaseTopActivity) activity).titleBar.setFavoriteState(true, true, favorite);
                                }
                                if (favorite) {
                                    ToastUtils.showToast("关注成功");
                                    listener.onFavorited();
                                } else {
                                    listener.onUnfavorited();
                                    ToastUtils.showToast("取消关注成功");
                                }
                                postFavoriteEvent(type);
                            }
                        }

                        // On failure this only hides progress; the listener is not called and no
                        // message is shown here.
                        @Override
                        public void onFailure(int code, String msg) {
                            ((BaseActivity) activity).dismissProgress();
                        }
                    }));
        }
    }

    /**
     * Type 1 posts IntValue(2) and type 2 posts IntValue(1); types 3 and 4 post plain strings; any
     * other type posts nothing.
     */
    private void postFavoriteEvent(int type) {
        switch (type) {
            case 1:
                EventBus.getDefault().post(new IntValue(2));
                break;
            case 2:
                EventBus.getDefault().post(new IntValue(1));
                break;
            case 3:
                EventBus.getDefault().post("favoriteEventsUpdate");
                break;
            case 4:
                EventBus.getDefault().post("video_update");
                break;
        }
    }
}
