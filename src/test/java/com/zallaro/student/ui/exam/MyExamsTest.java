/*
 * Tests the signed-in "my exams" screens in Robolectric against a server started once for the
 * class, ending the process after each test. From my exams the first test opens the history, then
 * one exam's applications, and works inside MyGradeApplyActivity. There a tapped examinee's
 * detail, edit and success fragments replace each other, and back returns to the list. Status
 * checks read the list rows with statusOf. statusOf only sees rows the RecyclerView has laid out,
 * and the tall screen qualifier keeps the rows checked on screen.
 */
package com.zallaro.student.ui.exam;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.exam.activity.MyGradeApplyActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitHistoryActivity;
import com.zallaro.student.ui.exam.fragment.OrderApplyDetailFragment;
import com.zallaro.student.ui.exam.fragment.OrderModifySuccessFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamStepEditInfoFragment;
import com.zallaro.student.ui.exam.widget.EditExamView;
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My exams, my applications for an exam and an application's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3200dp")
public class MyExamsTest {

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
    public void myExamsLeadToTheApplicationsAndAFailedOneIsRefunded() throws Exception {
        // Sign in comes first; my exams is for a signed-in user.
        ExamApp.signIn();
        MainTabActivity main = ExamApp.examTab();
        ExamApp.tap(main, R.id.my_exam_tv);
        Activity exams = AppHost.follow(main);
        assertTrue(exams instanceof MyGradeUnitActivity);
        assertTrue(AppHost.visibleTexts(exams).contains("夏季社会艺术水平考级"));
        ExamApp.tap(exams, R.id.history_btn);
        Activity history = AppHost.follow(exams);
        assertTrue(history instanceof MyGradeUnitHistoryActivity);
        assertTrue(AppHost.visibleTexts(history).contains("春季社会艺术水平考级"));

        // History is only started, so the exams screen is still there to tap on.
        ExamApp.tapText(exams, "夏季社会艺术水平考级");
        Activity applies = AppHost.follow(exams);
        assertTrue(applies instanceof MyGradeApplyActivity);
        ExamApp.tapText(applies, "小亮");
        assertTrue(ExamApp.top(applies) instanceof OrderApplyDetailFragment);
        // The detail shows the refusal reason, name, subject and ID number of the examinee tapped.
        assertTrue(AppHost.visibleTexts(applies).containsAll(Arrays.asList("考生照片不清晰", "小亮", "声乐", "310104201403010033")));

        // Not passed: correct the application ...
        ExamApp.tap(applies, R.id.modify_info);
        assertTrue(ExamApp.top(applies) instanceof SelectExamStepEditInfoFragment);
        // The edit form opens filled from the application, with the date field reading "2014.03.".
        assertEquals("2014.03.", ((EditExamView) ExamApp.view(applies, R.id.stu_date)).getEditValue());
        ((EditExamView) ExamApp.view(applies, R.id.stu_name)).setEditText("王小亮");
        ((EditExamView) ExamApp.view(applies, R.id.certificate_view)).findViewById(R.id.woman_checkbox).performClick();
        ExamApp.tap(applies, R.id.sure_btn);
        // Confirming the edit moves to the success fragment in the same activity.
        assertTrue(ExamApp.top(applies) instanceof OrderModifySuccessFragment);
        Toolbar bar = (Toolbar) ExamApp.view(applies, R.id.toolbar);
        // The toolbar's complete action returns to the detail, which now shows the new name.
        bar.getMenu().performIdentifierAction(R.id.item_complete, 0);
        AppHost.settle();
        assertTrue(ExamApp.top(applies) instanceof OrderApplyDetailFragment);
        assertTrue(AppHost.visibleTexts(applies).contains("王小亮"));
        // Back leaves the detail for the list, where the row is checked with the new name.
        applies.onBackPressed();
        AppHost.settle();
        assertEquals("back under review", applies.getString(R.string.status2), statusOf(applies, "王小亮"));

        // ... or, for another one not passed, ask for the refund of the 250 paid.
        ExamApp.tapText(applies, "小红");
        ExamApp.tap(applies, R.id.refund_tv);
        // Asking for the refund opens a confirmation; only its positive button sends the request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(applies.getString(R.string.common_operation_success), ExamApp.toast());
        // The detail now shows the amount paid, 250.
        assertTrue(AppHost.visibleTexts(applies).contains("￥250"));
        applies.onBackPressed();
        AppHost.settle();
        // Back on the list, the refunded row carries status5.
        assertEquals(applies.getString(R.string.status5), statusOf(applies, "小红"));
    }

    @Test
    public void anUnpaidApplicationIsCancelledFromItsDetail() throws Exception {
        ExamApp.signIn();
        // Submits an application first, so an unpaid one exists to cancel.
        ExamApp.submitApplication("小芳", "310104201606060044");
        // As my exams opens an exam's applications.
        Activity applies = Robolectric.buildActivity(MyGradeApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyGradeApplyActivity.class).putExtra("type", 1).putExtra("examId", 1).putExtra("assocType", 1)).setup().get();
        AppHost.settle();
        // A new, unpaid application shows status1.
        assertEquals(applies.getString(R.string.status1), statusOf(applies, "小芳"));
        ExamApp.tapText(applies, "小芳");
        ExamApp.tap(applies, R.id.cancel_order_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // Once cancelled, the detail no longer offers to cancel.
        assertFalse(ExamApp.view(applies, R.id.cancel_order_tv).isShown());
        applies.onBackPressed();
        AppHost.settle();
        // The cancelled row shows status9.
        assertEquals(applies.getString(R.string.status9), statusOf(applies, "小芳"));
    }

    /** The status a row of the applications list shows for an examinee. */
    private static String statusOf(Activity applies, String name) {
        // Scans only the laid-out children, so a row scrolled off screen is not found.
        RecyclerView list = (RecyclerView) ExamApp.view(applies, R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nameTv = row.findViewById(R.id.stu_name_tv);
            // Rows without a name view are skipped. Matching is by containment, so the first row
            // whose name contains the text wins: "小亮" also matches "王小亮".
            if (nameTv != null && nameTv.getText().toString().contains(name)) {
                return ((TextView) row.findViewById(R.id.status_tv)).getText().toString();
            }
        }
        // A missing row fails the test instead of returning null.
        throw new AssertionError("no row for " + name);
    }
}
