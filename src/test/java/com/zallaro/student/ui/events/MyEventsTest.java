/*
 * Exercises the my-events screen against the local server: page 0 of the pager lists sign-ups and
 * page 1 lists favourites. myEvents signs in, opens the screen and jumps to a page. list finds
 * that page's ListView by its position against the pager's scroll. rows collects each row's shown
 * texts. Tests change data in the list (removing an expired row through its dialog) or on an
 * event's page while the screen stays open. They then check that the list follows, and some check
 * the server through EventsApp.serverList.
 */
package com.zallaro.student.ui.events;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.personal.activity.MyEventsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My events: the events I signed up for and my favourite events, each with its expired entries. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    private static MyEventsActivity myEvents(int tab) throws Exception {
        // Signing in comes before the activity is built, so the screen loads the signed-in user's
        // lists.
        EventsApp.logIn();
        MyEventsActivity screen = Robolectric.setupActivity(MyEventsActivity.class);
        AppHost.settle();
        ((ViewPager) screen.findViewById(R.id.vp_body)).setCurrentItem(tab, false);
        AppHost.settle();
        return screen;
    }

    /** The list of the shown tab. */
    private static ListView list(Activity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_body);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the one whose left edge equals the scroll offset. For a page width
            // w, tab 1 gives scrollX w, and the second page's left is also w, so the difference is
            // 0.
            if (page.getLeft() - pager.getScrollX() == 0) {
                return (ListView) page.findViewById(android.R.id.list);
            }
        }
        // Reached when no page lines up with the viewport, for instance while a scroll is still in
        // progress.
        throw new AssertionError("no page shown");
    }

    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(EventsApp.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Tapping an expired row asks in a dialog; its message is checked before the positive button
     * confirms the removal.
     */
    private static void removeExpiredRow(ListView list, int row) throws Exception {
        list.getChildAt(row).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该活动已失效，是否移除？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    @Test
    public void signedUpEventsOpenTheirPageAndAnExpiredOneCanBeRemoved() throws Exception {
        MyEventsActivity screen = myEvents(0);
        // Each inner list is one row's shown, non-empty texts in layout order; only the second row
        // carries the extra "已失效" label.
        assertEquals(Arrays.asList(Arrays.asList("街舞体验日", "静安", "已结束"), Arrays.asList("春季写生活动", "浦东", "已结束", "已失效")),
                rows(list(screen)));

        list(screen).getChildAt(0).performClick();
        // Takes the intent the row tap started, without launching it, so its target and extra can
        // be checked.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4003", open.getStringExtra("EVENTSID"));

        // Row 1 is the expired entry; after removal one row is left, and the server's sign-up list
        // no longer holds event 4007.
        removeExpiredRow(list(screen), 1);
        assertEquals(1, rows(list(screen)).size());
        assertFalse(EventsApp.serverList(false).contains(4007));
    }

    @Test
    public void favouriteEventsListAndAnExpiredOneCanBeRemoved() throws Exception {
        MyEventsActivity screen = myEvents(1);
        assertEquals(Arrays.asList(Arrays.asList("春季写生活动", "浦东", "已结束", "已失效"), Arrays.asList("周末亲子绘画营", "浦东", "报名中")),
                rows(list(screen)));
        // In favourites the expired entry is row 0, and the server's favourites (serverList(true))
        // drop 4007 as well.
        removeExpiredRow(list(screen), 0);
        assertEquals(Arrays.asList(Arrays.asList("周末亲子绘画营", "浦东", "报名中")), rows(list(screen)));
        assertFalse(EventsApp.serverList(true).contains(4007));
    }

    @Test
    public void cancellingOnAnEventsPageTakesItOffMySignUps() throws Exception {
        // Signs up for event 4001 through the API first, so it shows as the first row of sign-ups
        // when the screen opens.
        EventsApp.logIn();
        Map<String, String> form = new HashMap<>();
        form.put("id", "4001");
        RetrofitClient.getDefaultApiService().addEventSignup(form).toBlocking().first();
        MyEventsActivity screen = myEvents(0);
        assertEquals(Arrays.asList("少儿钢琴公开课", "徐汇", "报名中"), rows(list(screen)).get(0));
        // The detail page opens while the list screen stays alive; the test checks that a change
        // made there reaches the list.
        EventsDetailActivity detail = EventsApp.detail("4001");
        // On an event the user has signed up for, the apply button asks for confirmation; the
        // positive button cancels the sign-up.
        detail.findViewById(R.id.apply_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertFalse(rows(list(screen)).toString().contains("少儿钢琴公开课"));
    }

    @Test
    public void favouritingOnAnEventsPageUpdatesMyFavourites() throws Exception {
        MyEventsActivity screen = myEvents(1);
        EventsDetailActivity detail = EventsApp.detail("4001");
        // The collect menu item toggles the favourite: the first click puts the event at the top
        // of favourites, the second takes it out.
        shadowOf(detail).clickMenuItem(R.id.collect);
        AppHost.settle();
        assertEquals(Arrays.asList("少儿钢琴公开课", "徐汇", "报名中"), rows(list(screen)).get(0));
        shadowOf(detail).clickMenuItem(R.id.collect);
        AppHost.settle();
        assertFalse(rows(list(screen)).toString().contains("少儿钢琴公开课"));
    }
}
