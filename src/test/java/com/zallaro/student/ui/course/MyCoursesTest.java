/*
 * Robolectric tests cover the course pages, run against the server that AppHost starts once for
 * the class. Before each test, Screens logs in and open() walks from MainTabActivity's fifth
 * bottom tab into MyAttendanceCourseActivity. Open then settles until both of the page's requests
 * have filled the list. The tests read texts from the top fragment's view, and they move through
 * the activity's fragment stack with taps and back presses. The calendar helpers find the month
 * currently on screen in the calendar's ViewPager: it is the child whose left edge equals the
 * pager's scroll offset. The tall screen qualifier lets more of the list's rows be laid out at
 * once.
 */
package com.zallaro.student.ui.course;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.course.activity.MyAttendanceCourseActivity;
import com.zallaro.student.ui.course.activity.TipsCenterActivity;
import com.zallaro.student.ui.course.fragment.AttendanceDetailFragment;
import com.zallaro.student.ui.course.fragment.ClassNoticeFragment;
import com.zallaro.student.ui.course.fragment.LeaveOperatingFragment;
import com.zallaro.student.ui.course.fragment.LeaveRecordDetailFragment;
import com.zallaro.student.ui.course.fragment.LeaveRecordFragment;
import com.zallaro.student.ui.course.fragment.ReplenishRecordFragment;
import com.zallaro.student.ui.course.fragment.TeacherSynopsisFragment;
import com.zallaro.student.ui.course.fragment.TipsDetailFragment;
import com.zallaro.student.ui.course.fragment.TipsListFragment;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.search.Screens;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;
import com.zallaro.student.view.materialCalendar.DotSpans.DotSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My courses: the class calendar, a class time's detail, leave, make-up records and class messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyCoursesTest {

    /**
     * Set by open(). A test that calls open() again replaces it with the new user's page.
     */
    private SupportActivity courses;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Logging in must come first, because the page shows the signed-in user's courses.
        Screens.logIn();
        open();
    }

    /** The signed-in user's courses as the My tab opens them. */
    private void open() throws Exception {
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
        Screens.settle();
        // Pops the intent that MainTabActivity started while being set up, so that the next
        // started activity seen afterwards comes from the course tap.
        shadowOf(main).getNextStartedActivity();
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).getmBottomNavigationTabs().get(4).performClick();
        Screens.settle();
        // AppHost.follow is expected to return the activity that this tap starts.
        main.findViewById(R.id.course_tv).performClick();
        courses = (SupportActivity) AppHost.follow(main);
        assertTrue(courses instanceof MyAttendanceCourseActivity);
        // The page asks for the day's classes and the suggestions at once; wait for both.
        for (int i = 0; i < 10 && !((texts().contains("其他人在上") || texts().contains("推荐课程"))
                && (texts().lastIndexOf("我的课程") > 0 || texts().contains("您尚未购买任何课程"))); i++) {
            // Up to ten settles, with no failure if the list never fills; the assertions in the
            // tests then fail instead. lastIndexOf > 0 needs a "我的课程" past the first text, so a
            // single one at the top does not count.
            Screens.settle();
        }
        // The calendar puts its day marks on a moment after its data is bound.
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    private View top() {
        // Only the top fragment is read, so texts() sees neither the toolbar nor fragments lower
        // in the stack.
        return ((Fragment) courses.getTopFragment()).getView();
    }

    private List<String> texts() {
        return Screens.texts(top());
    }

    /** The page's list: calendar, the chosen day's classes, recommendations. */
    private RecyclerView days() {
        return (RecyclerView) courses.findViewById(R.id.course_rv);
    }

    /** Taps a day of the calendar, paging to its month first. */
    private void pickDay(LocalDate date) throws Exception {
        View calendar = days().findViewById(R.id.calendarView);
        // Compares months counted as year × 12 + month and keeps only the sign. For a date in next
        // month the step is +1, so › is tapped once. The dates used here are at most 14 days from
        // today, so they are never more than one month away.
        int step = Integer.signum((date.getYear() * 12 + date.getMonthValue()) - (LocalDate.now().getYear() * 12 + LocalDate.now().getMonthValue()));
        if (step != 0) {
            Screens.tap(calendar, step > 0 ? "\u203A" : "\u2039");
        }
        // The calendar's third child is taken to be its month pager.
        ViewPager pager = (ViewPager) ((ViewGroup) calendar).getChildAt(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View month = pager.getChildAt(i);
            // The pager also holds neighbouring months. The one on screen is the child whose left
            // edge equals the pager's scroll offset.
            if (month.getLeft() == pager.getScrollX()) {
                // Taps the cell whose label is the day number, for example "9", inside the shown
                // month only.
                Screens.tap(month, String.valueOf(date.getDayOfMonth()));
                return;
            }
        }
        throw new AssertionError("no month shown");
    }

    /** Whether the shown month's cell for the day carries a class-day dot. */
    private boolean dotted(LocalDate date) {
        ViewPager pager = (ViewPager) ((ViewGroup) days().findViewById(R.id.calendarView)).getChildAt(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup month = (ViewGroup) pager.getChildAt(i);
            if (month.getLeft() == pager.getScrollX()) {
                for (int d = 0; d < month.getChildCount(); d++) {
                    CharSequence label = ((TextView) month.getChildAt(d)).getText();
                    // Only a visible cell counts, so a cell with the same number that is not
                    // visible is passed over.
                    if (label.toString().equals(String.valueOf(date.getDayOfMonth())) && month.getChildAt(d).getVisibility() == View.VISIBLE) {
                        // A dot is a DotSpan in the cell's label. A plain, unspanned label counts
                        // as having no dot.
                        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0;
                    }
                }
            }
        }
        // Reached when no shown month has a visible cell for that day.
        throw new AssertionError("no day " + date);
    }

    private void tapRow(String text) throws Exception {
        Screens.tap(days(), text);
        Thread.sleep(1000);
        Screens.settle();
    }

    @Test
    public void theCalendarShowsTheChosenDaysClassesAndRecommendsCourses() throws Exception {
        // The title is read from the whole activity, because texts() covers only the top fragment.
        assertTrue(AppHost.visibleTexts(courses).contains("小明的课程"));
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("我的课程", "钢琴启蒙A班", "王雅琴", "09:00~10:30", "国画入门周日班", "其他人在上",
                "成人声乐提高班", "硬笔书法速成")));

        // Class days carry a dot.
        assertTrue(dotted(LocalDate.now()));
        // Tomorrow is checked only within the same month, since dotted looks only at the shown
        // month's cells.
        if (LocalDate.now().plusDays(1).getMonth() == LocalDate.now().getMonth()) {
            assertFalse(dotted(LocalDate.now().plusDays(1)));
        }

        // A week on, only the piano class is expected. pickDay may first page to the next month.
        pickDay(LocalDate.now().plusDays(7));
        assertTrue(texts().contains("钢琴启蒙A班"));
        assertFalse(texts().contains("国画入门周日班"));
        // One class fewer: the recommendations move up, each shown once.
        List<String> rows = texts().subList(texts().indexOf("其他人在上"), texts().size());
        // Once the class list shrinks, each recommendation must be bound once, not repeated in a
        // recycled row.
        assertEquals(rows.toString(), 1, Collections.frequency(rows, "成人声乐提高班"));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("硬笔书法速成", "小提琴一对一")));

        pickDay(LocalDate.now().plusDays(1));
        assertTrue(texts().contains("今日暂无课程"));
        assertFalse(texts().contains("钢琴启蒙A班"));

        tapRow("小提琴一对一");
        // The recommendation opens a separate activity, which is read from the shadow's queue of
        // started intents.
        assertEquals(CourseDetailActivity.class.getName(), shadowOf((Activity) courses).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClassTimeLeadsToItsNoticeTeacherAndMakeUpClasses() throws Exception {
        // A class row opens AttendanceDetailFragment in the same activity's fragment stack.
        tapRow("钢琴启蒙A班");
        assertTrue(courses.getTopFragment() instanceof AttendanceDetailFragment);
        assertTrue(texts().toString(), texts().contains("3节/5节"));

        Screens.tap(top(), "上课通知");
        assertTrue(courses.getTopFragment() instanceof ClassNoticeFragment);
        WebView notice = (WebView) top().findViewById(R.id.my_webView);
        // The notice is loaded as HTML data, and Robolectric's WebView shadow records the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("请提前10分钟到达琴房，自带练习册。"));
        // Back pops the fragment, and settling lets the pop finish before the next tap looks at
        // top().
        courses.onBackPressed();
        Screens.settle();

        Screens.tap(top(), "老师简介");
        assertTrue(courses.getTopFragment() instanceof TeacherSynopsisFragment);
        assertTrue(texts().contains("王雅琴"));
        courses.onBackPressed();
        Screens.settle();

        // The make-up times parse as the list reads them: no ParseException in the log.
        PrintStream err = System.err;
        // Standard error is captured only during the tap, so a ParseException printed to the log
        // is caught even when it is not thrown.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Screens.tap(top(), "补课记录");
        } finally {
            // Restored in the finally, so later output reaches the real stream even if the tap
            // throws.
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("ParseException"));
        assertTrue(courses.getTopFragment() instanceof ReplenishRecordFragment);
        // LocalDate prints as yyyy-MM-dd, so the expected text is four days ago in that form
        // followed by the time range.
        assertTrue(texts().containsAll(Arrays.asList("钢琴启蒙A班 第2课时补课", "王老师单独补课", LocalDate.now().minusDays(4) + " 18:00~19:30")));
    }

    @Test
    public void leaveIsAskedForAndCancelledAndItsRecordsOpen() throws Exception {
        tapRow("钢琴启蒙A班");
        Screens.tap(top(), "请假");
        assertTrue(courses.getTopFragment() instanceof LeaveOperatingFragment);
        View confirm = top().findViewById(R.id.confirm);
        // The same confirm button toggles between applying for leave and cancelling it; its label
        // shows which state the class is in.
        assertEquals(((Activity) courses).getString(R.string.leave_apply), Screens.texts(confirm).get(0));

        confirm.performClick();
        Screens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the latest dialog confirms the request.
        Screens.settle();
        assertEquals("请假成功", Screens.toast());
        // The label flips while the same view stays on screen, so the reference taken earlier
        // still holds.
        assertEquals(((Activity) courses).getString(R.string.leave_cancel), Screens.texts(confirm).get(0));

        Thread.sleep(1000);
        confirm.performClick();
        Screens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("取消请假成功", Screens.toast());
        assertEquals(((Activity) courses).getString(R.string.leave_apply), Screens.texts(confirm).get(0));

        // The menu item belongs to the activity, and the records open as another fragment on its
        // stack.
        shadowOf((Activity) courses).clickMenuItem(R.id.item_leave_recode);
        Screens.settle();
        assertTrue(courses.getTopFragment() instanceof LeaveRecordFragment);
        RecyclerView records = (RecyclerView) top().findViewById(R.id.recyclerView_att);
        // The first record is expected to be the leave handled above.
        records.getChildAt(0).performClick();
        Screens.settle();
        assertTrue(courses.getTopFragment() instanceof LeaveRecordDetailFragment);
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("学员：小明", "课程：少儿钢琴启蒙班", "课次：第2课时")));
    }

    @Test
    public void classMessagesOpenByTypeAndTheirPages() throws Exception {
        shadowOf((Activity) courses).clickMenuItem(R.id.action_notice_course);
        // The message centre is a separate activity, so it is followed rather than read through
        // getTopFragment.
        SupportActivity tips = (SupportActivity) AppHost.follow((Activity) courses);
        assertTrue(tips instanceof TipsCenterActivity);
        Screens.settle();
        View center = ((Fragment) tips.getTopFragment()).getView();
        RecyclerView types = (RecyclerView) center.findViewById(R.id.recyclerView);
        // Each type row's first three texts are its name, its unread count and its latest message.
        assertEquals(Arrays.asList("上课提醒", "1条未读", "小明同学，明天09:00有钢琴启蒙A班的课程，请准时到达。"),
                Screens.texts(types.getChildAt(0)).subList(0, 3));
        assertEquals(Arrays.asList("温馨提醒", "1条未读", "期末汇报演出通知"), Screens.texts(types.getChildAt(1)).subList(0, 3));

        Screens.tap(center, "上课提醒");
        assertTrue(tips.getTopFragment() instanceof TipsListFragment);
        assertTrue(Screens.texts(((Fragment) tips.getTopFragment()).getView()).contains("小明同学，明天09:00有钢琴启蒙A班的课程，请准时到达。"));
        ((Activity) tips).onBackPressed();
        Screens.settle();
        // Opening a type's list and coming back clears only that type's unread mark.
        assertFalse(Screens.texts(types.getChildAt(0)).contains("1条未读"));
        assertTrue(Screens.texts(types.getChildAt(1)).contains("1条未读"));

        // Tapping a message's text opens its detail page directly, without going through the list.
        Screens.tap(center, "期末汇报演出通知");
        assertTrue(tips.getTopFragment() instanceof TipsDetailFragment);
        WebView page = (WebView) ((Fragment) tips.getTopFragment()).getView().findViewById(R.id.mywebview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("钢琴启蒙A班将于下月举行期末汇报演出"));
    }

    @Test
    public void countedClassesAndTakenClassesOfferNoLeave() throws Exception {
        // The painting class counts its sessions (3 of 4) and offers no leave button.
        tapRow("国画入门周日班");
        assertTrue(courses.getTopFragment() instanceof AttendanceDetailFragment);
        assertTrue(texts().contains("3节/4节"));
        assertFalse(texts().contains("请假"));
        courses.onBackPressed();
        Screens.settle();

        // Two weeks back, the piano class is at session 1 of 5, which has already been taken.
        pickDay(LocalDate.now().minusDays(14));
        tapRow("钢琴启蒙A班");
        assertTrue(texts().contains("1节/5节"));
        Screens.tap(top(), "请假");
        assertTrue(courses.getTopFragment() instanceof LeaveOperatingFragment);
        // The leave page opens, but without a button to confirm.
        assertFalse(top().findViewById(R.id.confirm).isShown());
    }

    @Test
    public void aUserWithoutTraineesIsToldSoAndGetsRecommendations() throws Exception {
        ((Activity) courses).finish();
        // Builds an 11-digit number: "136", the last seven digits of the clock zero-padded, then
        // "7". A clock ending in 0012345 gives 13600123457, so the number changes from run to run.
        Screens.signUp(String.format("136%07d%d", System.currentTimeMillis() % 10000000L, 7));
        open();
        // With no trainees, the course tabs are hidden and the empty-state message appears
        // instead.
        assertFalse(courses.findViewById(R.id.course_tabs).isShown());
        assertTrue(texts().containsAll(Arrays.asList("您尚未购买任何课程", "推荐课程", "少儿钢琴启蒙班", "￥2980￥3600")));
    }
}
