/*
 * Backs the right list of the two-level area picker: one row per sub-area with its name, a check
 * logo and a no-choose label. With filterType "老师上门" every row shows the no-choose label and is
 * enabled and clickable; with any other value rows are disabled and not clickable, and only the
 * row whose id equals selectedId shows the logo. Neither setFilterType nor setSelectedId refreshes
 * the list, so callers must call notifyDataSetChanged afterwards.
 */
package com.zallaro.student.ui.search.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;

import java.util.ArrayList;

/**
 * 地区二级列表的右边部分
 */
public class RightAreaAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AreaModel> areas;
    private Context context;
    public int selectedId;

    /**
     * Starts as an empty string so the equals check in getView works before setFilterType is
     * called.
     */
    private String filterType = "";

    public RightAreaAdapter(Context context, ArrayList<AreaModel> areas) {
        this.context = context;
        this.areas = areas;
        inflater = ((Activity) context).getLayoutInflater();
        if (areas == null) {
            this.areas = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getArea(arg0);
    }

    public AreaModel getArea(int arg0) {
        // No bounds check; an out-of-range index throws.
        return areas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        RightViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_right, null);
            holder = new RightViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.item_text);
            holder.logoView = (ImageView) convertView.findViewById(R.id.item_logo);
            holder.noChooseView = (TextView) convertView.findViewById(R.id.item_no_choose);
            convertView.setTag(holder);
        } else {
            holder = (RightViewHolder) convertView.getTag();
        }
        final AreaModel area = getArea(position);
        holder.textView.setText(area.getName());
        if (filterType.equals("老师上门")) {
            holder.noChooseView.setVisibility(View.VISIBLE);
            holder.logoView.setVisibility(View.GONE);

            // A clickable row view takes the touch itself, so the ListView's item-click listener
            // does not fire for these rows.
            convertView.setEnabled(true);
            convertView.setClickable(true);
        } else {
            convertView.setEnabled(false);
            convertView.setClickable(false);

            // Ids are compared by value: selectedId 7 shows the logo only on the row whose area id
            // is 7, and every other row hides both markers.
            if (getSelectedId() == area.getId()) {
                holder.logoView.setVisibility(View.VISIBLE);
                holder.noChooseView.setVisibility(View.GONE);
            } else {
                holder.logoView.setVisibility(View.GONE);
                holder.noChooseView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }


    static class RightViewHolder {
        TextView textView, noChooseView;
        ImageView logoView;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void clear() {
        areas.clear();
    }

    public void addAreas(ArrayList<AreaModel> catetories) {
        if (catetories != null) {
            // A null list is ignored; otherwise the rows are appended and the list is refreshed on
            // the calling thread.
            areas.addAll(catetories);
            notifyDataSetChanged();
        }
    }

}
