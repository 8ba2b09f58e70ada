/*
 * Opens an order's detail screen in the state of each seeded or freshly created order, triggers
 * the action its buttons offer, and checks three things: the screen, the status the server now
 * reports, and the remark on the last status-history step. The detail screen is either built
 * directly with an order_id extra or reached by tapping a row in the running-orders list. Screens
 * it starts are followed with AppHost.follow or, when started for a result, with
 * Orders.followForResult and then Orders.returnResult. Server, permissions and process are set up
 * and torn down per class and per test.
 */
package com.zallaro.student.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Comment;
import com.zallaro.student.bean.order.OrderDetailInfo;
import com.zallaro.student.bean.order.OrderStatusList;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.order.activity.ComplaintsActivity;
import com.zallaro.student.ui.order.activity.MyCourseActivity;
import com.zallaro.student.ui.order.activity.OrderDetailActivity;
import com.zallaro.student.ui.order.activity.RetireClassActivity;
import com.zallaro.student.ui.personal.activity.MakeCommentActivity;
import com.zallaro.student.ui.personal.widget.ViewPicUpload;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zallaro.student.ui.order.Orders.confirmDialog;
import static com.zallaro.student.ui.order.Orders.tap;
import static com.zallaro.student.ui.order.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's detail: its status timeline and the actions its status allows: pay again or
 * cancel an unpaid order, drop a paid course, complain about a refused refund, review a course.
 * The test user's seeded orders (order.json): 2 paid, 3 refund refused, 4 waiting for a review.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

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

    /** The detail screen as the order list opens it. */
    private static OrderDetailActivity detail(int orderId) throws InterruptedException {
        // Builds the activity with the order_id extra, runs its setup and settles before
        // returning.
        return Orders.open(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as not shown. Unlike isShown, the
        // parents' visibility is not checked.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String lastStep(int orderId) {
        // Takes the newest step as the last history entry; an order with no history throws
        // IndexOutOfBoundsException.
        List<OrderStatusList> steps = Orders.order(orderId).getStatusHises();
        return steps.get(steps.size() - 1).remark;
    }

    @Test
    public void anUnpaidOrderWhosePaymentIsCancelledStaysUnpaidAndCanBeCancelled() throws Exception {
        Orders.signUpNewStudent();
        int orderId = Orders.applyFor(2);
        Map<String, String> form = new HashMap<>();
        form.put("orderId", String.valueOf(orderId));
        form.put("thirdPayType", "4");
        // Submits payment through the API before any screen opens, so the list then offers 立即支付
        // for this order.
        RetrofitClient.getDefaultApiService().payOrder(form).toBlocking().first();
        Activity orders = Orders.open(MyCourseActivity.class, new Intent());
        assertTrue(Orders.texts(Orders.row(orders, orderId)).contains("立即支付"));
        Orders.tapRow(orders, orderId);
        Activity detail = AppHost.follow(orders);
        assertTrue("a submitted order opens its detail", detail instanceof OrderDetailActivity);
        assertEquals(string(R.string.order_paytext2), text(detail, R.id.pay_title));
        assertEquals(string(R.string.order_cancel), text(detail, R.id.buttom_left_tv));
        // isShown also requires every ancestor to be visible, so this checks the payment option is
        // really on screen.
        assertTrue(detail.findViewById(R.id.alipay_tv).isShown());

        tap(detail, R.id.buttom_right_tv);
        // Tapping pay again starts no activity and leaves the order at status 1.
        assertNull("Alipay answers cancelled: nothing opens", shadowOf(detail).getNextStartedActivity());
        assertEquals(1, Orders.order(orderId).getStatus());

        // The app drops a second tap on this screen within 2 s, so the test waits first.
        Orders.pause();
        tap(detail, R.id.buttom_left_tv);
        assertEquals(string(R.string.order_cacle_course), confirmDialog());
        assertEquals(string(R.string.order_cacle_success), Orders.toast());
        // Cancelling moves the order to status 7 and hides both action buttons and the payment
        // option.
        assertEquals(7, Orders.order(orderId).getStatus());
        assertTrue(!shown(detail, R.id.buttom_left_tv) && !shown(detail, R.id.buttom_right_tv));
        assertTrue(!detail.findViewById(R.id.alipay_tv).isShown());
    }

    @Test
    public void aPaidCourseIsDroppedForTheChosenReason() throws Exception {
        Orders.logIn();
        OrderDetailActivity detail = detail(2);
        assertEquals(string(R.string.order_paytext1), text(detail, R.id.pay_title));
        assertEquals("请在开课后确认开课，7天后系统自动确认", text(detail, R.id.order_detail_time));
        ListView steps = (ListView) detail.findViewById(R.id.stats_listview);
        // There are two status steps before the drop. The same ListView is read again afterwards,
        // when one more step makes three.
        assertEquals(2, steps.getAdapter().getCount());
        assertEquals(string(R.string.order_operate_refund), text(detail, R.id.buttom_left_tv));

        tap(detail, R.id.buttom_left_tv);
        // The drop screen is started for a result, so it is built from the queued intent, and its
        // result is handed back by hand later.
        Activity retire = Orders.followForResult(detail);
        assertTrue(retire instanceof RetireClassActivity);
        // rb3 is the reason the remark below expects after the 申请退课： prefix.
        tap(retire, R.id.rb3);
        tap(retire, R.id.commit_btn);
        // returnResult first asserts the drop screen finished, then delivers its result code and
        // intent to the detail, which settles before the checks below.
        Orders.returnResult(detail, retire);
        assertEquals(3, Orders.order(2).getStatus());
        assertEquals("申请退课：课程不满意", lastStep(2));
        assertEquals(3, steps.getAdapter().getCount());
        assertTrue(!shown(detail, R.id.buttom_left_tv) && !shown(detail, R.id.buttom_right_tv));
    }

    @Test
    public void aRefusedRefundShowsTheReasonAndACompliantIsSent() throws Exception {
        Orders.logIn();
        OrderDetailActivity detail = detail(3);
        assertTrue(shown(detail, R.id.reason_title_tv));
        assertEquals("已上课8节，不符合退课条件", text(detail, R.id.reason_content));
        assertEquals(string(R.string.order_complaints), text(detail, R.id.buttom_left_tv));

        tap(detail, R.id.buttom_left_tv);
        Activity complaint = AppHost.follow(detail);
        assertTrue(complaint instanceof ComplaintsActivity);
        tap(complaint, R.id.submit_complaints_tv);
        // A blank complaint keeps the screen open and leaves the order at status 5.
        assertTrue("blank: nothing is sent", !complaint.isFinishing());
        assertEquals(5, Orders.order(3).getStatus());
        ((EditText) complaint.findViewById(R.id.edit_complaints)).setText("只上了3节课，机构说8节");
        tap(complaint, R.id.submit_complaints_tv);
        assertEquals("提交成功", Orders.toast());
        assertTrue(complaint.isFinishing());
        // The complaint moves the order to status 6 and records the typed text after the 投诉机构：
        // prefix.
        assertEquals(6, Orders.order(3).getStatus());
        assertEquals("投诉机构：只上了3节课，机构说8节", lastStep(3));
        // The detail screen updates without another tap: the refusal reason and the complaint
        // button are gone.
        assertTrue("the detail reloads", !shown(detail, R.id.reason_title_tv) && !shown(detail, R.id.buttom_left_tv));
    }

    @Test
    public void aCourseIsReviewedWithAPhotoAndAtLeastFiveCharacters() throws Exception {
        Orders.logIn();
        OrderDetailActivity detail = detail(4);
        assertTrue(!shown(detail, R.id.buttom_left_tv));
        assertEquals(string(R.string.make_comment2), text(detail, R.id.text_pay));

        tap(detail, R.id.buttom_right_tv);
        Activity review = AppHost.follow(detail);
        assertTrue(review instanceof MakeCommentActivity);
        ViewPicUpload photos = (ViewPicUpload) review.findViewById(R.id.img_comment_vpu);
        // Calling getView with no recycled view builds the first photo cell, whose add button
        // starts the picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_add).performClick();
        AppHost.settle();
        // peek leaves the picker intent queued, unlike getNextStartedActivityForResult.
        Intent picker = shadowOf(review).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The photo, picked and uploaded.
        AppHost.pick(review, AppHost.picture("class"));
        assertEquals(1, photos.getData().size());
        ((EditText) review.findViewById(R.id.context_comment_et)).setText("很好");
        tap(review, R.id.make_comment_tv);
        // 很好 is two characters, under the five the screen requires, so only the toast appears.
        assertEquals("评论不能少于五个字", Orders.toast());
        ((EditText) review.findViewById(R.id.context_comment_et)).setText("老师很耐心，孩子很喜欢");
        tap(review, R.id.make_comment_tv);
        // No rating was chosen, so the screen asks first. confirmDialog presses the positive
        // button and the comment is posted anyway.
        assertEquals("你有评分未选是否仍发表评论", confirmDialog());
        assertEquals("发表评论成功", Orders.toast());
        assertTrue(review.isFinishing());
        OrderDetailInfo order = Orders.order(4);
        assertEquals(12, order.getStatus());
        assertEquals("评价课程", lastStep(4));
        Map<String, String> query = new HashMap<>();
        query.put("groupId", "1");
        // The assertions below take the first comment of group 1 as the review just posted.
        Comment posted = RetrofitClient.getDefaultApiService().getCommentList(query).toBlocking().first().body.getData().get(0);
        assertEquals("老师很耐心，孩子很喜欢", posted.getContent());
        // The image URI the comment stores must equal the value the upload left in the photo list.
        assertEquals(photos.getData().get(0).value, posted.getImg().get(0).getUri());
        assertTrue("the detail reloads", !shown(detail, R.id.buttom_right_tv));
    }
}
