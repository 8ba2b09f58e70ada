package com.zallaro.student.http;

import android.text.TextUtils;

import com.zallaro.student.MyApp;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the UA, IMEI and x-auth-c pairs to every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder()
                .header("UA", AppUtils.getUserAgent(MyApp.getInstance()))
                .header("IMEI", AppUtils.getPhoneUuid(MyApp.getInstance()))
                .header("x-auth-c", "android");
        // x-auth-token is added only when the session token is non-empty, so logged-out requests
        // go without it.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            builder.header("x-auth-token", UserSession.getInstance().getToken());
        }
        Request compressedRequest = builder.build();
        return chain.proceed(compressedRequest);
    }

}
