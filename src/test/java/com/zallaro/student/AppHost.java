package com.zallaro.student;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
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

    /** Starts the server stand-in once and points the app, and its picture uploads, at it. */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            String base = server.start(0);
            System.setProperty("student.api.base", base);
            System.setProperty("student.upload.host", new URL(base).getAuthority());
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

    /** A small picture in the app's cache, as a user has it on the phone. */
    public static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Picks the pictures in the picker that the screen opened last, as a user does: the system picker
     * answers with their addresses, through the app's album screen when the app opened that.
     */
    public static void pick(Activity from, File... pictures) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        if (asked.intent.getComponent() != null) {
            Activity album = Robolectric.buildActivity(activityClass(asked.intent), asked.intent).setup().get();
            pick(album, pictures);
            shadowOf(from).receiveResult(asked.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        } else {
            Intent answer = new Intent().setData(Uri.fromFile(pictures[0]));
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
            }
            answer.setClipData(clip);
            shadowOf(from).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        }
        settle();
    }

    /** Chooses the album in the picture dialog the screen just showed, then picks the pictures there. */
    public static void pickFromAlbum(Activity from, File... pictures) throws Exception {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().contains("相册")) {
                shadowOf(items).performItemClick(i);
            }
        }
        settle();
        pick(from, pictures);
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
