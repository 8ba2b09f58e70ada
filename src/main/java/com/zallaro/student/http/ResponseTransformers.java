/*
 * Provides RxJava transformers that unwrap a RequestInfo envelope by its head code. Code 200 lets
 * the body, the whole response or the list data pass downstream. Code 10 calls redirectToLogin and
 * still emits. Any other code becomes a ServerException, which ResultSubscriber turns into an
 * onFailure call. redirectToLogin does nothing when its 2000 ms throttle check is true or when
 * LoginActivity is already on top.
 */
package com.zallaro.student.http;

import android.app.Activity;
import android.content.Intent;

import com.zallaro.student.MyApp;
import com.zallaro.student.bean.main.BodyInfo;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.helper.ActivityStack;

import java.util.ArrayList;

import rx.Observable;

public class ResponseTransformers {

    /**
     * On code 200 this emits the body. On code 10 it opens login and still emits the body, so the
     * subscriber's onNext still runs. For example, head code 500 with msg "x" becomes
     * ServerException(500, "x").
     */
    public static <T> Observable.Transformer<RequestInfo<T>, T> handleResponse() {
        return observable -> observable.flatMap(response -> {
            if (response.head.getCode() == 200) {
                return toObservable(response.body);
            } else if (response.head.getCode() == 10) {
                redirectToLogin();
                return toObservable(response.body);
            } else {
                return Observable.error(new ServerException(response.head.getCode(), response.head.getMsg()));
            }
        });
    }

    /**
     * This never errors: every response, including non-200 failures, is passed through unchanged,
     * so callers must check the head themselves.
     */
    public static Observable.Transformer<RequestInfo, RequestInfo> handleLoginExpiry() {
        return observable -> observable.flatMap(response -> {
            if (response.head.getCode() == 10) {//登录过期10
                redirectToLogin();
            }
            return toObservable(response);
        });
    }


    /**
     * Works like handleResponse, but it emits the whole RequestInfo so the head stays readable
     * downstream.
     */
    public static Observable.Transformer<RequestInfo, RequestInfo> handleResponseInfo() {
        return observable -> observable.flatMap(response -> {
            if (response.head.getCode() == 200) {
                return Observable.just(response);
            } else if (response.head.getCode() == 10) {
                redirectToLogin();//登录过期
                return toObservable(response);
            } else {
                return Observable.error(new ServerException(response.head.getCode(), response.head.getMsg()));
            }
        });
    }

    public static <T> Observable.Transformer<RequestInfo<BodyInfo<T>>, ArrayList<T>> handleListResponse() {
        return observable -> observable.flatMap(response -> {
            // A null body errors even under code 200, using the head's code and message, so no
            // null is dereferenced here.
            if (response.body != null) {
                if (response.head.getCode() == 200) {
                    return toObservable(response.body.getData());
                } else if (response.head.getCode() == 10) {
                    redirectToLogin();
                    return toObservable(response.body.getData());
                } else {
                    return Observable.error(new ServerException(response.head.getCode(), response.head.getMsg()));
                }
            } else {
                return Observable.error(new ServerException(response.head.getCode(), response.head.getMsg()));
            }
        });
    }

    /**
     * Emits the value once, null included, then completes. If the subscriber's onNext or
     * onCompleted throws, the exception is sent to its onError.
     */
    private static <T> Observable<T> toObservable(final T response) {
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(response);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    public static void redirectToLogin() {
        // When the throttle check with a 2000 ms window is true, the method returns at once, which
        // collapses repeated calls from several expired responses arriving together.
        if (ClickThrottle.isRapidClickWithin(2000)) {
            return;
        }
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // Skipping here avoids stacking a second login screen over an existing one.
        if (topActivity != null && topActivity instanceof LoginActivity) {
            return;
        }
        // The session reset runs on a background thread that is not awaited, so LoginActivity may
        // start before the reset finishes.
        new Thread(() -> {
            AppUtils.resetSession();
        }).start();
        Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getInstance().startActivity(intent);
    }
}
