package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.SplashActivity;
import com.zallaro.student.ui.personal.widget.EditViewAccount;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.yokeyword.fragmentation.SupportActivity;
import retrofit2.Response;

/** Steps the personal-area tests share: reaching the My tab, signing in as the login screen does. */
final class Personal {

    /** The server stand-in's test user. */
    static final String MOBILE = "13800000000";
    static final String PASSWORD = "123456";

    private static int next;

    private Personal() {
    }

    /** A phone number no test has used yet in this run. */
    static String freshMobile() {
        return String.format("139%07d%d", System.currentTimeMillis() % 10000000L, ++next % 10);
    }

    /** Starts the app (guide already seen) on its home tab. */
    static MainTabActivity start() throws Exception {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "first_start", 2);
        return (MainTabActivity) AppHost.follow(Robolectric.setupActivity(SplashActivity.class));
    }

    /** Starts the app and opens the My tab. */
    static MainTabActivity myTab() throws Exception {
        MainTabActivity main = start();
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).setCurrentItem(4);
        AppHost.settle();
        return main;
    }

    /** Work that runs while the clock runs. */
    interface Step<T> {
        T run() throws Exception;
    }

    /**
     * Runs a step with the clock running: a pull-to-refresh header that refreshes by itself
     * scrolls by reposting itself until its time is up, which never comes on a stopped clock.
     */
    static <T> T withClock(Step<T> step) throws Exception {
        final AtomicBoolean running = new AtomicBoolean(true);
        Thread clock = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running.get()) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        clock.start();
        try {
            return step.run();
        } finally {
            running.set(false);
            clock.join();
        }
    }

    /** AppHost.follow for a screen that refreshes itself as it opens. */
    static Activity followWithClock(final Activity from) throws Exception {
        return withClock(new Step<Activity>() {
            @Override
            public Activity run() throws Exception {
                return AppHost.follow(from);
            }
        });
    }

    /** AppHost.settle while a screen refreshes itself. */
    static void settleWithClock() throws Exception {
        withClock(new Step<Object>() {
            @Override
            public Object run() throws Exception {
                AppHost.settle();
                return null;
            }
        });
    }

    /** Signs in with a password and keeps the session as the login screen does on success. */
    static StudentModel signIn(String mobile, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        return keep(new RetrofitClient().getApiService().postStudentInfo("login", map).execute());
    }

    /** Signs in with an SMS code (registering a new number) and keeps the session. */
    static StudentModel signUp(String mobile) throws Exception {
        Map<String, String> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("type", "10");
        new RetrofitClient().getApiService().sendSmsCode(code).toBlocking().first();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", smsCode(mobile));
        return keep(new RetrofitClient().getApiService().postStudentInfo("login/regwithcode", map).execute());
    }

    private static StudentModel keep(Response<RequestInfo<StudentModel>> response) {
        UserSession.getInstance().login(response.body().body, response.headers().get("x-auth-token"));
        return response.body().body;
    }

    /** The code the server stand-in sends to a number: its last six digits. */
    static String smsCode(String mobile) {
        return mobile.substring(mobile.length() - 6);
    }

    /** A view of the screen's top fragment (the fragments below it keep their views too). */
    static View view(Activity activity, int id) {
        Object top = top(activity);
        return top == null ? activity.findViewById(id) : ((Fragment) top).getView().findViewById(id);
    }

    static void type(Activity activity, int editViewId, String text) {
        ((EditViewAccount) view(activity, editViewId)).getEditText().setText(text);
    }

    static String text(Activity activity, int editViewId) {
        return ((EditViewAccount) view(activity, editViewId)).getEditTextString();
    }

    /** Taps the send-code button of an EditViewAccount code field. */
    static void tapSendCode(Activity activity, int editViewId) throws InterruptedException {
        view(activity, editViewId).findViewById(R.id.card_view).performClick();
        AppHost.settle();
    }

    static void tap(Activity activity, int id) throws InterruptedException {
        view(activity, id).performClick();
        AppHost.settle();
    }

    static Object top(Activity activity) {
        return activity instanceof SupportActivity ? ((SupportActivity) activity).getTopFragment() : null;
    }

    /** The text of the last toast (the app shows its own toast view). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }
}
