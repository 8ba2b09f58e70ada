/*
 * Backs a single-choice list of course sort options read from the group_course_sort string array,
 * drawing each as a CheckedTextView row. A caller picks the chosen row with setSelectedIndex, and
 * getView checks only the row whose position equals it.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zallaro.student.R;

public class CourseSortAdapter extends BaseAdapter {

	/**
	 * Position of the checked row; it starts at 0, so the first option shows checked until
	 * setSelectedIndex is called.
	 */
	private int selectedIndex;
    private String[] courseSorts;
	private Context context;

    static class CourseSortViewHolder {
        CheckedTextView textView;
	}

	public CourseSortAdapter(Context cxt) {
		this.context = cxt;
        // The options are loaded once here, so every later count and row reflects the resource
        // array as it stood at construction.
        courseSorts = context.getResources().getStringArray(R.array.group_course_sort);
	}

	/**
	 * Only stores the index; rows already on screen keep their old check mark until they are bound
	 * again, for example after notifyDataSetChanged.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
        return courseSorts == null ? 0 : courseSorts.length;
	}

	@Override
	public Object getItem(int position) {
		return getCourseSort(position);
	}

    public String getCourseSort(int index) {
        return courseSorts[index];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        CourseSortViewHolder viewHolder = null;
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_new_course_filter, null);
            viewHolder = new CourseSortViewHolder();
            viewHolder.textView = (CheckedTextView) convertView.findViewById(R.id.group_subject_filter_ctv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CourseSortViewHolder) convertView.getTag();
        }
        String name = getCourseSort(position);
		if (name != null) {
            viewHolder.textView.setText(name);
            // Both branches set the check state because a recycled row may still carry the mark
            // from the position it showed before.
            if (selectedIndex == position) {
                viewHolder.textView.setChecked(true);
            } else {
                viewHolder.textView.setChecked(false);
            }
		}
		return convertView;
	}
}
