/*
 * Lists exams as cards for picking one, highlighting at most one card by adapter position and
 * showing its name, unit, exam period and apply period. Tapping a card stores its position, tells
 * the listener without arguments and redraws all rows; the listener reads the choice back through
 * getSelectedExam. setExams replaces the data, clears any choice and preselects the exam when
 * there is exactly one. The activity supplies the format strings for the unit and date texts.
 */
package com.zallaro.student.ui.exam.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SelectExamStepOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<MyExamListModel> exams;
    private OnExamSelectListener listener;
    /**
     * Position of the chosen row in exams, or -1 when nothing is chosen; setExams resets it on
     * every data change.
     */
    private int selectedPosition = -1;

    public SelectExamStepOneAdapter(Activity activity, OnExamSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HolderView(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_select_exam_stepone, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final HolderView holder = (HolderView) viewHolder;
        if (exams != null && exams.size() > 0) {
            MyExamListModel model = exams.get(i);
            // The selected row gets the framed background, a visible check and one accent color on
            // all four texts; other rows set every one of these views back, which is needed
            // because a recycled holder may still carry the highlight.
            if (selectedPosition == i) {
                holder.contentView.setBackgroundResource(R.drawable.frame_colorprimary_bg);
                holder.checkIv.setVisibility(View.VISIBLE);
                holder.examName.setTextColor(Color.parseColor("#52cc76"));
                holder.applyDate.setTextColor(Color.parseColor("#52cc76"));
                holder.examDate.setTextColor(Color.parseColor("#52cc76"));
                holder.examUnit.setTextColor(Color.parseColor("#52cc76"));
            } else {
                holder.contentView.setBackgroundResource(R.drawable.frame_gray_bg);
                // INVISIBLE rather than GONE keeps the check image's space, so the row layout does
                // not shift when the selection moves.
                holder.checkIv.setVisibility(View.INVISIBLE);
                holder.examName.setTextColor(Color.parseColor("#333333"));
                holder.applyDate.setTextColor(Color.parseColor("#999999"));
                holder.examDate.setTextColor(Color.parseColor("#999999"));
                holder.examUnit.setTextColor(Color.parseColor("#999999"));
            }
            holder.examName.setText(model.getName());
            // The unit name fills the placeholder in the activity's format string, so that
            // resource must hold a matching format specifier.
            holder.examUnit
                .setText(String.format(activity.getString(R.string.grade_unit_place), model.getAssocName()));
            // If either end of the exam period is empty, the whole line is hidden instead of
            // showing half a range.
            if (TextUtils.isEmpty(model.getExamBeginTime()) || TextUtils.isEmpty(model.getExamEndTime())) {
                holder.examDate.setVisibility(View.GONE);
            } else {
                holder.examDate.setVisibility(View.VISIBLE);
                Date bt = DateUtils.parseDay(model.getExamBeginTime());
                Date et = DateUtils.parseDay(model.getExamEndTime());
                // A compareTo result of zero means both strings parsed to the same instant, so one
                // date is shown instead of a range.
                int c = bt.compareTo(et);
                if (c == 0) {
                    SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", new Locale("zh", "CN"));
                    holder.examDate
                        .setText(String.format(activity.getString(R.string.grade_time_place), day.format(bt)));
                } else {
                    // Within one year the end drops its year, giving the form yyyy年MM月dd日-MM月dd日;
                    // across years both ends carry the full date. getYear compares calendar years
                    // in the default time zone.
                    if (bt.getYear() == et.getYear()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(DateUtils.formatDate(bt, "yyyy年MM月dd日"));
                        stringBuilder.append('-');
                        stringBuilder.append(DateUtils.formatDate(et, "MM月dd日"));
                        String time = stringBuilder.toString();
                        holder.examDate
                            .setText(String.format(activity.getString(R.string.grade_time_place), time));
                    } else {
                        SimpleDateFormat daytime = new SimpleDateFormat("yyyy年MM月dd日", new Locale("zh", "CN"));
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(daytime.format(bt));
                        stringBuilder.append("-");
                        stringBuilder.append(daytime.format(et));
                        String time = stringBuilder.toString();
                        holder.examDate
                            .setText(String.format(activity.getString(R.string.grade_time_place), time));
                    }
                }
            }
            // The apply period follows the same empty, same-instant, same-year and cross-year
            // rules as the exam period, but uses the apply format string.
            if (TextUtils.isEmpty(model.getApplyBeginTime()) || TextUtils.isEmpty(model.getApplyEndTime())) {
                holder.applyDate.setVisibility(View.GONE);
            } else {
                holder.applyDate.setVisibility(View.VISIBLE);
                Date bt = DateUtils.parseDay(model.getApplyBeginTime());
                Date et = DateUtils.parseDay(model.getApplyEndTime());
                int c = bt.compareTo(et);
                if (c == 0) {
                    SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", new Locale("zh", "CN"));
                    holder.applyDate
                        .setText(String.format(activity.getString(R.string.grade_time_apply), day.format(bt)));
                } else {
                    if (bt.getYear() == et.getYear()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(DateUtils.formatDate(bt, "yyyy年MM月dd日"));
                        stringBuilder.append('-');
                        stringBuilder.append(DateUtils.formatDate(et, "MM月dd日"));
                        String time = stringBuilder.toString();
                        holder.applyDate
                            .setText(String.format(activity.getString(R.string.grade_time_apply), time));
                    } else {
                        SimpleDateFormat daytime = new SimpleDateFormat("yyyy年MM月dd日", new Locale("zh", "CN"));
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(daytime.format(bt));
                        stringBuilder.append("-");
                        stringBuilder.append(daytime.format(et));
                        String time = stringBuilder.toString();
                        holder.applyDate
                            .setText(String.format(activity.getString(R.string.grade_time_apply), time));
                    }
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs after selectedPosition changes. A getSelectedExam call
                    // made from it returns the tapped exam.
                    selectedPosition = holder.getAdapterPosition();
                    if (listener != null) {
                        listener.onExamSelected();
                    }
                    // Rebinding every row is what removes the highlight from the previously chosen
                    // card.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns null until a row is chosen; the index matches the current list because setExams
     * resets the choice whenever the list changes.
     */
    public MyExamListModel getSelectedExam() {
        if (exams != null && selectedPosition >= 0 && exams.size() > 0) {
            return exams.get(selectedPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list, before setExams is first called, shows no rows.
        return exams == null ? 0 : exams.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        LinearLayout contentView;
        TextView examName;
        TextView applyDate;
        TextView examDate;
        TextView examUnit;
        ImageView checkIv;

        HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnExamSelectListener {
        void onExamSelected();
    }

    /**
     * Copies the given exams into the adapter's own list, so later changes to the argument do not
     * alter the rows.
     */
    public void setExams(ArrayList<MyExamListModel> exams) {
        if (this.exams == null) {
            this.exams = new ArrayList<>();
        }
        this.exams.clear();
        this.exams.addAll(exams);
        this.selectedPosition = -1;
        // With exactly one exam it is chosen automatically and the listener is told before the
        // redraw, so getSelectedExam already returns it inside the callback.
        if (this.exams.size() == 1) {
            this.selectedPosition = 0;
            if (listener != null) {
                listener.onExamSelected();
            }
        }
        notifyDataSetChanged();
    }
}
