/*
 * Drives the exam point application end to end through the app's screens in Robolectric, against a
 * server that AppHost starts once for the class. The process ends after each test. Each test walks
 * from the exam tab to the apply activity, where a contract fragment comes first, then the
 * application form, then the success fragment. The test signs the contract with an SMS code, typed
 * as the last six digits of the phone number. Activities started for a result never hand it back
 * by themselves here, so each such round trip peeks the started intent, follows the new activity
 * and passes its result back with receiveResult.
 */
package com.zallaro.student.ui.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.exam.activity.ApplyEnterPointActivity;
import com.zallaro.student.ui.exam.fragment.ApplyEnterPointFragment;
import com.zallaro.student.ui.exam.fragment.ApplyEnterPointSuccessFragment;
import com.zallaro.student.ui.exam.activity.SureExamPointActivity;
import com.zallaro.student.ui.exam.fragment.SelectExamPointFragment;
import com.zallaro.student.ui.exam.fragment.SelectGradeUnitFragment;
import com.zallaro.student.ui.exam.fragment.SignContractFragment;
import com.zallaro.student.ui.exam.widget.ViewPicGrid;
import com.zallaro.student.ui.main.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying to become an exam point: verify the phone, sign, fill the form, submit.
 * Its pictures are uploaded, and deleted in the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExamPointApplyTest {

    /**
     * Runs once, before any test in the class, so every test talks to the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    /**
     * Runs before each test, so no permission prompt interrupts the first screen.
     */
    @Before
    public void setUp() {
        AppHost.grantStartPermissions();
    }

    /**
     * Ends the app process after each test, so the next test starts from a fresh main tab.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void anInstitutionSignsWithAnSmsCodeAndApplies() throws Exception {
        MainTabActivity main = ExamApp.examTab();
        ExamApp.tapText(main, "静安音协考级考点");
        // follow returns the activity that the given one has just started.
        Activity sponsor = AppHost.follow(main);
        ExamApp.tap(sponsor, R.id.to_apply);
        Activity apply = AppHost.follow(sponsor);
        assertTrue(apply instanceof ApplyEnterPointActivity);
        // The apply activity always opens on the contract; the form only appears once signing
        // succeeds.
        assertTrue(ExamApp.top(apply) instanceof SignContractFragment);

        String mobile = "13912345678";
        type(apply, R.id.phone_et, mobile);
        ExamApp.tap(apply, R.id.get_code_btn);
        assertEquals("验证码已发送到您手机", ExamApp.toast());
        // "13912345678".substring(5) is "345678", the six digits the sign step accepts as the
        // code.
        type(apply, R.id.code_et, mobile.substring(5));
        ExamApp.tap(apply, R.id.sign_btn);
        assertTrue(ExamApp.top(apply) instanceof ApplyEnterPointFragment);

        type(apply, R.id.group_name_et, "静安琴童艺术中心");
        ExamApp.view(apply, R.id.group_area_et).requestFocus();
        // settle lets the picker that opens on focus reach the screen before getLatestDialog reads
        // it.
        AppHost.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker's default area without scrolling any wheel.
        ExamApp.tapText(picker.getWindow().getDecorView(), "确定");
        type(apply, R.id.group_address_et, "南京西路1000号");
        // Three environment pictures and the licence, picked from the album and uploaded.
        ExamApp.tap(apply, R.id.group_envi_add_tv);
        AppHost.pickFromAlbum(apply, AppHost.picture("hall"), AppHost.picture("room"), AppHost.picture("stage"));
        ExamApp.tap(apply, R.id.group_lice_add_tv);
        AppHost.pickFromAlbum(apply, AppHost.picture("licence"));
        // Checks that all three album picks reached the environment grid, not only the first.
        assertEquals(3, ((ViewPicGrid) ExamApp.view(apply, R.id.group_envi_vpg)).getData().size());
        type(apply, R.id.responsible_name_et, "王老师");
        type(apply, R.id.responsible_phone_et, mobile);
        // Submits the form; reaching the success fragment means the server took the application.
        ExamApp.tap(apply, R.id.input_btn);
        assertTrue(ExamApp.top(apply) instanceof ApplyEnterPointSuccessFragment);
    }

    @Test
    public void aPointIsChosenByAreaAndGradeUnitAndAWrongCodeIsRefused() throws Exception {
        MainTabActivity main = ExamApp.examTab();
        // This entry opens the apply activity on the point selector rather than on a sponsor page.
        ExamApp.tap(main, R.id.apply_point_tv);
        Activity apply = AppHost.follow(main);
        assertTrue(ExamApp.top(apply) instanceof SelectExamPointFragment);

        // The point comes after the area and the grade unit.
        ExamApp.tap(apply, R.id.select_point_ll);
        // The point cannot be picked before the area is chosen.
        assertEquals(apply.getString(R.string.exam_point_select_opare_error_tips), ExamApp.toast());
        ExamApp.tap(apply, R.id.select_area_ll);
        ExamApp.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The default area in the dialog is city level only.
        assertEquals("上海上海市", ((TextView) ExamApp.view(apply, R.id.select_area_tv)).getText().toString());
        ExamApp.tap(apply, R.id.select_point_ll);
        // With an area but no grade unit, a second, different tip is shown.
        assertEquals(apply.getString(R.string.exam_point_select_opare_error_tips_2), ExamApp.toast());
        ExamApp.tap(apply, R.id.grade_unit_ll);
        assertTrue(ExamApp.top(apply) instanceof SelectGradeUnitFragment);
        ExamApp.tapText(apply, "上海音乐家协会音乐考级");
        // Picking a grade unit returns to the point selector.
        assertTrue(ExamApp.top(apply) instanceof SelectExamPointFragment);
        assertEquals("上海音乐家协会音乐考级", ((TextView) ExamApp.view(apply, R.id.grade_unit_tv)).getText().toString());

        // The association's points in the city.
        ExamApp.tap(apply, R.id.select_point_ll);
        // The intent is read before follow so receiveResult can match the request it answers.
        Intent asked = shadowOf(apply).peekNextStartedActivityForResult().intent;
        Activity points = AppHost.follow(apply);
        assertTrue(points instanceof SureExamPointActivity);
        // Only the first visible text is compared; the rest of the screen is not checked.
        assertEquals(Arrays.asList("静安音协考级考点"), AppHost.visibleTexts(points).subList(0, 1));
        ExamApp.tapText(points, "静安音协考级考点");
        // Tapping a point finishes the list with its result.
        assertTrue(points.isFinishing());
        // Hands the list's result code and data back to the selector by hand.
        shadowOf(apply).receiveResult(asked, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        AppHost.settle();
        assertEquals("静安音协考级考点", ((TextView) ExamApp.view(apply, R.id.select_point_tv)).getText().toString());

        ExamApp.tap(apply, R.id.apply_btn);
        assertTrue(ExamApp.top(apply) instanceof SignContractFragment);
        String mobile = "13987654321";
        type(apply, R.id.phone_et, mobile);
        ExamApp.tap(apply, R.id.get_code_btn);
        // "000000" is not the phone's last six digits, so signing is refused with a toast and the
        // contract stays on top.
        type(apply, R.id.code_et, "000000");
        ExamApp.tap(apply, R.id.sign_btn);
        assertEquals("验证码错误", ExamApp.toast());
        assertTrue(ExamApp.top(apply) instanceof SignContractFragment);
        // "13987654321".substring(5) is "654321", which the same sign step accepts.
        type(apply, R.id.code_et, mobile.substring(5));
        ExamApp.tap(apply, R.id.sign_btn);
        assertTrue(ExamApp.top(apply) instanceof ApplyEnterPointFragment);

        // The form's area keeps to the chosen city, and asks for three pictures at least.
        ExamApp.view(apply, R.id.group_area_et).requestFocus();
        AppHost.settle();
        ExamApp.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The form's area picker starts inside the city chosen earlier, so confirming its default
        // adds a district to "上海上海市".
        assertEquals("上海上海市徐汇区", ((TextView) ExamApp.view(apply, R.id.group_area_et)).getText().toString());
        type(apply, R.id.group_name_et, "徐汇小小音乐家");
        type(apply, R.id.group_address_et, "漕溪北路200号");
        // A wrong picture is deleted in the viewer, and so is the licence, which empties its slot.
        ExamApp.tap(apply, R.id.group_envi_add_tv);
        // Three pictures meet the minimum; the second, "blurred", is the one removed below.
        AppHost.pickFromAlbum(apply, AppHost.picture("hall"), AppHost.picture("blurred"), AppHost.picture("stage"));
        ExamApp.tap(apply, R.id.group_lice_add_tv);
        AppHost.pickFromAlbum(apply, AppHost.picture("licence"));
        ViewPicGrid grid = (ViewPicGrid) ExamApp.view(apply, R.id.group_envi_vpg);
        // Clicks position 1, the second picture, so the viewer opens on it and titles itself
        // "2/3".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("2/3", deleteInViewer(apply));
        // Deleting one of three leaves two in the grid.
        assertEquals(2, grid.getData().size());
        // Tapping the licence image opens the viewer on its only picture, titled "1/1".
        ExamApp.tap(apply, R.id.group_lice_sdv);
        assertEquals("1/1", deleteInViewer(apply));
        // With the licence deleted its slot is empty, so the add button shows again.
        assertTrue(ExamApp.view(apply, R.id.group_lice_add_tv).isShown());
        type(apply, R.id.responsible_name_et, "李老师");
        type(apply, R.id.responsible_phone_et, mobile);
        ExamApp.tap(apply, R.id.input_btn);
        // Two environment pictures fall below the 3 to 9 the form requires, so submitting is
        // refused and the form stays.
        assertEquals("请提交3-9张机构环境照片", ExamApp.toast());
        assertTrue(ExamApp.top(apply) instanceof ApplyEnterPointFragment);
    }

    /** Deletes the picture the viewer opened on, leaves it and hands its answer back; the viewer's title. */
    private static String deleteInViewer(Activity apply) throws Exception {
        // Read before follow, so the result can be matched to this request below.
        Intent asked = shadowOf(apply).peekNextStartedActivityForResult().intent;
        Activity viewer = AppHost.follow(apply);
        Toolbar bar = (Toolbar) viewer.findViewById(R.id.toolbar);
        String title = bar.getTitle().toString();
        // The viewer is expected to offer delete, as it is opened from the editable form.
        assertTrue(bar.getMenu().findItem(R.id.item_delete).isVisible());
        shadowOf(viewer).clickMenuItem(R.id.item_delete);
        // Deleting may already finish the viewer; if it does not, back leaves it so a result
        // exists either way.
        if (!viewer.isFinishing()) {
            viewer.onBackPressed();
        }
        // The form only updates its grid or licence slot once the result comes back.
        shadowOf(apply).receiveResult(asked, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        AppHost.settle();
        // The title was read before deletion, so it names the picture the viewer opened on, such
        // as "2/3".
        return title;
    }

    /**
     * Sets the text directly, with no key events, so only listeners that react to a text change
     * see it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) ExamApp.view(activity, id)).setText(text);
    }
}
