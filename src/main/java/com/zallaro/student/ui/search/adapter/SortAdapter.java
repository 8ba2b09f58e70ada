/*
 * Lists sort labels, marking the row at selectedPosition with a check icon, a green title and a
 * grey background. When filterType is "老师上门", row 0 is drawn apart: grey title, go-home label, no
 * check, and its view enabled and clickable, whatever selectedPosition is. setFilterType redraws
 * at once, while setSelectedPosition needs a later notifyDataSetChanged to show.
 */
package com.zallaro.student.ui.search.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.R;

import java.util.ArrayList;

/**
 * 排序
 */
public class SortAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> items;
    private Context context;
    /**
     * -1 matches no row, since positions start at 0, so nothing is checked until a position is
     * set.
     */
    private int selectedPosition=-1;
    /**
     * Null until setFilterType is called; getView checks for null before comparing.
     */
    private String filterType;

    public SortAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = ((Activity) context).getLayoutInflater();
        if (items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getLabel(arg0);
    }

    public String getLabel(int arg0) {
        // No bounds check; an out-of-range index throws.
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sort, null);
            holder = new SortViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.goHomeView = (TextView) convertView.findViewById(R.id.go_home_title);
            holder.checkView = (ImageView) convertView.findViewById(R.id.sure_image);
            holder.bodyView = (RelativeLayout) convertView.findViewById(R.id.item_body);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        // The special case covers row 0 only; selectedPosition 0 under this filter still shows no
        // check, because this branch wins.
        if (filterType!=null&&filterType.equals("老师上门") && position == 0) {
            convertView.setEnabled(true);
            convertView.setClickable(true);
            holder.titleView.setTextColor(Color.parseColor("#999999"));
            holder.bodyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.checkView.setVisibility(View.GONE);
            holder.goHomeView.setVisibility(View.VISIBLE);
        } else {
            // Each branch sets text colour, background and both markers, because a recycled row
            // would otherwise keep the look of the item it last showed.
            convertView.setEnabled(false);
            convertView.setClickable(false);
            holder.goHomeView.setVisibility(View.GONE);

            if (selectedPosition == position) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(Color.parseColor("#52CC76"));
                holder.bodyView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.titleView.setTextColor(Color.parseColor("#111111"));
                holder.bodyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        // The label is set after either branch, so every row shows its text.
        holder.titleView.setText(getLabel(position));
        return convertView;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
        // Refreshes right away so row 0 changes its look as soon as the filter changes.
        notifyDataSetChanged();
    }


    public void setSelectedPosition(int position) {
        // Does not refresh; call notifyDataSetChanged for the check to move.
        this.selectedPosition = position;
    }

    static class SortViewHolder {
        TextView titleView;
        TextView goHomeView;
        ImageView checkView;
        RelativeLayout bodyView;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
