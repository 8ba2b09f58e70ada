/*
 * Robolectric tests that drive the profile editor opened from the My tab, then check both what its
 * rows show and what the test server stored. Each test signs up or opens a student, taps the data
 * row and follows it to the edit screen. edit handles the one-field editors through their shared
 * EditText and the save menu item. server reads the student back through the same API client the
 * app uses, so the assertions compare stored data and not just the screen. click walks a dialog's
 * views to press a button by its label.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.PersonEditActivity;
import com.zallaro.student.ui.personal.fragment.EditUserFragment;
import com.zallaro.student.ui.personal.fragment.LikeCourseFragment;
import com.zallaro.student.ui.personal.fragment.PersonEditFragment;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.zallaro.student.ui.personal.Personal.tap;
import static com.zallaro.student.ui.personal.Personal.toast;
import static com.zallaro.student.ui.personal.Personal.top;
import static com.zallaro.student.ui.personal.Personal.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs once for the whole class, so whatever one test writes stays on the server for the next;
     * each test here signs up its own fresh number.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        // Runs before every test, because tearDown ends the process after each one.
        AppHost.grantStartPermissions();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * Each row id passed here must name a ViewIndexImgFiledValuePointGo; any other view type fails
     * the cast with ClassCastException before anything is compared.
     */
    private static String value(Activity activity, int row) {
        return ((ViewIndexImgFiledValuePointGo) view(activity, row)).getValue();
    }

    /** Opens a one-field editor from its row, types the value and saves. */
    private static void edit(Activity profile, int row, String text) throws Exception {
        tap(profile, row);
        // Checking the fragment here makes a row that opens the wrong screen fail at that row, not
        // later at a missing R.id.edit.
        assertTrue(top(profile) instanceof EditUserFragment);
        ((EditText) view(profile, R.id.edit)).setText(text);
        // Saving goes through the activity's options menu item, not through a button in the
        // fragment.
        shadowOf(profile).clickMenuItem(R.id.item_save);
        // Lets the save request and the fragment change finish, so callers can check top(...) and
        // the row value straight after.
        AppHost.settle();
    }

    private static StudentModel server() {
        // toBlocking().first() waits for the first response of the observable and takes its body,
        // so the call returns only once the server has answered.
        return new RetrofitClient().getApiService().getStudentInfo().toBlocking().first().body;
    }

    @Test
    public void theProfileIsShownAndEachFieldIsSaved() throws Exception {
        String mobile = Personal.freshMobile();
        Personal.signUp(mobile);
        MainTabActivity main = Personal.myTab();
        tap(main, R.id.data_layout);
        Activity profile = AppHost.follow(main);
        assertTrue(profile instanceof PersonEditActivity);
        // The mobile row shows the sign-up number exactly as it was typed.
        assertEquals(mobile, value(profile, R.id.my_person_mobile));

        edit(profile, R.id.my_person_nickname, "小明同学");
        // A successful save pops the editor and goes back to the field list.
        assertTrue(top(profile) instanceof PersonEditFragment);
        assertEquals("小明同学", value(profile, R.id.my_person_nickname));
        // main is still alive behind the profile, and its views already show the new nickname.
        assertTrue(AppHost.visibleTexts(main).contains("小明同学"));
        edit(profile, R.id.my_person_student_name, "王小明");
        edit(profile, R.id.my_person_age, "8");
        // The age is stored as plain "8" (see the server check below) but shown with the 岁 suffix.
        assertEquals("8岁", value(profile, R.id.my_person_age));
        edit(profile, R.id.my_person_school, "实验小学");
        edit(profile, R.id.my_person_grade, "二年级");

        tap(profile, R.id.my_person_sex);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second entry of the list dialog, which the row then shows as 女.
        shadowOf(sex.getListView()).performItemClick(1);
        AppHost.settle();
        assertEquals("女", value(profile, R.id.my_person_sex));

        tap(profile, R.id.my_person_living_area);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its label, not by an id; nothing is scrolled
        // first, so the assertion below pins 北京 as the picker's starting choice.
        click(picker.getWindow().getDecorView(), "确定");
        AppHost.settle();
        assertEquals("北京", value(profile, R.id.my_person_living_area));

        tap(profile, R.id.my_person_like_project);
        assertTrue(top(profile) instanceof LikeCourseFragment);
        GridView grid = (GridView) view(profile, R.id.courseGrid);
        // getView builds each item view just for the click; picking positions 0 and 1 gives two
        // subjects, shown as 已选2个 and counted as 2 on the server.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        shadowOf(profile).clickMenuItem(R.id.item_save);
        AppHost.settle();
        assertEquals("已选2个", value(profile, R.id.my_person_like_project));

        StudentModel saved = server();
        assertEquals("小明同学", saved.getNickName2());
        assertEquals("王小明", saved.getName());
        assertEquals("8", saved.getAge());
        assertEquals("实验小学", saved.getSchool());
        assertEquals("二年级", saved.getGrade());
        assertEquals("女", saved.getSexStr());
        assertEquals("北京", saved.getAddress().getDistrict().getName());
        assertEquals(2, saved.getSubject().size());
        // Once every field above is filled in, the server reports the profile as complete.
        assertTrue(saved.isComplete());
        // The session's cached model is updated too, not only the server copy.
        assertEquals("小明同学", UserSession.getInstance().getStudentModel().getNickName2());
    }

    @Test
    public void aNicknameMustHaveTwoToFifteenCharactersAndABlankOneIsIgnored() throws Exception {
        Personal.signUp(Personal.freshMobile());
        MainTabActivity main = Personal.myTab();
        tap(main, R.id.data_layout);
        Activity profile = AppHost.follow(main);
        // One character is under the two-character minimum: the rule appears as a toast and the
        // editor stays open.
        edit(profile, R.id.my_person_nickname, "小");
        assertEquals("昵称长度为:2-15个字长", toast());
        assertTrue(top(profile) instanceof EditUserFragment);
        ((EditText) view(profile, R.id.edit)).setText("一二三四五六七八九十一二三四五六");
        // Sixteen characters are typed but only fifteen stay in the field, so the limit is
        // enforced while typing.
        assertEquals(15, ((EditText) view(profile, R.id.edit)).getText().length());
        ((EditText) view(profile, R.id.edit)).setText("   ");
        // Saving three spaces keeps the editor open and sends nothing, so the fresh account's
        // nickname on the server is still empty.
        shadowOf(profile).clickMenuItem(R.id.item_save);
        AppHost.settle();
        assertTrue(top(profile) instanceof EditUserFragment);
        assertEquals("", server().getNickName2());
    }

    @Test
    public void aChosenAvatarIsStoredAndShownWhenTheProfileIsReopened() throws Exception {
        Personal.signUp(Personal.freshMobile());
        MainTabActivity main = Personal.myTab();
        tap(main, R.id.data_layout);
        Activity profile = AppHost.follow(main);
        tap(profile, R.id.my_person_head_icon);
        // Picking an album image after tapping the head icon uploads it; the server then holds a
        // URL for it.
        AppHost.pickFromAlbum(profile, AppHost.picture("avatar"));
        String avatar = server().getProfileImg();
        // The stored URL must answer HTTP 200, which proves the image was stored and not just the
        // link.
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());

        // A new profile activity is opened so the avatar is read back from the session and not
        // from the old screen.
        profile.finish();
        tap(main, R.id.data_layout);
        Activity reopened = AppHost.follow(main);
        assertEquals(avatar, UserSession.getInstance().getStudentModel().getProfileImg());
        // A non-null controller means the drawee view was given an image to load.
        assertNotNull(((SimpleDraweeView) view(reopened, R.id.my_icon)).getController());
    }

    /** Clicks the text view showing the given text under the given view. */
    static boolean click(View root, String text) {
        // Depth-first and exact-match. Button extends TextView, so buttons match too. performClick
        // returns false when no click listener handled it, and the search then goes on through the
        // rest of the tree.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached when no matching view was found or none of the matches handled the click.
        return false;
    }
}
