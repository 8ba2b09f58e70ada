/*
 * Builds one shared OkHttp client and a Retrofit proxy of ApiService on top of it, using RxJava
 * call adapters and Gson conversion. The client lives in a static field and is created at most
 * once, on the first constructor or getHttpClient call. Every constructor call builds a fresh
 * Retrofit and overwrites the static apiService, while reusing the same client.
 * getDefaultApiService constructs an instance only while no service exists yet.
 */
package com.zallaro.student.http;

import android.os.Environment;

import java.io.File;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Static, so every instance and getDefaultApiService read the proxy made by the most recent
     * constructor call.
     */
    private static ApiService apiService;


    @Deprecated
    public static ApiService getDefaultApiService() {
        // The constructor assigns the static field as a side effect, so the new instance itself is
        // discarded.
        if (apiService == null) {
            new RetrofitClient();
        }
        return apiService;
    }

    /**
     * Shared by every Retrofit built here, so all calls use one cache and one set of interceptors.
     */
    private static OkHttpClient httpClient;

    /**
     * Returns the static proxy, which a later constructor call may have replaced.
     */
    public ApiService getApiService() {
        return apiService;
    }

    public RetrofitClient() {
        initHttpClient();
        // The base URL ends in "/", so relative paths such as "app/tips/page" resolve under
        // "/stu/v21/". A path starting with "/" resolves from the host root instead. The system
        // property student.api.base points the app at another server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("student.api.base", "https://api.student-app.example/stu/v21/"))
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The outer null check skips locking once the client exists, and the inner check stops two
     * threads that both passed the outer check from building two clients.
     */
    private static void initHttpClient() {
        if (httpClient == null) {
            synchronized (RetrofitClient.class) {
                if (httpClient == null) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    // The cache is 10 * 1024 * 1024 = 10,485,760 bytes. The leading "/" in the
                    // child path still resolves under the app's private cache directory (java.io.tmpdir).
                    Cache cache = new Cache(new File(System.getProperty("java.io.tmpdir"), "/StudyUser/net/"), 10 * 1024 * 1024);
                    if ("ApiHost".equals("ApiHost")) {
                        // Logging at NONE means the interceptor records nothing on this path.
                        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                        httpClient = new OkHttpClient.Builder()
                                .cache(cache)
                                .addInterceptor(httpLoggingInterceptor)
                                .addInterceptor(new HeaderInterceptor())
                                .build();
                    } else {
                        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        httpClient = new OkHttpClient.Builder()
                                .cache(cache)
                                .sslSocketFactory(createSslSocketFactory())
                                .hostnameVerifier(new DefaultHostnameVerifier())
                                .addInterceptor(new HeaderInterceptor())
                                .addInterceptor(httpLoggingInterceptor).build();
                    }
                }
            }
        }
    }

    /**
     * Builds the client on demand, so it works even before any RetrofitClient is constructed.
     */
    public OkHttpClient getHttpClient() {
        initHttpClient();
        return httpClient;
    }

    /**
     * Returns null if the TLS context cannot be created or initialised, after printing the stack
     * trace.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null trust managers keep the platform's default certificate checks
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    private static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates every check to the platform's default verifier for HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

}
