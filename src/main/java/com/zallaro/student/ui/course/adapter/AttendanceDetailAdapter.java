/*
 * Shows one class's attendance detail in a RecyclerView. Row 0 is a header with the current and
 * total class count and four buttons that open the notice, teacher, leave and make-up screens
 * through the hosting fragment. The rows after it show the attendance history, one record per row.
 * When the history is null or empty, a single no-data row follows the header instead.
 * getItemCount, getItemViewType and bindItem all read the same detail field, so setDetail swaps
 * the model and redraws every row together.
 */
package com.zallaro.student.ui.course.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.bean.course.ClassTimeModel;
import com.zallaro.student.ui.course.fragment.ClassNoticeFragment;
import com.zallaro.student.ui.course.fragment.LeaveOperatingFragment;
import com.zallaro.student.ui.course.fragment.ReplenishRecordFragment;
import com.zallaro.student.ui.course.fragment.TeacherSynopsisFragment;
import com.zallaro.student.utils.DensityUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 考勤详情适配器
 */
public class AttendanceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from one another.
     */
    public static final int TOP_ITEM = 0XFF01;
    public static final int COURSE_ITEM = 0XFF02;
    public static final int NO_DATA_ITEM = 0XFF03;

    /**
     * Null until a model is supplied; getItemCount then reports 0 rows, so no row is created or
     * bound.
     */
    private ClassTimeDetailModel detail;
    private SupportFragment fragment;
    private Activity activity;
    /**
     * When true, the header's leave button is removed from the layout.
     */
    private boolean leaveHidden;

    public AttendanceDetailAdapter(Activity activity, SupportFragment fragment, boolean leaveHidden, ClassTimeDetailModel detail) {
        this.detail = detail;
        this.fragment = fragment;
        this.activity = activity;
        this.leaveHidden = leaveHidden;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the three constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TOP_ITEM:
                holder = new TopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_detail_top, parent, false));
                break;
            case COURSE_ITEM:
                holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_detail, parent, false));
                break;
            case NO_DATA_ITEM:
                holder = new NoDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_no_data, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a history of 3 records gives TOP_ITEM at position 0 and COURSE_ITEM at
        // positions 1 to 3. An empty history gives NO_DATA_ITEM at position 1.
        return position == 0 ? TOP_ITEM : ((detail.getAttendHist() != null && detail.getAttendHist().size() > 0) ? COURSE_ITEM : NO_DATA_ITEM);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // NoDataHolder falls through with nothing to bind, because its constructor already sets
        // its text and image.
        if (holder instanceof TopHolder) {
            bindTopHeader((TopHolder) holder);
        } else if (holder instanceof ItemHolder) {
            bindItem((ItemHolder) holder, position);
        }
    }

    /**
     * Maps adapter position to history index position - 1, so position 1 shows record 0. It is
     * only reached for COURSE_ITEM rows, which exist only when the history is non-empty.
     */
    private void bindItem(ItemHolder holder, int position) {
        if (detail.getAttendHist() != null && detail.getAttendHist().size() > 0) {
            // position 0 is the header, so records start at 1
            ClassTimeModel classTime = detail.getAttendHist().get(position - 1);
            holder.currentNumber.setText(classTime.getClassTimeNo());
            holder.time.setText(classTime.getTime());
            holder.state.setText(classTime.getStatus());
        }
    }

    private void bindTopHeader(TopHolder holder) {
        // Visibility is set in both branches, so each bind applies leaveHidden instead of keeping
        // whatever the layout or an earlier bind left.
        if (leaveHidden) {
            holder.leaveButton.setVisibility(View.GONE);
        } else {
            holder.leaveButton.setVisibility(View.VISIBLE);
        }
        // Guards the listeners and count text; with a null detail the header keeps its previous
        // state.
        if (detail != null) {

            // The listeners read the adapter's detail field when clicked, not when bound, so a
            // click after setDetail uses the new model.
            holder.knownNotice.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    fragment.start(ClassNoticeFragment.newInstance(detail.getClassId()));
                }
            });
            holder.teacherInfo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    fragment.start(TeacherSynopsisFragment.newInstance(detail.getTeacherId()));
                }
            });
            holder.leaveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The leave screen receives the trainee, class-time and class ids from the
                    // current model.
                    fragment.start(LeaveOperatingFragment.newInstance(detail.getTraineeId(), detail.getClassTimeId(), detail.getClassId()));
                }
            });
            holder.makeUpButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    fragment.start(ReplenishRecordFragment.newInstance(detail.getTraineeId(), detail.getGroupId()));
                }
            });
            // Builds the text as current count, unit, slash, total count and unit; a current
            // number of 3 and a total of 10 give "3节/10节".
            holder.classNo.setText(detail.getCurClassTimeNo() + "节" + "/" + detail.getTotalClassTime() + "节");
        }
    }

    /**
     * Replaces the model and redraws everything, because the row count can change between 0, 2 and
     * n + 1.
     */
    public void setDetail(ClassTimeDetailModel detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null detail gives 0 rows and a null or empty history gives 2, the header plus
        // no-data. A history of n records gives n+1.
        return detail != null ? ((detail.getAttendHist() == null || detail.getAttendHist().size() == 0) ? 2 : detail.getAttendHist().size() + 1) : 0;
    }

    /**
     * Holds the header's count label and its four clickable text views.
     */
    private class TopHolder extends RecyclerView.ViewHolder
    {
        TextView classNo;
        TextView knownNotice;
        TextView teacherInfo;
        TextView leaveButton;
        TextView makeUpButton;

        TopHolder(View view) {
            super(view);
            classNo = (TextView) view.findViewById(R.id.class_num);
            knownNotice = (TextView) view.findViewById(R.id.class_know);
            teacherInfo = (TextView) view.findViewById(R.id.teacher_info);
            leaveButton = (TextView) view.findViewById(R.id.class_leave);
            makeUpButton= (TextView) view.findViewById(R.id.class_mack);
        }
    }

    /**
     * Holds the three text fields of one attendance record row.
     */
    private class ItemHolder extends RecyclerView.ViewHolder
    {
        TextView currentNumber;
        TextView state;
        TextView time;

        public ItemHolder(View itemView) {
            super(itemView);
            currentNumber = (TextView) itemView.findViewById(R.id.class_cur_num);
            state = (TextView) itemView.findViewById(R.id.class_state);
            time = (TextView) itemView.findViewById(R.id.class_time);
        }
    }

    /**
     * Sets the empty-state text and image once, at creation, since this row has no per-position
     * data to bind.
     */
    private class NoDataHolder extends RecyclerView.ViewHolder
    {
        TextView text;
        ImageView image;

        NoDataHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.no_data_img);
            text = (TextView) view.findViewById(R.id.no_data_txt);
            text.setText("考勤记录为空");
            image.setImageResource(R.drawable.no_data_attendance);
            // Replaces the layout params from inflation with full width, wrapped height and a 60dp
            // top margin, converted to pixels with the activity's density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtils.dp2px(activity, 60.0F), 0, 0);
            // The following cast requires the root of common_no_data to be a LinearLayout; it pins
            // the content to the top centre.
            view.setLayoutParams(layoutParams);
            ((LinearLayout) view).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }
}
