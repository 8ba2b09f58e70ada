/*
 * Robolectric tests that open the course page directly with an intent, the way course lists,
 * scanned codes and orders open it, on a tall 360 × 1600 dp screen. They check what the page
 * shows, which activity each part starts, trial booking in its dialog, and the reward offer for
 * course 2. Login and sign-up go through the package's Screens helper. Fresh numbers come from
 * freshMobile, so bookings and reward claims do not collide with earlier runs on the shared
 * server.
 */
package com.zallaro.student.ui.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.course.CourserDetail;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.group.activity.TeacherSynopsisInIdActivity;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.ui.order.activity.ApplyActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.view.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's page: what it shows, where its parts lead, booking a trial, claiming its reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseDetailTest {

    /**
     * Counter that makes numbers from the same millisecond differ in their last digit.
     */
    private static int next;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class; tearDown ends the process after each test.
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /** The page as the course lists open it: the course id as a string under "csid". */
    private static CourseDetailActivity open(String extra, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra(extra, value);
        // setup() takes the activity through create, start and resume; Screens.settle then lets
        // the course request finish.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        Screens.settle();
        return detail;
    }

    private static String freshMobile() {
        // "137" plus the clock modulo 10^7, zero-padded to seven digits, plus the last digit of
        // the counter. For example, clock ending 1234567 with next becoming 3 gives "13712345673",
        // eleven digits.
        return String.format("137%07d%d", System.currentTimeMillis() % 10000000L, ++next % 10);
    }

    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        // getNextStartedActivity returns null when nothing was started, and getComponent then
        // throws NullPointerException.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageShowsTheCourseAndBooksATrialOncePerNumber() throws Exception {
        Screens.logIn();
        CourseDetailActivity detail = open("csid", "4");
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("少儿国画入门", "￥1980￥2400", "墨韵书画院", "张墨")));
        // For course 4 the main button reads the reserve string, meaning a trial is booked in a
        // dialog instead of starting an application.
        assertEquals(detail.getString(R.string.course_reserve_), Screens.texts(detail.findViewById(R.id.course_apply_btn)).get(0));

        detail.findViewById(R.id.course_apply_btn).performClick();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) dialog.findViewById(R.id.phone_edit);
        // The box is prefilled with the logged-in student's number.
        assertEquals("13800000000", phone.getText().toString());
        String mobile = freshMobile();
        phone.setText(mobile);
        dialog.findViewById(R.id.course_apply_btn).performClick();
        Screens.settle();
        assertEquals("预约成功", Screens.toast());
        // A successful booking closes the dialog.
        assertFalse(dialog.isShowing());

        // Opened again, the box holds the student's number once more.
        detail.findViewById(R.id.course_apply_btn).performClick();
        // The same dialog object shows the student's number again, not the number typed last time.
        assertEquals("13800000000", phone.getText().toString());
        phone.setText(mobile);
        Thread.sleep(1000);
        dialog.findViewById(R.id.course_apply_btn).performClick();
        Screens.settle();
        // A number that already booked this course is rejected, and the dialog stays open.
        assertEquals("该手机号已预约过此课程", Screens.toast());
        assertTrue(dialog.isShowing());

        phone.setText("1380013800");
        Thread.sleep(1000);
        dialog.findViewById(R.id.course_apply_btn).performClick();
        Screens.settle();
        // A ten-digit number is refused as a malformed contact.
        assertEquals("请正确填写联系方式", Screens.toast());
    }

    @Test
    public void partsOfThePageOpenTheirScreensAndApplyingNeedsLogin() throws Exception {
        CourseDetailActivity detail = open("csid", "1");
        detail.findViewById(R.id.course_apply_btn).performClick();
        // When logged out, applying opens login first.
        assertEquals(LoginActivity.class, started(detail));

        Screens.logIn();
        detail.findViewById(R.id.course_apply_btn).performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
        // The course is passed inside the "bundle" extra as a parcelable under "COURSERDETAIL".
        CourserDetail course = apply.getBundleExtra("bundle").getParcelable("COURSERDETAIL");
        assertEquals("少儿钢琴启蒙班", course.getName());

        ListView teachers = (ListView) detail.findViewById(R.id.teacher_listview);
        // Clicking the first teacher row opens that teacher's page.
        teachers.performItemClick(teachers.getChildAt(0), 0, 0);
        assertEquals(TeacherSynopsisInIdActivity.class, started(detail));
        detail.findViewById(R.id.go_group).performClick();
        Intent group = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupMainPageActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(1, group.getIntExtra("com.key.searchGroup", 0));
        detail.findViewById(R.id.course_img).performClick();
        assertEquals(ShowBigImgActivity.class, started(detail));
    }

    @Test
    public void sharingACourseOpensTheShareSheetWithoutCallingItsLinkInvalid() throws Exception {
        CourseDetailActivity detail = open("csid", "1");
        shadowOf(detail).clickMenuItem(R.id.share);
        // A share must not show any toast at all; the share dialog appears instead.
        assertNull("no toast 分享无效", ShadowToast.getLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void theRewardIsClaimedOnceAndNeedsLogin() throws Exception {
        // Course 2 offers its reward as soon as the page opens, even when logged out; accepting
        // while logged out opens login.
        CourseDetailActivity loggedOut = open("csid", "2");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("报名声乐课程可领取课程奖励券"));
        offer.findViewById(R.id.acceptBtn).performClick();
        assertEquals(LoginActivity.class, started(loggedOut));

        Screens.signUp(freshMobile());
        CourseDetailActivity first = open("csid", "2");
        Dialog firstOffer = ShadowDialog.getLatestDialog();
        // Two pages for the same course are opened before either claims, so both still show the
        // offer.
        CourseDetailActivity second = open("csid", "2");
        Dialog secondOffer = ShadowDialog.getLatestDialog();
        firstOffer.findViewById(R.id.acceptBtn).performClick();
        Screens.settle();
        assertTrue(Screens.texts(firstOffer.getWindow().getDecorView()).toString(),
                Screens.texts(firstOffer.getWindow().getDecorView()).toString().contains("获得50元超值优惠券"));

        secondOffer.findViewById(R.id.acceptBtn).performClick();
        Screens.settle();
        // The second claim, from the other page, reports that the reward was already taken.
        assertTrue(Screens.texts(secondOffer.getWindow().getDecorView()).contains(second.getString(R.string.course_reward_already)));

        // reset clears the record of the latest dialog, so null after reopening means the offer is
        // no longer shown to this student.
        ShadowDialog.reset();
        open("csid", "2");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCourseThatIsGoneOffersARetryOrSaysTheCodeIsUnknown() throws Exception {
        CourseDetailActivity byId = open("csid", "99");
        // For an unknown id opened by csid, the scan failure text is not shown and the layout has
        // no course name view.
        assertFalse(AppHost.visibleTexts(byId).contains(byId.getString(R.string.zxing_fail)));
        assertNull(byId.findViewById(R.id.coursename_tv));

        CourseDetailActivity scanned = open("coursePath", "id=99");
        // The same unknown course reached through a scanned path shows the scan failure text.
        assertTrue(AppHost.visibleTexts(scanned).contains(scanned.getString(R.string.zxing_fail)));
    }

    @Test
    public void anOrdersCourseStaysShownWhenThePageIsToldToReload() throws Exception {
        Screens.logIn();
        // Opened from an order, with isOrder and an order id instead of csid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("isOrder", true).putExtra("order_id", 2);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        Screens.settle();
        assertTrue(detail.findViewById(R.id.coursename_tv).isShown());
        // Posting this string on the default EventBus tells the page to reload; the course name
        // must still be shown after that.
        EventBus.getDefault().post("CourseDetailActivity_update");
        Screens.settle();
        assertTrue(detail.findViewById(R.id.coursename_tv) != null && detail.findViewById(R.id.coursename_tv).isShown());
    }
}
