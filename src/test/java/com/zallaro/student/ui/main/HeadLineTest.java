/*
 * Checks the headline list against the test server, once reached from the home tab's ticker and
 * once started on its own. After setup and after each refresh, AppHost settles the requests and
 * the main looper is then advanced 100 ms, so work the list posts with a short delay has run
 * before the assertions. The first test goes from the ticker to the list and from a row to a web
 * page; the second checks that a pull-down refresh leaves one page of rows rather than adding a
 * second.
 */
package com.zallaro.student.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.HeadLineActivity;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.WebviewActivity;
import com.zallaro.student.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Headlines: the ticker on the home tab opens the paged list, whose rows open their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HeadLineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void theTickerOpensTheHeadlinesNewestFirstAndARowOpensItsPage() throws Exception {
        Activity main = Robolectric.setupActivity(MainTabActivity.class);
        AppHost.settle();
        // Pops any screen the main tab started while loading, so AppHost.follow sees the one the
        // ticker opens.
        shadowOf(main).getNextStartedActivity();
        ((RecyclerView) main.findViewById(R.id.home_recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The ticker is the item at adapter position 0 of the home list; follow yields the screen
        // its click started, which must be the headline list.
        Activity headlines = AppHost.follow(main);
        assertTrue(headlines instanceof HeadLineActivity);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        List<String> texts = AppHost.visibleTexts(headlines);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("最新", "暑期少儿艺术活动汇总", "社会艺术水平考级报名通知",
                "推荐", "中国舞考级常见问题解答", "少儿美术作品展在朝阳区开幕", "没有更多了")));
        // Newest first: the latest headline sits above one from the recommended group in the order
        // the texts appear on screen.
        assertTrue(texts.indexOf("暑期少儿艺术活动汇总") < texts.indexOf("少儿美术作品展在朝阳区开幕"));

        ListView list = ((PullToRefreshListView) headlines.findViewById(R.id.pulltorefreshListView)).getRefreshableView();
        // getChildAt counts the views as laid out, header views included; the page that opens is
        // identified by the URL in its subject extra.
        list.getChildAt(1).performClick();
        Intent page = shadowOf(headlines).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.school.example/headline/5.html", page.getStringExtra("subject"));
    }

    @Test
    public void pullingDownReloadsTheFirstPageInPlace() throws Exception {
        // Started directly, without the home tab, so only the list's own loading and refresh are
        // involved.
        Activity headlines = Robolectric.setupActivity(HeadLineActivity.class);
        AppHost.settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        PullToRefreshListView pull = (PullToRefreshListView) headlines.findViewById(R.id.pulltorefreshListView);
        // setRefreshing starts the same reload a pull-down does; the settle and idle that follow
        // let it finish before the rows are counted.
        pull.setRefreshing();
        AppHost.settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Six headlines and one end footer, not twelve.
        assertEquals(7, pull.getRefreshableView().getAdapter().getCount());
    }
}
