/*
 * RxJava subscriber that passes each onNext item to onSuccess and turns any error into a code and
 * message for onFailure. The codes are the server's own code for ServerException, -1 for timeouts
 * and refused connections, -2 for an unknown host, -3 for JSON or parse errors, and 0 otherwise.
 * The message is kept in errorMessage and shown with ToastUtils after onFailure runs. onCompleted
 * does nothing.
 */
package com.zallaro.student.utils.helper;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.zallaro.student.http.ServerException;
import com.zallaro.student.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import rx.Subscriber;

public abstract class HttpSubscriber<T> extends Subscriber<T> {

    /**
     * Holds the message from the latest onError, or null before any error.
     */
    public String errorMessage;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            onFailure(serverException.code, serverException.message);
            errorMessage = serverException.message;
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMessage = "网络连接超时";
            onFailure(-1, errorMessage);
        } else if (e instanceof UnknownHostException) {
            errorMessage = "网络连接失败，请检查网络设置";
            onFailure(-2, errorMessage);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            errorMessage = "数据解析错误";
            onFailure(-3, errorMessage);
        } else {
            // Other errors pass the throwable's own message through, which can be null.
            errorMessage = e.getMessage();
            onFailure(0, errorMessage);
        }

        // The toast is shown for every error, after the subclass has already handled onFailure.
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void onNext(T resultData) {
        onSuccess(resultData);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String message);
}
