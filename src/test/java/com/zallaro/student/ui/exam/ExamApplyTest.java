/*
 * Walks the exam application through ExamGradeMainActivity, whose steps are fragments; ExamApp.top
 * tells which one is in front after each step. One test starts at the exam tab and follows each
 * started activity. The others build ExamGradeMainActivity directly with a sponsorId and an exam
 * model read from the server, as the exam point's detail does. Helpers pick recycler rows, type
 * into EditExamView fields and settle after each tap; assertions then read shown texts, toasts and
 * dialogs. Permissions are granted before each test, and the process ends after each.
 */
package com.zallaro.student.ui.exam;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.activity.ExamGradeMainActivity;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.exam.fragment.EditInfoXHFragment;
import com.zallaro.student.ui.exam.fragment.EditInfoXHNextFragment;
import com.zallaro.student.ui.exam.fragment.ExamApplyMainFragment;
import com.zallaro.student.ui.exam.activity.MyGradeApplyActivity;
import com.zallaro.student.ui.exam.fragment.PayExamFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyXHFragment;
import com.zallaro.student.ui.exam.fragment.PreviewApplyYYFragment;
import com.zallaro.student.ui.exam.fragment.SearchGradeFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamStepEditInfoFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamStepTwoFragment;
import com.zallaro.student.ui.exam.widget.EditExamView;
import com.zallaro.student.ui.main.activity.MainTabActivity;

import me.yokeyword.fragmentation.SupportFragment;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From an open exam to the form, the preview, submitting and the (unpaid) payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExamApplyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        // Granted ahead of time so the camera, storage, phone and location requests during the
        // flow never stop at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void anOpenExamIsAppliedForAndLeftUnpaid() throws Exception {
        // Signs in before the app starts, so the flow runs with a session.
        ExamApp.signIn();
        MainTabActivity main = ExamApp.examTab();
        // Each tapText starts a new activity and follow returns it: main screen, then the
        // sponsor's page, then the apply screen.
        ExamApp.tapText(main, "星河琴行考级考点");
        Activity sponsor = AppHost.follow(main);
        ExamApp.tapText(sponsor, "夏季社会艺术水平考级");
        Activity apply = AppHost.follow(sponsor);
        assertTrue(apply instanceof ExamGradeMainActivity);
        assertTrue(ExamApp.top(apply) instanceof ExamApplyMainFragment);
        // The apply screen opens on ExamApplyMainFragment, which lists the exam's institutions.
        assertTrue(AppHost.visibleTexts(apply).containsAll(Arrays.asList("星河琴行艺术中心", "墨韵书画院")));
        ExamApp.tapText(apply, "星河琴行艺术中心");
        assertTrue(ExamApp.top(apply) instanceof SelectExamStepTwoFragment);
        // Choosing an institution shows the exam notice, which must be read and confirmed before
        // step two can be used.
        readTheNotice(apply);

        // Piano, levels one and two.
        pick(apply, R.id.subject_rv, 0);
        pick(apply, R.id.grade_rv, 0);
        pick(apply, R.id.grade_rv, 1);
        // With a subject and levels chosen, next opens the information form.
        ExamApp.tap(apply, R.id.next_btn);
        assertTrue(ExamApp.top(apply) instanceof SelectExamStepEditInfoFragment);

        // The form: the photo, picked from the album and uploaded, then the fields.
        SelectExamStepEditInfoFragment form = (SelectExamStepEditInfoFragment) ExamApp.top(apply);
        // Labels ending in "*" are the required fields; "备注" has none.
        assertTrue(AppHost.visibleTexts(apply).containsAll(Arrays.asList("考生照片*", "考生姓名*", "出生年月*", "指导老师电话*", "备注")));
        // pickPicture returns the field's picture view, which is shown only once the uploaded
        // picture is stored.
        assertTrue(ExamApp.pickPicture(apply, R.id.stu_pic).isShown());
        type(apply, R.id.stu_name, "小红");
        ((EditExamView) ExamApp.view(apply, R.id.stu_sex)).setSexCheck(2);
        ((EditExamView) ExamApp.view(apply, R.id.stu_date)).getEditText().performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so 4 is May; the field keeps only year and
        // month, as the assertion below shows.
        date.updateDate(2015, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // A year and month of birth, as the application sends it.
        assertEquals("2015.05.", ((EditExamView) ExamApp.view(apply, R.id.stu_date)).getEditValue());
        type(apply, R.id.stu_id_card, "310104201505010022");
        type(apply, R.id.stu_teacher_phone, "13900000001");
        ((EditExamView) ExamApp.view(apply, R.id.certificate_view)).findViewById(R.id.woman_checkbox).performClick();
        ExamApp.tap(apply, R.id.sure_btn);
        assertTrue(ExamApp.top(apply) instanceof PreviewApplyFragment);
        // The preview joins the chosen levels with "+".
        assertTrue(AppHost.visibleTexts(apply).containsAll(Arrays.asList("小红", "女", "2015.05.", "钢琴", "一级+二级", "310104201505010022")));

        // Submit: the order is two levels (260 + 280) and the service fee 10.
        ExamApp.tap(apply, R.id.apply_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(ExamApp.top(apply) instanceof PayExamFragment);
        // Fees are compared as the formatted price resource, not as bare numbers, so a change to
        // that string's format changes the expected text too.
        assertEquals(apply.getString(R.string.courser_detail_price, "540"), text(apply, R.id.register_fee_tv));
        assertEquals(apply.getString(R.string.courser_detail_price, "550"), text(apply, R.id.total_fee_tv));
        // This application has no certificate fee, so that row stays hidden.
        assertFalse(ExamApp.view(apply, R.id.sub_cert_fee_ll).isShown());

        // Alipay answers that the user cancelled: the screen stays, and the application waits unpaid.
        ExamApp.tap(apply, R.id.alipay_layout);
        ExamApp.tap(apply, R.id.pay_btn);
        // The cancelled payment leaves only this toast; the payment fragment stays on top.
        assertEquals("支付取消", ExamApp.toast());
        assertTrue(ExamApp.top(apply) instanceof PayExamFragment);
        // Backing out of payment opens the user's application list and finishes the apply screen.
        apply.onBackPressed();
        Intent mine = shadowOf(apply).getNextStartedActivity();
        assertEquals(MyGradeApplyActivity.class.getName(), mine.getComponent().getClassName());
        assertTrue(apply.isFinishing());
    }

    /** Opened without an exam, the apply screen leaves at once. Given no exam, the grade search looks in every association. */
    @Test
    public void withoutAnExamTheApplyScreenLeavesAndTheGradeSearchStillFinds() throws Exception {
        ExamApp.signIn();
        // Built without an "exam_grade" extra, the screen is already finishing once setup and
        // settling are done.
        Activity leaving = Robolectric.buildActivity(ExamGradeMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamGradeMainActivity.class).putExtra("sponsorId", 2)).setup().get();
        AppHost.settle();
        assertTrue(leaving.isFinishing());

        // The first exam of sponsor 2's answer for 2, sent as the extra so the screen stays open.
        MyExamListModel exam = new RetrofitClient().getApiService().getSponsorInfo(2, 2).toBlocking().first().body.getExams().get(0);
        Activity apply = Robolectric.buildActivity(ExamGradeMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamGradeMainActivity.class).putExtra("sponsorId", 2).putExtra("exam_grade", exam)).setup().get();
        AppHost.settle();
        ((SupportFragment) ExamApp.top(apply)).start(SearchGradeFragment.newInstance(null, 2));
        AppHost.settle();
        ((TextView) ExamApp.view(apply, R.id.search_et)).setText("静安");
        // right_tv runs the search for the typed keyword.
        ExamApp.tap(apply, R.id.right_tv);
        assertTrue(AppHost.visibleTexts(apply).contains("静安国际考级中心"));
    }

    /** An area that has no sub-areas still opens the area filter. */
    @Test
    public void theAreaFilterOpensForAnAreaWithoutSubAreas() throws Exception {
        ExamApp.signIn();
        MyExamListModel exam = new RetrofitClient().getApiService().getSponsorInfo(2, 2).toBlocking().first().body.getExams().get(0);
        Activity apply = Robolectric.buildActivity(ExamGradeMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamGradeMainActivity.class).putExtra("sponsorId", 2).putExtra("exam_grade", exam)).setup().get();
        AppHost.settle();
        ((ExamApplyMainFragment) ExamApp.top(apply)).showAreas(new ArrayList<>(Arrays.asList(new AreaModel(99, "其他地区"))));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyAdjacentLevelsUpToTheExamsLimitCanBeChosen() throws Exception {
        Activity apply = stepTwo();
        pick(apply, R.id.subject_rv, 0);
        pick(apply, R.id.grade_rv, 0);
        // Level three is not next to level one, so the tap leaves it unchosen.
        pick(apply, R.id.grade_rv, 2);
        assertEquals(Arrays.asList(true, false, false, false), chosen(apply));
        // A chosen row and one not chosen: one yuan sign each.
        assertTrue(AppHost.visibleTexts(apply).containsAll(Arrays.asList("一级 ￥260", "二级 ￥280")));
        pick(apply, R.id.grade_rv, 1);
        // With one and two chosen, three is refused, so this exam's limit is two levels.
        pick(apply, R.id.grade_rv, 2);
        assertEquals(Arrays.asList(true, true, false, false), chosen(apply));
        // Dropping level one frees a place, for a level next to two only.
        pick(apply, R.id.grade_rv, 0);
        // With only two chosen, four is not adjacent and is refused; three is adjacent and is
        // taken.
        pick(apply, R.id.grade_rv, 3);
        pick(apply, R.id.grade_rv, 2);
        assertEquals(Arrays.asList(false, true, true, false), chosen(apply));
        ExamApp.tap(apply, R.id.next_btn);
        SelectExamStepEditInfoFragment form = (SelectExamStepEditInfoFragment) ExamApp.top(apply);
        // The model keeps the levels as numbers joined by commas, and the label as level names
        // joined by "+".
        assertEquals("2,3", form.applyModel.getLevels());
        assertEquals("二级+三级", form.applyModel.getLevelString());
    }

    @Test
    public void theFormNamesTheFirstMissingFieldAndAsksForTheCertificate() throws Exception {
        Activity apply = stepTwo();
        // The second subject, whose form also asks for a certificate.
        pick(apply, R.id.subject_rv, 1);
        pick(apply, R.id.grade_rv, 0);
        ExamApp.tap(apply, R.id.next_btn);
        SelectExamStepEditInfoFragment form = (SelectExamStepEditInfoFragment) ExamApp.top(apply);
        // Messages in the order the form checks its fields. Each pass taps submit, expects the
        // toast and the same form on top, then fixes only the field that toast named.
        String[] missing = {"请上传考生照片", "请填写考生姓名", "请选择性别", "请选择出生年月", "请正确填写身份证号",
                "请正确填写指导老师电话", "请上传证书"};
        for (int i = 0; i < missing.length; i++) {
            ExamApp.tap(apply, R.id.sure_btn);
            assertEquals(missing[i], ExamApp.toast());
            assertTrue(ExamApp.top(apply) == form);
            switch (i) {
                case 0: ExamApp.pickPicture(apply, R.id.stu_pic); break;
                case 1: type(apply, R.id.stu_name, "小刚"); break;
                case 2: ((EditExamView) ExamApp.view(apply, R.id.stu_sex)).findViewById(R.id.man_checkbox).performClick(); break;
                case 3: ((EditExamView) ExamApp.view(apply, R.id.stu_date)).setEditText("2013.09."); break;
                // The teacher phone typed here has ten digits, so the next check fails on that
                // field and not on the ID card.
                case 4: type(apply, R.id.stu_id_card, "310104201309090055"); type(apply, R.id.stu_teacher_phone, "1390000000"); break;
                case 5: type(apply, R.id.stu_teacher_phone, "13900000003"); break;
                // The last pass (i = 6) uploads the certificate picture, clearing the final check.
                default: ExamApp.pickPicture(apply, R.id.certificate_view); break;
            }
        }
        // With the certificate (kept as the form's answer "有"), the preview shows it.
        ExamApp.tap(apply, R.id.sure_btn);
        assertTrue(ExamApp.top(apply) instanceof PreviewApplyFragment);
        assertCertificateShown(apply, "证书：");
    }

    @Test
    public void theXhFormTitlesItsFieldsAndPageTwoReadsThePracticeSong() throws Exception {
        // The first open exam of association 3 opens the XH form (EditInfoXHFragment) instead of
        // the standard one.
        Activity apply = form(3, 0, "静安国际考级中心");
        assertTrue(ExamApp.top(apply) instanceof EditInfoXHFragment);
        assertTrue(AppHost.visibleTexts(apply).containsAll(Arrays.asList("考生姓名*", "出生日期*", "身份证号*", "就读学校*")));
        ExamApp.pickPicture(apply, R.id.stu_pic);
        type(apply, R.id.stu_name, "小红");
        ((EditExamView) ExamApp.view(apply, R.id.stu_sex)).setSexCheck(2);
        // This form takes a full birth date, not only the year and month.
        type(apply, R.id.stu_date, "2015.05.01");
        type(apply, R.id.stu_id_card, "310104201505010022");
        type(apply, R.id.stu_phone, "13900000001");
        type(apply, R.id.stu_school, "静安区第一中心小学");
        // The XH form's first submit opens its second page, not the preview.
        ExamApp.tap(apply, R.id.sure_btn);
        assertTrue(ExamApp.top(apply) instanceof EditInfoXHNextFragment);
        // assertShows also checks that no shown text says "null".
        assertShows(apply, "指导老师姓名*", "练习曲目*", "第二首练习曲目");

        type(apply, R.id.teacher_name, "王雅琴");
        type(apply, R.id.teacher_phone, "13900000003");
        type(apply, R.id.stu_scale, "C大调音阶及琶音");
        type(apply, R.id.stu_practice_song, "车尔尼599第19首");
        type(apply, R.id.song1, "小奏鸣曲");
        ExamApp.tap(apply, R.id.sure_btn);
        assertTrue(ExamApp.top(apply) instanceof PreviewApplyXHFragment);
        assertShows(apply, "练习曲目：", "车尔尼599第19首");
    }

    @Test
    public void aYyApplicationWithAnExamCertificateShowsItInThePreview() throws Exception {
        // The second open exam of association 2 uses the YY form, which ends in a second page of
        // certificates.
        Activity apply = form(2, 1, "灵动舞蹈工作室");
        ExamApp.pickPicture(apply, R.id.stu_pic);
        type(apply, R.id.stu_name, "小红");
        type(apply, R.id.stu_name_pinyin, "XIAO HONG");
        ((EditExamView) ExamApp.view(apply, R.id.stu_sex)).setSexCheck(2);
        type(apply, R.id.stu_family, "汉族");
        type(apply, R.id.stu_date, "2015.05.");
        type(apply, R.id.stu_id_card, "310104201505010022");
        type(apply, R.id.stu_parents_name, "李华");
        type(apply, R.id.stu_phone, "13900000001");
        type(apply, R.id.stu_teacher_name, "王雅琴");
        type(apply, R.id.stu_teacher_phone, "13900000003");
        ExamApp.tap(apply, R.id.sure_btn);
        // The exam certificate box is ticked before its fields are typed; the music-theory
        // certificate follows the same pattern below.
        ExamApp.tap(apply, R.id.exam_ok_check);
        type(apply, R.id.exam_cert_date, "2023.07.");
        type(apply, R.id.exam_cert_special, "古筝");
        type(apply, R.id.exam_cert_level, "一级");
        ExamApp.tap(apply, R.id.yinji_ok_check);
        type(apply, R.id.yinji_cert_date, "2022.07.");
        type(apply, R.id.yinji_cert_level, "一级");
        ExamApp.pickPicture(apply, R.id.yinji_cert_pic);
        ExamApp.tap(apply, R.id.sure_btn);
        assertTrue(ExamApp.top(apply) instanceof PreviewApplyYYFragment);
        // yy_exam_cert formats the date, subject and level of the exam certificate into one line.
        assertEquals(apply.getString(R.string.yy_exam_cert, "2023.07.", "古筝", "一级"), text(apply, R.id.cert_tv_1));
        assertTrue(AppHost.visibleTexts(apply).containsAll(Arrays.asList("家长姓名：", "李华", "指导老师电话：", "13900000003")));
        assertCertificateShown(apply, "音基证书：");
    }

    /** The preview's certificate row under its title, its picture handed to the image view, and no row titled "null". */
    private static void assertCertificateShown(Activity apply, String title) {
        View row = ExamApp.view(apply, R.id.cert_pv);
        assertTrue(row.isShown());
        assertEquals(title, ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // A non-null controller means an image request was set on the drawee view.
        assertNotNull(((SimpleDraweeView) row.findViewById(R.id.cert_sv)).getController());
        // Called with no texts, assertShows checks only that no text says "null".
        assertShows(apply);
    }

    /** The screen shows all these texts, and none of its texts says "null". */
    private static void assertShows(Activity activity, String... texts) {
        List<String> shown = AppHost.visibleTexts(activity);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
        // Catches any label built from a field that was never set.
        assertFalse(shown.toString().contains("null"));
    }

    /** Signed in, an open exam (by its place in the list) of the association at the second exam point, its first level picked: the form. */
    private static Activity form(int assocId, int exam, String institution) throws Exception {
        ExamApp.signIn();
        // Exam point 2 and the given association; exam picks by position in the answer's exam
        // list.
        MyExamListModel model = new RetrofitClient().getApiService().getSponsorInfo(2, assocId).toBlocking().first().body.getExams().get(exam);
        Activity apply = Robolectric.buildActivity(ExamGradeMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamGradeMainActivity.class).putExtra("sponsorId", 2).putExtra("exam_grade", model)).setup().get();
        AppHost.settle();
        ExamApp.tapText(apply, institution);
        pick(apply, R.id.subject_rv, 0);
        pick(apply, R.id.grade_rv, 0);
        ExamApp.tap(apply, R.id.next_btn);
        return apply;
    }

    /** Signed in, from the sponsor's open summer exam to its second step at the first exam institution. */
    private static Activity stepTwo() throws Exception {
        ExamApp.signIn();
        MyExamListModel summer = new RetrofitClient().getApiService().getSponsorInfo(1, 1).toBlocking().first().body.getExams().get(0);
        // Failing here points at changed server data rather than at the screens.
        assertEquals("夏季社会艺术水平考级", summer.getName());
        // As the exam point's detail opens it.
        Activity apply = Robolectric.buildActivity(ExamGradeMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamGradeMainActivity.class).putExtra("sponsorId", 1).putExtra("exam_grade", summer)).setup().get();
        AppHost.settle();
        ExamApp.tapText(apply, "星河琴行艺术中心");
        readTheNotice(apply);
        return apply;
    }

    /** The exam's notice: agree once the countdown ends, read the outline and confirm it. */
    private static void readTheNotice(Activity apply) throws Exception {
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice's countdown runs on the paused main looper; idling six seconds lets it
        // finish, so the agree box can be ticked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        notice.findViewById(R.id.agree_cb).performClick();
        notice.findViewById(R.id.start_btn).performClick();
        // Peeks rather than takes, so follow can still open the outline, and the intent stays at
        // hand for receiveResult.
        Intent outlineIntent = shadowOf(apply).peekNextStartedActivityForResult().intent;
        Activity outline = AppHost.follow(apply);
        assertTrue(outline instanceof RichTextActivity);
        outline.findViewById(R.id.apply_btn).performClick();
        // Hands the outline's result back to the apply screen as a finished activity would; the
        // notice closes only after that result arrives.
        shadowOf(apply).receiveResult(outlineIntent, shadowOf(outline).getResultCode(), null);
        AppHost.settle();
        assertFalse(notice.isShowing());
    }

    private static List<Boolean> chosen(Activity activity) {
        RecyclerView list = (RecyclerView) ExamApp.view(activity, R.id.grade_rv);
        List<Boolean> checked = new ArrayList<>();
        // One value per adapter row; findViewHolderForAdapterPosition gives null for a row that is
        // not laid out, so the tall screen must fit them all.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            checked.add(((CheckedTextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check_tv)).isChecked());
        }
        return checked;
    }

    private static void pick(Activity activity, int recyclerId, int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) ExamApp.view(activity, recyclerId);
        // Clicks the row's item view, which is what a user's tap on that row does.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) ExamApp.view(activity, id)).getText().toString();
    }

    /**
     * Sets the field's text through EditExamView directly; no keystrokes are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditExamView) ExamApp.view(activity, id)).setEditText(text);
    }
}
