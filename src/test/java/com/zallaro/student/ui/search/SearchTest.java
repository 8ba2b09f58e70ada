/*
 * Drives the course search screen through the app and the test server: each test opens the home
 * tab screen, taps its search box and follows the started activity to the search screen. Searches
 * type into the field and press the search button, and results and history are read back as the
 * visible texts of the result list and the history layout. Screens.settle runs between steps so
 * posted work and animations finish. History is checked for order, repeats, keeping across closing
 * and reopening the screen, and clearing.
 */
package com.zallaro.student.ui.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.search.activity.SearchCourseActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search: hot words and history, matching courses, clearing the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    /**
     * Runs once for the class, so the server and its data are shared by every test here.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /** The search screen as the home screen's search box opens it. */
    private static Activity openSearch() throws Exception {
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
        Screens.settle();
        // Takes any activity the home screen started while settling off the queue, so the one
        // followed below is the one the search box click starts.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.search_tx).performClick();
        Activity search = AppHost.follow(main);
        assertTrue(search instanceof SearchCourseActivity);
        Screens.settle();
        return search;
    }

    private static void search(Activity search, String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        Screens.settle();
    }

    private static List<String> history(Activity search) {
        return Screens.texts(search.findViewById(R.id.hostory_tfl));
    }

    private static List<String> results(Activity search) {
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        // Screens.texts checks only the list's own visibility, while isShown also needs every
        // ancestor visible, so a list inside a hidden container reads as no results.
        return list.isShown() ? Screens.texts(list) : Arrays.<String>asList();
    }

    @Test
    public void aKeywordListsTheMatchingCoursesAndIsKeptInHistory() throws Exception {
        Activity search = openSearch();
        assertEquals(Arrays.asList("钢琴", "国画", "书法", "声乐"), Screens.texts(search.findViewById(R.id.hot_tfl)));
        // Before any search there is no history, so its layout is not shown.
        assertFalse(search.findViewById(R.id.hostory_tfl).isShown());

        search(search, "国画");
        search(search, "钢琴");
        Thread.sleep(1000);
        // Searching again for the words shown replaces the rows rather than adding to them.
        search.findViewById(R.id.search_btn).performClick();
        Screens.settle();
        // Counting the institution row proves the repeated search replaced the rows: after two 钢琴
        // searches an appended list would hold it twice. On failure the message prints the rows.
        assertEquals(results(search).toString(), 1, java.util.Collections.frequency(results(search), "星河琴行艺术中心"));
        assertTrue(results(search).containsAll(Arrays.asList("星河琴行艺术中心", "少儿钢琴启蒙班")));
        assertFalse(results(search).contains("成人声乐提高班"));
        assertFalse(results(search).contains("墨韵书画院"));

        ((EditText) search.findViewById(R.id.search_et)).setText("");
        Screens.settle();
        assertTrue(search.findViewById(R.id.hostory_tfl).isShown());
        // Newest first: 钢琴 was searched after 国画, and the repeated 钢琴 search adds no second entry.
        assertEquals(Arrays.asList("钢琴", "国画"), history(search));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsSurvivesTheScreenAndClears() throws Exception {
        Activity search = openSearch();
        search(search, "国画");
        search(search, "书法");
        ((EditText) search.findViewById(R.id.search_et)).setText("");
        Screens.settle();
        // History reads 书法, 国画 here; tapping 国画 runs its search and, as checked below, moves it to
        // the front rather than adding it again.
        Screens.tap(search.findViewById(R.id.hostory_tfl), "国画");
        assertTrue(results(search).contains("少儿国画入门"));
        ((EditText) search.findViewById(R.id.search_et)).setText("");
        Screens.settle();
        assertEquals(Arrays.asList("国画", "书法"), history(search));

        // The history must survive closing and reopening the screen, and once cleared it must stay
        // cleared on the next reopening.
        search.finish();
        Activity again = openSearch();
        assertEquals(Arrays.asList("国画", "书法"), history(again));
        again.findViewById(R.id.clear_history_iv).performClick();
        Screens.settle();
        assertFalse(again.findViewById(R.id.hostory_tfl).isShown());

        again.finish();
        assertFalse(openSearch().findViewById(R.id.hostory_tfl).isShown());
    }

    @Test
    public void aHotWordSearchesAndNoMatchIsToldOnce() throws Exception {
        Activity search = openSearch();
        Screens.tap(search.findViewById(R.id.hot_tfl), "书法");
        assertEquals("书法", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        assertTrue(results(search).containsAll(Arrays.asList("墨韵书画院", "硬笔书法速成")));
        assertFalse(results(search).contains("少儿国画入门"));

        search(search, "围棋");
        // A keyword with no matching course shows the courser_nodata toast, which Screens.toast
        // reads from the latest toast's message view.
        assertEquals(search.getString(R.string.courser_nodata), Screens.toast());
        assertTrue(results(search).isEmpty());
    }

    @Test
    public void spacesAroundTheWordsAreNeitherSearchedNorKept() throws Exception {
        Activity search = openSearch();
        search(search, "国画");
        // The padded form of a word already searched must still match and add no entry, so history
        // holds a single 国画.
        search(search, " 国画 ");
        assertTrue(results(search).contains("少儿国画入门"));
        ((EditText) search.findViewById(R.id.search_et)).setText("");
        Screens.settle();
        assertEquals(Arrays.asList("国画"), history(search));
    }
}
