package com.zallaro.student.ui.exam;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.widget.PicConversionButton;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.SplashActivity;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** Steps the exam tests share: the exam tab, signing in as the login screen does, finding and tapping views. */
final class ExamApp {

    private ExamApp() {
    }

    /** Starts the app (guide already seen) and opens the exam tab. */
    static MainTabActivity examTab() throws Exception {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "first_start", 2);
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "home_exam_my", Boolean.TRUE);
        MainTabActivity main = (MainTabActivity) AppHost.follow(Robolectric.setupActivity(SplashActivity.class));
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).setCurrentItem(2);
        AppHost.settle();
        return main;
    }

    /** Signs in the server's test user and keeps the session as the login screen does on success. */
    static StudentModel signIn() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", "13800000000");
        map.put("password", "123456");
        Response<RequestInfo<StudentModel>> response = new RetrofitClient().getApiService().postStudentInfo("login", map).execute();
        UserSession.getInstance().login(response.body().body, response.headers().get("x-auth-token"));
        return response.body().body;
    }

    /**
     * Picks a picture for the form's picture field from the album, as a user does (granting the camera
     * and storage the form asks for); the form uploads it. The field's picture, shown once stored.
     */
    static View pickPicture(Activity activity, int fieldId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View field = view(activity, fieldId);
        while (!(field instanceof PicConversionButton)) {
            field = ((ViewGroup) field).getChildAt(((ViewGroup) field).getChildCount() - 1);
        }
        ((ViewGroup) field).getChildAt(0).performClick();
        AppHost.settle();
        AppHost.pickFromAlbum(activity, AppHost.picture("photo" + fieldId));
        return ((ViewGroup) field).getChildAt(1);
    }

    /** Applies for piano level one of the open summer exam as the application form sends it; it stays unpaid. */
    static int submitApplication(String name, String idCard) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("examId", 1);
        map.put("examGroupId", 1);
        map.put("subject", "钢琴");
        map.put("levels", "1");
        map.put("examineeImg", "photo.jpg");
        map.put("idCard", idCard);
        map.put("name", name);
        map.put("sex", 2);
        map.put("teacherMobile", "13900000001");
        map.put("age", "2016-06-06 00:00:00");
        return new RetrofitClient().getApiService().submitExamApply(map).toBlocking().first().body.getApplyId();
    }

    /** The page last loaded into the web view inside the given container. */
    static String webData(View container) {
        View web = container;
        while (!(web instanceof android.webkit.WebView)) {
            web = ((ViewGroup) web).getChildAt(0);
        }
        return shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data;
    }

    /** The text of the last toast the app showed (its toasts carry their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    static Object top(Activity activity) {
        return ((SupportActivity) activity).getTopFragment();
    }

    /** A view of the screen's top fragment, or of the activity when it hosts none. */
    static View view(Activity activity, int id) {
        Object top = activity instanceof SupportActivity ? top(activity) : null;
        return top == null ? activity.findViewById(id) : ((Fragment) top).getView().findViewById(id);
    }

    static void tap(Activity activity, int id) throws InterruptedException {
        view(activity, id).performClick();
        AppHost.settle();
    }

    /** Taps the first shown text view whose text holds the given text (or the nearest clickable parent of it). */
    static void tapText(Activity activity, String text) throws InterruptedException {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + AppHost.visibleTexts(activity));
        }
        tapUp(v);
    }

    static void tapText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        tapUp(v);
    }

    private static void tapUp(View v) throws InterruptedException {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
}
