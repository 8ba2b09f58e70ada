package com.zallaro.student;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallaro.student.ui.main.activity.GuideActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.SplashActivity;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.grantStartPermissions();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreenWithFiveTabs() throws Exception {
        // On a first launch the splash screen opens the guide, not the main screen.
        Activity guide = AppHost.follow(Robolectric.setupActivity(SplashActivity.class));
        assertTrue(guide instanceof GuideActivity);

        ((ViewPager) guide.findViewById(R.id.guide_viewPager)).setCurrentItem(2, false);
        // Index 2 is the guide's last page; settling lets the pager show it before the start
        // button's visibility is checked.
        AppHost.settle();
        View start = guide.findViewById(R.id.start_page_btn);
        assertTrue(start.isShown());
        start.performClick();

        Activity main = AppHost.follow(guide);
        assertTrue(main instanceof MainTabActivity);
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottomBar);
        // The bar's tab count and the visible labels are checked separately: five tabs are built,
        // and each label is on screen.
        assertEquals(5, bar.getmBottomNavigationTabs().size());
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("首页", "课程", "艺术考级", "活动", "我的")));
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() throws Exception {
        // A stored first_start of 2 stands for an earlier launch, so the splash skips the guide.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "first_start", 2);
        Activity main = AppHost.follow(Robolectric.setupActivity(SplashActivity.class));
        assertTrue(main instanceof MainTabActivity);
    }
}
