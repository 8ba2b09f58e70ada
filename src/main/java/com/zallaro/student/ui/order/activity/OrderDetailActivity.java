/*
 * Shows one order's detail screen and runs the actions that order allows. The order is fetched by
 * id, kept in orderInfo and drawn by showOrderDetail: group, course, class time, prices, and a
 * pair of bottom buttons whose text and meaning depend on the order's status code. The button
 * handlers read that status again at click time and go one of three ways: a server action (cancel,
 * confirm, accept refund), a payment request, or another screen. Each successful server action
 * posts "updateOrderList" on EventBus and calls refreshOrder, which fetches and redraws. The
 * screen also refreshes itself when "updateOrderDetail" is posted. initViews must run before the
 * first fetch, because it creates the views and helpers that the fetch and render use.
 */
package com.zallaro.student.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.order.OrderDetailInfo;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.order.adapter.OrderStatusAdapter;
import com.zallaro.student.ui.personal.activity.MakeCommentActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.utils.pay.PayLauncher;
import com.zallaro.student.utils.pay.alipay.AlipayPayer;
import com.zallaro.student.utils.pay.callback.PayResultListener;
import com.zallaro.student.utils.pay.wechat.WxPayer;
import com.zallaro.student.view.MyListView;
import com.zallaro.student.view.PayButtonView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements OnClickListener for the phone, course, discount and pay-method rows. The two bottom
 * buttons are wired separately through RxView so that their clicks can be throttled.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id used for every detail fetch and every pay request. It comes from the "order_id" extra,
     * which falls back to 0 when absent, or from a restored order.
     */
    private int orderId;

    /**
     * Created with a null list. showOrderDetail fills it with the status history after each
     * successful fetch.
     */
    private OrderStatusAdapter statusAdapter;

    /**
     * Last order received from the server or restored from saved state, and null before that. The
     * click handlers do nothing while it is null, and they read its status and id at click time.
     */
    private OrderDetailInfo orderInfo;

    private SimpleDraweeView groupImage;

    private ScrollView scrollView;

    private TextView groupAddressTv;

    private TextView courseNameTv;

    private TextView classTimeTv;

    private TextView payTitleTv;

    private TextView totalPriceTv;

    private TextView preferentialPriceTv;

    private TextView couponPriceTv;

    private TextView referralPriceTv;

    private TextView leftButton;

    private TextView phoneTv;

    private PayButtonView rightButton;

    private TextView reasonTitleTv;

    private View reasonLine;

    private TextView reasonContentTv;

    /**
     * Stays null until the first render of a status-1 order with a non-zero cash price. Once it is
     * set, the stub has already been inflated. Calling setVisibility on an inflated ViewStub
     * applies to the inflated layout, so later renders hide or show the pay rows through this same
     * field.
     */
    private ViewStub payStub;

    private TextView alipayTv;

    private TextView weixinpayTv;

    /**
     * Defaults to false, so the AlipayPayer row starts checked. Only the two pay-row clicks change
     * it, and onRightButtonClick reads it to pick the pay type.
     */
    private boolean useWeChatPay;

    private TextView orderDetailTimeTv;

    // 为false时，关闭页面后打开我的课程
    private boolean showAllCourse;

    private TextView classTimeTitleTv;

    private View classTimeLine;

    private LinearLayout payLayout;


    private LinearLayout preferentialContainer;

    private ImageView downArrowIv;

    private TextView voucherPriceTv;

    private TextView preferenceTotalTv;

    Toolbar toolbar;

    /**
     * Built over scrollView in initViews. Only the first load (loadOrderDetail) uses it;
     * refreshOrder shows a progress dialog instead.
     */
    PlaceholderHelper loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives posts only
        // between these two calls.
        EventBus.getDefault().register(this);
        // Must exist before initViews, because initViews attaches it to the status list view.
        statusAdapter = new OrderStatusAdapter(this, null);
        // Must run before loadOrderDetail, because the load's doOnSubscribe calls loadingHelper,
        // which initViews creates.
        initViews();
        // When saved state exists, the saved order's id replaces the intent's. If no order had
        // loaded before saving, the intent's id is kept.
        orderId = getIntent().getIntExtra("order_id", 0);
        showAllCourse = getIntent().getBooleanExtra("AllCourse", false);
        if (savedInstanceState != null) {
            orderInfo = savedInstanceState.getParcelable("orderInfo");
            orderId = orderInfo == null ? orderId : orderInfo.getId();
        }
        // A restored orderInfo is not drawn directly: the order is fetched again by id, and the
        // restored object only serves the click handlers until that fetch finishes.
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus, but only "updateOrderDetail" triggers a
     * refresh. The "updateOrderList" that this class posts does not match, so its own posts do not
     * loop back into a refresh here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        if (msg.equals("updateOrderDetail")) {
            refreshOrder();
        }
    }

    /**
     * First fetch of the order. The whole content area is covered by the placeholder's loading
     * view. On failure that view is replaced by a retry view whose click calls this method again,
     * so the user can retry without leaving.
     */
    private void loadOrderDetail() {
        addSubscription(RetrofitClient.getDefaultApiService().getOrderDetail(orderId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingHelper.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<OrderDetailInfo>())
                .subscribe(new ResultSubscriber<OrderDetailInfo>() {
                    @Override
                    public void onSuccess(final OrderDetailInfo info) {
                        loadingHelper.restore();
                        // Stored before rendering, so that the button handlers see the new status
                        // as soon as the buttons show it.
                        orderInfo = info;
                        showOrderDetail(orderInfo);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loadingHelper.showNoIntent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadOrderDetail();
                            }
                        });
                    }
                }));
    }

    /**
     * Can run many times on the same views (first load, each refresh). For that reason each status
     * branch below sets the visibility of every button and section it touches instead of relying
     * on layout defaults. Status 1 offers cancel and pay, 2 refund and confirm, 5 complaint and
     * accept plus a reason, 10 comment only, and 11 hides the pay section. Any other status shows
     * no buttons.
     */
    private void showOrderDetail(final OrderDetailInfo info) {
        statusAdapter.setStatusList(info.getStatusHises());
        // With no group, the image, name and phone keep whatever an earlier render or the layout
        // left in them.
        if (info.getGroup() != null) {
            ImageUtils.loadImage(groupImage, ImageUtils.appendPercentThumbnail(info.getGroup().getLogo(), 80), DensityUtils.dp2px(OrderDetailActivity.this, 70), DensityUtils.dp2px(OrderDetailActivity.this, 70), R.drawable.group_default);
            groupAddressTv.setText(info.getGroup().getGroupName() == null ? "" : info.getGroup().getGroupName());
            phoneTv.setText(info.getGroup().getTelephone());
        }
        courseNameTv.setText(info.getCourseName() == null ? "" : info.getCourseName());
        // A promoted course gets the icon on the right and a single line; otherwise the icon is
        // cleared and up to two lines are allowed. The else branch matters on refresh, when a
        // previously promoted order may no longer be promoted.
        if (info.isPromote()) {
            Drawable icon = getResources().getDrawable(R.drawable.promotions_icon);
            if (icon != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set to the icon's minimum size first; left at zero, the icon would not appear.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                courseNameTv.setCompoundDrawables(null, null, icon, null);
                courseNameTv.setSingleLine(true);
            }
        } else {
            courseNameTv.setCompoundDrawables(null, null, null, null);
            courseNameTv.setMaxLines(2);
        }
        // The title, the divider and the value are shown or hidden together, so a missing class
        // time leaves no empty row behind.
        if (info.getClasstime() != null) {
            classTimeTv.setVisibility(View.VISIBLE);
            classTimeTitleTv.setVisibility(View.VISIBLE);
            classTimeLine.setVisibility(View.VISIBLE);
            classTimeTv.setText(info.getClasstime());
        } else {
            classTimeTitleTv.setVisibility(View.GONE);
            classTimeLine.setVisibility(View.GONE);
            classTimeTv.setVisibility(View.GONE);
        }
        // Both are reset on each render. Only status 2 shows the time text again, and only status
        // 11 hides payLayout again.
        orderDetailTimeTv.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
        // The formatted total gets 12dp on its first character and 14dp on the rest. For a
        // five-character result, character 0 gets 12dp and characters 1 to 4 get 14dp.
        SpannableString ss = new SpannableString(String.format(getResources().getString(R.string.courser_detail_price), info.getAmountPrice()));
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 14)), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceTv.setText(ss);

        // Same two-span scheme for the cash price, at 14dp for the first character and 20dp for
        // the rest.
        SpannableString cashPriceSS = new SpannableString(String.format(getResources().getString(R.string.courser_detail_price), info.getCashPrice()));
        cashPriceSS.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 14)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cashPriceSS.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 20)), 1, cashPriceSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        preferentialPriceTv.setText(cashPriceSS);

        referralPriceTv.setText(String.format(getString(R.string.order_referral_price), info.getReferalPrice()));
        couponPriceTv.setText(String.format(getString(R.string.order_referral_price), info.getCouponPrice()));
        voucherPriceTv.setText(String.format(getString(R.string.order_referral_price), info.getVoucherPrice()));

        // The pattern has no grouping and up to eleven fraction digits, with no trailing zeros. So
        // 8.5 prints as "8.5", 10.0 as "10", and 0.30000000000000004 (from 0.1 + 0.2 in double) as
        // "0.3".
        NumberFormat format = new DecimalFormat("###################.###########");
        // The three price strings must parse as numbers; a null or non-numeric value makes
        // parseDouble throw here. For example, referral "5", coupon "3.5" and voucher "0" sum to
        // 8.5.
        Double allPreference = Double.parseDouble(info.getReferalPrice()) + Double.parseDouble(info.getCouponPrice()) + Double.parseDouble(info.getVoucherPrice());
        SpannableString preferenceTotal = new SpannableString(String.format(getResources().getString(R.string.order_referral_price), format.format(allPreference)));
        // The first two characters of the formatted total get 13dp and the remainder 15dp.
        preferenceTotal.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 13)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        preferenceTotal.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(this, 15)), 2, preferenceTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        preferenceTotalTv.setText(preferenceTotal);

        // Status 1: cancel on the left, and on the right either an OK for a zero price or pay with
        // the method rows.
        if (info.getStatus() == 1) {
            payTitleTv.setText(getString(R.string.order_paytext2));
            setReasonVisible(false);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(getString(R.string.order_cancel));
            rightButton.setVisibility(View.VISIBLE);

            //现价为0时不显示支付方式
            if (Double.parseDouble(info.getCashPrice()) == 0) {
                rightButton.setText(getString(R.string.ok));
                if (payStub != null) {
                    payStub.setVisibility(View.GONE);
                }
            } else {
                rightButton.setText(getString(R.string.order_operate_pay2));
                // First time only: find the stub, inflate it, and only then look up the two rows,
                // which do not exist before inflation. The rows then get the current selection and
                // their listeners.
                if (payStub == null) {
                    payStub = (ViewStub) findViewById(R.id.order_pay);
                    payStub.inflate();
                    alipayTv = (TextView) findViewById(R.id.alipay_tv);
                    weixinpayTv = (TextView) findViewById(R.id.weixinpay_tv);
                    updatePayMethod(useWeChatPay);
                    alipayTv.setOnClickListener(this);
                    weixinpayTv.setOnClickListener(this);
                } else {
                    // Already inflated, so showing the stub shows the earlier inflated rows again,
                    // with their selection kept.
                    payStub.setVisibility(View.VISIBLE);
                }
            }
        } else if (info.getStatus() == 2) {//已支付
            payTitleTv.setText(getString(R.string.order_paytext1));
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(getString(R.string.order_operate_refund));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(getString(R.string.order_sure));
            setReasonVisible(false);
            orderDetailTimeTv.setVisibility(View.VISIBLE);
            orderDetailTimeTv.setText(info.getConfirmReminder() == null ? "" : info.getConfirmReminder());
            if (payStub != null) {
                payStub.setVisibility(View.GONE);
            }

        } else if (info.getStatus() == 10) {//待评价
            payTitleTv.setText(getString(R.string.order_paytext1));
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(getString(R.string.make_comment2));
            setReasonVisible(false);
            if (payStub != null) {
                payStub.setVisibility(View.GONE);
            }
        } else if (info.getStatus() == 5) { //投诉
            payTitleTv.setText(getString(R.string.order_paytext1));
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(getString(R.string.order_complaints));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(getString(R.string.order_accept_drop));
            setReasonVisible(true);
            reasonContentTv.setText(info.getRefundFailCause());
            if (payStub != null) {
                payStub.setVisibility(View.GONE);
            }
        } else if (info.getStatus() == 11) { // 已退课
            payTitleTv.setText(getString(R.string.order_paytext1));
            payLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            setReasonVisible(false);
            if (payStub != null) {
                payStub.setVisibility(View.GONE);
            }
        } else {
            payTitleTv.setText(getString(R.string.order_paytext1));
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            setReasonVisible(false);
            if (payStub != null) {
                payStub.setVisibility(View.GONE);
            }
        }
        // Scrolls to the bottom 100 ms later, after this method has returned and the views changed
        // above have had a chance to be laid out.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * Shows or hides the reason title, its divider and its content together.
     */
    public void setReasonVisible(boolean isVisible) {
        if (isVisible) {
            reasonTitleTv.setVisibility(View.VISIBLE);
            reasonLine.setVisibility(View.VISIBLE);
            reasonContentTv.setVisibility(View.VISIBLE);
        } else {
            reasonTitleTv.setVisibility(View.GONE);
            reasonLine.setVisibility(View.GONE);
            reasonContentTv.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up and wires every view that exists in the base layout; the pay rows inside the
     * ViewStub are wired later, in showOrderDetail.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(toolbar, R.string.detail);
        MyListView statusListView = (MyListView) findViewById(R.id.stats_listview);
        ((RelativeLayout) findViewById(R.id.go_course)).setOnClickListener(this);
        groupImage = (SimpleDraweeView) findViewById(R.id.group_image);
        groupAddressTv = (TextView) findViewById(R.id.group_adress_tv);
        courseNameTv = (TextView) findViewById(R.id.group_course_tv);
        phoneTv = (TextView) findViewById(R.id.buttom_phone_tv);
        phoneTv.setOnClickListener(this);
        classTimeTv = (TextView) findViewById(R.id.class_time_tv);
        totalPriceTv = (TextView) findViewById(R.id.pay_total_price);
        preferentialPriceTv = (TextView) findViewById(R.id.pay_preferential_pirce);
        couponPriceTv = (TextView) findViewById(R.id.pay_couponPrice);
        referralPriceTv = (TextView) findViewById(R.id.pay_referalPrice);
        payTitleTv = (TextView) findViewById(R.id.pay_title);
        reasonTitleTv = (TextView) findViewById(R.id.reason_title_tv);
        reasonLine = findViewById(R.id.reason_line);
        reasonContentTv = (TextView) findViewById(R.id.reason_content);
        leftButton = (TextView) findViewById(R.id.buttom_left_tv);
        // throttleFirst lets the first click of each one-second window through and drops the rest,
        // so a double tap does not open two dialogs or send two requests.
        RxView.clicks(leftButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onLeftButtonClick();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        rightButton = (PayButtonView) findViewById(R.id.buttom_right_tv);
        // Same one-second throttle for the right button, which also guards against sending
        // repeated pay requests.
        RxView.clicks(rightButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onRightButtonClick();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        orderDetailTimeTv = (TextView) findViewById(R.id.order_detail_time);
        // statusAdapter already exists at this point, because onCreate builds it before calling
        // initViews.
        statusListView.setAdapter(statusAdapter);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        classTimeTitleTv = (TextView) findViewById(R.id.class_time_title);
        classTimeLine = findViewById(R.id.class_time_line);
        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        ((LinearLayout) findViewById(R.id.preferential_layout)).setOnClickListener(this);
        preferentialContainer = (LinearLayout) findViewById(R.id.include_preferential);
        downArrowIv = (ImageView) findViewById(R.id.down_iv);
        voucherPriceTv = (TextView) findViewById(R.id.pay_voucherPrice);
        preferenceTotalTv = (TextView) findViewById(R.id.preferenceTotalPrice_tv);
        // Wraps scrollView, so loading and retry views replace the scrolling content rather than
        // the toolbar.
        loadingHelper = new PlaceholderHelper(scrollView);
    }

    /**
     * Handles the views that were given this activity as their listener in initViews and in the
     * pay-stub inflation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttom_phone_tv:
                // Does nothing until an order with a group has loaded.
                if (orderInfo != null && orderInfo.getGroup() != null) {
                    AppUtils.callPhone(orderInfo.getGroup().getTelephone(), OrderDetailActivity.this);
                }
                break;

            case R.id.preferential_layout:
                // The arrow is decoded from resources on each tap, and a rotated copy is set on
                // the image view.
                Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.courelist_top_pull);
                int width = arrowBitmap.getWidth();
                int height = arrowBitmap.getHeight();
                Matrix matrix = new Matrix();
                Bitmap newbitmap = null;
                // Visible means the section is collapsing: the arrow is drawn at rotation 0.
                // Hidden means it is expanding: the arrow is rotated 180 degrees, which flips it.
                if (preferentialContainer.getVisibility() == View.VISIBLE) {
                    preferentialContainer.setVisibility(View.GONE);
                    matrix.setRotate(0);
                    newbitmap = Bitmap.createBitmap(arrowBitmap, 0, 0, width, height, matrix, true);
                    downArrowIv.setImageBitmap(newbitmap);
                } else {
                    preferentialContainer.setVisibility(View.VISIBLE);
                    matrix.setRotate(180);
                    newbitmap = Bitmap.createBitmap(arrowBitmap, 0, 0, width, height, matrix, true);
                    downArrowIv.setImageBitmap(newbitmap);
                }
                break;

            case R.id.alipay_tv:
                // Stores the choice and redraws both rows; the next pay tap reads useWeChatPay.
                useWeChatPay = false;
                updatePayMethod(useWeChatPay);
                break;

            case R.id.weixinpay_tv:
                useWeChatPay = true;
                updatePayMethod(useWeChatPay);
                break;

            case R.id.go_course:
                // Opens the course screen with isOrder=true and the loaded order's id; nothing
                // happens before the order has loaded.
                if (orderInfo != null) {
                    Intent courseIntetn = new Intent(this, CourseDetailActivity.class);
                    courseIntetn.putExtra("isOrder", true).putExtra("order_id", orderInfo.getId());
                    startActivity(courseIntetn);
                }
                break;
        }
    }

    /**
     * Branches on the status of the order currently held, which matches the button labels set by
     * the last showOrderDetail.
     */
    private void onRightButtonClick() {
        if (orderInfo != null) {
            switch (orderInfo.getStatus()) {
                case 1:         //待支付
                    // Three cases on the cash price: exactly 0 pays the free order, a negative
                    // value shows an error toast, and a positive value starts a paid payment.
                    if (Double.parseDouble(orderInfo.getCashPrice()) == 0) { //订单免费
                        payFreeOrder();
                    } else if (Double.parseDouble(orderInfo.getCashPrice()) < 0) { //订单异常
                        ToastUtils.showToast(getString(R.string.order_status_fail));
                    } else {
                        // With useWeChatPay set, the request uses pay type 2, and only if WxPayer
                        // reports support; otherwise a toast is shown. Without it, pay type 4 is
                        // sent.
                        if (useWeChatPay) {
                            if (WxPayer.getInstance(this).isSupported()) {
                                requestPrePay(orderId, 2);
                            } else {
                                ToastUtils.showToast("请安装微信");
                            }
                        } else {
                            requestPrePay(orderId, 4);
                        }
                    }
                    break;

                case 2:     //已支付
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.order_tips_sure))
                            .setCancelable(false)
                            .setNegativeButton("否", null)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the id when the user confirms, from the order held at
                                    // that moment.
                                    confirmOrder(orderInfo.getId());
                                }
                            })
                            .show();
                    break;

                case 5: // 投诉
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.order_accept_dopCourse))
                            .setCancelable(false)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Accepting the result of a status-5 order posts to the
                                    // refund-accept action.
                                    acceptRefund(orderInfo.getId());
                                }
                            }).show();
                    break;

                case 10: // 待评价
                    // Opens the comment screen for this order; the status is expected to change
                    // through that screen's own flow.
                    Intent commentIntent = new Intent(this, MakeCommentActivity.class);
                    commentIntent.putExtra("order_id", orderInfo.getId());
                    startActivity(commentIntent);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Posts the refund-accept action; the call is skipped when ClickThrottle.isRapidClick()
     * reports true. The server's head code decides the result: 200 posts "updateOrderList",
     * refreshes this screen and shows the success toast, and any other code shows the generic
     * failure toast. A transport failure only closes the progress dialog.
     */
    private void acceptRefund(int orderId) {
        if (!ClickThrottle.isRapidClick()) {
            addSubscription(RetrofitClient.getDefaultApiService().postOrderAction("order/refund/acceptcancel", orderId)
                    .compose(ResponseTransformer.applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(true);
                        }
                    })
                    .compose(ResponseTransformers.handleLoginExpiry())
                    .lift(new SoftSubscriberOperator<RequestInfo>())
                    .subscribe(new ResultSubscriber<RequestInfo>() {
                        @Override
                        public void onSuccess(RequestInfo requestInfo) {
                            dismissProgress();
                            if (requestInfo.head.getCode() == 200) {
                                EventBus.getDefault().post("updateOrderList");
                                refreshOrder();
                                ToastUtils.showToast(getString(R.string.order_accept_dop));
                            } else {
                                ToastUtils.showToast(getString(R.string.common_operation_faild));
                            }
                        }

                        @Override
                        public void onFailure(int code, String err) {
                            dismissProgress();
                        }
                    }));
        }

    }

    /**
     * Same pattern as acceptRefund, posting to "order/confirm" through postOrderAction.
     */
    private void confirmOrder(int orderId) {
        if (!ClickThrottle.isRapidClick()) {
            addSubscription(RetrofitClient.getDefaultApiService().postOrderAction("order/confirm", orderId)
                    .compose(ResponseTransformer.applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(true);
                        }
                    })
                    .compose(ResponseTransformers.handleLoginExpiry())
                    .lift(new SoftSubscriberOperator<RequestInfo>())
                    .subscribe(new ResultSubscriber<RequestInfo>() {
                        @Override
                        public void onSuccess(RequestInfo requestInfo) {
                            dismissProgress();
                            // Head code 200 updates the list and this screen before the success
                            // toast is shown; any other code shows only the confirm-failure toast.
                            if (requestInfo.head.getCode() == 200) {
                                EventBus.getDefault().post("updateOrderList");
                                OrderDetailActivity.this.refreshOrder();
                                ToastUtils.showToast(getString(R.string.order_sure_success));
                            } else {
                                ToastUtils.showToast(getString(R.string.order_sure_fail));
                            }
                        }

                        @Override
                        public void onFailure(int code, String err) {
                            dismissProgress();
                        }
                    }));
        }

    }

    /**
     * Mirrors onRightButtonClick for the left button, using the same status codes.
     */
    private void onLeftButtonClick() {
        if (orderInfo != null) {
            switch (orderInfo.getStatus()) {
                case 1:         //待支付
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.order_cacle_course))
                            .setCancelable(false)
                            .setNegativeButton("否", null)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the id when the user confirms, from the order held at
                                    // that moment.
                                    cancelOrder(orderInfo.getId());
                                }
                            })
                            .show();
                    break;
                case 2: // 已支付
                    Intent retireIntent = new Intent(this, RetireClassActivity.class);
                    retireIntent.putExtra("order_id", orderInfo.getId());
                    // Request code 1 is the code onActivityResult checks before it refreshes the
                    // order.
                    startActivityForResult(retireIntent, 1);
                    break;

                case 5: // 投诉
                    Intent complaintsIntent = new Intent(this, ComplaintsActivity.class);
                    // Besides the id, this also passes ishasOrderDetail=true to the complaint
                    // screen.
                    complaintsIntent.putExtra("order_id", orderInfo.getId()).putExtra("ishasOrderDetail", true);
                    startActivity(complaintsIntent);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1 (the refund screen) refreshes this order and tells the
        // order list to update; a cancelled refund screen changes nothing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refreshOrder();
            EventBus.getDefault().post("updateOrderList");
        }
    }

    @Override
    public void finish() {
        // getBooleanExtra falls back to false, so a caller that omits "AllCourse" gets
        // MyCourseActivity opened on a call to finish, such as from the default back handling.
        if (!showAllCourse) {
            Intent i = new Intent(this, MyCourseActivity.class);
            startActivity(i);
        }
        super.finish();
    }

    /**
     * Fetches the same order as loadOrderDetail but shows a progress dialog instead of the
     * placeholder. On failure it only closes the dialog, so the order already on screen stays
     * visible.
     */
    public void refreshOrder() {
        addSubscription(RetrofitClient.getDefaultApiService().getOrderDetail(orderId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<OrderDetailInfo>())
                .subscribe(new ResultSubscriber<OrderDetailInfo>() {
                    @Override
                    public void onSuccess(final OrderDetailInfo info) {
                        dismissProgress();
                        orderInfo = info;
                        showOrderDetail(orderInfo);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                    }
                }));
    }

    /**
     * Posts the cancel action; the call is skipped when ClickThrottle.isRapidClick() reports true.
     * Unlike confirm and accept, the success toast is shown before the list update and the
     * refresh.
     */
    private void cancelOrder(int orderId) {
        if (!ClickThrottle.isRapidClick()) {
            addSubscription(RetrofitClient.getDefaultApiService().postOrderAction("order/cancel", orderId)
                    .compose(ResponseTransformer.applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(true);
                        }
                    })
                    .compose(ResponseTransformers.handleLoginExpiry())
                    .lift(new SoftSubscriberOperator<RequestInfo>())
                    .subscribe(new ResultSubscriber<RequestInfo>() {
                        @Override
                        public void onSuccess(RequestInfo requestInfo) {
                            dismissProgress();
                            if (requestInfo.head.getCode() == 200) {
                                ToastUtils.showToast(getString(R.string.order_cacle_success));
                                EventBus.getDefault().post("updateOrderList");
                                OrderDetailActivity.this.refreshOrder();
                            } else {
                                ToastUtils.showToast(getString(R.string.order_cacle_fail));
                            }
                        }

                        @Override
                        public void onFailure(int code, String err) {
                            dismissProgress();
                        }
                    }));
        }

    }

    /**
     * Each row shows its logo on the left and a mark on the right. Needs alipayTv and weixinpayTv,
     * so it is only called after the stub is inflated or from those views' own clicks.
     */
    private void updatePayMethod(boolean useWeChat) {
        Drawable checkedIcon = null;
        Drawable uncheckedIcon = null;
        Drawable alipayLogo = null;
        Drawable wechatLogo = null;
        // Fresh drawables are fetched on each call, and their bounds are set below before use.
        checkedIcon = getResources().getDrawable(R.drawable.order_pay_checked);
        alipayLogo = getResources().getDrawable(R.drawable.order_pay_al);
        uncheckedIcon = getResources().getDrawable(R.drawable.order_pay_unchecked);
        wechatLogo = getResources().getDrawable(R.drawable.order_pay_wx);

        if (useWeChat) {
            if (checkedIcon != null && wechatLogo != null) {
                // setCompoundDrawables uses the bounds already on a drawable, so each logo and
                // mark gets its minimum size first.
                checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
                wechatLogo.setBounds(0, 0, wechatLogo.getMinimumWidth(), wechatLogo.getMinimumHeight());
                weixinpayTv.setCompoundDrawables(wechatLogo, null, checkedIcon, null);
            }
            if (uncheckedIcon != null && alipayLogo != null) {
                uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());
                alipayLogo.setBounds(0, 0, alipayLogo.getMinimumWidth(), alipayLogo.getMinimumHeight());
                alipayTv.setCompoundDrawables(alipayLogo, null, uncheckedIcon, null);
            }
        } else {
            if (checkedIcon != null && alipayLogo != null) {
                checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
                alipayLogo.setBounds(0, 0, alipayLogo.getMinimumWidth(), alipayLogo.getMinimumHeight());
                alipayTv.setCompoundDrawables(alipayLogo, null, checkedIcon, null);
            }
            if (uncheckedIcon != null && wechatLogo != null) {
                uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());
                wechatLogo.setBounds(0, 0, wechatLogo.getMinimumWidth(), wechatLogo.getMinimumHeight());
                weixinpayTv.setCompoundDrawables(wechatLogo, null, uncheckedIcon, null);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras are not read, so orderId and the order on screen stay as they
        // are.
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            outState = new Bundle();
        }
        // Nothing is saved before the first successful load, in which case onCreate keeps the id
        // from the intent.
        if (orderInfo != null) {
            outState.putParcelable("orderInfo", orderInfo);
        }
    }

    /**
     * Sends the order id and pay type as strings. For example, order 1234 paid with type 4 sends
     * {"orderId":"1234","thirdPayType":"4"}. The right button shows its loading state from here
     * until onFailure below or the next onResume clears it.
     */
    private void requestPrePay(int orderId, final int payType) {
        rightButton.setPayLoading(true);
        Map map = new HashMap<>();
        map.put("orderId", orderId + "");
        map.put("thirdPayType", payType + "");
        addSubscription(RetrofitClient.getDefaultApiService().payOrder(map)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<PrePayInfo>())
                .subscribe(new ResultSubscriber<PrePayInfo>() {
                    @Override
                    public void onSuccess(final PrePayInfo info) {
                        // A null response, or a paid order without payParams, starts no payment.
                        if (info != null) {
                            // A response marked freeOrder skips the payment SDK and goes straight
                            // to the success screen.
                            if (!info.freeOrder) {
                                if (info.payParams != null) {
                                    // Type 2 goes through the WxPayer instance with
                                    // PayLauncher.startPay. Any other type builds an AlipayPayer
                                    // and uses startPayAsync, whose return value is handed to
                                    // addSubscription.
                                    if (payType == 2) { //微信
                                        PayLauncher.startPay(WxPayer.getInstance(OrderDetailActivity.this), OrderDetailActivity.this, info, new PayResultListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        EventBus.getDefault().post("updateOrderList");
                                                        // On payment success, the list is told to update and
                                                        // the success screen receives orderInfo as currently
                                                        // held, without a new fetch.
                                                        startActivity(new Intent(OrderDetailActivity.this, OrderCreateSuccessActivity.class).putExtra("order_detail", orderInfo));
                                                    }

                                                    @Override
                                                    public void onError(int state) {

                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }
                                        );
                                    } else { //支付宝
                                        AlipayPayer alipayPayer = new AlipayPayer();
                                        addSubscription(PayLauncher.startPayAsync(alipayPayer, OrderDetailActivity.this, info, new PayResultListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        EventBus.getDefault().post("updateOrderList");
                                                        startActivity(new Intent(OrderDetailActivity.this, OrderCreateSuccessActivity.class).putExtra("order_detail", orderInfo));
                                                    }

                                                    @Override
                                                    public void onError(int state) {

                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }
                                        ));
                                    }
                                }
                            } else {
                                // A free order goes straight to the success screen, with the same
                                // orderInfo extra as the paid paths.
                                startActivity(new Intent(OrderDetailActivity.this, OrderCreateSuccessActivity.class).putExtra("order_detail", orderInfo));
                            }

                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Clears the loading state set at the start of this method, so the button
                        // can be tapped again.
                        rightButton.setPayLoading(false);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the pay button's loading state each time the activity returns to the foreground,
        // for example after a screen started from here is closed.
        rightButton.setPayLoading(false);
    }


    /**
     * Used when the cash price parses to exactly 0. It sends only the order id, with no
     * thirdPayType. On success it opens the success screen with the held orderInfo, whatever the
     * PrePayInfo contains.
     */
    private void payFreeOrder() {
        Map map = new HashMap<>();
        map.put("orderId", orderId + "");
        addSubscription(RetrofitClient.getDefaultApiService().payOrder(map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<PrePayInfo>())
                .subscribe(new ResultSubscriber<PrePayInfo>() {
                    @Override
                    public void onSuccess(PrePayInfo info) {
                        dismissProgress();
                        startActivity(new Intent(OrderDetailActivity.this, OrderCreateSuccessActivity.class).putExtra("order_detail", orderInfo));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                    }
                }));
    }
}
