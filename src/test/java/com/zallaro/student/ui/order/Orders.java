package com.zallaro.student.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.order.OrderDetailInfo;
import com.zallaro.student.bean.order.OrderListInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.pull.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the order tests do as the user: sign in, open screens with their callers' extras, read and tap them. */
final class Orders {

    private static int next;

    private Orders() {
    }

    /** Signs in the server's test user (13800000000) the way the login screen does on success. */
    static void logIn() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13800000000");
        form.put("password", "123456");
        keep(RetrofitClient.getDefaultApiService().postStudentInfo("login", form).execute());
    }

    /** Registers a number no test has used (its SMS code is its last six digits) and keeps the session. */
    static void signUpNewStudent() throws Exception {
        String mobile = String.format("137%07d%d", System.currentTimeMillis() % 10000000L, ++next % 10);
        Map<String, String> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("type", "10");
        RetrofitClient.getDefaultApiService().sendSmsCode(code).toBlocking().first();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("code", mobile.substring(mobile.length() - 6));
        keep(RetrofitClient.getDefaultApiService().postStudentInfo("login/regwithcode", form).execute());
    }

    private static void keep(Response<RequestInfo<StudentModel>> answer) {
        UserSession.getInstance().login(answer.body().body, answer.headers().get("x-auth-token"));
    }

    /** The order the apply screen creates for a course (its "confirm" request), for tests that start later on. */
    static int applyFor(int courseId) {
        Map<String, String> form = new HashMap<>();
        form.put("courseId", String.valueOf(courseId));
        return RetrofitClient.getDefaultApiService().createOrder(form).toBlocking().first().body.orderId;
    }

    /** Hands out a lucky code worth the price, as the school's operators would: straight into the stand-in's data. */
    static void handOutLuckyCode(String code, int price) {
        JsonObject lucky = new JsonObject();
        lucky.addProperty("code", code);
        lucky.addProperty("price", price);
        lucky.addProperty("used", false);
        AppHost.serverData().getAsJsonArray("luckyCodes").add(lucky);
    }

    /** The order as the server now keeps it. */
    static OrderDetailInfo order(int orderId) {
        return RetrofitClient.getDefaultApiService().getOrderDetail(orderId).toBlocking().first().body;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppHost.settle();
        return activity;
    }

    /** Starts the screen the given one started for a result. */
    static Activity followForResult(Activity from) throws InterruptedException {
        AppHost.settle();
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity started = Robolectric.buildActivity(screen(next), next).setup().get();
        AppHost.settle();
        return started;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void returnResult(Activity from, Activity finished) throws InterruptedException {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.settle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    /** Waits as long as a user takes between two taps (the app drops a second tap within 2 s). */
    static void pause() throws InterruptedException {
        Thread.sleep(2100);
    }

    /** Answers the dialog on screen with its positive button. */
    static String confirmDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        return message;
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** The list of an order list screen. */
    static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.order_mycourser_pullView)).getRefreshableView();
    }

    /** The row an order list screen shows for an order, or null when it does not list it. */
    static View row(Activity activity, int orderId) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OrderListInfo && ((OrderListInfo) item).getId() == orderId) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** Taps an order's row (not one of its buttons). */
    static void tapRow(Activity activity, int orderId) throws InterruptedException {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OrderListInfo && ((OrderListInfo) item).getId() == orderId) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        AppHost.settle();
    }

    /** The texts a view shows, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
