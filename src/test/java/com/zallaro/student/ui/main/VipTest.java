/*
 * Checks the VIP partner list and a merchant's card against the test server on a tall screen, so
 * every merchant row is laid out and reachable by getChildAt. logIn posts the test user's password
 * login through the app's Retrofit service and stores the returned student and token in
 * UserSession. Other test classes in this document call logIn too. Logged out, a row click starts
 * the login screen and the crown is shown; logged in, a row opens the card, whose phone and share
 * actions are checked. An unknown merchant id shows the retry page.
 */
package com.zallaro.student.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.activity.VIPActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.VIPDetailActivity;
import com.zallaro.student.utils.UserSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP partners: the paged list of merchants and a merchant's discount card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VipTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /** What the login screen does with the server's answer to the test user's password login. */
    static void logIn() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", "13800000000");
        fields.put("password", "123456");
        // Executed synchronously on the test thread, so the session is filled before logIn returns
        // and the screens built afterwards see a logged-in user.
        Response<RequestInfo<StudentModel>> response = RetrofitClient.getDefaultApiService().postStudentInfo("login", fields).execute();
        // The token comes from the x-auth-token response header, the student from the body's body
        // field.
        UserSession.getInstance().login(response.body().body, response.headers().get("x-auth-token"));
    }

    @Test
    public void aLoggedOutUserSeesTheMerchantsAndIsAskedToLogIn() throws Exception {
        Activity vips = Robolectric.setupActivity(VIPActivity.class);
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(vips);
        // containsAll ignores order and extra texts; the full text list is the failure message.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星河琴行艺术中心", "器乐课程8.5折", "墨韵书画院", "灵动舞蹈工作室", "舞蹈体验课免费")));
        // The crown shows while logged out; the logged-in test checks it is hidden.
        assertTrue(vips.findViewById(R.id.vip_crown).isShown());

        clickRow(vips, 0);
        // getNextStartedActivity returns the intent the row click started, which here names
        // LoginActivity rather than the detail screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(vips).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserOpensAMerchantsCardCallsAndShares() throws Exception {
        logIn();
        Activity vips = Robolectric.setupActivity(VIPActivity.class);
        AppHost.settle();
        assertFalse(vips.findViewById(R.id.vip_crown).isShown());

        clickRow(vips, 2);
        // Row 2 is the third merchant; AppHost.follow yields the activity that click started,
        // checked to be the detail screen.
        Activity detail = AppHost.follow(vips);
        assertTrue(detail instanceof VIPDetailActivity);
        List<String> texts = AppHost.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("灵动舞蹈工作室", "舞蹈体验课免费", "体验课需提前一天预约。",
                "上海市静安区南京西路1601号", "面向4-16岁少儿的芭蕾与中国舞考级教学。")));

        detail.findViewById(R.id.mobile).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing the call.
        assertEquals("tel:021-62150003", dial.getData().toString());

        shadowOf(detail).clickMenuItem(R.id.action_share);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMerchantThatIsGoneShowsARetryPage() throws Exception {
        logIn();
        Activity detail = Robolectric.buildActivity(VIPDetailActivity.class,
                new Intent().putExtra("vip_id", 9999)).setup().get();
        AppHost.settle();
        assertTrue(detail.findViewById(R.id.common_loading_error).isShown());
        assertTrue(detail.findViewById(R.id.app_bar).isShown());
    }

    private static void clickRow(Activity vips, int position) throws InterruptedException {
        ListView list = (ListView) vips.findViewById(android.R.id.list);
        // ListView children are only the rows on screen, headers included, so the child index is
        // position minus first visible plus header count, while performItemClick wants the adapter
        // position including headers; with one header, position 2 and nothing scrolled, child 3 is
        // clicked as position 3.
        View row = list.getChildAt(position - list.getFirstVisiblePosition() + list.getHeaderViewsCount());
        list.performItemClick(row, position + list.getHeaderViewsCount(), 0);
        AppHost.settle();
    }
}
