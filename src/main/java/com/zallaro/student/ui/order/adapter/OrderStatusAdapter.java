/*
 * Shows an order's status history as a vertical timeline, one row per OrderStatusList with its
 * remark and creation time. The last entry in the list is drawn as the current step: highlighted
 * icon, green text and no connecting line below it. Data arrives through the constructor, which
 * keeps the caller's list, or through setStatusList, which copies the entries into the list held
 * here.
 */
package com.zallaro.student.ui.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.order.OrderStatusList;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态列表 适配器
 */
public class OrderStatusAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderStatusList> statusList;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getStatusItem(position);
    }

    public OrderStatusAdapter(Context context, ArrayList<OrderStatusList> statusList) {
        this.context = context;
        this.statusList = statusList;
        // Cast to Activity to use its inflater; a non-Activity Context throws ClassCastException
        // here.
        inflater = ((Activity) context).getLayoutInflater();
        if (this.statusList == null) {
            this.statusList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return statusList == null ? 0 : statusList.size();
    }

    public OrderStatusList getStatusItem(int position) {
        // Positions at or past the end give null.
        return statusList != null && position < statusList.size() ? statusList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_statuslist, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iamge_status);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.text_status);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.bottomLine = convertView.findViewById(R.id.buttom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderStatusList info = getStatusItem(position);

        // Only the final position gets order_status_h and green text, and it hides bottomLine to
        // end the timeline. With 3 statuses, positions 0 and 1 use order_status_n with the line
        // shown, and position 2 uses the highlighted style.
        if (statusList.size() - 1 == position) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.order_status_h));
            viewHolder.statusText.setTextColor(Color.parseColor("#6fb92c"));
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.order_status_n));
            viewHolder.statusText.setTextColor(Color.parseColor("#777777"));
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        if (null == info.createTime) {
            // INVISIBLE rather than GONE, so a row without a time keeps the same layout as rows
            // that have one.
            viewHolder.timeText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(info.createTime);
        }
        viewHolder.statusText.setText(info.remark);
        return convertView;
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the argument, so later changes
     * to list do not reach the adapter until this is called again.
     */
    public void setStatusList(List<OrderStatusList> list) {
        if (statusList == null) {
            statusList = new ArrayList<>();
        }
        statusList.clear();
        statusList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView icon;
        TextView statusText;
        TextView timeText;
        View bottomLine;
    }

}
