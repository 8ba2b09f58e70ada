/*
 * Robolectric tests that start from the signed-out My tab and sign in through LoginActivity. They
 * cover an SMS code for a new number (with the voice-code request and the resend countdown), a
 * password for the test account, a password reset by code, and the agreement link. Each flow types
 * and taps through Personal's helpers. It then checks the outcome on the UserSession singleton and
 * on the My tab left underneath.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.fragment.AgreementFragment;
import com.zallaro.student.ui.personal.fragment.FindPasswordFragment;
import com.zallaro.student.ui.personal.fragment.LoginByPwdFragment;
import com.zallaro.student.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zallaro.student.ui.personal.Personal.MOBILE;
import static com.zallaro.student.ui.personal.Personal.PASSWORD;
import static com.zallaro.student.ui.personal.Personal.tap;
import static com.zallaro.student.ui.personal.Personal.tapSendCode;
import static com.zallaro.student.ui.personal.Personal.toast;
import static com.zallaro.student.ui.personal.Personal.top;
import static com.zallaro.student.ui.personal.Personal.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in with an SMS code or a password, a forgotten password, the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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

    /** Signed out, the My tab's header offers login and opens it. */
    private static Activity loginFromMyTab(MainTabActivity main) throws Exception {
        // This holds only while signed out; the header tap then starts LoginActivity, which follow
        // returns.
        assertTrue(AppHost.visibleTexts(main).contains("立即登录"));
        tap(main, R.id.data_layout);
        Activity login = AppHost.follow(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    @Test
    public void aNewNumberSignsInWithAnSmsCodeAndIsRegistered() throws Exception {
        MainTabActivity main = Personal.myTab();
        Activity login = loginFromMyTab(main);
        String mobile = Personal.freshMobile();
        type(login, R.id.phone_edit, mobile);
        // The voice-code option asks for confirmation in a dialog. Its positive button sends the
        // request, and the toast follows.
        tap(login, R.id.voice_code_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals("电话正在拔打中，请注意接听", toast());
        // Once an SMS code is sent, the button shows a countdown that starts at 59 seconds.
        tapSendCode(login, R.id.code_edit);
        assertTrue(AppHost.visibleTexts(login).contains("59秒后重发"));
        // smsCode takes the number's last six digits. For example, 13912345670 gives 345670.
        type(login, R.id.code_edit, Personal.smsCode(mobile));
        tap(login, R.id.confirm);

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(mobile, UserSession.getInstance().getStudentModel().getMobile());
        // Success finishes the login with RESULT_OK, and the My tab still alive underneath drops
        // its sign-in prompt.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(AppHost.visibleTexts(main).contains("立即登录"));
    }

    @Test
    public void theTestUserSignsInWithAPasswordAndTheMyTabShowsTheNickname() throws Exception {
        MainTabActivity main = Personal.myTab();
        Activity login = loginFromMyTab(main);
        type(login, R.id.phone_edit, MOBILE);
        // The number is typed on the code screen first, and the assertion below shows the password
        // screen takes it over.
        shadowOf(login).clickMenuItem(R.id.item_pass_login);
        AppHost.settle();
        assertTrue(top(login) instanceof LoginByPwdFragment);
        assertEquals(MOBILE, Personal.text(login, R.id.phone_edit));
        type(login, R.id.pass_edit, PASSWORD);
        tap(login, R.id.confirm);

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
        assertTrue(AppHost.visibleTexts(main).contains("小星"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneSignsIn() throws Exception {
        String mobile = Personal.freshMobile();
        // signUp leaves a code-made account with no password. After logging out, the only way into
        // password login for this number is a reset.
        Personal.signUp(mobile);
        UserSession.getInstance().logout();
        MainTabActivity main = Personal.myTab();
        Activity login = loginFromMyTab(main);
        type(login, R.id.phone_edit, mobile);
        shadowOf(login).clickMenuItem(R.id.item_pass_login);
        AppHost.settle();
        // The reset screen opens with the number from the password screen already filled in.
        tap(login, R.id.login_findpassword);
        assertTrue(top(login) instanceof FindPasswordFragment);
        assertEquals(mobile, Personal.text(login, R.id.phone_edit));
        tapSendCode(login, R.id.code_edit);
        type(login, R.id.code_edit, Personal.smsCode(mobile));
        // Eight characters, inside the 6 to 16 password range.
        type(login, R.id.pass_edit, "abc12345");
        tap(login, R.id.confirm);
        assertEquals("重置密码成功", toast());

        // Back on the password screen with the phone filled in.
        assertTrue(top(login) instanceof LoginByPwdFragment);
        assertEquals(mobile, Personal.text(login, R.id.phone_edit));
        type(login, R.id.pass_edit, "abc12345");
        tap(login, R.id.confirm);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(mobile, UserSession.getInstance().getStudentModel().getMobile());
    }

    @Test
    public void theAgreementOpensFromTheLoginScreen() throws Exception {
        Activity login = loginFromMyTab(Personal.myTab());
        // The agreement link is a ClickableSpan inside the notice text. Calling its onClick
        // directly acts as a tap on that stretch of text.
        TextView notice = (TextView) login.findViewById(R.id.agreement_tv);
        Spanned text = (Spanned) notice.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《润教育用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(notice);
        AppHost.settle();

        assertTrue(top(login) instanceof AgreementFragment);
        assertTrue(AppHost.visibleTexts(login).contains("用户协议"));
        // The view is the com.tencent.smtt.sdk WebView, a ViewGroup. Its first child is cast to
        // the platform WebView so Robolectric's shadow can report the last URL it loaded.
        WebView web = (WebView) login.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/protocol_for_user.html",
                shadowOf((android.webkit.WebView) ((ViewGroup) web).getChildAt(0)).getLastLoadedUrl());
    }
}
