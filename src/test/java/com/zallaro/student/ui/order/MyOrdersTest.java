/*
 * Drives the order list screens under Robolectric as a user would. Each test signs in or
 * registers, reaches the list through the My tab, then reads rows, answers dialogs and taps
 * buttons through the Orders helpers. Every action is checked twice: on screen through row texts,
 * dialogs and toasts, and on the server by reading the order back with Orders.order. The server is
 * started once for the class, permissions are granted before each test, and the process is ended
 * after it.
 */
package com.zallaro.student.ui.order;

import android.app.Activity;
import android.view.View;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.main.activity.SplashActivity;
import com.zallaro.student.ui.order.activity.AllCourseActivity;
import com.zallaro.student.ui.order.activity.MyCourseActivity;
import com.zallaro.student.ui.order.activity.OrderDetailActivity;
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

import java.util.List;

import static com.zallaro.student.ui.order.Orders.confirmDialog;
import static com.zallaro.student.ui.order.Orders.row;
import static com.zallaro.student.ui.order.Orders.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: the running orders from the My tab, all orders from its menu, and the row
 * actions. The test user's seeded orders (order.json): 1 paid, 5 dropped, 6 refund refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.grantStartPermissions();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    /** The My tab's order entry, as a signed-in student taps it. */
    private static Activity ordersFromMyTab() throws Exception {
        // The preference is written before the splash activity is built, so it is already there
        // when the splash starts. The cast on the next line needs the splash to lead to
        // MainTabActivity and fails with ClassCastException otherwise.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "first_start", 2);
        MainTabActivity main = (MainTabActivity) AppHost.follow(Robolectric.setupActivity(SplashActivity.class));
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).setCurrentItem(4);
        // Lets the tab switch finish before order_tv is looked up and tapped.
        AppHost.settle();
        Orders.tap(main, R.id.order_tv);
        return AppHost.follow(main);
    }

    @Test
    public void theMyTabListsRunningOrdersAndAPaidOneIsConfirmedFromItsRow() throws Exception {
        Orders.logIn();
        Activity orders = ordersFromMyTab();
        assertTrue(orders instanceof MyCourseActivity);
        // row returns null when no list item has this id, so a missing row is what this asserts.
        assertNull("a dropped course is not running", row(orders, 5));
        List<String> paid = texts(row(orders, 1));
        // containsAll ignores order, and the list's own toString is the failure message, so a
        // failure shows every text the row had.
        assertTrue(paid.toString(), paid.containsAll(java.util.Arrays.asList("少儿钢琴启蒙班", "星河琴行艺术中心", "确认开课",
                "请在开课后确认开课，7天后系统自动确认")));

        // row builds a fresh row view through the adapter's getView on each call, so the click
        // reaches the button as that call bound it.
        row(orders, 1).findViewById(R.id.order_pay_tv).performClick();
        // confirmDialog returns the dialog's message and presses its positive button.
        assertEquals("为避免因此产生的纠纷，请确认已开始学习，再点确认。", confirmDialog());
        AppHost.settle();
        assertEquals("确认开课成功", Orders.toast());
        assertTrue(texts(row(orders, 1)).contains("评价课程"));
        // Read back from the server: confirming moves order 1 to status 10.
        assertEquals(10, Orders.order(1).getStatus());
    }

    @Test
    public void allOrdersShowClosedOnesAndAcceptingARefusedRefundReloadsThem() throws Exception {
        Orders.logIn();
        Activity orders = ordersFromMyTab();
        shadowOf(orders).clickMenuItem(R.id.item_all_order);
        Activity all = AppHost.follow(orders);
        assertTrue(all instanceof AllCourseActivity);
        // The all-orders list includes order 5, which the running list left out.
        assertNotNull("every order, the dropped one too", row(all, 5));
        View refused = row(all, 6);
        assertTrue(texts(refused).containsAll(java.util.Arrays.asList("机构不同意退课", "课程已开始，不予退课")));

        refused.findViewById(R.id.accept_tv).performClick();
        assertEquals("您是否接受不退课?", confirmDialog());
        AppHost.settle();
        assertEquals("你已接受了不退课", Orders.toast());
        // Accepting the refusal moves order 6 to status 2, and its row then offers the same
        // confirm action a paid order shows.
        assertEquals(2, Orders.order(6).getStatus());
        assertTrue(texts(row(all, 6)).contains("确认开课"));

        // Waits past the 2 s window so the row tap below is not dropped after the accept tap.
        Orders.pause();
        Orders.tapRow(all, 5);
        Activity dropped = AppHost.follow(all);
        assertTrue(dropped instanceof OrderDetailActivity);
        assertEquals("a dropped course shows no price or actions", View.GONE, dropped.findViewById(R.id.pay_layout).getVisibility());
        assertEquals(View.GONE, dropped.findViewById(R.id.buttom_left_tv).getVisibility());
        assertEquals(View.GONE, dropped.findViewById(R.id.buttom_right_tv).getVisibility());
        dropped.finish();
        // Finishing the detail starts nothing new, so the user lands back on the all-orders
        // screen.
        assertNull("back to all orders, not to my courses", shadowOf(dropped).getNextStartedActivity());
    }

    @Test
    public void aNewStudentIsToldThereAreNoOrders() throws Exception {
        // A just-registered number has no seeded orders, so the list shows its empty text.
        Orders.signUpNewStudent();
        Activity orders = ordersFromMyTab();
        assertTrue(AppHost.visibleTexts(orders).contains("暂无订单"));
    }
}
