/*
 * Checks the exam tab's public screens in Robolectric against a server started once for the class,
 * ending the process after each test. Some screens are reached by tapping from the main tab and
 * followed activity by activity. The rich text outline and the examiners list are built directly
 * with the extras their callers pass. Web pages are checked by the HTML loaded into their
 * WebViews, not by rendering.
 */
package com.zallaro.student.ui.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.exam.activity.NewsActivity;
import com.zallaro.student.ui.exam.activity.NewsDetailActivity;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.exam.activity.SponsorDetailActivity;
import com.zallaro.student.ui.exam.activity.TeacherDetailActivity;
import com.zallaro.student.ui.exam.activity.TeacherListActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.bean.exam.TeacherModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam tab, an exam point's detail, exam news, the outline and the examiners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExamTabTest {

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

    @Test
    public void theTabListsExamPointsAndAPointShowsItsExams() throws Exception {
        MainTabActivity main = ExamApp.examTab();
        // Both exam points served must be listed on the tab.
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("星河琴行考级考点", "静安音协考级考点")));
        ExamApp.tapText(main, "星河琴行考级考点");
        Activity sponsor = AppHost.follow(main);
        assertTrue(sponsor instanceof SponsorDetailActivity);
        // The sponsor detail lists the point's name and both of its exams.
        assertTrue(AppHost.visibleTexts(sponsor).containsAll(Arrays.asList("星河琴行考级考点", "夏季社会艺术水平考级", "春季社会艺术水平考级")));

        // A closed exam only says to pick one open for applications; an open one asks a guest to sign in.
        ExamApp.tapText(sponsor, "春季社会艺术水平考级");
        // The closed exam answers with a dialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(sponsor).getNextStartedActivity());
        // The dialog is dismissed so the next getLatestDialog cannot pick it up by mistake.
        ShadowDialog.getLatestDialog().dismiss();
        ExamApp.tapText(sponsor, "夏季社会艺术水平考级");
        // The test is not signed in, so the open exam sends to login instead of applying.
        assertEquals(LoginActivity.class.getName(), shadowOf(sponsor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsListOpensANewsItem() throws Exception {
        MainTabActivity main = ExamApp.examTab();
        ExamApp.tap(main, R.id.news_tv);
        Activity news = AppHost.follow(main);
        assertTrue(news instanceof NewsActivity);
        assertTrue(AppHost.visibleTexts(news).containsAll(Arrays.asList("秋季音乐考级考点招募", "夏季社会艺术水平考级报名通知")));
        ExamApp.tapText(news, "夏季社会艺术水平考级报名通知");
        Activity detail = AppHost.follow(news);
        assertTrue(detail instanceof NewsDetailActivity);
        // webData returns the content loaded into the WebView, so the check does not depend on
        // layout.
        String page = ExamApp.webData(detail.findViewById(R.id.content_wv));
        assertTrue(page.contains("夏季社会艺术水平考级报名通知") && page.contains("报名截止前请完成缴费"));
    }

    @Test
    public void theOutlineToConfirmAnswersOkWhenClosed() throws Exception {
        // As step two opens it before the form.
        Activity outline = Robolectric.buildActivity(RichTextActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RichTextActivity.class).putExtra("exam_id", 1).putExtra("is_confirm", true)).setup().get();
        AppHost.settle();
        assertTrue(ExamApp.webData(outline.findViewById(R.id.add_web_view)).contains("钢琴考级大纲"));
        // is_confirm makes the apply bar visible below the outline.
        assertTrue(outline.findViewById(R.id.apply_layout).isShown());
        outline.findViewById(R.id.apply_btn).performClick();
        assertTrue(outline.isFinishing());
        // Confirming finishes with RESULT_OK, the answer the caller waits for.
        assertEquals(Activity.RESULT_OK, shadowOf(outline).getResultCode());

        // Only to read (from the application's detail): no apply bar, no result.
        Activity read = Robolectric.buildActivity(RichTextActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RichTextActivity.class).putExtra("exam_id", 3)).setup().get();
        AppHost.settle();
        assertTrue(ExamApp.webData(read.findViewById(R.id.add_web_view)).contains("古筝一级"));
        assertFalse(read.findViewById(R.id.apply_layout).isShown());
        read.onBackPressed();
        // Leaving with back sets no result, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(read).getResultCode());
    }

    @Test
    public void theExaminersOfAnAssociationOpenTheirProfiles() throws Exception {
        // Nothing in the app opens the list: it is given an association's examiners as they are served.
        ArrayList<TeacherModel> teachers = new RetrofitClient().getApiService().getAssocGradeUnits().toBlocking().first().body.get(0).getTeachers();
        Bundle bundle = new Bundle();
        // The list reads its teachers from a Bundle under "data", passed as the "bundle" extra.
        bundle.putParcelableArrayList("data", teachers);
        Activity list = Robolectric.buildActivity(TeacherListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeacherListActivity.class).putExtra("bundle", bundle)).setup().get();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(list).containsAll(Arrays.asList("赵立群", "钱雯")));
        ExamApp.tapText(list, "钱雯");
        Activity teacher = AppHost.follow(list);
        assertTrue(teacher instanceof TeacherDetailActivity);
        String page = ExamApp.webData(teacher.findViewById(R.id.content_wv));
        // The profile page must hold the examiner's name and the subject line.
        assertTrue(page.contains("钱雯") && page.contains("声乐科目主考官"));
    }
}
