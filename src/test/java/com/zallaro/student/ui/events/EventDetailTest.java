/*
 * Robolectric tests cover an event's page, run against the server that AppHost starts once for the
 * class. EventsApp.detail opens a page by event id. Each test taps views or clicks menu items,
 * then either reads the next intent from the activity's shadow or follows it with AppHost.follow.
 * The tests depend on what each event has: 4001 has two pictures, a picture-and-text page and can
 * be shared; 4002 has a venue on the map but no such page; 4003 is closed for sign-up. pullUp
 * fakes a drag on the page's two-page layout.
 */
package com.zallaro.student.ui.events;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.baidu.mapapi.map.MapView;
import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.events.activity.MapActivity;
import com.zallaro.student.ui.events.widget.EventsImageView;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.search.activity.PhotoDetailsActivity;
import com.zallaro.student.ui.personal.widget.EditViewAccount;
import com.zallaro.student.view.LoopViewPager;
import com.zallaro.student.view.ShareDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's page: what it shows, where it leads (map, institution, recommended events), favourites. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void detailShowsTheEventAndLeadsToItsInstitutionAndRecommendations() throws Exception {
        EventsDetailActivity detail = EventsApp.detail("4001");
        List<String> texts = EventsApp.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("少儿钢琴公开课", "零基础也能来体验", "报名中", "免费",
                "上海市徐汇区漕溪北路88号", "021-64380001", "请提前15分钟到场签到", "立即报名")));

        LoopViewPager pictures = (LoopViewPager) detail.findViewById(R.id.loopViewPager);
        // The pager's adapter count is the number of pictures, not a looped count.
        assertEquals(2, pictures.getAdapter().getCount());
        // Jumps without animation to the second picture; settling lets the pager lay out its
        // children before one is clicked.
        pictures.setCurrentItem(1, false);
        AppHost.settle();
        ((EventsImageView) pictures.getChildAt(0)).getSimpleDraweeView().performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowBigImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.school.example/activity/4001/1.jpg", "http://img.school.example/activity/4001/2.jpg"),
                viewer.getStringArrayListExtra("DATA"));
        // The viewer is expected to open on the pager's current item, 1, whichever child view was
        // clicked.
        assertEquals(1, viewer.getIntExtra("CUR", -1));

        detail.findViewById(R.id.go_group).performClick();
        Intent group = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupMainPageActivity.class.getName(), group.getComponent().getClassName());
        // The institution opens in the group page with 1 under this extra key.
        assertEquals(1, group.getIntExtra("com.key.searchGroup", 0));

        GridView recommended = (GridView) detail.findViewById(R.id.recommend_gridview);
        assertEquals("少儿合唱团招募", EventsApp.texts(recommended.getChildAt(0)).get(0));
        // Clicking position 0 opens that recommended event's page, which is then followed and
        // read.
        recommended.performItemClick(recommended.getChildAt(0), 0, 0);
        Activity next = AppHost.follow(detail);
        assertTrue(AppHost.visibleTexts(next).contains("最后一个名额"));
    }

    @Test
    public void theVenueOpensOnTheMapWithNavigationFromHere() throws Exception {
        PackageInfo navigator = new PackageInfo();
        navigator.packageName = "com.baidu.BaiduMap";
        // Installs an empty package with the map app's name, so the navigation dialog below can
        // offer it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(navigator);
        EventsDetailActivity detail = EventsApp.detail("4002");
        detail.findViewById(R.id.adress_Name).performClick();
        Activity map = AppHost.follow(detail);
        assertTrue(map instanceof MapActivity);
        // Feeds a location fix at 31.2304, 121.4737. That position becomes the origin of the route
        // link checked below.
        EventsApp.locate(61, 31.2304, 121.4737);
        assertTrue(AppHost.visibleTexts(map).contains("上海市浦东新区陆家嘴环路166号"));
        // The map is expected to be centred on the venue's latitude, to within 1e-6.
        assertEquals(31.2397, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-6);

        ((View) map.findViewById(R.id.map_addressName).getParent()).performClick();
        // Picks the map app's option in the navigation dialog opened by tapping the address row.
        ShadowDialog.getLatestDialog().findViewById(R.id.baidumap).performClick();
        // The route link goes from the located position to the venue, and it asks for driving
        // directions.
        assertEquals("baidumap://map/direction?origin=31.2304,121.4737&destination=31.2397,121.4998&mode=driving",
                shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void favouriteAddsTheEventToTheUsersFavouritesAndAgainRemovesIt() throws Exception {
        EventsApp.logIn();
        EventsDetailActivity detail = EventsApp.detail("4001");
        // The same menu item both adds the favourite and removes it.
        shadowOf(detail).clickMenuItem(R.id.collect);
        AppHost.settle();
        assertEquals("收藏成功", EventsApp.toast());
        // The page's own model is updated as well as the server.
        assertTrue(detail.eventsDetail.isFavorite());
        // serverList(true) is read here as the favourites list; the sign-up tests read
        // serverList(false).
        assertTrue(EventsApp.serverList(true).contains(4001));

        shadowOf(detail).clickMenuItem(R.id.collect);
        AppHost.settle();
        assertEquals("取消收藏成功", EventsApp.toast());
        assertFalse(EventsApp.serverList(true).contains(4001));
    }

    @Test
    public void withoutAnAccountSignUpAndFavouriteAskToSignInAfterWhichThePageShowsTheUsersState() throws Exception {
        EventsDetailActivity open = EventsApp.detail("4001");
        open.findViewById(R.id.apply_btn).performClick();
        // Without an account, sign-up goes to LoginActivity instead of to the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        EventsDetailActivity closed = EventsApp.detail("4003");
        assertEquals("报名已截止", ((TextView) closed.findViewById(R.id.apply_btn)).getText().toString());
        shadowOf(closed).clickMenuItem(R.id.collect);
        Activity login = AppHost.follow(closed);
        assertTrue(login instanceof LoginActivity);
        ((EditViewAccount) login.findViewById(R.id.phone_edit)).getEditText().setText("13800000000");
        shadowOf(login).clickMenuItem(R.id.item_pass_login);
        AppHost.settle();
        // Password login replaces the login activity's top fragment, so the password field is
        // looked up in its new view.
        View byPassword = ((Fragment) ((LoginActivity) login).getTopFragment()).getView();
        ((EditViewAccount) byPassword.findViewById(R.id.pass_edit)).getEditText().setText("123456");
        byPassword.findViewById(R.id.confirm).performClick();
        AppHost.settle();
        assertTrue(login.isFinishing());
        // After login, the page still open behind shows this user's sign-up state for the closed
        // event.
        assertEquals("取消报名", ((TextView) closed.findViewById(R.id.apply_btn)).getText().toString());
    }

    @Test
    public void shareOpensTheShareSheetForAnEventWithAPageOnly() throws Exception {
        EventsDetailActivity detail = EventsApp.detail("4001");
        shadowOf(detail).clickMenuItem(R.id.share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The dialog must also be showing, not only created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        EventsDetailActivity withoutPage = EventsApp.detail("4002");
        shadowOf(withoutPage).clickMenuItem(R.id.share);
        // An event without a page gets a toast instead of the share sheet.
        assertEquals("该活动暂不支持分享", EventsApp.toast());
    }

    /** Pulls the event's page up from the bottom of its front page, as far as the middle. */
    private static void pullUp(EventsDetailActivity detail) throws Exception {
        ((ScrollView) detail.findViewById(R.id.anim_scrollView)).fullScroll(View.FOCUS_DOWN);
        View pages = detail.findViewById(R.id.draglayout);
        // Every event of the drag is at the horizontal middle of the layout.
        float x = pages.getWidth() / 2f;
        // The drag starts 10 px above the bottom, after the scroll view has been scrolled to its
        // end.
        float bottom = pages.getHeight() - 10f;
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        // Moves up in 20 px steps until the middle. With a height of 800 the moves go from 770 to
        // 410, and the finger lifts at 400.
        for (float y = bottom - 20; y > pages.getHeight() / 2f; y -= 20) {
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, pages.getHeight() / 2f, 0));
        AppHost.settle();
    }

    @Test
    public void thePictureAndTextPageOpensByTapOrPullOnlyForAnEventThatHasOne() throws Exception {
        EventsDetailActivity withRichText = EventsApp.detail("4001");
        withRichText.findViewById(R.id.photo_detail).performClick();
        Intent page = shadowOf(withRichText).getNextStartedActivity();
        assertEquals(PhotoDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The rich text is passed to the page as raw HTML.
        assertEquals("<p>活动流程：认识钢琴、节奏游戏、小组体验弹奏。</p>", page.getStringExtra("PhotoDetails"));
        pullUp(withRichText);
        // A pull that reaches the middle turns to the second page, and the activity's isLastPage
        // records it.
        assertTrue(withRichText.isLastPage);

        EventsDetailActivity without = EventsApp.detail("4002");
        assertFalse(without.findViewById(R.id.photo_detail).isShown());
        pullUp(without);
        // Without such a page, the same pull leaves the activity on its first page.
        assertFalse(without.isLastPage);
    }
}
