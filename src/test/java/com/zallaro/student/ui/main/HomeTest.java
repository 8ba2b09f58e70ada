/*
 * Exercises the home tab of MainTabActivity against the test server: before each test a fresh
 * activity is set up with the runtime permissions already granted. Each test then taps buttons,
 * banners, list items or the pull-to-refresh frame, and reads the intent started next or the views
 * now shown. The helpers next, clickBanner and release settle AppHost after acting, while the
 * private tap does not, so callers settle where the result depends on it. Started intents are
 * popped one per next call, so each check reads the intent caused by the tap just before it. The
 * login test borrows VipTest.logIn and hands the login screen's result back to the main screen by
 * hand.
 */
package com.zallaro.student.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.VIPActivity;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.NoticeMsgActivity;
import com.zallaro.student.ui.personal.activity.VIPDetailActivity;
import com.zallaro.student.ui.search.activity.SearchCourseActivity;
import com.zallaro.student.ui.main.widget.AdDialog;
import com.zallaro.student.ui.search.fragment.AllCourseFragment;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;

import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import me.yokeyword.fragmentation.SupportActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the feed the server serves and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {

    /**
     * Kept so a test can drive the lifecycle itself, as the banner timer test does by pausing.
     */
    private ActivityController<MainTabActivity> controller;
    private Activity main;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Granted before the activity is built, so any permission check the home screen makes
        // while starting finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        main = controller.get();
        AppHost.settle();
        // Pops whatever screen the setup started, so next() in each test returns only what that
        // test's taps opened.
        shadowOf(main).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void homeShowsTheFeedAndItsEntriesOpenSearchMessagesTheScannerAndAnInstitution() throws Exception {
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("音乐", "美术", "全部",
                "暑期少儿艺术活动汇总", "社会艺术水平考级报名通知", "最新", "星河琴行艺术中心", "灵动舞蹈工作室")));

        // Each button's click is followed by next(), which settles and pops one intent, so the
        // three checks do not see one another's screens.
        main.findViewById(R.id.search_tx).performClick();
        assertEquals(SearchCourseActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.msg_ib).performClick();
        assertEquals(NoticeMsgActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.scan_ib).performClick();
        assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());

        // The institution is tapped by its visible name; tap climbs from the text to the nearest
        // view with a click listener.
        tap("星河琴行艺术中心");
        Intent group = next();
        assertEquals(GroupMainPageActivity.class.getName(), group.getComponent().getClassName());
        // The id arrives as a string here, unlike the int extra UnjoinedGroupTest opens its page
        // with.
        assertEquals("1", group.getStringExtra("com.key.searchGroup"));
    }

    @Test
    public void aSubjectOpensTheCourseTabAndAllOpensTheFullCourseList() throws Exception {
        // A subject switches to the course tab inside the main screen, so the home list is no
        // longer shown.
        tap("美术");
        AppHost.settle();
        assertFalse(main.findViewById(R.id.home_recyclerView).isShown());
        assertTrue(main.findViewById(R.id.subject).isShown());

        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).getmBottomNavigationTabs().get(0).performClick();
        AppHost.settle();
        // Back on tab 0, the all entry pushes AllCourseFragment on top of the activity's fragment
        // stack rather than starting a new activity.
        tap("全部");
        AppHost.settle();
        assertTrue(((SupportActivity) main).getTopFragment() instanceof AllCourseFragment);
    }

    @Test
    public void bannersOpenAPageAnEventOrTheVipListAndAVipNeedsLogin() throws Exception {
        ViewPager banner = (ViewPager) main.findViewById(R.id.home_viewPager);
        // Five banners; the test clicks positions 0, 2, 3 and 4, which lead to an event, the
        // login, a web page and the VIP list; position 1 is not clicked.
        assertEquals(5, banner.getAdapter().getCount());

        clickBanner(banner, 0);
        Intent event = next();
        assertEquals(EventsDetailActivity.class.getName(), event.getComponent().getClassName());
        // The event id travels as a string extra.
        assertEquals("4001", event.getStringExtra("EVENTSID"));

        // With no user signed in, the VIP banner leads to the login screen instead of the card.
        clickBanner(banner, 2);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        clickBanner(banner, 3);
        Intent page = next();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.school.example/topic/summer.html", page.getStringExtra("subject"));

        clickBanner(banner, 4);
        assertEquals(VIPActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aVipBannerOpensTheMerchantsCardOnceTheUserHasLoggedIn() throws Exception {
        clickBanner((ViewPager) main.findViewById(R.id.home_viewPager), 2);
        AppHost.settle();
        // The login is started for a result, so it is read from the for-result queue, where next()
        // would not find it.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // Builds the login screen from the very intent the main screen asked for, so its result
        // belongs to that request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
        // Signs in through the server first; postUpdateEventAndFinish then ends the login screen
        // and sets the result it sends back.
        VipTest.logIn();
        login.postUpdateEventAndFinish();
        // Replays the login's result code and intent into the main screen; only after this does
        // the VIP card open, carrying its id as an int.
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent card = next();
        assertEquals(VIPDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(5001, card.getIntExtra("vip_id", 0));
    }

    @Test
    public void specialsSwitchTabsThroughTheMainScreen() throws Exception {
        // Eight subjects and the specials' header come first; the first special (jump type 25) opens the course tab.
        ((RecyclerView) main.findViewById(R.id.home_recyclerView)).findViewHolderForAdapterPosition(10).itemView.performClick();
        AppHost.settle();
        assertTrue(main.findViewById(R.id.subject).isShown());
        // Null shows the tab switch happened inside the main screen and started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBannerMovesOnEveryFourSecondsOnlyWhileTheScreenIsShown() throws Exception {
        ViewPager banner = (ViewPager) main.findViewById(R.id.home_viewPager);
        assertEquals(0, banner.getCurrentItem());
        // The banner advances every four seconds: idling the main looper 4 s moves it from item 0
        // to item 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, banner.getCurrentItem());
        // Jumps to the last of the five banners, from where the next advance wraps round to item
        // 0.
        banner.setCurrentItem(4, false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, banner.getCurrentItem());

        // Once paused, eight seconds would be two advances; the item staying at 0 shows the timer
        // stops when the screen is not shown.
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void aPopUpAdWhosePictureIsCachedShowsOnceADay() throws Exception {
        // What an earlier launch left: the splash data with a pop-up ad, and its picture in the disk cache.
        String picture = "http://img.school.example/pop.jpg";
        // Stores splash JSON with a popPage whose imgUrl is the cached picture; this test only
        // checks that the pop-up shows, not where it leads.
        PreferenceUtils.put(main, "com.splash.data", "{\"popPage\":{\"imgUrl\":\"" + picture + "\",\"jumpType\":4,\"url\":\"4001\"}}");
        // The key is built with the image pipeline's default key factory for this URL, so a lookup
        // of the same request finds the entry and the picture counts as cached.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(picture), ""), out -> out.write(new byte[]{1, 2, 3}));
        PtrFrameLayout pull = (PtrFrameLayout) main.findViewById(R.id.home_ptr);

        // The first release of a long pull shows the ad dialog.
        release(pull);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdDialog && ad.isShowing());
        ad.dismiss();

        // A second release on the same day makes no new dialog: the latest one is still the
        // dismissed ad.
        release(pull);
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertFalse(ad.isShowing());
    }

    /** What the frame does when the user lets go of a long enough pull: it hands over to its handler. */
    private static void release(PtrFrameLayout pull) throws Exception {
        // The field is looked up on the library's class, since getDeclaredField only sees fields
        // declared in the class it is called on, not those it inherits.
        Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        // Needed because the field is not accessible from this class.
        handler.setAccessible(true);
        ((in.srain.cube.views.ptr.PtrHandler) handler.get(pull)).onRefreshBegin(pull);
        // Lets the refresh the handler starts finish, including the check that shows the ad.
        AppHost.settle();
    }

    /**
     * Settles first so that a click's queued work has started its activity; the intent is popped,
     * so a second call returns the next one or null.
     */
    private Intent next() throws InterruptedException {
        AppHost.settle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The pager's children are not kept in position order, so the page shown is found by where it
     * is laid out.
     */
    private void clickBanner(ViewPager banner, int position) throws InterruptedException {
        banner.setCurrentItem(position, false);
        AppHost.settle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            // After a jump without animation, the shown page's left edge equals the pager's
            // horizontal scroll offset.
            if (page.getLeft() == banner.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page at " + position);
    }

    /** Taps the item that shows the text, as a user would. */
    private void tap(String text) {
        // Unlike Groups.tap, this matches untrimmed text and does not hand taps to a list's item
        // click.
        View view = find(main.getWindow().getDecorView(), text);
        // Climbs to the first ancestor with a click listener, since the listener may sit on a
        // container rather than on the text itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Searches depth first, children in index order, so the first shown TextView whose whole
        // text equals the target is the one tapped.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
