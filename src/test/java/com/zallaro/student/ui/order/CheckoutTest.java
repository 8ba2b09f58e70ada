/*
 * Walks course application and checkout against the test server through the Orders and AppHost
 * helpers: open, tap, text and toast drive screens, and Orders.order reads an order back from the
 * server. Each test starts from a newly signed-up student or the shared test login, creates an
 * order and opens PayActivity with its orderId. It then checks the shown total "¥n" after each
 * discount and the order stored on the server. Permissions are granted before every test and
 * AppHost.endProcess runs after each.
 */
package com.zallaro.student.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.order.OrderDetailInfo;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.order.activity.ApplyActivity;
import com.zallaro.student.ui.order.activity.MyCourseActivity;
import com.zallaro.student.ui.order.activity.OrderCreateSuccessActivity;
import com.zallaro.student.ui.order.activity.OrderDetailActivity;
import com.zallaro.student.ui.order.activity.PayActivity;
import com.zallaro.student.ui.order.activity.SelectVoucherActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zallaro.student.ui.order.Orders.tap;
import static com.zallaro.student.ui.order.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a course and checking out: the pay screen with a coupon, a lucky code and
 * the voucher balance; the payment stand-ins never pay (Alipay answers "cancelled by the user",
 * WeChat is not installed), and an order with nothing left to pay completes without them.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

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

    /** The pay screen as the apply screen opens it for an order. */
    private static PayActivity payScreen(int orderId) throws InterruptedException {
        // The orderId travels as an int extra, the same key the apply screen's intent carries in
        // the first test.
        return Orders.open(PayActivity.class, new Intent().putExtra("orderId", orderId));
    }

    private static String toPay(Activity pay) {
        return text(pay, R.id.payprice_tx);
    }

    private static String payButton(Activity pay) {
        return text(pay, R.id.text_pay);
    }

    /** Enters a lucky code (typed or pasted in one go) and redeems it, closing the prize dialog. */
    private static String redeem(Activity pay, String code) throws InterruptedException {
        ((EditText) pay.findViewById(R.id.lucky_code_et)).setText(code);
        // The whole code is set at once before the button is tapped; the latest dialog is then the
        // prize dialog, whose amount text is read before confirm closes it.
        tap(pay, R.id.lucky_code_btn);
        Dialog prize = ShadowDialog.getLatestDialog();
        String won = ((android.widget.TextView) prize.findViewById(R.id.lottery)).getText().toString();
        prize.findViewById(R.id.lottery_confirm).performClick();
        // Settling after confirm lets the pay screen redraw the reduced total before the caller
        // checks it.
        AppHost.settle();
        return won;
    }

    @Test
    public void applyingFromTheCourseCreatesAnOrderAndOpensItsCheckout() throws Exception {
        Orders.signUpNewStudent();
        Activity course = Orders.open(CourseDetailActivity.class, new Intent().putExtra("csid", "1"));
        tap(course, R.id.course_apply_btn);
        Activity apply = AppHost.follow(course);
        assertTrue(apply instanceof ApplyActivity);
        assertEquals("少儿钢琴启蒙班", text(apply, R.id.class_name));
        assertEquals("星河琴行艺术中心", text(apply, R.id.group_name));
        assertEquals("¥2980", text(apply, R.id.class_price));

        tap(apply, R.id.confirm_next);
        Activity pay = AppHost.follow(apply);
        assertTrue(pay instanceof PayActivity);
        int orderId = pay.getIntent().getIntExtra("orderId", 0);
        // A freshly created, unpaid order has status 1; the fully covered order later reaches
        // status 2.
        assertEquals(1, Orders.order(orderId).getStatus());
        assertEquals("少儿钢琴启蒙班", text(pay, R.id.class_name));
        assertEquals("没有可用优惠券", text(pay, R.id.coupon_tx));
        assertTrue("a lucky code can be redeemed", pay.findViewById(R.id.lucky_code_et).isShown());
        assertEquals("¥2980", toPay(pay));
        assertEquals("去支付", payButton(pay));
    }

    @Test
    public void aCouponALuckyCodeAndTheVoucherBalanceLowerThePriceAndACancelledAlipayLeavesItUnpaid() throws Exception {
        Orders.logIn();
        int orderId = Orders.applyFor(3);
        PayActivity pay = payScreen(orderId);
        assertEquals("the first coupon is taken", "100元", text(pay, R.id.coupon_tx));
        // The first coupon of 100 is applied on opening, so a 5600 price shows as ¥5500.
        assertEquals("¥5500", toPay(pay));

        tap(pay, R.id.coupon_lint);
        Activity coupons = Orders.followForResult(pay);
        assertTrue(coupons instanceof SelectVoucherActivity);
        tap(coupons, R.id.cannel_btn);
        Orders.returnResult(pay, coupons);
        // Cancelling the coupon choice drops the coupon, shows only how many are available and
        // restores the full ¥5600.
        assertTrue(text(pay, R.id.coupon_tx).matches("共\\d+张可用"));
        assertEquals("¥5600", toPay(pay));
        tap(pay, R.id.coupon_lint);
        coupons = Orders.followForResult(pay);
        ListView list = (ListView) coupons.findViewById(R.id.pulltorefresh);
        // getView(0, null, list) builds a fresh row for item 0, so the click works whether or not
        // the list has laid out its children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Orders.returnResult(pay, coupons);
        assertEquals("100元", text(pay, R.id.coupon_tx));

        assertEquals("¥50", redeem(pay, "XINGHE50"));
        assertEquals("立减50元", text(pay, R.id.lucky_code_tx));
        assertEquals("100元", text(pay, R.id.coupon_tx));
        // Discounts stack on the 5600 price: coupon 100 gives 5500, lucky code 50 gives 5450, and
        // the voucher balance 200 below gives 5250.
        assertEquals("¥5450", toPay(pay));
        tap(pay, R.id.voucher_checkBox);
        assertTrue(text(pay, R.id.voucher_price).contains("本次可抵扣200元"));
        assertEquals("¥5250", toPay(pay));

        tap(pay, R.id.confirm_next);
        Activity detail = AppHost.follow(pay);
        assertTrue("a cancelled payment shows the order", detail instanceof OrderDetailActivity);
        assertTrue(pay.isFinishing());
        OrderDetailInfo order = Orders.order(orderId);
        // The cancelled payment leaves the order at status 1, yet the server keeps the split: cash
        // 5250, coupon 100, lucky code 50 under referal, voucher 200.
        assertEquals(1, order.getStatus());
        assertEquals("5250", order.getCashPrice());
        assertEquals("100", order.getCouponPrice());
        assertEquals("50", order.getReferalPrice());
        assertEquals("200", order.getVoucherPrice());
        assertTrue(text(detail, R.id.pay_preferential_pirce).contains("5250"));
        // 100 + 50 + 200 = 350 is the combined discount the order detail shows.
        assertTrue("coupon, lucky code and voucher together", text(detail, R.id.preferenceTotalPrice_tv).contains("350"));
        tap(detail, R.id.preferential_layout);
        assertTrue(detail.findViewById(R.id.pay_couponPrice).isShown());
        assertTrue(text(detail, R.id.pay_couponPrice).contains("100"));
        assertTrue("it can still be paid", detail.findViewById(R.id.alipay_tv).isShown());
    }

    @Test
    public void weChatWithoutItsAppAsksToInstallItAndSendsNothing() throws Exception {
        Orders.signUpNewStudent();
        PayActivity pay = payScreen(Orders.applyFor(1));
        // With wx_pay_tx chosen, confirming only toasts an install request; no activity is started
        // and the button keeps its original text.
        tap(pay, R.id.wx_pay_tx);
        tap(pay, R.id.confirm_next);
        assertEquals("请安装微信", Orders.toast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("去支付", payButton(pay));
    }

    @Test
    public void anotherStudentsOrderIsNotShownAndAWrongLuckyCodeChangesNothing() throws Exception {
        Orders.signUpNewStudent();
        // Order 5 is opened by a student other than its owner: a toast reports it missing and the
        // retry page takes the order's place.
        PayActivity other = payScreen(5);
        assertEquals("订单不存在", Orders.toast());
        assertTrue("the retry page replaces the order", other.findViewById(R.id.common_loading_error).isShown());

        PayActivity pay = payScreen(Orders.applyFor(1));
        ((EditText) pay.findViewById(R.id.lucky_code_et)).setText("X");
        tap(pay, R.id.lucky_code_btn);
        // A one-letter code is rejected with a wrong-code toast; a well-formed code the server
        // does not know gets the invalid-or-used toast instead.
        assertEquals("输入的推荐码有误", Orders.toast());
        Orders.pause();
        ((EditText) pay.findViewById(R.id.lucky_code_et)).setText("NOSUCH1");
        tap(pay, R.id.lucky_code_btn);
        assertEquals("幸运码无效或已被使用", Orders.toast());
        assertTrue(pay.findViewById(R.id.lucky_code_et).isShown());
        // Neither failed code changes the total or hides the code field.
        assertEquals("¥2980", toPay(pay));
    }

    @Test
    public void anOrderCoveredInFullCompletesWithoutPaymentAndEnrolsTheStudent() throws Exception {
        Orders.signUpNewStudent();
        int orderId = Orders.applyFor(1);
        PayActivity pay = payScreen(orderId);
        // A code worth exactly the 2980 price is handed out, so redeeming it brings the total to
        // ¥0, turns the pay button into confirm and hides the payment options.
        Orders.handOutLuckyCode("TESTFULL2980", 2980);
        assertEquals("¥2980", redeem(pay, "TESTFULL2980"));
        assertEquals("¥0", toPay(pay));
        assertEquals("确定", payButton(pay));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_lint).getVisibility());

        tap(pay, R.id.confirm_next);
        Activity done = AppHost.follow(pay);
        assertTrue(done instanceof OrderCreateSuccessActivity);
        // Confirming a zero-total order skips payment, moves the order to status 2 and opens the
        // success screen with the institution's phone.
        assertEquals(2, Orders.order(orderId).getStatus());
        assertEquals("021-64380001", text(done, R.id.group_phone_tv));

        ((EditText) done.findViewById(R.id.user_name)).setText("李");
        tap(done, R.id.confirm);
        // The enrolment form rejects a one-character name (2 to 5 allowed) and age 30 (3 to 20
        // allowed); age 8 with the male box ticked passes and opens the course list.
        assertEquals("学员姓名长度应在2~5个字符", Orders.toast());
        ((EditText) done.findViewById(R.id.user_name)).setText("李小明");
        ((EditText) done.findViewById(R.id.user_age)).setText("30");
        tap(done, R.id.confirm);
        assertEquals("学员年龄范围应在3~20岁", Orders.toast());
        ((EditText) done.findViewById(R.id.user_age)).setText("8");
        tap(done, R.id.man_checkbox);
        tap(done, R.id.confirm);
        assertTrue(AppHost.follow(done) instanceof MyCourseActivity);
        assertEquals("李小明", UserSession.getInstance().getStudentModel().getName());
        assertEquals("8", UserSession.getInstance().getStudentModel().getAge());
        // The student is read back synchronously from the server through toBlocking().first(),
        // showing the sex was stored and not only set in the local session.
        assertEquals("the server keeps the sex too", "男", RetrofitClient.getDefaultApiService().getStudentInfo().toBlocking().first().body.getSexStr());
    }
}
