/*
 * Base RxJava subscriber that forwards onNext to onSuccess and turns every error into a code and a
 * message for onFailure, then shows that message as a toast. A ServerException keeps the server's
 * own code. Timeout or connect errors give -1, an unknown host gives -2, parse errors give -3, and
 * anything else gives 0.
 */
package com.zallaro.student.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.zallaro.student.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import rx.Subscriber;

public abstract class ResultSubscriber<T> extends Subscriber<T> {

    /**
     * Left empty, because results arrive through onSuccess and errors through onFailure.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        final String errorMsg;

        if (e instanceof ServerException) {
            ServerException exception = ((ServerException) e);
            onFailure(exception.code, exception.message);
            errorMsg = exception.message;

        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMsg = "网络连接超时";
            onFailure(-1, "网络连接超时");

        } else if (e instanceof UnknownHostException) {
            errorMsg = "网络连接失败，请检查网络设置";
            onFailure(-2, "网络连接失败，请检查网络设置");

        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            errorMsg = "数据解析错误";
            onFailure(-3, "数据解析错误");

        } else {
            errorMsg = "网络不给力";
            onFailure(0, "网络不给力");
        }
        // Runs after onFailure for every error, so the toast appears whatever the subclass does.
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onFailure(int errorCode, String message);

    public abstract void onSuccess(T data);
}
