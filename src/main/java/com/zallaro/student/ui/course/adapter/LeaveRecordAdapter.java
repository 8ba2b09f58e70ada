/*
 * Lists a trainee's leave records, one row per record, reusing the attendance-detail row layout.
 * Tapping a row opens LeaveRecordDetailFragment for that record's leave id through the hosting
 * LeaveRecordFragment. setRecords swaps in a new list and redraws every row; a null list gives
 * zero rows.
 */
package com.zallaro.student.ui.course.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.LeaveRecordModel;
import com.zallaro.student.ui.course.fragment.LeaveRecordDetailFragment;
import com.zallaro.student.ui.course.fragment.LeaveRecordFragment;

import java.util.ArrayList;

public class LeaveRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<LeaveRecordModel> records;
    private LeaveRecordFragment fragment;
    /**
     * The same trainee id goes into the detail screen for every row.
     */
    private int traineeId;

    public LeaveRecordAdapter(LeaveRecordFragment fragment, ArrayList<LeaveRecordModel> records, int traineeId) {
        this.records = records;
        this.fragment = fragment;
        this.traineeId = traineeId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row uses the same layout.
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        // Always true when a row is bound, since getItemCount is zero for a null or empty list.
        if (records != null && records.size() > 0) {
            final LeaveRecordModel record = records.get(position);

            recordHolder.classNo.setText(record.getClassTimeNo());
            recordHolder.time.setText(record.getTime());
            // The status is hidden when it is null or empty, which also hides the arrow drawn
            // beside it.
            if (!TextUtils.isEmpty(record.getStatus())) {
                recordHolder.status.setVisibility(View.VISIBLE);
                recordHolder.status.setText(record.getStatus());
            } else {
                recordHolder.status.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row opens the record it
            // currently shows.
            recordHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    fragment.start(LeaveRecordDetailFragment.newInstance(traineeId, record.getLeaveId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Replaces the list reference and redraws all rows, since the count may change.
     */
    public void setRecords(ArrayList<LeaveRecordModel> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    private class RecordHolder extends RecyclerView.ViewHolder
    {
        TextView classNo;
        TextView status;
        TextView time;

        RecordHolder(View view) {
            super(view);
            classNo = (TextView) view.findViewById(R.id.class_cur_num);
            status = (TextView) view.findViewById(R.id.class_state);
            time = (TextView) view.findViewById(R.id.class_time);
            // Adds a forward arrow to the right of the status text. setCompoundDrawables draws
            // using the bounds it is given, so the bounds are first set to the drawable's minimum
            // size.
            Drawable forwardNone = fragment.getResources().getDrawable(R.drawable.forward_none);
            if (forwardNone != null) {
                forwardNone.setBounds(0, 0, forwardNone.getMinimumWidth(), forwardNone.getMinimumHeight());
                status.setCompoundDrawables(null, null, forwardNone, null);
            }
        }
    }
}
