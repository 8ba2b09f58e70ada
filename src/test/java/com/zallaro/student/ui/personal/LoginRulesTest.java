/*
 * Robolectric tests that drive LoginActivity and the settings screen against a server AppHost
 * starts once per class. They check the on-device input checks, the server's refusals, what a
 * calling activity gets back, and logout. Typing, taps and toast reads go through Personal, which
 * acts on the top fragment's views and calls AppHost.settle after each tap. Sign-in state is read
 * from the UserSession singleton, and AppHost.endProcess runs after each test.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.SettingActivity;
import com.zallaro.student.ui.personal.fragment.LoginByPwdFragment;
import com.zallaro.student.ui.personal.fragment.LoginFragment;
import com.zallaro.student.ui.personal.fragment.SetPwdFragment;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zallaro.student.ui.personal.Personal.MOBILE;
import static com.zallaro.student.ui.personal.Personal.PASSWORD;
import static com.zallaro.student.ui.personal.Personal.tap;
import static com.zallaro.student.ui.personal.Personal.tapSendCode;
import static com.zallaro.student.ui.personal.Personal.toast;
import static com.zallaro.student.ui.personal.Personal.top;
import static com.zallaro.student.ui.personal.Personal.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the sign-in rests on: input checks, the server's refusals, the caller's result, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Runs once before any test in the class, so every test in it shares one server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.grantStartPermissions();
    }

    /**
     * JUnit runs this after every test, including one whose assertions fail.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * setup() takes the activity through create, start and resume with the given intent. Settling
     * afterwards lets its start-up work finish before the test types into it.
     */
    private static Activity login(Intent intent) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        AppHost.settle();
        return login;
    }

    /**
     * Switches screens through the options menu. The assertion makes sure later type and tap
     * calls, which look views up in the top fragment, reach the password screen's fields.
     */
    private static void toPasswordLogin(Activity login) throws Exception {
        shadowOf(login).clickMenuItem(R.id.item_pass_login);
        AppHost.settle();
        assertTrue(top(login) instanceof LoginByPwdFragment);
    }

    @Test
    public void phoneCodeAndPasswordAreCheckedBeforeAnythingIsSent() throws Exception {
        Activity login = login(new Intent());
        // With the phone field still empty, asking for a code ends in a toast asking for the
        // number.
        tapSendCode(login, R.id.code_edit);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.phone_edit, MOBILE);
        // A three-digit code is refused on the device, while the six-digit code in the next test
        // gets as far as the server.
        type(login, R.id.code_edit, "123");
        tap(login, R.id.confirm);
        assertEquals("请输入正确的验证码", toast());

        toPasswordLogin(login);
        // Five and seventeen characters sit just outside the 6 to 16 range the toast names, one on
        // each side.
        type(login, R.id.pass_edit, "12345");
        tap(login, R.id.confirm);
        assertEquals("请输入6~16位密码", toast());
        type(login, R.id.pass_edit, "12345678901234567");
        // Too short and too long give the same text. Without clearing, the first tap's toast would
        // still be the latest, and the check would pass even if the second tap showed nothing.
        ShadowToast.reset();
        tap(login, R.id.confirm);
        assertEquals("请输入6~16位密码", toast());
        // Neither check signs in or closes the screen.
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongCodeOrPasswordIsRefusedAndAnUnregisteredNumberIsOfferedCodeLogin() throws Exception {
        Activity login = login(new Intent());
        // A fresh number has no account, so it serves both for the wrong code and for the
        // unregistered case below.
        String stranger = Personal.freshMobile();
        type(login, R.id.phone_edit, stranger);
        tapSendCode(login, R.id.code_edit);
        type(login, R.id.code_edit, "999999");
        tap(login, R.id.confirm);
        assertEquals("验证码错误或已过期", toast());          // 1020

        toPasswordLogin(login);
        type(login, R.id.phone_edit, MOBILE);
        type(login, R.id.pass_edit, "654321");
        tap(login, R.id.confirm);
        assertEquals("密码错误", toast());                   // 1011
        assertFalse(UserSession.getInstance().isLoggedIn());

        // With a valid password, a number that has no account gets a dialog rather than a toast.
        // Its positive button switches to code login and carries the number over.
        type(login, R.id.phone_edit, stranger);
        type(login, R.id.pass_edit, PASSWORD);
        tap(login, R.id.confirm);                            // 1010
        AlertDialog register = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该手机号尚未注册", ((TextView) register.findViewById(android.R.id.message)).getText().toString());
        register.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(top(login) instanceof LoginFragment);
        assertEquals(stranger, Personal.text(login, R.id.phone_edit));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** Receives the tags LoginActivity posts (EventBus calls public classes only). */
    public static class Tags {
        /**
         * Collects every String posted on the default bus while registered, in the order they were
         * posted.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }

    @Test
    public void aCallerGetsItsUpdateEventAndJumpUrlBackAfterLogin() throws Exception {
        // Registered before the activity is built, so no tag posted during sign-in is missed.
        Tags listener = new Tags();
        EventBus.getDefault().register(listener);
        // With isForResult set to 2, the login is expected to post the CourseDetailActivity_update
        // tag and to hand the jumpUrl extra back in its result intent.
        Activity login = login(new Intent().putExtra("isForResult", 2).putExtra("jumpUrl", "http://h5.example/a"));
        toPasswordLogin(login);
        type(login, R.id.phone_edit, MOBILE);
        type(login, R.id.pass_edit, PASSWORD);
        tap(login, R.id.confirm);

        assertTrue(listener.events.contains("CourseDetailActivity_update"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("http://h5.example/a", shadowOf(login).getResultIntent().getStringExtra("jumpUrl"));
        // The signed-in number is stored in preferences under this key.
        assertEquals(MOBILE, PreferenceUtils.getString(login, "com.key.person.last.id"));
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void loggingOutClearsTheSessionAndTheMyTab() throws Exception {
        // Signs in through the API rather than the screen, so the My tab opens already showing the
        // test user's nickname.
        Personal.signIn(MOBILE, PASSWORD);
        MainTabActivity main = Personal.myTab();
        assertTrue(AppHost.visibleTexts(main).contains("小星"));
        tap(main, R.id.set_tv);
        Activity settings = AppHost.follow(main);
        assertTrue(settings instanceof SettingActivity);
        tap(settings, R.id.account_exit);

        assertTrue(settings.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(UserSession.getInstance().getStudentModel());
        // After logout, the stored token reads back as an empty string.
        assertEquals("", PreferenceUtils.getString(main, "com.key.token"));
        // The My tab, still alive under the finished settings screen, falls back to the sign-in
        // prompt.
        assertTrue(AppHost.visibleTexts(main).contains("立即登录"));
    }

    @Test
    public void anAccountWithoutPasswordIsAskedToSetOneBeforeLoggingOut() throws Exception {
        // An account made by SMS code has no password, so the exit button opens the set-password
        // screen and the session stays.
        Personal.signUp(Personal.freshMobile());
        MainTabActivity main = Personal.myTab();
        tap(main, R.id.set_tv);
        Activity settings = AppHost.follow(main);
        tap(settings, R.id.account_exit);

        assertTrue(top(settings) instanceof SetPwdFragment);
        assertTrue(UserSession.getInstance().isLoggedIn());
        // The skip item logs out without a password.
        shadowOf(settings).clickMenuItem(R.id.item_jump);
        AppHost.settle();
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
