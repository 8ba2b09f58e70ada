package com.zallaro.student;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.zallaro.student.ui.main.activity.GuideActivity;
import com.zallaro.student.ui.main.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The start command's run (README): the host's part of a first launch. Starts the API server
 * stand-in, launches the launcher screen, follows the screens the app opens (tapping the guide's
 * start button on its last page) and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void run() throws Exception {
        AppHost.grantStartPermissions();
        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        AppHost.settle();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppHost.visibleTexts(screen));
            if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.guide_viewPager)).setCurrentItem(2, false);
                AppHost.settle();
                System.out.println("   last guide page: " + AppHost.visibleTexts(screen));
                screen.findViewById(R.id.start_page_btn).performClick();
            }
            screen = AppHost.follow(screen);
        }
    }
}
