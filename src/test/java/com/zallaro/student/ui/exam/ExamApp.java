package com.zallaro.student.ui.exam;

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
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.widget.ViewPicGrid;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.SplashActivity;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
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
     * An image the user picked, as the uploader hands it to the form once stored: a file, and an upload
     * key from the server's upload/token. (The image cloud the real uploader stores to is out of reach.)
     */
    static void uploaded(Object form, int type) throws Exception {
        File file = File.createTempFile("exam", ".jpg");
        UploadTokenModel token = new RetrofitClient().getApiService().getUploadTokens("upload/token", 1).toBlocking().first().body.get(0);
        token.setCompressFilePath(file.getAbsolutePath());
        Method done = form.getClass().getDeclaredMethod("onUploadSuccess", UploadTokenModel.class, int.class);
        done.setAccessible(true);
        done.invoke(form, token, type);
        AppHost.settle();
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

    /**
     * Environment pictures and the licence the exam-point form's uploader hands over once stored (see
     * uploaded): what its upload callback does with each picture.
     */
    static void uploadedPointPictures(Object form, int environment) throws Exception {
        List<UploadTokenModel> tokens = new RetrofitClient().getApiService().getUploadTokens("upload/general/token", environment + 1)
                .toBlocking().first().body;
        ViewPicGrid grid = (ViewPicGrid) field(form, "groupEnviVpg");
        for (int i = 0; i <= environment; i++) {
            ViewPicGrid.PicItem item = new ViewPicGrid.PicItem();
            item.value = tokens.get(i).getKey();
            item.url = "file://" + File.createTempFile("point", ".jpg").getAbsolutePath();
            if (i < environment) {
                grid.addItem(item);
            } else {
                Field licence = form.getClass().getDeclaredField("licensePic");
                licence.setAccessible(true);
                licence.set(form, item);
            }
        }
        Method refresh = form.getClass().getDeclaredMethod("refreshPicViews");
        refresh.setAccessible(true);
        refresh.invoke(form);
        AppHost.settle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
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
