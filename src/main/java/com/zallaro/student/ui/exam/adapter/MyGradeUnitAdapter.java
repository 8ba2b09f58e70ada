/*
 * Lists exams as cards showing the exam name, the place and a date range built from the begin and
 * end times, and opens the application screen for an exam when its card is tapped. The type given
 * at construction styles every card, with 2 giving a grey card and other values a white one, and
 * it is also passed on to that screen. setData copies a new list in and redraws.
 */
package com.zallaro.student.ui.exam.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.ui.exam.activity.MyGradeApplyActivity;
import com.zallaro.student.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyGradeUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private int type;
    private ArrayList<MyExamListModel> exams;

    public MyGradeUnitAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderView viewHolder = new HolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_grade_unit, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView viewHolder = (HolderView) holder;
        if (exams == null || exams.size() <= 0) {
            return;
        }

        final MyExamListModel exam = exams.get(position);
        viewHolder.gradeTitleTv.setText(exam.getName());
        viewHolder.gradeUnitTv.setText(String.format(activity.getString(R.string.grade_unit_place), exam.getAssocName()));
        // Without both a begin and an end time the date line is hidden. VISIBLE is set back in the
        // other branch because recycled rows may have been hidden by an earlier binding.
        if (TextUtils.isEmpty(exam.getExamBeginTime()) || TextUtils.isEmpty(exam.getExamEndTime())) {
            viewHolder.gradeDateTv.setVisibility(View.GONE);
        } else {
            viewHolder.gradeDateTv.setVisibility(View.VISIBLE);
            Date startDate = DateUtils.parseDay(exam.getExamBeginTime());
            Date endDate = DateUtils.parseDay(exam.getExamEndTime());
            // Equal parsed dates show a single full date with year, month and day.
            if (startDate.compareTo(endDate) == 0) {
                // The pattern writes year, month and day, each followed by its Chinese unit
                // character, using a Chinese locale.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", new Locale("zh", "CN"));
                String start = formatter.format(startDate);
                viewHolder.gradeDateTv.setText(String.format(activity.getString(R.string.grade_time_place), start));
            } else {
                // Within one calendar year the end date omits the year, so the range reads as the
                // full start date, a dash, then month and day only. Date.getYear is offset from
                // 1900, but that does not affect the comparison.
                if (startDate.getYear() == endDate.getYear()) {
                    String start = DateUtils.formatDate(startDate,"yyyy年MM月dd日");
                    String end = DateUtils.formatDate(endDate,"MM月dd日");;
                    String time = start + "-" + end;
                    viewHolder.gradeDateTv.setText(String.format(activity.getString(R.string.grade_time_place), time));
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", new Locale("zh", "CN"));
                    String start = formatter.format(startDate);
                    String end = formatter.format(endDate);
                    String time = start + "-" + end;
                    viewHolder.gradeDateTv.setText(String.format(activity.getString(R.string.grade_time_place), time));
                }
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the adapter's type together with the tapped exam's id and assoc type,
                // which were captured when the row was bound.
                MyGradeApplyActivity.start(activity,type, exam.getId(),exam.getAssocType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return exams == null ? 0 : exams.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.grade_title_tv)
        TextView gradeTitleTv;
        @BindView(R.id.grade_date_tv)
        TextView gradeDateTv;
        @BindView(R.id.grade_unit_tv)
        TextView gradeUnitTv;
        @BindView(R.id.card_view)
        CardView cardView;

        public HolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // An inner class so it can read type; the card color is set once, when the holder is
            // created.
            if (type == 2) {
                cardView.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Copies into the adapter's own list, created on first use, so later changes to the caller's
     * list do not reach the adapter.
     */
    public void setData(ArrayList<MyExamListModel> exams) {
        if (this.exams == null) {
            this.exams = new ArrayList<>();
        }
        this.exams.clear();
        this.exams.addAll(exams);
        notifyDataSetChanged();
    }
}
