/*
 * Shows make-up class records, one row per record with the class name, an optional remark and a
 * start-to-end time. The list comes from the constructor or from setRecords, and only setRecords
 * triggers a redraw.
 */
package com.zallaro.student.ui.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.ReplenishRecord;
import com.zallaro.student.utils.DateUtils;

import java.util.ArrayList;

/**
 * 补课记录 adapter
 */

public class ReplenishRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ReplenishRecord> records;

    public ReplenishRecordAdapter(ArrayList<ReplenishRecord> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replenish_record, parent, false);
        return new ReplenishHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplenishHolder tempholder = (ReplenishHolder) holder;
        if (records != null && records.size() > 0) {
            ReplenishRecord record = records.get(position);
            tempholder.className.setText(record.getClassName());    // 课程或班级名称

            // 课程备注
            if (!TextUtils.isEmpty(record.getRemark())) {
                // The remark view is hidden when the remark is null or empty, and it is made
                // visible again otherwise because holders are recycled between rows.
                tempholder.remark.setVisibility(View.VISIBLE);
                tempholder.remark.setText(record.getRemark());
            } else {
                tempholder.remark.setVisibility(View.GONE);
            }

            // 课程时间
            String startTime = DateUtils.reformatDate(record.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            // The start keeps the date and the minutes, but the end keeps only hour and minute, so
            // a row reads like "yyyy-MM-dd 09:00~10:30".
            String endTime = DateUtils.reformatDate(record.getEndTime(), "yyyy-MM-dd HH:mm", "HH:mm");

            tempholder.time.setText(startTime + "~" + endTime);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return records == null ? 0 : records.size();
    }

    private class ReplenishHolder extends RecyclerView.ViewHolder {

        TextView className;
        TextView remark;
        TextView time;

        ReplenishHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.class_name);
            remark = (TextView) itemView.findViewById(R.id.remark_tv);
            time = (TextView) itemView.findViewById(R.id.time_tv);
        }
    }

    public void setRecords(ArrayList<ReplenishRecord> records) {
        this.records = records;
        // Replaces the whole list and redraws every row, with no per-item change notices.
        notifyDataSetChanged();
    }
}
