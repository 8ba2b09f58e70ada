/*
 * Backs a single-choice list of subjects, drawn with the same row layout and CheckedTextView id as
 * the course sort list, each row showing a subject's name. The list given to the constructor is
 * kept, with null becoming an empty list, and setSelectedIndex picks which position is checked.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.group.Subject;

import java.util.ArrayList;

public class SubjectFilterAdapter extends BaseAdapter {

	/**
	 * Starts at 0, so the first subject appears checked until setSelectedIndex says otherwise.
	 */
	private int selectedIndex;
    private ArrayList<Subject> subjects;
	private Context context;

    static class SubjectViewHolder {
        CheckedTextView checkedText;
	}

	public SubjectFilterAdapter(Context cxt, ArrayList<Subject> subjects) {
		this.context = cxt;
        this.subjects = subjects;
        if (this.subjects == null) {
            this.subjects = new ArrayList<>();
        }
	}

	/**
	 * Stores the index only; visible rows update their check marks the next time they are bound.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
        return subjects == null ? 0 : subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return getSubject(position);
	}

	public Subject getSubject(int position) {
        return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder viewHolder = null;
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_new_course_filter, null);
            viewHolder = new SubjectViewHolder();
            viewHolder.checkedText = (CheckedTextView) convertView.findViewById(R.id.group_subject_filter_ctv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubjectViewHolder) convertView.getTag();
        }
        Subject subject = getSubject(position);
        if (subject != null) {
            viewHolder.checkedText.setText(subject.getName());
            // Both states are written so a recycled row does not keep the check of the subject it
            // showed before.
            if (selectedIndex == position) {
                viewHolder.checkedText.setChecked(true);
            } else {
                viewHolder.checkedText.setChecked(false);
            }
		}
		return convertView;
	}
}
