/*
 * Robolectric tests for the My tab: its header and red dots, and which screen each entry asks to
 * start when signed in and when signed out. Taps go through opens, which reads the started intent
 * off the activity's shadow instead of launching the screen, so the My tab stays in place between
 * taps. The coupon test creates a new coupon by following an institution through the API before
 * the tab opens.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallaro.student.AppHost;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.ui.course.activity.MyAttendanceCourseActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.order.activity.MyCourseActivity;
import com.zallaro.student.ui.personal.activity.FeedbackActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.MyCashCouponActivity;
import com.zallaro.student.ui.personal.activity.MyCollectionActivity;
import com.zallaro.student.ui.personal.activity.MyEventsActivity;
import com.zallaro.student.ui.personal.activity.MyVoucherActivity;
import com.zallaro.student.ui.personal.activity.MyWalletActivity;
import com.zallaro.student.ui.personal.activity.PersonEditActivity;
import com.zallaro.student.ui.personal.activity.SettingActivity;
import com.zallaro.student.http.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.zallaro.student.ui.personal.Personal.MOBILE;
import static com.zallaro.student.ui.personal.Personal.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's header, red dots and entries. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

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

    /** Taps an entry and returns the screen it asked for. */
    private static String opens(Activity main, int entry) throws InterruptedException {
        main.findViewById(entry).performClick();
        AppHost.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aSignedInStudentSeesTheHeaderAndEveryEntryOpensItsScreen() throws Exception {
        Personal.signIn(MOBILE, PASSWORD);
        MainTabActivity main = Personal.myTab();
        assertTrue(AppHost.visibleTexts(main).contains("小星"));
        // The test user has no new coupon, so its red dot is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.coupon_point).getVisibility());

        // Signed in, the header opens profile editing; signed out, the same tap starts
        // LoginActivity, as the next test shows.
        assertEquals(PersonEditActivity.class.getName(), opens(main, R.id.data_layout));
        assertEquals(SettingActivity.class.getName(), opens(main, R.id.set_tv));
        assertEquals(FeedbackActivity.class.getName(), opens(main, R.id.feedback_tv));
        assertEquals(MyEventsActivity.class.getName(), opens(main, R.id.events_tv));
        assertEquals(MyGradeUnitActivity.class.getName(), opens(main, R.id.exam_tv));
        assertEquals(MyCourseActivity.class.getName(), opens(main, R.id.order_tv));
        assertEquals(MyAttendanceCourseActivity.class.getName(), opens(main, R.id.course_tv));
        assertEquals(MyCollectionActivity.class.getName(), opens(main, R.id.collection_tv));
        assertEquals(MyVoucherActivity.class.getName(), opens(main, R.id.coupon_frame));
        assertEquals(MyCashCouponActivity.class.getName(), opens(main, R.id.vouchers_frame));
        assertEquals(MyWalletActivity.class.getName(), opens(main, R.id.wallet_frame));
        // Share shows a dialog instead of starting a screen, so it is checked through
        // ShadowDialog.
        main.findViewById(R.id.share_tv).performClick();
        AppHost.settle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedOutOnlySettingsFeedbackAndShareOpenWithoutLogin() throws Exception {
        MainTabActivity main = Personal.myTab();
        assertTrue(AppHost.visibleTexts(main).contains("立即登录"));
        // All nine entries that need an account start LoginActivity instead of their own screen.
        for (int entry : new int[]{R.id.data_layout, R.id.events_tv, R.id.exam_tv, R.id.order_tv, R.id.course_tv,
                R.id.collection_tv, R.id.coupon_frame, R.id.vouchers_frame, R.id.wallet_frame}) {
            assertEquals(LoginActivity.class.getName(), opens(main, entry));
        }
        assertEquals(SettingActivity.class.getName(), opens(main, R.id.set_tv));
        assertEquals(FeedbackActivity.class.getName(), opens(main, R.id.feedback_tv));
        // Signed out, share starts no activity.
        assertNull(opens(main, R.id.share_tv));
    }

    @Test
    public void aNewCouponShowsARedDotThatOpeningCouponsClears() throws Exception {
        Personal.signUp(Personal.freshMobile());
        // Following this institution gives a coupon (its follow gift).
        new RetrofitClient().getApiService().postUrlFields("favorite/group", Collections.singletonMap("groupId", "2"))
                .toBlocking().first();
        MainTabActivity main = Personal.myTab();
        // The follow gift lights only the coupon dot; the wallet dot stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.coupon_point).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wallet_point).getVisibility());

        // Opening the coupon screen hides the dot and clears the new-coupon flag in MyApp's tips.
        assertEquals(MyVoucherActivity.class.getName(), opens(main, R.id.coupon_frame));
        assertEquals(View.GONE, main.findViewById(R.id.coupon_point).getVisibility());
        assertFalse(MyApp.getMineTips().hasNewCoupon);
    }
}
