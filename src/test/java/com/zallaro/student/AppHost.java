package com.zallaro.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.zallaro.student.searchhistory.SearchHistoryManager;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.helper.ActivityStack;
import com.zallaro.student.utils.pay.wechat.WxPayer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for the app under Robolectric: runs the API server stand-in, starts screens,
 * lets the main thread and the network settle, and reads what a screen shows.
 */
public final class AppHost {

    private static StubServer server;

    private AppHost() {
    }

    /** Starts the server stand-in once and points the app at it. */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            System.setProperty("student.api.base", server.start(0));
        }
    }

    /** The data the server stand-in keeps, for a test to put in what only its operators could. */
    public static JsonObject serverData() {
        return server.data();
    }

    /** Grants what the splash screen asks for at start, as a user who accepts each prompt. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Ends the app's process as far as its static state goes: each test is a fresh process. MyApp
     * installs the default EventBus on every start, and PreferenceUtils keeps its first preferences.
     */
    public static void endProcess() throws Exception {
        clear(EventBus.class, "defaultInstance");
        clear(PreferenceUtils.class, "preferences");
        // The signed-in student and token, the shared location client and last fix, the My tab's tips,
        // the reused toast.
        clear(UserSession.class, "studentModel");
        clear(UserSession.class, "token");
        clear(MyApp.class, "locationClient");
        clear(MyApp.class, "mineTips");
        MyApp.setLatitude(0);
        MyApp.setLongitude(0);
        clear(ToastUtils.class, "toast");
        // Butterknife's click debounce is re-enabled by a posted runnable that a test's end drops.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // The stack of open screens (the order list finishes them all), the WeChat payer and its
        // SDK handle made on the first app's context.
        clear(ActivityStack.class, "activities");
        clear(WxPayer.class, "instance");
        // The search history database, opened once on the first app's context.
        SearchHistoryManager.getInstance().close();
    }

    private static void clear(Class<?> owner, String staticField) throws Exception {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main thread's pending work, giving requests in flight time to answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the screen that the given activity asked for, or returns null when it asked none. */
    public static Activity follow(Activity from) throws InterruptedException {
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Activity started = Robolectric.buildActivity(activityClass(next), next).setup().get();
        settle();
        return started;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the text views shown on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
