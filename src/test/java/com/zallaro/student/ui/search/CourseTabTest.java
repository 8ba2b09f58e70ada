/*
 * Robolectric tests for the course tab of the main screen, run against the test server on a tall
 * screen. setUp starts MainTabActivity fresh for each test. openTab switches to the tab and then
 * gives a fixed position, so distances and nearest-first order can be checked. groups reads
 * institution names from the rows, and rows reads every text in the list. The subject, price, sort
 * and area pickers open as popups reached through Screens.topWindow, and each choice reloads the
 * list.
 */
package com.zallaro.student.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;

import org.junit.After;
import org.junit.Before;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab: institutions with their courses near the user, and the filters above the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseTabTest {

    /**
     * Recreated in setUp for every test.
     */
    private MainTabActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.grantStartPermissions();
        main = Robolectric.setupActivity(MainTabActivity.class);
        Screens.settle();
        // Takes off the queue any activity the main screen started on launch, so the tests' later
        // getNextStartedActivity calls return what the test itself started.
        shadowOf(main).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /**
     * Bottom tab 1 is the course tab; the position is given after the tab is shown, and the list's
     * distances come from that point.
     */
    private void openTab() throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).getmBottomNavigationTabs().get(1).performClick();
        Screens.settle();
        Screens.locate(31.2304, 121.4737);
    }

    /** Institution names of the rows, in order. */
    private List<String> groups() {
        // Only views that are laid out count as children; rows without a group_name_tv, such as
        // course rows, are skipped.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.group_name_tv);
            if (name != null) {
                names.add(Screens.texts(name).get(0));
            }
        }
        return names;
    }

    private static void type(View popup, int id, String text) {
        EditText field = (EditText) popup.findViewById(id);
        field.performClick();
        field.setText(text);
    }

    private List<String> rows() {
        return Screens.texts(main.findViewById(R.id.recyclerView));
    }

    @Test
    public void tabListsInstitutionsNearestFirstAndOpensACourse() throws Exception {
        openTab();
        // Nearest first: the institution 2.7 km away comes before the one 5.2 km away.
        assertEquals(Arrays.asList("墨韵书画院", "星河琴行艺术中心"), groups());
        assertTrue(rows().toString(), rows().containsAll(Arrays.asList("2.7km", "少儿国画入门", "5.2km", "￥1980", "少儿钢琴启蒙班", "成人声乐提高班")));

        Screens.tap(main, "少儿钢琴启蒙班");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The course id is passed as the string "1", not as an int.
        assertEquals("1", detail.getStringExtra("csid"));
    }

    @Test
    public void subjectPickerFiltersByCategoryOrSubjectAndResets() throws Exception {
        openTab();
        main.findViewById(R.id.subject).performClick();
        Screens.settle();
        View popup = Screens.topWindow();
        // Tapping a category lists its subjects, starting with an "all" entry for that category.
        Screens.tap(popup, "音乐");
        assertTrue(Screens.texts(popup).containsAll(Arrays.asList("全部音乐", "钢琴", "声乐", "小提琴")));

        Screens.tap(popup, "声乐");
        assertEquals("声乐", Screens.texts(main.findViewById(R.id.subject_text)).get(0));
        // Picking one subject puts its name on the button and keeps only the institution teaching
        // it.
        assertEquals(Arrays.asList("星河琴行艺术中心"), groups());
        assertTrue(rows().contains("成人声乐提高班"));
        assertTrue(!rows().contains("少儿钢琴启蒙班"));

        main.findViewById(R.id.subject).performClick();
        Screens.settle();
        Screens.tap(Screens.topWindow(), "全部分类");
        // "全部分类" puts back the default label and both institutions.
        assertEquals(main.getString(R.string.search_course), Screens.texts(main.findViewById(R.id.subject_text)).get(0));
        assertEquals(Arrays.asList("墨韵书画院", "星河琴行艺术中心"), groups());
    }

    @Test
    public void priceFilterTakesAPresetOrAReversedRange() throws Exception {
        openTab();
        main.findViewById(R.id.filter).performClick();
        Screens.settle();
        // A preset range applies only once the popup's confirm button is tapped.
        Screens.tap(Screens.topWindow(), "1000以下");
        Screens.tap(Screens.topWindow(), main.getString(R.string.confirm));
        assertEquals(Arrays.asList("墨韵书画院"), groups());
        assertTrue(rows().contains("硬笔书法速成"));
        assertTrue(!rows().contains("少儿国画入门"));

        // Typing a range drops the preset; bounds typed the wrong way round are sent low to high.
        main.findViewById(R.id.filter).performClick();
        Screens.settle();
        View popup = Screens.topWindow();
        type(popup, R.id.edit_price_low, "3000");
        type(popup, R.id.edit_price_hight, "2000");
        Screens.tap(popup, main.getString(R.string.confirm));
        // Once reordered to 2000–3000, only the 1980 piano course falls inside; the vocal course
        // stays out.
        assertEquals(Arrays.asList("星河琴行艺术中心"), groups());
        assertTrue(rows().contains("少儿钢琴启蒙班"));
        assertTrue(!rows().contains("成人声乐提高班"));
    }

    @Test
    public void aFilterWithNoMatchShowsTheEmptyState() throws Exception {
        openTab();
        main.findViewById(R.id.filter).performClick();
        Screens.settle();
        View popup = Screens.topWindow();
        type(popup, R.id.edit_price_low, "1");
        type(popup, R.id.edit_price_hight, "2");
        Screens.tap(popup, main.getString(R.string.confirm));
        // A range of 1 to 2 matches no course, so the empty-list text appears.
        assertTrue(AppHost.visibleTexts(main).contains(main.getString(R.string.courser_nodata)));
    }

    @Test
    public void aSubjectFromHomePresetsTheTabAndItsPicker() throws Exception {
        // Tapping a subject on the home tab switches to the course tab with that subject already
        // set.
        Screens.tap(main, "美术");
        Screens.settle();
        assertEquals("美术", Screens.texts(main.findViewById(R.id.subject_text)).get(0));
        Screens.locate(31.2304, 121.4737);
        assertEquals(Arrays.asList("墨韵书画院"), groups());

        main.findViewById(R.id.subject).performClick();
        Screens.settle();
        // The popup opens on that subject's category, showing its subjects.
        assertTrue(Screens.texts(Screens.topWindow()).containsAll(Arrays.asList("全部美术", "素描", "国画", "书法")));
    }

    @Test
    public void allCategoriesPicksASubjectForTheTab() throws Exception {
        // "全部" on the home tab opens the full category list, where a single subject is then
        // chosen.
        Screens.tap(main, "全部");
        Screens.settle();
        Screens.tap(main, "书法");
        Screens.settle();
        Screens.locate(31.2304, 121.4737);
        assertEquals("书法", Screens.texts(main.findViewById(R.id.subject_text)).get(0));
        assertEquals(Arrays.asList("墨韵书画院"), groups());
        assertTrue(rows().contains("硬笔书法速成"));
        assertTrue(!rows().contains("少儿国画入门"));
    }

    @Test
    public void sortAndAreaPickersReorderAndNarrowTheList() throws Exception {
        openTab();
        main.findViewById(R.id.sort).performClick();
        Screens.settle();
        Screens.tap(Screens.topWindow(), main.getString(R.string.search_sort2));
        // The second sort option puts the farther institution first.
        assertEquals(Arrays.asList("星河琴行艺术中心", "墨韵书画院"), groups());

        main.findViewById(R.id.area).performClick();
        Screens.settle();
        View popup = Screens.topWindow();
        // Areas work like subjects: a district lists its sub-areas under an "all" entry.
        Screens.tap(popup, "浦东新区");
        assertTrue(Screens.texts(popup).containsAll(Arrays.asList("全部浦东新区", "陆家嘴", "张江")));
        Screens.tap(popup, "陆家嘴");
        assertEquals("陆家嘴", Screens.texts(main.findViewById(R.id.area_text)).get(0));
        assertEquals(Arrays.asList("墨韵书画院"), groups());

        main.findViewById(R.id.area).performClick();
        Screens.settle();
        Screens.tap(Screens.topWindow(), "全部地区");
        // "全部地区" brings back both institutions in the sort order chosen above.
        assertEquals(Arrays.asList("星河琴行艺术中心", "墨韵书画院"), groups());
    }

    @Test
    public void withoutAPositionTheListLoadsWithoutDistances() throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).getmBottomNavigationTabs().get(1).performClick();
        Screens.settle();
        com.baidu.location.BDLocation failed = new com.baidu.location.BDLocation();
        failed.setLocType(62);
        // A location with loc type 62 is handed straight to the app's location client instead of a
        // real position.
        com.zallaro.student.MyApp.getInstance().getLocationClient().deliverLocation(failed);
        Screens.settle();
        assertEquals(Arrays.asList("墨韵书画院", "星河琴行艺术中心"), groups());
        // The list still loads both institutions in their default order, and no text shows a
        // distance in km.
        assertTrue(rows().toString(), !rows().toString().contains("km"));
    }
}
