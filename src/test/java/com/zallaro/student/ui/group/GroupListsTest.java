/*
 * Opens each sub-list of an institution page in Robolectric, with the extras that page's blocks
 * pass, against a server started once for the class. The process ends after each test. Groups.open
 * builds a list activity from an intent. Groups.tap and Groups.next check the intent a tapped row
 * starts, without following it. Teachers are the exception: the test follows into the profile
 * activity. pick and assertInOrder drive the course list's filter popups and check the order of
 * visible texts.
 */
package com.zallaro.student.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.group.activity.NewCourseListActivity;
import com.zallaro.student.ui.group.activity.NewGroupEventsActivity;
import com.zallaro.student.ui.group.activity.NewGroupPicActivity;
import com.zallaro.student.ui.group.activity.NewGroupTeachersActivity;
import com.zallaro.student.ui.group.activity.NewHonerDetailActivity;
import com.zallaro.student.ui.group.activity.NewHonerListActivity;
import com.zallaro.student.ui.group.activity.TeacherSynopsisInIdActivity;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The institution page's sub-lists, each opened with the extras the page's blocks pass. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GroupListsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void coursesComeNewestFirstAndFollowTheSortAndSubjectPicked() throws Exception {
        Activity list = Groups.open(NewCourseListActivity.class, new Intent().putExtra("data", Groups.pageData(1)));
        // Courses of page 1 are first expected in this order.
        assertInOrder(list, "小提琴一对一", "成人声乐提高班", "少儿钢琴启蒙班");

        list.findViewById(R.id.search_sort_type_rl).performClick();
        // The sort popup reverses the order for "low to high price", and its label replaces the
        // sort button's text.
        pick("价格由低到高");
        assertInOrder(list, "少儿钢琴启蒙班", "成人声乐提高班", "小提琴一对一");
        assertTrue(AppHost.visibleTexts(list).contains("价格由低到高"));

        list.findViewById(R.id.search_subject_type_rl).performClick();
        // settle lets the subject popup show before pick looks for it.
        AppHost.settle();
        pick("声乐");
        List<String> texts = AppHost.visibleTexts(list);
        assertTrue(texts.contains("成人声乐提高班"));
        // Picking vocal keeps the vocal course and drops the piano one.
        assertFalse(texts.contains("少儿钢琴启蒙班"));

        Groups.tap(list, "成人声乐提高班");
        Intent course = Groups.next(list);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course detail gets the course id as a string, here "2".
        assertEquals("2", course.getStringExtra("csid"));
    }

    @Test
    public void honoursListTheInstitutionsAwardsAndOpenOne() throws Exception {
        Activity list = Groups.open(NewHonerListActivity.class, new Intent().putExtra("data", Groups.pageData(1)));
        assertTrue(AppHost.visibleTexts(list).containsAll(Arrays.asList("学员获全国少儿钢琴比赛金奖", "年度优秀培训机构")));

        Groups.tap(list, "年度优秀培训机构");
        Intent detail = Groups.next(list);
        assertEquals(NewHonerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The honour detail gets the honour id as an int; 0 would mean the extra is missing.
        assertEquals(2, detail.getIntExtra("honerId", 0));
    }

    @Test
    public void teachersOpenTheTeachersProfile() throws Exception {
        Activity list = Groups.open(NewGroupTeachersActivity.class, new Intent().putExtra("group_id", 1));
        assertTrue(AppHost.visibleTexts(list).containsAll(Arrays.asList("王雅琴", "李明轩")));

        Groups.tap(list, "李明轩");
        Activity profile = AppHost.follow(list);
        assertTrue(profile instanceof TeacherSynopsisInIdActivity);
        assertTrue(AppHost.visibleTexts(profile).containsAll(Arrays.asList("李明轩", "教授科目: 声乐", "毕业院校: 中国音乐学院",
                "男高音，多次获得省市声乐比赛奖项。")));
    }

    @Test
    public void pullingPastTheLastTeacherSaysThereIsNoMoreAndAnInstitutionWithoutTeachersShowsTheEmptyPage() throws Exception {
        Activity list = Groups.open(NewGroupTeachersActivity.class, new Intent().putExtra("group_id", 1));
        // Pulling up past the last teacher loads nothing more; the toast says so and the two
        // loaded teachers stay.
        Groups.pullUp(list, R.id.common_refreshListView);
        assertEquals("暂无数据", Groups.toast());
        assertTrue(AppHost.visibleTexts(list).containsAll(Arrays.asList("王雅琴", "李明轩")));

        // Institution 3 has no teachers, so the list shows the empty image instead of rows.
        Activity none = Groups.open(NewGroupTeachersActivity.class, new Intent().putExtra("group_id", 3));
        ImageView empty = (ImageView) none.findViewById(R.id.no_data_img);
        assertTrue(empty.isShown());
        // The empty image must be the teacher-specific drawable.
        assertEquals(R.drawable.no_data_group_teacher, shadowOf(empty.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photosOpenTheViewerOnTheTappedPhoto() throws Exception {
        NewGroupPicActivity album = Groups.open(NewGroupPicActivity.class, new Intent().putExtra("group_id", 1));
        // Row 1 is the second photo.
        View second = Groups.row(album, R.id.common_refreshListView, 1);
        second.performClick();
        Intent viewer = Groups.next(album);
        assertEquals(ShowBigImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.school.example/group/1/hall.jpg", "http://img.school.example/group/1/piano-room.jpg",
                "http://img.school.example/group/1/concert.jpg"), viewer.getStringArrayListExtra("DATA"));
        // "CUR" is the tapped row's index, so the viewer opens on photo 1 of 0..2.
        assertEquals(1, viewer.getIntExtra("CUR", -1));
    }

    @Test
    public void eventsListTheInstitutionsOwnWithoutADistanceWhileThePositionIsUnknownAndOpenTheEventsPage() throws Exception {
        Activity list = Groups.open(NewGroupEventsActivity.class, new Intent().putExtra("group_id", 2));
        List<String> texts = AppHost.visibleTexts(list);
        // Institution 2 lists its own event with its area; the message prints every text if the
        // check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("周末亲子绘画营", "浦东")));
        // An event of another institution must not appear.
        assertFalse(texts.contains("少儿钢琴公开课"));

        Groups.tap(list, "周末亲子绘画营");
        Intent event = Groups.next(list);
        assertEquals(EventsDetailActivity.class.getName(), event.getComponent().getClassName());
        // The event detail gets the event id as a string.
        assertEquals("4002", event.getStringExtra("EVENTSID"));
    }




    /** Picks an option in the filter popup that is showing. */
    private static void pick(String option) throws InterruptedException {
        // settle lets the popup show before it is read.
        AppHost.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View choice = Groups.find(popup.getContentView(), option);
        // performItemClick needs the item view itself, so the climb goes from the text up to the
        // AdapterView's direct child. Text outside any AdapterView item runs out of View parents
        // and throws.
        while (!(choice.getParent() instanceof AdapterView)) {
            choice = (View) choice.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) choice.getParent();
        // The position comes from the AdapterView, so the click also works when the item is not at
        // a fixed index.
        int position = grid.getPositionForView(choice);
        grid.performItemClick(choice, position, position);
        AppHost.settle();
        // A pick closes the popup; a popup still showing means the click was not handled.
        assertFalse(popup.isShowing());
    }

    /**
     * Checks only the relative order of the names; other texts may sit between them.
     */
    private static void assertInOrder(Activity activity, String... names) {
        List<String> texts = AppHost.visibleTexts(activity);
        int last = -1;
        for (String name : names) {
            // indexOf gives the first occurrence, or -1 when missing. With texts [A, B, C], the
            // names A, B, C give 0, 1, 2 and pass. A missing name gives -1, which is never greater
            // than last, so the check fails.
            int at = texts.indexOf(name);
            assertTrue(name + " in " + texts, at > last);
            last = at;
        }
    }
}
