/*
 * Shows exam subjects as checkable rows, with the selected one, matched by subject name, drawn
 * checked in white text. The selection lives in selectedSubject. Tapping a different subject
 * updates it, passes that subject's levels to the ExamFeeCallback and redraws every row.
 * getSelectedSubject gives the caller the current choice.
 */
package com.zallaro.student.ui.exam.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.ExamSubjectModel;
import com.zallaro.student.ui.exam.widget.ExamFeeCallback;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ExamSubjectModel> subjects;

    private ExamFeeCallback listener;

    /**
     * Compared with ExamSubjectModel.getSubject by string equality, so two subjects with the same
     * name would both show as checked.
     */
    private String selectedSubject = "";

    public SubjectAdapter(ArrayList<ExamSubjectModel> subjects,ExamFeeCallback listener,String selectedSubject) {
        if(subjects != null) {
            this.subjects = subjects;
            // A non-empty preselection is kept as given even if no subject has that name;
            // otherwise the first subject becomes the selection.
            if(!TextUtils.isEmpty(selectedSubject)) {
                this.selectedSubject = selectedSubject;
            } else {
                this.selectedSubject = subjects.get(0).getSubject();
            }

        }
        // The listener may be null; taps then change only the selection.
        this.listener = listener;
    }

    public String getSelectedSubject() {
        return this.selectedSubject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_multiple,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HolderView holder = (HolderView)viewHolder;
        if(subjects != null && subjects.size() > 0) {
            final ExamSubjectModel subjectModel = subjects.get(position);
            holder.checkedTextView.setText(subjectModel.getSubject());
            if(selectedSubject.equals(subjectModel.getSubject())) {
                holder.checkedTextView.setChecked(true);
                holder.checkedTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.checkedTextView.setChecked(false);
                holder.checkedTextView.setTextColor(Color.parseColor("#333333"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String newSubject = subjectModel.getSubject();
                    // Tapping the subject that is already selected does not call the listener, so
                    // fees are reloaded only on a real change.
                    if(!selectedSubject.equals(newSubject)) {
                        selectedSubject = newSubject;
                        if(listener != null) {
                            listener.onFeesLoaded(subjectModel.getLevels());
                        }
                    }
                    // Redraws all rows so the old selection loses its check mark and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.check_tv) CheckedTextView checkedTextView;

        HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
