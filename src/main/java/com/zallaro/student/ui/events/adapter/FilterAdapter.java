/*
 * Lists event types as checkable labels and tracks one selected position. setTypes and
 * setSelectedPosition update both the position and the cached selected type, then refresh the
 * view. getType falls back to the cached selection, or to a default all-types entry, when the list
 * is empty or the position is out of range. As a result, callers and getView get a fallback
 * instead of an exception.
 */
package com.zallaro.student.ui.events.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.events.EventsType;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<EventsType> types;
    private EventsType selected;
    /**
     * This starts at 0, so the first type shows as checked before any setter runs.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, ArrayList<EventsType> types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    /**
     * The list is cleared and refilled in place, so a list passed to the constructor changes too.
     * The selection is then resolved through getType against the new contents.
     */
    public void setTypes(ArrayList<EventsType> types, int position) {
        if (this.types == null) {
            this.types = new ArrayList<>();
        }
        this.types.clear();
        this.types.addAll(types);
        this.selectedPosition = position;
        selected = getType(position);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        selected = getType(position);
        notifyDataSetChanged();
    }

    /**
     * This returns the cached selection. Only when nothing is cached does it create an entry from
     * "0" and the label 全部 (all), and that entry is cached so later calls return the same
     * instance.
     */
    public EventsType getDefaultType() {
        if (selected == null) {
            selected = new EventsType("0", "全部", "");
        }
        return selected;
    }

    /**
     * With three types, position 5 throws inside get, the exception is caught, and
     * getDefaultType() is returned. A null or empty list returns getDefaultType() without trying
     * get.
     */
    public EventsType getType(int position) {
        EventsType eventsType;
        try {
            eventsType = types != null && types.size() > 0 ?
                    types.get(position) : getDefaultType();
        } catch (Exception e) {
            eventsType = getDefaultType();
        }
        return eventsType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_events_filter, null);
            holder = new FilterViewHolder();
            holder.label = (CheckedTextView) convertView.findViewById(R.id.filter_events);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        if (getType(position) != null) {
            holder.label.setText(getType(position).name);
            // The checked state and the text color are both reset on every bind, because
            // convertView may come from a different row.
            if (position == selectedPosition) {
                holder.label.setChecked(true);
                holder.label.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.label.setChecked(false);
                holder.label.setTextColor(Color.parseColor("#333333"));
            }
        }
        return convertView;
    }

    static class FilterViewHolder {
        CheckedTextView label;
    }
}
