package com.zallaro.student.ui.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zallaro.student.AppHost;
import com.zallaro.student.MyApp;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.utils.UserSession;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the course tests do as the user or the device: sign in, get a fix, read and tap what is shown. */
public final class Screens {

    private Screens() {
    }

    /** Signs in the server's test user the way the login screen does on success. */
    public static void logIn() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13800000000");
        form.put("password", "123456");
        Response<RequestInfo<StudentModel>> answer = RetrofitClient.getDefaultApiService().postStudentInfo("login", form).execute();
        UserSession.getInstance().login(answer.body().body, answer.headers().get("x-auth-token"));
    }

    /** Registers and signs in a new number with the SMS code the server sends (its last six digits). */
    public static void signUp(String mobile) throws Exception {
        Map<String, String> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("type", "10");
        RetrofitClient.getDefaultApiService().sendSmsCode(code).toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("code", mobile.substring(mobile.length() - 6));
        Response<RequestInfo<StudentModel>> answer = RetrofitClient.getDefaultApiService().postStudentInfo("login/regwithcode", form).execute();
        UserSession.getInstance().login(answer.body().body, answer.headers().get("x-auth-token"));
    }

    /** The device's position fix reaching the app's location client. */
    public static void locate(double latitude, double longitude) throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLocType(61);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        MyApp.getInstance().getLocationClient().deliverLocation(fix);
        settle();
    }

    /**
     * AppHost.settle, but the clock moves on between rounds: a pull-to-refresh header animates by
     * reposting itself until its scroll time has passed, which never happens on a stopped clock.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(getMainLooper());
        for (int round = 0; round < 40; round++) {
            for (int n = 0; n < 1000 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** The top window's view: a popup or dialog when one is open, else the activity's. */
    public static View topWindow() {
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the shown view with the text (a list row through its list), as a user would. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.isClickable() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView && !view.isClickable()) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.zallaro.student.R.id.message)).getText().toString();
    }
}
