/*
 * Feeds envelopes through ResponseTransformers with RxJava test subscribers, and errors straight
 * into a ResultSubscriber. An envelope is JSON with a head h holding code and msg and a body b,
 * parsed by JsonUtils. The expired-login case also checks the started intent and a sticky EventBus
 * event, so endProcess after each test clears the default bus and other static state.
 */
package com.zallaro.student.http;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.zallaro.student.AppHost;
import com.zallaro.student.bean.main.BodyInfo;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.event.BooleanValue;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The response envelope's rules: which head codes pass a body on, fail, or send the user to login. */
@RunWith(RobolectricTestRunner.class)
public class ResponseTransformersTest {

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * Builds an envelope whose message is m followed by the code, so code 6231 gives msg m6231,
     * which the failure test expects back; the body goes through JsonUtils, so a string becomes a
     * quoted JSON string.
     */
    private static <T> RequestInfo<T> response(int code, T body) {
        return JsonUtils.fromJson("{\"h\":{\"code\":" + code + ",\"msg\":\"m" + code + "\"},\"b\":"
                + JsonUtils.toJson(body) + "}", RequestInfo.class);
    }

    @Test
    public void successPassesTheBodyAndOtherCodesFailWithTheServersCodeAndMessage() {
        TestSubscriber<Object> ok = new TestSubscriber<>();
        // Code 200 is success, so the body alone comes out as the single value.
        Observable.just(response(200, "body")).compose(ResponseTransformers.handleResponse()).subscribe(ok);
        ok.assertValue("body");

        TestSubscriber<Object> failed = new TestSubscriber<>();
        // A code that is neither success nor expired login fails with a ServerException carrying
        // the head's code and message.
        Observable.just(response(6231, "body")).compose(ResponseTransformers.handleResponse()).subscribe(failed);
        ServerException e = (ServerException) failed.getOnErrorEvents().get(0);
        assertEquals(6231, e.code);
        assertEquals("m6231", e.message);
        // A plain failure opens no screen, unlike code 10 below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anExpiredLoginStillPassesTheBodyAndOpensLogin() throws InterruptedException {
        TestSubscriber<Object> expired = new TestSubscriber<>();
        // Code 10 marks an expired login, yet the body still passes through.
        Observable.just(response(10, "body")).compose(ResponseTransformers.handleResponse()).subscribe(expired);
        expired.assertValue("body");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The intent was started on the application rather than on an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK; masking tests that flag whatever others are
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The session is reset on a thread of its own, which ends by posting the sticky logout.
        for (int i = 0; i < 250 && EventBus.getDefault().getStickyEvent(BooleanValue.class) == null; i++) {
            // Polls up to 250 times at 20 ms, about five seconds, before the final assertion reads
            // the event.
            Thread.sleep(20);
        }
        // A false flag is what the logout event carries.
        assertFalse(EventBus.getDefault().getStickyEvent(BooleanValue.class).isFlag());
    }

    @Test
    public void aListWithoutBodyFailsEvenOnSuccess() {
        TestSubscriber<ArrayList<String>> list = new TestSubscriber<>();
        // Built by hand so the envelope has a success head and no body at all, since response()
        // always writes a b field.
        RequestInfo<BodyInfo<String>> empty = new RequestInfo<>();
        empty.head = JsonUtils.fromJson("{\"code\":200}", Msg.class);
        Observable.just(empty).compose(ResponseTransformers.<String>handleListResponse()).subscribe(list);
        // handleListResponse reports the missing list as a ServerException that carries the head's
        // code, here 200.
        assertEquals(200, ((ServerException) list.getOnErrorEvents().get(0)).code);
    }

    @Test
    public void subscribersGetAFailureCodeForEachKindOfError() {
        final List<Integer> codes = new ArrayList<>();
        // onFailure records each error's code in call order and requires a message for every kind.
        ResultSubscriber<Object> subscriber = new ResultSubscriber<Object>() {
            @Override
            public void onFailure(int errorCode, String message) {
                assertNotNull(message);
                codes.add(errorCode);
            }

            @Override
            public void onSuccess(Object data) {
            }
        };
        // A ServerException keeps its own code; UnknownHostException maps to -2,
        // JsonParseException to -3, and the IllegalStateException to 0.
        subscriber.onError(new ServerException(6232, "m"));
        subscriber.onError(new UnknownHostException());
        subscriber.onError(new JsonParseException("x"));
        subscriber.onError(new IllegalStateException());
        // Four codes in this order show that each onError call reached onFailure exactly once,
        // before the next call.
        assertEquals(java.util.Arrays.asList(6232, -2, -3, 0), codes);
    }
}
