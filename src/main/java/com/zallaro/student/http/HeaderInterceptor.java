package com.zallaro.student.http;

import android.text.TextUtils;

import com.zallaro.student.MyApp;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.UserSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the UA, IMEI and x-auth-c pairs to every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    /**
     * The UA, IMEI and x-auth-c pairs, and x-auth-token only when the session token is non-empty,
     * so logged-out requests go without it. The older volley requests send the same pairs.
     */
    public static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("UA", AppUtils.getUserAgent(MyApp.getInstance()));
        headers.put("IMEI", AppUtils.getPhoneUuid(MyApp.getInstance()));
        headers.put("x-auth-c", "android");
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            headers.put("x-auth-token", UserSession.getInstance().getToken());
        }
        return headers;
    }

}
