package com.zallaro.student.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.bean.group.GroupCommon;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.pull.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** What the institution tests do as the user: sign in, open a screen as its callers do, tap what a screen shows. */
public final class Groups {

    private Groups() {
    }

    /** Signs in the server's test user the way the login screen does on success. */
    public static void logIn() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13800000000");
        form.put("password", "123456");
        Response<RequestInfo<StudentModel>> answer = RetrofitClient.getDefaultApiService().postStudentInfo("login", form).execute();
        UserSession.getInstance().login(answer.body().body, answer.headers().get("x-auth-token"));
    }

    /** Starts a screen with the extras its callers put in the intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent extras) throws Exception {
        T activity = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppHost.settle();
        return activity;
    }

    /**
     * The "data" extra the institution page hands its course and honour lists: the page's JSON, as
     * GroupMainPageActivity passes on what group/smart/home answered.
     */
    public static String pageData(int groupId) throws Exception {
        RequestInfo<GroupCommon> answer = RetrofitClient.getDefaultApiService()
                .getSmartHome(Collections.singletonMap("groupId", String.valueOf(groupId))).toBlocking().first();
        return JsonUtils.toJson(answer.body.getBizInfo());
    }

    /** The screen the activity asked for next, or null. */
    public static Intent next(Activity activity) throws InterruptedException {
        AppHost.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the nearest clickable view around the shown text, as a user would. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + AppHost.visibleTexts(activity));
        }
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                AppHost.settle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.settle();
    }

    static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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

    /** The row of a pull-to-refresh list that shows the item at the position. */
    public static View row(Activity activity, int listId, int position) {
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Drags a pull-to-refresh list up from its end and lets go, as a user asks for the next page. */
    public static void pullUp(Activity activity, int listId) throws InterruptedException {
        View list = activity.findViewById(listId);
        long at = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        float[] path = {y, y - 20, y - 300};
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, path[0], 0));
        for (int i = 1; i < path.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(at, at + 10 * i, MotionEvent.ACTION_MOVE, x, path[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, path[path.length - 1], 0));
        AppHost.settle();
    }

    /** The HTML a web view was last given. */
    public static String webContent(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    /** The text of the last toast the app showed. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.zallaro.student.R.id.message)).getText().toString();
    }
}
