/*
 * Adapts a list of AreaModel items for an AdapterView, showing each area's name in a one-text row
 * and reusing row views through a holder kept in the view tag.
 */
package com.zallaro.student.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AreaModel> areas;

    public AreaAdapter(Context context, ArrayList<AreaModel> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return getArea(position);
    }

    public AreaModel getArea(int position){
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the area's own id rather than its position, so item ids stay tied to areas if the
        // list order changes.
        return areas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered. Otherwise its holder
        // comes from the tag set here, which spares a findViewById on every bind.
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_courses_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.courseNameTxt);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getArea(position).getName());
        return convertView;
    }

    static class AreaViewHolder {
        public TextView nameTv;
    }
}
