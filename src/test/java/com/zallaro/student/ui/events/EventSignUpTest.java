/*
 * Robolectric tests cover sign-up from an event's page, run against the server that AppHost starts
 * once for the class. The user logs in through EventsApp, and sign-ups on the server are read with
 * EventsApp.serverList(false). signUpElsewhere and cancelElsewhere call the API service directly
 * and block until it answers, which changes the server behind an open page. Finally blocks cancel
 * what a test signed up, so later tests find no sign-up for these events.
 */
package com.zallaro.student.ui.events;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.events.activity.EventApplySuccessActivity;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.utils.UserSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing up for an event from its page, with or without the sign-up form, the states in which the
 * server refuses it, and cancelling. Each test leaves the user's sign-ups as it found them.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSignUpTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /** A sign-up made elsewhere (another device), straight on the server. */
    private static void signUpElsewhere(String id) {
        Map<String, String> form = new HashMap<>();
        form.put("id", id);
        form.put("remark", "王小明 8岁");
        // toBlocking().first() waits for the request's first answer; a code other than 200 in its
        // head fails the test.
        assertEquals(200, RetrofitClient.getDefaultApiService().addEventSignup(form).toBlocking().first().head.getCode());
    }

    private static void cancelElsewhere(String id) {
        // The answer is not checked, so cleanup does not fail when there is nothing left to
        // cancel.
        RetrofitClient.getDefaultApiService().cancelEventSignup(id).toBlocking().first();
    }

    private static Button applyButton(Activity detail) {
        return (Button) detail.findViewById(R.id.apply_btn);
    }

    @Test
    public void signUpShowsTheSuccessPageWhoseCompletionClosesTheEvent() throws Exception {
        EventsApp.logIn();
        EventsDetailActivity detail = EventsApp.detail("4001");
        applyButton(detail).performClick();
        Activity success = AppHost.follow(detail);
        try {
            assertTrue(success instanceof EventApplySuccessActivity);
            assertTrue(AppHost.visibleTexts(success).contains("报名成功"));
            // The success page alone is not enough: the server's list must hold the event too.
            assertTrue(EventsApp.serverList(false).contains(4001));

            // The completion menu item closes the success page and the event page together.
            shadowOf(success).clickMenuItem(R.id.item_complete);
            AppHost.settle();
            assertTrue(success.isFinishing());
            assertTrue(detail.isFinishing());
        } finally {
            cancelElsewhere("4001");
        }
    }

    @Test
    public void anEventAskingForDetailsSignsUpThroughTheForm() throws Exception {
        EventsApp.logIn();
        EventsDetailActivity detail = EventsApp.detail("4002");
        applyButton(detail).performClick();
        Activity form = AppHost.follow(detail);
        try {
            EditText remark = (EditText) form.findViewById(R.id.edit_apply);
            assertEquals("请填写孩子的姓名和年龄", remark.getHint().toString());
            // An empty remark is stopped with a toast, and nothing reaches the server.
            form.findViewById(R.id.confirm).performClick();
            AppHost.settle();
            assertEquals("报名信息不能为空", EventsApp.toast());
            assertFalse(EventsApp.serverList(false).contains(4002));

            remark.setText("王小明 8岁");
            form.findViewById(R.id.confirm).performClick();
            AppHost.settle();
            assertTrue(AppHost.visibleTexts(form).contains("报名成功"));
            assertTrue(EventsApp.serverList(false).contains(4002));
            // After success, the same confirm button closes the form and the event page.
            form.findViewById(R.id.confirm).performClick();
            AppHost.settle();
            assertTrue(form.isFinishing());
            assertTrue(detail.isFinishing());
        } finally {
            cancelElsewhere("4002");
        }
    }

    @Test
    public void cancellingAsksFirstThenOffersSignUpAgain() throws Exception {
        EventsApp.logIn();
        // Signing up on the server first makes the page open already signed up.
        signUpElsewhere("4001");
        EventsDetailActivity detail = EventsApp.detail("4001");
        assertEquals("取消报名", applyButton(detail).getText().toString());
        applyButton(detail).performClick();
        // Cancelling asks first, with a dialog whose message is checked.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消报名吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals("立即报名", applyButton(detail).getText().toString());
        assertFalse(EventsApp.serverList(false).contains(4001));
    }

    @Test
    public void eventsThatCannotBeSignedUpForSayWhyAndDoNotTakeTaps() throws Exception {
        EventsApp.logIn();
        EventsDetailActivity full = EventsApp.detail("4004");
        assertEquals("名额已满", applyButton(full).getText().toString());
        // A state the server refuses also leaves the button unclickable, not only relabelled.
        assertFalse(applyButton(full).isClickable());
        EventsDetailActivity notYet = EventsApp.detail("4005");
        // Only the ending of this label is fixed; what comes before it varies.
        assertTrue(applyButton(notYet).getText().toString().endsWith("开始报名"));
        assertFalse(applyButton(notYet).isClickable());
        EventsDetailActivity noSignUp = EventsApp.detail("4006");
        assertFalse(applyButton(noSignUp).isShown());
        // The closed event is checked signed out.
        UserSession.getInstance().logout();
        EventsDetailActivity closed = EventsApp.detail("4003");
        assertEquals("报名已截止", applyButton(closed).getText().toString());
        assertFalse(applyButton(closed).isClickable());
    }

    @Test
    public void aRefusalAfterTheTapTurnsTheButtonToTheEventsState() throws Exception {
        EventsApp.logIn();
        EventsDetailActivity detail = EventsApp.detail("4001");
        // The page was opened before this sign-up, so it still offers sign-up while the server
        // already holds one.
        signUpElsewhere("4001");
        try {
            applyButton(detail).performClick();
            AppHost.settle();
            // When the server refuses, no success page is started.
            assertNull(shadowOf(detail).getNextStartedActivity());
            assertEquals("取消报名", applyButton(detail).getText().toString());
        } finally {
            cancelElsewhere("4001");
        }

        EventsDetailActivity withForm = EventsApp.detail("4002");
        applyButton(withForm).performClick();
        Activity form = AppHost.follow(withForm);
        // The form was opened first; this sign-up happens while the form is still up, so
        // confirming is refused.
        signUpElsewhere("4002");
        try {
            ((EditText) form.findViewById(R.id.edit_apply)).setText("王小明 8岁");
            form.findViewById(R.id.confirm).performClick();
            AppHost.settle();
            // The refused form stays open, and the event page behind it turns to its signed-up
            // state.
            assertFalse(form.isFinishing());
            assertEquals("取消报名", applyButton(withForm).getText().toString());
        } finally {
            cancelElsewhere("4002");
        }
    }
}
