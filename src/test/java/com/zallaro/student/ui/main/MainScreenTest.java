/*
 * Checks which of MainTabActivity's five tab fragments is shown, after taps on the bottom bar and
 * after tab requests posted on the default EventBus, and how the splash screen reacts when storage
 * permission is refused. shownTab looks up MainFragment by its class name as tag and walks its
 * child fragments, failing if more than one is visible. Every action is followed by
 * AppHost.settle, so a tab switch or a dialog queued on the main thread has happened before the
 * check. The splash test grants phone state and location, denies storage, and then delivers a
 * refusal to the RxPermissions fragment by hand.
 */
package com.zallaro.student.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.ui.exam.fragment.ExamFragment;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.SplashActivity;
import com.zallaro.student.ui.main.fragment.CourseSearchListFragment;
import com.zallaro.student.ui.main.fragment.EventsFragment;
import com.zallaro.student.ui.main.fragment.HomeFragment;
import com.zallaro.student.ui.main.fragment.MainFragment;
import com.zallaro.student.ui.main.fragment.MyFragment;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its five tabs switch by tap and by the app's tab requests. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * setupActivity takes the activity through create, start and resume; settling afterwards lets
     * its loading finish before the fragments are inspected.
     */
    private static MainTabActivity main() throws Exception {
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
        AppHost.settle();
        return main;
    }

    /**
     * Returns null when every tab is hidden and fails as soon as a second visible tab is found.
     */
    private static Class<?> shownTab(MainTabActivity main) {
        Class<?> shown = null;
        // The tabs are children of MainFragment, found by its class name used as the fragment tag.
        for (Fragment tab : main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName())
                .getChildFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = tab.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tappingATabShowsItsPage() throws Exception {
        MainTabActivity main = main();
        assertEquals(HomeFragment.class, shownTab(main));
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottomBar);
        Class<?>[] pages = {HomeFragment.class, CourseSearchListFragment.class, ExamFragment.class,
                EventsFragment.class, MyFragment.class};
        // Goes 1, 2, 3, 4 and then 0, so each tab is both entered and left and the loop ends back
        // on home.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            bar.getmBottomNavigationTabs().get(tab).performClick();
            AppHost.settle();
            assertEquals(pages[tab], shownTab(main));
        }
    }

    @Test
    public void tabRequestsFromOtherScreensSelectTheirTab() throws Exception {
        MainTabActivity main = main();
        // As these checks show, Msg 21 selects the events tab, 24 the exam tab, 25 the course list
        // and 100 the personal tab; each post is settled first so a delivery queued on the main
        // thread has run.
        EventBus.getDefault().post(new Msg(21));
        AppHost.settle();
        assertEquals(EventsFragment.class, shownTab(main));
        EventBus.getDefault().post(new Msg(24));
        AppHost.settle();
        assertEquals(ExamFragment.class, shownTab(main));
        EventBus.getDefault().post(new Msg(25));
        AppHost.settle();
        assertEquals(CourseSearchListFragment.class, shownTab(main));
        EventBus.getDefault().post(new Msg(100));
        AppHost.settle();
        assertEquals(MyFragment.class, shownTab(main));
    }

    @Test
    public void withoutStorageTheSplashAsksAgainAndOpensNothing() throws Exception {
        // Phone state and location are granted so that storage is the only permission left to
        // refuse.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AppHost.settle();
        // The user refuses in Android's permission dialog.
        android.app.Fragment asking = splash.getFragmentManager().findFragmentByTag("RxPermissions");
        // The request only started Android's permission intent, so the answer reaches the
        // fragment's callback by this direct call.
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.settle();
        // Only Android's permission screen was opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // Nothing follows the permission screen: the splash did not move on to the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash stays open rather than finishing after the refusal.
        assertFalse(splash.isFinishing());
        // The splash asks again with an AlertDialog, which must be showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
