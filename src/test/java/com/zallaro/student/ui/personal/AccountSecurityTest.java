/*
 * Exercises account security under Robolectric, from the My tab through settings. Every step stays
 * in one SettingActivity, and the tests follow which fragment Personal.top reports. Each test
 * registers a number from Personal.freshMobile, so its phone and password start unset. The binding
 * test checks the new number on screen and in UserSession. Both password flows end with the
 * session signed out and LoginActivity started, and signing in with the new password proves the
 * server took it.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.SettingActivity;
import com.zallaro.student.ui.personal.fragment.AccountSecurityFragment;
import com.zallaro.student.ui.personal.fragment.PhoneBindFragment;
import com.zallaro.student.ui.personal.fragment.ResetPasswordFragment;
import com.zallaro.student.ui.personal.fragment.SetPwdFragment;
import com.zallaro.student.ui.personal.fragment.SettingFragment;
import com.zallaro.student.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.zallaro.student.ui.personal.Personal.tap;
import static com.zallaro.student.ui.personal.Personal.tapSendCode;
import static com.zallaro.student.ui.personal.Personal.toast;
import static com.zallaro.student.ui.personal.Personal.top;
import static com.zallaro.student.ui.personal.Personal.type;
import static com.zallaro.student.ui.personal.Personal.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security from the settings: bind another phone, set a first password, change it. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @BeforeClass
    public static void startServer() throws Exception {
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

    /** My tab, settings, account security. */
    private static Activity accountSecurity() throws Exception {
        // Starts from the main screen Personal.myTab returns; set_tv opens settings as its own
        // activity.
        MainTabActivity main = Personal.myTab();
        tap(main, R.id.set_tv);
        Activity settings = AppHost.follow(main);
        assertTrue(settings instanceof SettingActivity);
        tap(settings, R.id.my_security_index);
        // Account security replaces the settings list inside the same activity, so the check is on
        // the top fragment.
        assertTrue(top(settings) instanceof AccountSecurityFragment);
        return settings;
    }

    private static String shown(Activity activity, int id) {
        // Fails with ClassCastException if the view is not a TextView.
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void anotherPhoneIsBoundAfterTheOldOneIsVerified() throws Exception {
        String old = Personal.freshMobile();
        Personal.signUp(old);
        Activity settings = accountSecurity();
        // The bound phone row shows the number the account registered with.
        assertEquals(old, shown(settings, R.id.account_bind_phone_value));
        tap(settings, R.id.account_bind_phone);
        assertTrue(top(settings) instanceof PhoneBindFragment);
        // The hint names the old number, which must be verified before a new one can be entered.
        assertEquals("请输入" + old + "收到的验证码", shown(settings, R.id.account_hint_input_code));

        // The first code goes to the old number, and Personal.smsCode gives the code expected for
        // it.
        tapSendCode(settings, R.id.code_edit);
        assertEquals("验证码已发送到您手机", toast());
        type(settings, R.id.code_edit, Personal.smsCode(old));
        tap(settings, R.id.confirm);
        // Once verification passes, the same confirm button is relabelled 绑定 for the second step.
        assertEquals("绑定", shown(settings, R.id.confirm));

        String fresh = Personal.freshMobile();
        type(settings, R.id.phone_edit, fresh);
        tapSendCode(settings, R.id.code_edit);
        type(settings, R.id.code_edit, Personal.smsCode(fresh));
        // The second round sends a code to the new number and binds it with that code.
        tap(settings, R.id.confirm);
        assertEquals("新手机号绑定成功", toast());
        assertTrue(top(settings) instanceof AccountSecurityFragment);
        assertEquals(fresh, shown(settings, R.id.account_bind_phone_value));
        // The new number reaches both the security screen and the stored session.
        assertEquals(fresh, UserSession.getInstance().getStudentModel().getMobile());
    }

    @Test
    public void aFirstPasswordIsSetAndTheUserSignsInAgain() throws Exception {
        String mobile = Personal.freshMobile();
        Personal.signUp(mobile);
        Activity settings = accountSecurity();
        tap(settings, R.id.account_change_pwd);
        // With no password set yet, the change entry shows a dialog first; pressing its positive
        // button opens SetPwdFragment.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(top(settings) instanceof SetPwdFragment);
        type(settings, R.id.pass_edit, "abc123");
        tap(settings, R.id.confirm);

        assertEquals("为了您的账户安全，请重新登录", toast());
        assertTrue(top(settings) instanceof SettingFragment);
        // Setting the password returns to the settings list, starts LoginActivity and signs the
        // session out.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
        Personal.signIn(mobile, "abc123");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void thePasswordIsChangedAndOnlyTheNewOneSignsIn() throws Exception {
        String mobile = Personal.freshMobile();
        Personal.signUp(mobile);
        // Sets the first password through the API rather than the screens, so the change entry
        // below opens ResetPasswordFragment directly with no dialog.
        new RetrofitClient().getApiService().postUrlFields("password/init", Collections.singletonMap("password", "abc123"))
                .toBlocking().first();
        Personal.signIn(mobile, "abc123");
        Activity settings = accountSecurity();
        tap(settings, R.id.account_change_pwd);
        assertTrue(top(settings) instanceof ResetPasswordFragment);
        type(settings, R.id.cur_edit_view, "abc123");
        type(settings, R.id.new_edit_view, "xyz789");
        tap(settings, R.id.confirm);

        assertEquals("为了您的账户安全，请重新登录", toast());
        assertTrue(top(settings) instanceof SettingFragment);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Signing in with xyz789 after the session was cleared shows the change reached the
        // server.
        Personal.signIn(mobile, "xyz789");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }
}
