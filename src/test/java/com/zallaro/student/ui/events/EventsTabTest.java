/*
 * Drives the main screen's events tab against the local server, which starts once for the class;
 * the app process ends after each test. eventsTab opens the tab. The list tests then feed a
 * location result through EventsApp.locate, because the tab lists only once it has a position.
 * Rows are read through titles and the category grid through EventsApp.texts. Every tap is
 * followed by AppHost.settle, so the screen shows the server's answer before anything is asserted.
 */
package com.zallaro.student.ui.events;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The events tab: special topics, categories, sorting and the paged list that opens an event. A tall
 * screen, so the whole first page of the list is laid out below the header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EventsTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /** The main screen with the events tab tapped; the tab waits for a position before listing. */
    private static MainTabActivity eventsTab() throws Exception {
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
        AppHost.settle();
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).getmBottomNavigationTabs().get(3).performClick();
        AppHost.settle();
        return main;
    }

    /**
     * Reads only the list's attached child views, so only rows that are laid out count. The
     * tall-screen qualifier keeps all six rows of the first page attached. Rows whose layout has
     * no list_name view are skipped.
     */
    private static List<String> titles(Activity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.events_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.list_name);
            if (name != null) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Position indexes the grid's children, so 0 is "全部" as the first assertion shows; settling
     * lets the filtered list arrive.
     */
    private static void tapCategory(Activity main, int position) throws Exception {
        ((ViewGroup) main.findViewById(R.id.grid_filter)).getChildAt(position).performClick();
        AppHost.settle();
    }

    @Test
    public void tabListsOnlineEventsFiltersByCategoryAndOpensOne() throws Exception {
        MainTabActivity main = eventsTab();
        // Type 61 is a fix at these coordinates; until it arrives the tab has nothing to list.
        EventsApp.locate(61, 31.2304, 121.4737);
        assertEquals(Arrays.asList("全部", "音乐", "美术", "舞蹈", "亲子"), EventsApp.texts(main.findViewById(R.id.grid_filter)));
        assertEquals(Arrays.asList("少儿钢琴公开课", "周末亲子绘画营", "街舞体验日", "少儿合唱团招募", "亲子手工坊", "家长开放周"), titles(main));

        // Position 1 is the second category, and only two events remain under it.
        tapCategory(main, 1);
        assertEquals(Arrays.asList("少儿钢琴公开课", "少儿合唱团招募"), titles(main));

        ((RecyclerView) main.findViewById(R.id.events_list)).getChildAt(1).performClick();
        // The tap on the second row starts the detail page, and follow returns that activity,
        // whose texts hold the tapped row's title.
        Activity detail = AppHost.follow(main);
        assertTrue(detail instanceof EventsDetailActivity);
        assertTrue(AppHost.visibleTexts(detail).contains("少儿合唱团招募"));
    }

    @Test
    public void distanceSortListsNearestFirstAndIsKept() throws Exception {
        MainTabActivity main = eventsTab();
        EventsApp.locate(61, 31.2304, 121.4737);
        // Sorting by distance reorders the list from the same fix and also stores the choice,
        // which the preference check below reads back as "1".
        main.findViewById(R.id.distance_sort).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("少儿合唱团招募", "周末亲子绘画营", "街舞体验日", "少儿钢琴公开课", "家长开放周", "亲子手工坊"), titles(main));
        assertEquals("1", PreferenceUtils.getString(main, "sortType"));
    }

    @Test
    public void withoutAPositionTheListLoadsWithoutDistances() throws Exception {
        MainTabActivity main = eventsTab();
        // Type 62 reports no fix. The list still loads all six events, but no row text carries a
        // "km" distance.
        EventsApp.locate(62, 0, 0);
        assertEquals(6, titles(main).size());
        assertFalse(EventsApp.texts(main.findViewById(R.id.events_list)).toString().contains("km"));
    }

    @Test
    public void aSpecialTopicOpensItsTarget() throws Exception {
        MainTabActivity main = eventsTab();
        ((ViewGroup) main.findViewById(R.id.grid_ad)).getChildAt(0).performClick();
        Activity detail = AppHost.follow(main);
        assertTrue(detail instanceof EventsDetailActivity);
        assertTrue(AppHost.visibleTexts(detail).contains("少儿钢琴公开课"));
    }
}
