/*
 * Shows one order's details and lets the user pay, cancel, refund, review or delete it, depending
 * on its status. onCreate reads the order number from the launching intent and sends a detail
 * query. onSuccess parses the JSON into mOrderDetail, and setViews fills the course and price
 * views before setOrderStatus builds the status timeline and wires the operation button. Pay,
 * refund and review open other screens for a result, and a RESULT_OK return triggers a refresh
 * that updates only history and status. Cancel and delete post to the server and, on success,
 * finish through back, which hands mOrderDetail to the caller.
 */
package com.zallaro.student.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.vo.OrderCourseModel;
import com.zallaro.student.order.vo.OrderDetailModel;
import com.zallaro.student.order.vo.OrderModel;
import com.zallaro.student.order.vo.OrderStatusHistoryModel;
import com.zallaro.student.utils.ImageLoaderUtil;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.CircleImageView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 订单详情
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements OnClickListener, ConnectCallBack<String> {
    /**
     * 老师图标
     */
    @InjectView(R.id.iconImg)
    private CircleImageView mIcon;
    /**
     * 老师名字
     */
    @InjectView(R.id.teacherNameTxt)
    private TextView mTeacherNameTxt;
    /**
     * 电话按钮
     */
    @InjectView(R.id.callImg)
    private ImageView mCallImg;
    /**
     * 课程名字
     */
    @InjectView(R.id.courseNameTxt)
    private TextView mCourseNameTxt;
    /**
     * 课程分
     */
    @InjectView(R.id.courseTypeTxt)
    private TextView mCourseTypeTxt;
    /**
     * 优惠价格
     */
    @InjectView(R.id.favorableTxt)
    private TextView mFavorableTxt;
    /**
     * 单价
     */
    @InjectView(R.id.univalenceTxt)
    private TextView mUnivalenceTxt;
    /**
     * 课时
     */
    @InjectView(R.id.numbersTxt)
    private TextView mNumbersTxt;
    /**
     * 状态
     */
    @InjectView(R.id.statusLlt)
    private LinearLayout mStatusLlt;
    /**
     * 编号
     */
    @InjectView(R.id.orderNoTxt)
    private TextView mOrderNoTxt;
    /**
     * 创建时间
     */
    @InjectView(R.id.createTimeTxt)
    private TextView mCreateTimeTxt;
    /**
     * 总价
     */
    @InjectView(R.id.amountTxt)
    private TextView mAmountTxt;
    /**
     * 使用优惠券
     */
    @InjectView(R.id.rollTxt)
    private TextView mRollTxt;
    /**
     * 实付
     */
    @InjectView(R.id.payTxt)
    private TextView mPayTxt;
    /**
     * 应付
     */
    @InjectView(R.id.moneyTxt)
    private TextView mMoneyTxt;
    /**
     * 立即支付、申请退款、评价、删除
     */
    @InjectView(R.id.goTxt)
    private TextView mOperateTxt;
    /**
     * 取消订单
     */
    @InjectView(R.id.cancelTxt)
    private TextView mCancelTxt;
    /**
     * 操作
     */
    @InjectView(R.id.operateRll)
    private RelativeLayout mOperateLlt;
    /**
     * 空页面
     */
    @InjectView(R.id.common_loading_error)
    private LinearLayout mEmptyLlt;
    /**
     * 订单号
     */
    private String mOrderNo = "";
    /**
     * 订单详情数据
     */
    private OrderDetailModel mOrderDetail;
    /**
     * 查询
     */
    private static final int REQUEST_QUERY_DETAIL = 1;
    /**
     * 取消订单
     */
    private static final int REQUEST_CANCEL = 2;
    /**
     * 删除订单
     */
    private static final int REQUEST_DELETE = 3;
    /**
     * 刷新
     */
    private static final int REQUEST_REFRESH_DETAIL = 6;
    /**
     * 颜色
     */
    private int colorWhite, colorGray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order number is the only input; when it is missing or empty the screen finishes
        // before any view is set up or request sent.
        mOrderNo = getIntent().getStringExtra("com.key.orderNo");
        if (TextUtils.isEmpty(mOrderNo)) {
            finish();
        } else {
            initViews();
            // The first load uses REQUEST_QUERY_DETAIL so that onSuccess replaces the whole model
            // and redraws every view, unlike the refresh action.
            query(REQUEST_QUERY_DETAIL);
        }
    }

    /**
     * Handles the call button, the title back button and taps on the error page; the operation and
     * cancel buttons get their own listeners in setOrderStatus instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.callImg:// 拔打电话
            // Reads mOrderDetail, which is set only after a successful detail query;
            // setOrderStatus makes this button visible only when a teacher mobile number exists.
            Uri uri = Uri.parse("tel:" + mOrderDetail.getCourse().getTeacher().getMobile());
            Intent it = new Intent(Intent.ACTION_CALL, uri);
            startActivity(it);
            break;
        case R.id.back:
            // An empty message makes back finish after the short 100 ms delay without a toast.
            back("");
            break;
        case R.id.common_loading_error:
            // Tapping the error page retries the full first-load query.
            query(REQUEST_QUERY_DETAIL);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started from here that returns RESULT_OK triggers a refresh whatever its
        // request code; other result codes leave the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_REFRESH_DETAIL makes onSuccess merge only status and history into the
            // existing model instead of rebuilding all views.
            query(REQUEST_REFRESH_DETAIL);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Colours are cached once here because setOrderStatus applies them on every redraw,
        // including refreshes.
        colorWhite = getResources().getColor(R.color.common_white);
        colorGray = getResources().getColor(R.color.order_darkgray);
        // 标题
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.order_detail));
        // 没有数据
        ((ImageView) findViewById(R.id.no_data_img)).setImageResource(R.drawable.no_data);
        ((TextView) findViewById(R.id.no_data_txt)).setText(R.string.loading_error);
        // 点击空页面
        mEmptyLlt.setOnClickListener(this);
        // 点击拔打电话
        mCallImg.setOnClickListener(this);
        // 返回
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Fills the teacher, course and price views from mOrderDetail; the whole block is skipped when
     * the order has no course, but setOrderStatus still runs.
     */
    private void setViews() {
        if (mOrderDetail.getCourse() != null) {
            // 图标
            if (mOrderDetail.getCourse().getTeacher() != null) {
                // The image is requested only when a URL is present; search_default serves as both
                // the placeholder and the error image.
                if (!TextUtils.isEmpty(mOrderDetail.getCourse().getTeacher().getProfileImg())) {
                    ImageLoaderUtil.getImage(this, mIcon, mOrderDetail.getCourse().getTeacher().getProfileImg(),
                            R.drawable.search_default, R.drawable.search_default);
                }
                // 老师名字
                mTeacherNameTxt.setText(mOrderDetail.getCourse().getTeacher().getName());
            }
            // orderStr and orderPrice are format patterns reused below; each value is formatted
            // and then joined to a fixed label string.
            String orderStr = getString(R.string.order_str);
            String orderPrice = getString(R.string.order_price);
            // 课程名字
            mCourseNameTxt.setText(mOrderDetail.getCourse().getName());
            // 优惠价格
            mFavorableTxt.setText(getString(R.string.order_course_favorable).concat(
                    String.format(orderPrice, mOrderDetail.getCourse().getTransPrice())));
            // 单价
            mUnivalenceTxt
                    .setText(getString(R.string.order_course_univalence).concat(
                            String.format(getString(R.string.order_univalence_price), mOrderDetail.getCourse()
                                    .getUnitPrice())));
            // 课时
            mNumbersTxt.setText(String.format(getString(R.string.order_course_numbers1),
                    mOrderDetail.getCourse().getClassHourNum()));
            // 课程类型
            if (mOrderDetail.getCourse().isSingleable()) {
                mCourseTypeTxt.setText(getString(R.string.order_course_type).concat(
                        String.format(orderStr, getString(R.string.course_small))));
            } else {
                mCourseTypeTxt.setText(getString(R.string.order_course_type).concat(
                        String.format(orderStr, getString(R.string.course_small))));
            }
            // Clearing the compound drawables for non-trial courses means only trial courses keep
            // the drawable defined in the layout.
            if (!mOrderDetail.getCourse().isTrial()) {
                mCourseNameTxt.setCompoundDrawables(null, null, null, null);
            }
            // The same blackSpan object is set on several separate spannables below; orangeSpan is
            // used only for the amount-due line.
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_black));
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.order_orange));
            // 订单号
            String orderNo = getString(R.string.orderno) + mOrderDetail.getOrderNo();
            SpannableString spanOrderNo = new SpannableString(orderNo);
            // The black span starts at index 4, past the
            // label text, so the label keeps its own colour and only the value is black.
            spanOrderNo.setSpan(blackSpan, 4, orderNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOrderNoTxt.setText(spanOrderNo);
            // 创建时间
            SpannableStringBuilder spanCreateTime = new SpannableStringBuilder(getString(R.string.order_time));
            spanCreateTime.append(String.format(orderStr, mOrderDetail.getCreateTime()));
            // The colour starts after the label's first five characters, so changing that label
            // resource's length shifts where the black text begins.
            spanCreateTime.setSpan(blackSpan, 5, spanCreateTime.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCreateTimeTxt.setText(spanCreateTime);
            // totalPrice
            SpannableStringBuilder spanTotalPrice = new SpannableStringBuilder(getString(R.string.order_totalPrice));
            // Appending an empty string turns getPayAmount into text before it is formatted with
            // orderPrice.
            spanTotalPrice.append(String.format(orderPrice, mOrderDetail.getPayAmount() + ""));
            spanTotalPrice.setSpan(blackSpan, 5, spanTotalPrice.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAmountTxt.setText(spanTotalPrice);
            // 优惠券
            SpannableStringBuilder spanRollPrice = new SpannableStringBuilder(getString(R.string.order_rollPrice));
            spanRollPrice.append(String.format(orderPrice, mOrderDetail.getRollPrice()));
            // This line starts its colour at index 6, one character later than the other price
            // lines.
            spanRollPrice.setSpan(blackSpan, 6, spanRollPrice.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRollTxt.setText(spanRollPrice);
            // 实付
            SpannableStringBuilder spanCashPrice = new SpannableStringBuilder(getString(R.string.order_cashrice));
            spanCashPrice.append(String.format(orderPrice, mOrderDetail.getCashPrice()));
            spanCashPrice.setSpan(blackSpan, 5, spanCashPrice.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPayTxt.setText(spanCashPrice);
            // 应付
            SpannableStringBuilder spanPrice = new SpannableStringBuilder(getString(R.string.order_cashrice));
            spanPrice.append(String.format(orderPrice, mOrderDetail.getCashPrice()));
            String m = spanPrice.toString();
            spanPrice.setSpan(orangeSpan, 5, m.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanPrice.setSpan(new RelativeSizeSpan(1.5f), 4, m.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMoneyTxt.setText(spanPrice);
        }
        // Runs outside the course check so the timeline and buttons are set even when the course
        // is missing.
        setOrderStatus();
    }

    /**
     * 设置订单操作按钮
     */
    private void setOrderStatus() {
        // Rows are rebuilt in history order after removeAllViews, so a refresh replaces old rows
        // instead of adding to them; a missing or empty history leaves the previous rows in place.
        if (mOrderDetail.getHistory() != null && mOrderDetail.getHistory().size() > 0) {
            mStatusLlt.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            // Half the row height is the padding that shortens the first row's line at the top and
            // the last row's at the bottom; a 60 px dimension gives 30 px.
            int height = getResources().getDimensionPixelSize(R.dimen.order_status_height) / 2;
            int size = mOrderDetail.getHistory().size();
            for (int i = 0; i < size; i++) {
                OrderStatusHistoryModel status = mOrderDetail.getHistory().get(i);
                View view = inflater.inflate(R.layout.activity_order_status, null);
                TextView txtStatus = (TextView) view.findViewById(R.id.statusTxt);
                txtStatus.setText(status.getRemark());
                TextView txtTime = (TextView) view.findViewById(R.id.timeTxt);
                txtTime.setText(status.getTime());
                if (i == 0) {// 第一个
                    ImageView imgLine = (ImageView) view.findViewById(R.id.line);
                    ImageView imgCycle = (ImageView) view.findViewById(R.id.cycle);
                    // A single-entry history hides the line entirely; with more entries the first
                    // row's line is padded at the top.
                    if (size == 1) {
                        imgLine.setVisibility(View.INVISIBLE);
                        imgCycle.setImageResource(R.drawable.order_cycle_t);
                    } else {
                        imgLine.setPadding(0, height, 0, 0);
                        imgCycle.setImageResource(R.drawable.order_cycle_t);
                    }
                } else if (i == size - 1) {// 最后一个
                    ImageView imgLine = (ImageView) view.findViewById(R.id.line);
                    imgLine.setPadding(0, 0, 0, height);
                    ImageView imgCycle = (ImageView) view.findViewById(R.id.cycle);
                    imgCycle.setImageResource(R.drawable.order_cycle_b);
                }
                mStatusLlt.addView(view);
            }
        }
        // The cancel button is hidden on every call and shown only for status 1, so a refresh that
        // moves the order out of status 1 hides it again.
        mCancelTxt.setVisibility(View.GONE);
        // Status picks the operation button: 1 pay plus cancel, 3 refund, 6 review, 7 or above
        // delete. Any other value, such as 2, 5 or the negative codes set after cancel or delete,
        // hides the whole operation bar.
        if (mOrderDetail.getOrderStatus() == 1) {// 未支付
            // 支付
            mOperateTxt.setText(R.string.order_operate_pay);
            mOperateTxt.setTextColor(colorWhite);
            mOperateTxt.setBackgroundResource(R.drawable.orange_round1);
            mCancelTxt.setVisibility(View.VISIBLE);
            // 支付
            mOperateTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay();
                }
            });
            // 取消订单
            mCancelTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        } else if (mOrderDetail.getOrderStatus() == 3) { // 申请退款
            mOperateTxt.setText(R.string.order_operate_refund);
            mOperateTxt.setBackgroundResource(R.drawable.white_round);
            mOperateTxt.setTextColor(colorGray);
            // 申请退款
            mOperateTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refund();
                }
            });
            // The amount-due line is hidden in the refund, review and delete branches.
            mMoneyTxt.setVisibility(View.GONE);
        } else if (mOrderDetail.getOrderStatus() == 6) {// 订单完成
            mOperateTxt.setText(R.string.order_operate_comment1);
            mOperateTxt.setBackgroundResource(R.drawable.orange_round);
            mOperateTxt.setTextColor(getResources().getColor(R.color.order_orange));
            // 申请评价
            mOperateTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluate();
                }
            });
            mMoneyTxt.setVisibility(View.GONE);
        } else if (mOrderDetail.getOrderStatus() >= 7) {// 取消或删除订单
            mOperateTxt.setText(R.string.order_operate_delete);
            mOperateTxt.setBackgroundResource(R.drawable.white_round);
            mOperateTxt.setTextColor(colorGray);
            // 删除订单
            mOperateTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });
            mMoneyTxt.setVisibility(View.GONE);
        } else {
            mOperateLlt.setVisibility(View.GONE);
        }
        // The call button is shown only when status is neither 1 nor 8 and a course, teacher and
        // non-empty mobile all exist; the null checks precede getMobile so the chain
        // short-circuits.
        if (mOrderDetail.getOrderStatus() == 1
                || mOrderDetail.getOrderStatus() == 8 || mOrderDetail.getCourse() == null
                || mOrderDetail.getCourse().getTeacher() == null
                || TextUtils.isEmpty(mOrderDetail.getCourse().getTeacher().getMobile())) {
            mCallImg.setVisibility(View.GONE);
        } else {
            mCallImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询订单详情
     * 
     * @param action
     */
    private void query(int action) {
        // Each request uses a fresh HttpConnect with this activity as callback; the action code
        // comes back to onSuccess or onFailure, letting first load and refresh share this GET.
        HttpConnect http = new HttpConnect();
        http.setCallBack(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", mOrderNo);
        http.request(this, action, Request.Method.GET, "/order/detail", params, null);
    }

    /**
     * 删除订单
     */
    private void delete() {
        // The button is disabled before posting so repeated taps cannot send duplicate deletes; it
        // is re-enabled only when the request fails.
        mOperateTxt.setClickable(false);
        HttpConnect http = new HttpConnect();
        http.setCallBack(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", mOrderNo);
        http.request(this, REQUEST_DELETE, Request.Method.POST, "/delorder", params, null);
    }

    /**
     * 取消订单
     */
    private void cancel() {
        // Disabled for the same reason as in delete; onSuccess or onFailure re-enables it when
        // cancelling does not succeed.
        mCancelTxt.setClickable(false);
        HttpConnect http = new HttpConnect();
        http.setCallBack(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", mOrderNo);
        http.request(this, REQUEST_CANCEL, Request.Method.POST, "/cancelorder", params, null);
    }

    /**
     * 评价
     */
    private void evaluate() {
        // Builds a minimal OrderModel holding only order number, course name and teacher,
        // serialised under com.key.order; course fields are copied only when present, so the
        // review screen may get an empty course.
        Intent intent = new Intent();
        intent.setClass(this, OrderCommentActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Bundle bundle = new Bundle();
        OrderModel model = new OrderModel();
        model.setOrderNo(mOrderDetail.getOrderNo());// 订单编号
        OrderCourseModel course = new OrderCourseModel();
        if (mOrderDetail.getCourse() != null) {
            course.setName(mOrderDetail.getCourse().getName());
        }
        if (mOrderDetail.getCourse() != null && mOrderDetail.getCourse().getTeacher() != null) {
            course.setTeacher(mOrderDetail.getCourse().getTeacher());// 老师
        }
        model.setCourse(course);
        bundle.putSerializable("com.key.order", model);
        intent.putExtras(bundle);
        // The request code is not checked on return; onActivityResult refreshes on any RESULT_OK.
        startActivityForResult(intent, REQUEST_QUERY_DETAIL);
    }

    /**
     * 支付
     */
    private void pay() {
        Intent intent = new Intent();
        intent.setClass(this, OrderPayInfoActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the order number is passed; a RESULT_OK return leads to a refresh of status and
        // history.
        intent.putExtra("com.key.orderNo", mOrderDetail.getOrderNo());
        startActivityForResult(intent, REQUEST_QUERY_DETAIL);
    }

    /**
     * 退款
     */
    private void refund() {
        Intent intent = new Intent();
        intent.setClass(this, OrderObjectionActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Same pattern as pay: only the order number is sent, and a RESULT_OK return refreshes
        // status and history.
        intent.putExtra("com.key.orderNo", mOrderDetail.getOrderNo());
        startActivityForResult(intent, REQUEST_QUERY_DETAIL);
    }

    private void back(String msg) {
        // A message extends the delay from 100 ms to 1000 ms so the toast shows before the screen
        // closes. The result is always RESULT_OK with mOrderDetail, carrying its current status,
        // such as -1 after cancel or -2 after delete.
        int delay = 100;
        if (!TextUtils.isEmpty(msg)) {
            delay = 1000;
            MyToast.show(this, msg);
        }
        // mIcon serves only as a handle for posting the delayed task onto the UI thread.
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.key.order", mOrderDetail);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, delay);

    }

    @Override
    public void onSuccess(int action, String response, Msg msg) {
        // Only server code 200 counts as success for every action; other codes show the server
        // message.
        if (action == REQUEST_QUERY_DETAIL) {
            if (msg.getCode() == 200) {
                TypeToken<OrderDetailModel> token = new TypeToken<OrderDetailModel>() {
                };
                mOrderDetail = JsonUtils.fromJson(response, token);
                if (mOrderDetail != null) {
                    ((ViewGroup) mEmptyLlt.getParent()).removeView(mEmptyLlt);
                    // The status at load time is saved as oldStatus before refresh, cancel or
                    // delete change orderStatus, so the model returned by back holds both.
                    mOrderDetail.setOldStatus(mOrderDetail.getOrderStatus());
                    setViews();
                } else {
                    mEmptyLlt.setVisibility(View.VISIBLE);
                }
            } else {
                MyToast.show(this, msg.getMsg());
                mEmptyLlt.setVisibility(View.VISIBLE);
                ((ImageView) mEmptyLlt.findViewById(R.id.no_data_img)).setImageResource(R.drawable.net_fail);
            }
        } else if (action == REQUEST_REFRESH_DETAIL) {
            if (msg.getCode() == 200) {
                TypeToken<OrderDetailModel> token = new TypeToken<OrderDetailModel>() {
                };
                OrderDetailModel newDetail = JsonUtils.fromJson(response, token);
                if (newDetail != null) {
                    // A refresh keeps the loaded course and prices and merges only history and
                    // status; the remark comes from the last history entry, e.g. index 2 of three.
                    ArrayList<OrderStatusHistoryModel> history = newDetail.getHistory();
                    mOrderDetail.setHistory(newDetail.getHistory());
                    mOrderDetail.setOrderStatus(newDetail.getOrderStatus());
                    if (history != null && history.size() > 0) {
                        mOrderDetail.setRemark(history.get(history.size() - 1).getRemark());
                    }
                    // Only the timeline and buttons are redrawn; setViews is not rerun, so price
                    // texts stay as first loaded.
                    setOrderStatus();
                }
            } else {
                MyToast.show(this, msg.getMsg());
            }
        } else if (action == REQUEST_CANCEL) {
            if (msg.getCode() == 200) {
                // Status -1 marks a cancelled order before finishing; the delete branch below uses
                // -2 the same way.
                mOrderDetail.setOrderStatus(-1);
                back(getString(R.string.order_cancel_success));
            } else {
                MyToast.show(this, msg.getMsg());
                // Re-enabling lets the user retry after the server refuses the cancel.
                mCancelTxt.setClickable(true);
            }
        } else if (action == REQUEST_DELETE) {
            if (msg.getCode() == 200) {
                mOrderDetail.setOrderStatus(-2);
                back(getString(R.string.order_delete_success));
            } else {
                MyToast.show(this, msg.getMsg());
                mOperateTxt.setClickable(true);
            }
        }
    }

    @Override
    public void onFailure(int action, VolleyError error) {
        // A failed first load shows the error page with the network-failure image; a failed
        // refresh leaves the view untouched; failed cancel or delete re-enable their button.
        if (action == REQUEST_QUERY_DETAIL) {
            mEmptyLlt.setVisibility(View.VISIBLE);
            ((ImageView) mEmptyLlt.findViewById(R.id.no_data_img)).setImageResource(R.drawable.net_fail);
        } else if (action == REQUEST_CANCEL) {
            mCancelTxt.setClickable(true);
        } else if (action == REQUEST_DELETE) {
            mOperateTxt.setClickable(true);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed so leaving the screen always goes through back and returns the
        // order model with RESULT_OK.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            back("");
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

}
