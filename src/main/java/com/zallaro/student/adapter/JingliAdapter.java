/*
 * Lists a teacher's experience entries, each as a time span and description, in
 * teacher_details_jingli_item rows. getCount returns count, which starts at 1 or whatever setCount
 * gave, so only the first entries show until the bar on row 0 is clicked. The click sets count to
 * the list size and refreshes the list. setItemName replaces the bar's default title.
 */
package com.zallaro.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.schedule.vo.DescriptionModel;
import com.zallaro.student.utils.DateUtils;

import java.util.ArrayList;

public class JingliAdapter extends BaseAdapter {

	private int count = 1;
	private int newCount = 0;
	private Context context;
	private ArrayList<DescriptionModel> teacherDes;
	private String name = "全部经历";

	public JingliAdapter(Context context, ArrayList<DescriptionModel> teacherDes) {
		this.context = context;
		this.teacherDes = teacherDes;
		this.newCount = teacherDes.size();
	}

	/**
	 * count must not exceed the list size, because getView reads teacherDes at every position
	 * below it. newCount is left unchanged, so the bar still compares against the size taken at
	 * construction.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public void setItemName(String name) {
		this.name = name;
	}

	@Override
	public int getCount() {
		// count is not capped by the size, so an empty list still reports one row unless
		// setCount(0) is called first.
		return count;
	}

	@Override
	public DescriptionModel getItem(int position) {
		return teacherDes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.teacher_details_jingli_item, null);
			holder.mAllCourse = (LinearLayout) convertView
					.findViewById(R.id.all_course);
			holder.mTvYears = (TextView) convertView
					.findViewById(R.id.jingli_tv_years);
			holder.mTvDes = (TextView) convertView
					.findViewById(R.id.jingli_tv_des);
			holder.mTvTitle = (TextView) convertView
					.findViewById(R.id.teacher_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 0 carries the bar while count differs from the size. With four entries, count 1 and
		// newCount 4 show it with the current title; with one entry they are equal and it is
		// hidden.
		if (position == 0 && count != newCount) {
			if (newCount > 1) {
				holder.mAllCourse.setVisibility(View.VISIBLE);
				holder.mTvTitle.setText(name);
			}
			holder.mAllCourse.setOnClickListener(new MyOnClickListener(holder));
		} else {
			// Other rows hide the bar, since a recycled view may have shown it.
			holder.mAllCourse.setVisibility(View.GONE);
		}

		DescriptionModel dm = teacherDes.get(position);
		String startTime = dm.getStartTime();
		String endTime = dm.getEndTime();
		// Null times stay null. An entry without an end time shows only its formatted start;
		// otherwise the text is start, a hyphen, then end, both as year and month.
		if (startTime != null) {
			startTime = DateUtils.formatDate(DateUtils.parseDateTime(startTime),
					"yyyy年MM月");
		}
		if (endTime != null) {
			endTime = DateUtils.formatDate(DateUtils.parseDateTime(endTime),
					"yyyy年MM月");
			holder.mTvYears.setText(startTime + "-" + endTime);
		} else {
			holder.mTvYears.setText(startTime);
		}
		holder.mTvDes.setText(dm.getDes());
		return convertView;
	}

	class MyOnClickListener implements View.OnClickListener {
		ViewHolder holder = null;

		public MyOnClickListener() {

		}

		public MyOnClickListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Both values become the current size, so getCount returns every entry and row 0 no
			// longer shows the bar after the refresh.
			count = teacherDes.size();
			newCount = teacherDes.size();
			holder.mAllCourse.setVisibility(View.GONE);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		public LinearLayout mAllCourse;
		public TextView mTvYears;
		public TextView mTvDes;
		public TextView mTvTitle;
	}
}
