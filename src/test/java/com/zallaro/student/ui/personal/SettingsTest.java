/*
 * Robolectric test of the settings screen opened from the My tab, run against the test server.
 * Before opening it, the test writes a 3 MB file into the app's cache folder. It then checks the
 * size shown, clears the cache through the confirm dialog, and checks the update, phone, about and
 * email rows one after another on the same activity.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.SettingActivity;
import com.zallaro.student.ui.personal.fragment.AboutFragment;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.zallaro.student.ui.personal.Personal.tap;
import static com.zallaro.student.ui.personal.Personal.toast;
import static com.zallaro.student.ui.personal.Personal.top;
import static com.zallaro.student.ui.personal.Personal.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (account security and logout are in AccountSecurityTest and LoginRulesTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class; tearDown ends the process after each test.
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.grantStartPermissions();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    private static String value(Activity activity, int row) {
        // Reads the value text of a settings row; the id must name a ViewIndexImgFiledValuePointGo
        // or the cast throws.
        return ((ViewIndexImgFiledValuePointGo) view(activity, row)).getValue();
    }

    @Test
    public void theCacheIsMeasuredAndClearedTheAboutPageAndTheUpdateCheckShow() throws Exception {
        // This is the same folder the screen measures; the file has to be there before settings
        // opens, because the size is checked as soon as the screen appears.
        File cache = StorageUtils.getStorageDir(RuntimeEnvironment.getApplication(), "/RuneduUser/cache/");
        try (FileOutputStream out = new FileOutputStream(new File(cache, "img.jpg"))) {
            // 3 × 1024 × 1024 = 3,145,728 zero bytes is shown as "3.00M", so the size uses
            // 1024-based megabytes with two decimals.
            out.write(new byte[3 * 1024 * 1024]);
        }
        MainTabActivity main = Personal.myTab();
        tap(main, R.id.set_tv);
        Activity settings = AppHost.follow(main);
        assertTrue(settings instanceof SettingActivity);
        assertEquals("3.00M", value(settings, R.id.clearcache));
        // This test never signs in, and the logout entry is not listed.
        assertFalse(AppHost.visibleTexts(settings).contains("退出登录"));

        // Clearing asks first; only the positive button of the dialog deletes the files.
        tap(settings, R.id.clearcache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals("缓存已清除", toast());
        // An empty cache reads "0M", with no decimals, unlike "3.00M".
        assertEquals("0M", value(settings, R.id.clearcache));
        assertFalse(new File(cache, "img.jpg").exists());

        tap(settings, R.id.update);
        assertEquals("暂无新版本", toast());

        tap(settings, R.id.phone);
        // The phone row starts an activity whose data is a tel: URI; nothing is dialled under
        // Robolectric.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals("tel:400-123-4567", dial.getDataString());

        tap(settings, R.id.about);
        assertTrue(top(settings) instanceof AboutFragment);
        assertTrue(AppHost.visibleTexts(settings).contains("当前版本 5.2"));
        assertEquals("support@mail.example", value(settings, R.id.about_email_index));
        tap(settings, R.id.about_email_index);
        // Robolectric's package manager finds no mail app, so tapping the address shows a toast
        // and starts nothing.
        assertEquals("没有可用的邮件应用", toast());
    }
}
