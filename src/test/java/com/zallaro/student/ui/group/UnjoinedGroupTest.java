/*
 * Opens the page of an institution that is not a partner against the shared test server and checks
 * what it shows and where its taps lead. Each test builds the activity through Groups.open, with
 * the id as an int extra under the institution list's key, and the open call settles AppHost so
 * that the page's data has arrived before any check. Taps go through Groups.tap and Groups.next,
 * which settle after acting; next also pops the intent it returns, so each check reads the intent
 * of the tap just before it.
 */
package com.zallaro.student.ui.group;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.events.activity.MapActivity;
import com.zallaro.student.ui.group.activity.UnjoinedGroupSynopsisActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The page of an institution that is not a partner, opened with the int extra the institution list passes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UnjoinedGroupTest {

    /**
     * Runs once before the first test, because every page in this class loads what it shows from
     * this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * The id goes in as an int, as the class comment says the institution list passes it; HomeTest
     * shows the same key carried as a string when a partner's page is opened.
     */
    private static UnjoinedGroupSynopsisActivity page(int groupId) throws Exception {
        return Groups.open(UnjoinedGroupSynopsisActivity.class, new Intent().putExtra("com.key.searchGroup", groupId));
    }

    @Test
    public void thePageShowsTheInstitutionAndLeadsToItsStaffItsPhoneAndItsMap() throws Exception {
        UnjoinedGroupSynopsisActivity page = page(3);
        assertTrue(AppHost.visibleTexts(page).containsAll(Arrays.asList("灵动舞蹈工作室", "芭蕾", "芭蕾,中国舞", "021-62150003",
                "上海市静安区南京西路1601号", "灵动舞蹈工作室面向4-16岁少儿开设芭蕾与中国舞课程。")));

        // The arrow is clicked first because Groups.tap only finds text that is shown, and
        // otherwise fails with the list of visible texts.
        page.findViewById(R.id.group_unjoined_join_arrow_iv).performClick();
        Groups.tap(page, "联系机构工作人员");
        // The staff list appears as a dialog; getLatestDialog gives the newest dialog, so it is
        // read right after the tap that opened it.
        Dialog staff = ShadowDialog.getLatestDialog();
        assertTrue(staff.isShowing());
        ListView staffs = (ListView) staff.findViewById(R.id.staffs_lv);
        assertEquals(2, staffs.getAdapter().getCount());
        // Clicks the phone view in the second row (index 1), not the row itself; the number in the
        // dial intent shows which row's view was clicked.
        staffs.getChildAt(1).findViewById(R.id.group_unjoined_join_staff_phone_tv).performClick();
        // next settles and then pops the started intent, so the dial intent is used up here and
        // the following taps each read their own.
        Intent dial = Groups.next(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000004"), dial.getData());

        // The phone shown on the page dials itself: the intent data is its text with a tel:
        // prefix.
        Groups.tap(page, "021-62150003");
        assertEquals(Uri.parse("tel:021-62150003"), Groups.next(page).getData());

        Groups.tap(page, "上海市静安区南京西路1601号");
        Intent map = Groups.next(page);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // Compared within 1e-6; a missing extra reads as the default 0 and fails.
        assertEquals(31.2235, map.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(121.4457, map.getDoubleExtra("longitude", 0), 1e-6);
        assertEquals("上海市静安区南京西路1601号", map.getStringExtra("adressname"));
    }

    @Test
    public void anUnknownInstitutionShowsTheRetryPlaceholder() throws Exception {
        // Id 99 is unknown to the server, so the page shows its retry view in place of the
        // content.
        UnjoinedGroupSynopsisActivity page = page(99);
        assertTrue(page.findViewById(R.id.common_loading_error).isShown());
        // An exact list rather than containsAll, so any content left over from a partial load
        // makes the test fail.
        assertEquals(Arrays.asList("详情"), AppHost.visibleTexts(page));
    }
}
