/*
 * Binds a list of OrderListInfo orders to rows that show the group logo and name, the course name,
 * the price and a status button. The button's label, style and click action are chosen from the
 * order status. The host context is cast to BaseActivity, which supplies the inflater, resources,
 * progress dialog and subscription tracking used by the two server actions. Buttons open the pay,
 * detail, comment or complaint screens, or post a confirm or accept action after a dialog. On a
 * 200 reply an "updateOrderList" event is posted so the owning screen can reload and feed data
 * back through refreshOrders.
 */
package com.zallaro.student.ui.order.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.order.OrderListInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.order.activity.ComplaintsActivity;
import com.zallaro.student.ui.order.activity.OrderDetailActivity;
import com.zallaro.student.ui.order.activity.PayActivity;
import com.zallaro.student.ui.personal.activity.MakeCommentActivity;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 我的课程列表 适配器
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * Cast from the constructor's Context, so passing any other kind of Context throws
     * ClassCastException when the adapter is built.
     */
    private BaseActivity activity;
    /**
     * Holds the caller's own list, not a copy, so additions made through getOrders or
     * refreshOrders appear here once notifyDataSetChanged runs. It becomes an empty list when null
     * is passed in, and is set to null by releaseOrders.
     */
    private ArrayList<OrderListInfo> orders;

    @Override
    public Object getItem(int position) {
        // Delegates to getOrder, so a position at or past the end yields null.
        return getOrder(position);
    }

    public OrderListAdapter(Context context, ArrayList<OrderListInfo> orders) {
        this.activity = (BaseActivity) context;
        this.orders = orders;
        if (this.orders == null) {
            this.orders = new ArrayList<>();
        }
    }

    /**
     * Returns the live backing list; passing it as target to refreshOrders is how the shown rows
     * change.
     */
    public List<OrderListInfo> getOrders() {
        return orders;
    }

    /**
     * When isPullToRefresh is true, target is cleared at once on the calling thread, while addAll
     * and notifyDataSetChanged are posted to the UI thread so the list view learns of the change
     * on the thread that draws it. With 10 orders in target and 5 in source, this leaves 5 rows
     * after a pull-to-refresh and 15 after a load-more. source is read only when the Runnable
     * runs.
     */
    public void refreshOrders(final List<OrderListInfo> target, final List<OrderListInfo> source, boolean isPullToRefresh) {
        if (isPullToRefresh) {
            target.clear();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                target.addAll(source);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties and drops the list; afterwards getCount reports 0 and getOrder returns null for
     * every position.
     */
    public void releaseOrders() {
        if (orders != null) {
            orders.clear();
            orders = null;
        }
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    public OrderListInfo getOrder(int position) {
        return orders != null && position < orders.size() ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so every view property set for one status or case is reset in the other
     * branches; otherwise values from an earlier order would stay visible on a reused row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from the row XML are not
            // resolved against the list.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_order_courselist,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.groupIcon = (SimpleDraweeView) convertView
                    .findViewById(R.id.order_list_groupicon);
            viewHolder.groupNameText = (TextView) convertView.findViewById(R.id.order_group_name);
            viewHolder.courseNameText = (TextView) convertView.findViewById(R.id.order_course_name);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.order_price_tv);
            viewHolder.payButton = (TextView) convertView.findViewById(R.id.order_pay_tv);
            viewHolder.reasonContentText = (TextView) convertView.findViewById(R.id.reason_content_tv);
            viewHolder.acceptButton = (TextView) convertView.findViewById(R.id.accept_tv);
            viewHolder.complaintsButton = (TextView) convertView.findViewById(R.id.complaints_tv);
            viewHolder.reasonLayout = (LinearLayout) convertView.findViewById(R.id.reason_layout);
            viewHolder.payTimeText = (TextView) convertView.findViewById(R.id.order_pay_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderListInfo order = getOrder(position);
        // Without a group the name and logo views are cleared.
        if (order.getGroup() != null) {
            viewHolder.groupNameText.setText(order.getGroup().getGroupName());
            // The logo URL passes through ImageUtils.appendPercentThumbnail with 80 and is then
            // loaded into a 90dp by 90dp target, with courelist_def as the placeholder.
            String logo = ImageUtils.appendPercentThumbnail(order.getGroup().getLogo(), 80);
            ImageUtils.loadImage(viewHolder.groupIcon, logo, DensityUtils.dp2px(activity, 90.0F),
                    DensityUtils.dp2px(activity, 90.0F), R.drawable.courelist_def);
        } else {
            viewHolder.groupNameText.setText("");
            // Clearing the URI keeps a recycled row from showing the previous order's logo.
            viewHolder.groupIcon.setImageURI((Uri) null);
        }
        viewHolder.courseNameText.setText(order.getCourseName());
        //促销课程在名称后显示促销图标
        if (order.isPromote()){
            // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, uses the bounds already on the drawable. With the icon, the name is kept to
            // a single line.
            Drawable drawable= activity.getResources().getDrawable(R.drawable.promotions_icon);
            if (drawable!=null){
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.courseNameText.setCompoundDrawables(null, null, drawable, null);
                viewHolder.courseNameText.setSingleLine(true);
            }else{
                viewHolder.courseNameText.setCompoundDrawables(null, null, null, null);
                viewHolder.courseNameText.setSingleLine(false);
                viewHolder.courseNameText.setMaxLines(2);
            }
        }else{
            // Removes the icon and restores the two-line limit that a recycled promoted row may
            // have changed.
            viewHolder.courseNameText.setCompoundDrawables(null, null, null, null);
            viewHolder.courseNameText.setSingleLine(false);
            viewHolder.courseNameText.setMaxLines(2);
        }

        // Price color, button visibility and reminder visibility are reset before the switch,
        // since only some cases change them.
        viewHolder.priceText.setTextColor(Color.parseColor("#777777"));
        // The price string resource is a format pattern filled with the cash price.
        viewHolder.priceText.setText(String.format(activity.getResources().getString(R.string.courser_detail_price), order.getCashPrice()));
        viewHolder.payButton.setVisibility(View.VISIBLE);
        viewHolder.payTimeText.setVisibility(View.GONE);
        // The orange rounded style is used only for statuses 1, 2 and 10, which are exactly the
        // statuses the click handler below acts on. The other listed statuses show a plain label.
        switch (order.getStatus()) {
            // 未支付
            case 1:
                setStatusButton(viewHolder.payButton, "立即支付", true);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                break;
            // 确认开课
            case 2:
                setStatusButton(viewHolder.payButton, "确认开课", true);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                if (order.getConfirmReminder() != null) {
                    viewHolder.payTimeText.setVisibility(View.VISIBLE);
                    // The confirm reminder appears only when the order carries one; otherwise it
                    // stays GONE from the reset above.
                    viewHolder.payTimeText.setText(order.getConfirmReminder());
                }
                break;
            // 等待退课
            case 3:
                setStatusButton(viewHolder.payButton, "等待退课", false);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                break;
            // 退课中
            case 4:
                setStatusButton(viewHolder.payButton, "退课中", false);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                break;
            // 不同意退课
            case 5:
                setStatusButton(viewHolder.payButton, "机构不同意退课", false);
                // Only status 5 shows reasonLayout. A null cause becomes empty text so a recycled
                // row does not keep another order's cause.
                viewHolder.reasonLayout.setVisibility(View.VISIBLE);
                if (order.getRefundFailCause() != null) {
                    viewHolder.reasonContentText.setText(order.getRefundFailCause());
                } else {
                    viewHolder.reasonContentText.setText("");
                }
                break;
            // 投诉中
            case 6:
                setStatusButton(viewHolder.payButton, "投诉待处理中", false);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                break;
            // 待评价
            case 10:
                setStatusButton(viewHolder.payButton, "评价课程", true);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                break;
            // 其他状态
            default:
                // INVISIBLE rather than GONE, so the button's space in the row is kept.
                viewHolder.payButton.setVisibility(View.INVISIBLE);
                viewHolder.reasonLayout.setVisibility(View.GONE);
                break;
        }

        // A fresh listener is set on every bind so that it captures this row's order. Statuses
        // other than 1, 2 and 10 fall through every branch, and the click does nothing.
        viewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start confirmation goes through a non-cancelable dialog; only the positive
                // button reaches confirmCourse.
                if (order.getStatus() == 2) {
                    new AlertDialog.Builder(activity)
                            .setMessage("为避免因此产生的纠纷，请确认已开始学习，再点确认。")
                            .setCancelable(false).setNegativeButton("否", null)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    confirmCourse(order.getId());
                                }
                            }).show();
                } else if (order.getStatus() == 10) {
                    activity.startActivity(new Intent(activity, MakeCommentActivity.class).putExtra("order_id", order
                            .getId()));
                } else if (order.getStatus() == 1) {
                    // 支付
                    if (order.isSubmited()) {
                        // Already submitted orders open the detail screen under the key
                        // "order_id". Unsubmitted ones go straight to PayActivity, with the id
                        // passed under "orderId" instead.
                        activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra
                                ("order_id", order.getId()));
                    } else {
                        activity.startActivity(new Intent(activity, PayActivity.class).putExtra("orderId", order
                                .getId()));
                    }
                }
            }
        });

        // The accept and complaint listeners are bound on every row whatever the status. Accepting
        // goes through a non-cancelable dialog before acceptRefundCancel posts to the server.
        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage("您是否接受不退课?")
                        .setCancelable(false).setNegativeButton("取消", null)
                        .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                acceptRefundCancel(order.getId());
                            }
                        }).show();
            }
        });

        viewHolder.complaintsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint screen is opened with ishasOrderDetail set to false when started
                // from this list.
                activity.startActivity(new Intent(activity, ComplaintsActivity.class).putExtra("order_id", order.getId
                        ()).putExtra("ishasOrderDetail", false));
            }
        });

        return convertView;
    }

    /**
     * 接受不退课
     */
    private void acceptRefundCancel(int orderId) {
        // Taps that ClickThrottle reports as rapid are dropped, so a double tap on the dialog
        // cannot post the action twice.
        if (ClickThrottle.isRapidClick() || activity == null) {
            return;
        }
        // The order id is posted to "order/refund/acceptcancel" through the applySchedulers and
        // handleLoginExpiry transformers and the SoftSubscriberOperator lift. The progress dialog
        // opens when the request is subscribed, and addSubscription registers the request with the
        // activity.
        activity.addSubscription(RetrofitClient.getDefaultApiService().postOrderAction("order/refund/acceptcancel", orderId).compose(
                ResponseTransformer.applySchedulers()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                activity.showProgress(true);
            }
        }).compose(ResponseTransformers.handleLoginExpiry()).lift(new SoftSubscriberOperator<RequestInfo>()).subscribe
                (new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo result) {
                        // Dismissed before the code check, so the dialog closes whatever the head
                        // code is.
                        activity.dismissProgress();
                        // Only head code 200 counts as accepted. The list screens (MyCourseActivity,
                        // AllCourseActivity) then reload on the "updateOrderList" event.
                        if (result.head.getCode() == 200) {
                            ToastUtils.showToast("你已接受了不退课");
                            EventBus.getDefault().post("updateOrderList");
                        } else {
                            ToastUtils.showToast("操作失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure only closes the progress dialog: no toast, no event, and the
                        // list keeps its current rows.
                        activity.dismissProgress();
                    }
                }));

    }

    /**
     * 确认开课
     */
    private void confirmCourse(int orderId) {
        // Uses the same throttle and null guard as acceptRefundCancel.
        if (ClickThrottle.isRapidClick() || activity == null) {
            return;
        }
        // Same request chain as acceptRefundCancel, but it posts to "order/confirm".
        activity.addSubscription(RetrofitClient.getDefaultApiService().postOrderAction("order/confirm", orderId).compose(
                ResponseTransformer.applySchedulers()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                activity.showProgress(true);
            }
        }).compose(ResponseTransformers.handleLoginExpiry()).lift(new SoftSubscriberOperator<RequestInfo>()).subscribe
                (new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo result) {
                        activity.dismissProgress();
                        // Same rule as acceptRefundCancel: only head code 200 counts as success,
                        // and it triggers the list reload event.
                        if (result.head.getCode() == 200) {
                            ToastUtils.showToast("确认开课成功");
                            EventBus.getDefault().post("updateOrderList");
                        } else {
                            ToastUtils.showToast("确认开课失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        activity.dismissProgress();
                    }
                }));

    }

    /**
     * 设置订单状态
     */
    private void setStatusButton(TextView button, String text, boolean showRound) {
        // showRound true gives the orange rounded background. Otherwise the background is a fully
        // transparent color, so the text reads as a plain label.
        button.setVisibility(View.VISIBLE);
        if (showRound) {
            button.setText(text);
            button.setBackgroundResource(R.drawable.orange_round);
        } else {
            button.setText(text);
            button.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Kept in each row's tag, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        SimpleDraweeView groupIcon;
        TextView groupNameText;
        TextView courseNameText;
        TextView priceText;
        TextView payButton;
        TextView payTimeText;//确认开课提醒
        TextView reasonContentText;
        TextView acceptButton;
        TextView complaintsButton;
        LinearLayout reasonLayout;
    }
}
