/*
 * Turns a list of event items into rows for a list view. Each row is inflated once, and its child
 * views are cached in a holder stored as the row's tag. getView rebinds that holder to the item at
 * the requested position. Tapping a row opens the event detail screen with the item's id.
 * updateEvents replaces or extends the list and then asks the list view to redraw.
 */
package com.zallaro.student.ui.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.events.EventsItem;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EventsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference from the constructor, so updateEvents clears and appends to the caller's
     * own list. It is replaced by an empty list when null is passed in.
     */
    private List<EventsItem> events;
    private LayoutInflater inflater;

    /**
     * Caches a row's child views so that a recycled row skips repeated findViewById lookups.
     */
    static class EventsItemHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView statusView;
        TextView abbreView;
        RelativeLayout focusLayout;
    }

    public EventsListAdapter(Context context, List<EventsItem> events) {
        this.context = context;
        this.events = events;
        this.inflater = LayoutInflater.from(context);
        if (this.events == null) {
            this.events = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    public EventsItem getEventItem(int position) {
        return events.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEventItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventsItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_events, null);
            holder = new EventsItemHolder();
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.statusView = (TextView) convertView.findViewById(R.id.processStatus);
            holder.abbreView = (TextView) convertView.findViewById(R.id.abbreName);
            holder.focusLayout = (RelativeLayout) convertView.findViewById(R.id.focus_disabled_relt);
            convertView.setTag(holder);
        } else {
            holder = (EventsItemHolder) convertView.getTag();
        }
        final EventsItem item = getEventItem(position);
        holder.statusView.setText(item.getProcessStatus());

        // The cover URL goes through appendPercentThumbnail with 90. It is requested at screen
        // width by 80dp, with the default course drawable as the fallback image.
        ImageUtils.loadImage(holder.imageView, ImageUtils.appendPercentThumbnail(item.getCoverImg(), 90), DensityUtils.getScreenWidth(context), DensityUtils.dp2px(context, 80), R.drawable.course_detail_default);
        holder.titleView.setText(item.getTitle());
        // Distance is appended only when present. For example, abbreviation "ABC" with distance
        // 2.5 is shown as "ABC 2.5km".
        if (item.getDistance() != null) {
            holder.abbreView.setText(item.getAbbreName() + " " + item.getDistance() + "km");
        } else {
            holder.abbreView.setText(item.getAbbreName());
        }
        // The listener is replaced on every bind, so a recycled row opens the item it currently
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, EventsDetailActivity.class).putExtra("EVENTSID", item.getId()));
            }
        });
        return convertView;
    }

    public void updateEvents(List<EventsItem> events, boolean clear) {
        if (this.events == null) {
            this.events = new ArrayList<>();
        }
        // With clear set, the given events replace the current ones; otherwise they are appended
        // after them. Either way the list view is notified afterwards.
        if (clear) {
            this.events.clear();
        }
        this.events.addAll(events);
        notifyDataSetChanged();
    }
}
