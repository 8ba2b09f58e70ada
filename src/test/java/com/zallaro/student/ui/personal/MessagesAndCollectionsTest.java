/*
 * Robolectric tests for the notice list, opened from the home screen's message button, and for the
 * collections screen with its institution and course pages. The collection test makes its
 * favorites by posting straight to the API as a freshly signed-up student. It then checks the list
 * order, the screen each row starts, and that unfollowing removes a row. Screens that refresh
 * themselves on opening are followed and settled with Personal's clock-running helpers.
 */
package com.zallaro.student.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.personal.activity.MyCollectionActivity;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity;
import com.zallaro.student.ui.personal.fragment.CourseCollectionFragment;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.helper.ActionListener;
import com.zallaro.student.utils.helper.FavoriteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static com.zallaro.student.ui.personal.Personal.MOBILE;
import static com.zallaro.student.ui.personal.Personal.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list and my collections. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndCollectionsTest {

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

    /**
     * Starts the app on its home tab and follows the screen the message button starts. It reads
     * whatever session is in place at that moment.
     */
    private static Activity messages() throws Exception {
        MainTabActivity main = Personal.start();
        main.findViewById(R.id.msg_ib).performClick();
        Activity notices = AppHost.follow(main);
        assertTrue(notices instanceof NoticeMsgActivity);
        return notices;
    }

    @Test
    public void theStudentReadsItsOwnAndTheGeneralMessagesNewestFirst() throws Exception {
        Personal.signIn(MOBILE, PASSWORD);
        List<String> texts = AppHost.visibleTexts(messages());
        // indexOf gives -1 for a missing text. The first assertion proves the student's own
        // message is present, and the second proves the general one comes after it.
        int personal = texts.indexOf("您报名的街舞体验日活动已结束，感谢参与。");
        int general = texts.indexOf("欢迎加入！完善个人资料即可领取新人优惠券。");
        assertTrue(personal >= 0);
        assertTrue(general > personal);
        assertTrue(texts.contains("您关注的灵动舞蹈工作室发布了新课程。"));
    }

    @Test
    public void signedOutOnlyTheGeneralMessagesShow() throws Exception {
        List<String> texts = AppHost.visibleTexts(messages());
        assertTrue(texts.contains("欢迎加入！完善个人资料即可领取新人优惠券。"));
        // Signed out, the student's own message is absent while the general one shows.
        assertFalse(texts.contains("您报名的街舞体验日活动已结束，感谢参与。"));
    }

    @Test
    public void followedInstitutionsAndCoursesAreListedOpenedAndDropAfterUnfollowing() throws Exception {
        Personal.signUp(Personal.freshMobile());
        RetrofitClient api = new RetrofitClient();
        // Each toBlocking().first() waits for its request, so all three favorites exist before the
        // My tab opens.
        api.getApiService().postUrlFields("favorite/group", Collections.singletonMap("groupId", "1")).toBlocking().first();
        api.getApiService().postUrlFields("favorite/group", Collections.singletonMap("groupId", "3")).toBlocking().first();
        api.getApiService().postUrlFields("favorite/course", Collections.singletonMap("courseId", "4")).toBlocking().first();
        MainTabActivity main = Personal.myTab();
        main.findViewById(R.id.collection_tv).performClick();
        // The collections screen refreshes itself on opening, which can only finish while the
        // clock runs.
        Activity collections = Personal.followWithClock(main);
        assertTrue(collections instanceof MyCollectionActivity);
        List<String> groups = AppHost.visibleTexts(collections);
        assertTrue(groups.contains("机构收藏"));
        // Institutions 1 and then 3 were followed. The later one, 3, is listed first, as the
        // intent from row 0 below confirms.
        assertTrue(groups.indexOf("灵动舞蹈工作室") < groups.indexOf("星河琴行艺术中心"));

        RecyclerView list = (RecyclerView) collections.findViewById(R.id.recyclerView);
        // A view holder for row 0 exists only once the list has laid out. Its click should start
        // the institution page with id 3.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent group = shadowOf(collections).getNextStartedActivity();
        assertEquals(GroupMainPageActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(3, group.getIntExtra("com.key.searchGroup", 0));

        // Unfollowing on the institution's page refreshes this list.
        new FavoriteHelper(collections).toggleFavorite("3", 1, false, new ActionListener() {
            @Override
            public void onUnfavorited() {
            }

            @Override
            public void onFavorited() {
            }
        });
        // The refresh brings the self-refreshing header back, so settling needs the clock too.
        Personal.settleWithClock();
        assertFalse(AppHost.visibleTexts(collections).contains("灵动舞蹈工作室"));
        assertTrue(AppHost.visibleTexts(collections).contains("星河琴行艺术中心"));

        ((ViewPager) collections.findViewById(R.id.vp_body)).setCurrentItem(1, false);
        Personal.settleWithClock();
        assertTrue(AppHost.visibleTexts(collections).contains("少儿国画入门"));
        // Both pages use the same list id, so the course list is taken from inside
        // CourseCollectionFragment's own view.
        for (Fragment page : ((FragmentActivity) collections).getSupportFragmentManager().getFragments()) {
            if (page instanceof CourseCollectionFragment) {
                list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            }
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(collections).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course id travels as a String extra under csid, unlike the institution id, which
        // went as an int.
        assertEquals("4", course.getStringExtra("csid"));
    }
}
