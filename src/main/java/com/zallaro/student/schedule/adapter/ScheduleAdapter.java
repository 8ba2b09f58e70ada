/*
 * Feeds an expandable list of scheduled classes grouped by day. Each ScheduleModel is a group
 * showing its formatted date, and each of its class hours is a child row with start time, course
 * name and place. The list passed in is used by reference, and group and child ids are plain
 * positions.
 */
package com.zallaro.student.schedule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.schedule.vo.ScheduleModel;
import com.zallaro.student.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class ScheduleAdapter extends BaseExpandableListAdapter {
	protected Context ctx;
	protected LayoutInflater container;
	ArrayList<ScheduleModel> schedules = new ArrayList<ScheduleModel>();
	/**
	 * This field is overwritten for every child that is bound, so it only ever holds the last
	 * bound course's value.
	 */
	int type = -1; //1为协商地点 0为教室
	Date date = null;//分组日期
	
	
	public ScheduleAdapter() {
		
	}
	
	public ScheduleAdapter(Context ctx, ArrayList<ScheduleModel> schedules) {
		this.ctx = ctx;
		container = LayoutInflater.from(ctx);
		this.schedules = schedules;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return schedules.get(groupPosition).getClassHours().get(childPosition);
		
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	static class ChildHolder {
		public TextView mTvTime;// 上课时间
		public TextView mTvkeCheng;// 课程
		public TextView mTvAddr;// 地址
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return schedules.get(groupPosition).getClassHours().size();
		
	}

	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.schedule_item, null);
			holder = new ChildHolder();
			holder.mTvTime = (TextView) convertView.findViewById(R.id.schedule_item_time);
			holder.mTvkeCheng = (TextView) convertView.findViewById(R.id.schedule_item_kecheng);
			holder.mTvAddr = (TextView) convertView.findViewById(R.id.schedule_item_addr);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		holder.mTvkeCheng.setText(schedules.get(groupPosition).getClassHours().get(childPosition).getCourse().getName());//课程
		// For a start time laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm. A
		// string shorter than 16 characters throws StringIndexOutOfBoundsException.
		holder.mTvTime.setText((schedules.get(groupPosition).getClassHours().get(childPosition).getStartTime()).substring(11, 16));//时间
		String place = schedules.get(groupPosition).getClassHours().get(childPosition).getCourse().getTeacherPlace();//地址
		type = schedules.get(groupPosition).getClassHours().get(childPosition).getCourse().getTeachPlaceType();
		// A value outside 0–2 leaves whatever text the recycled view last showed, unless a place
		// replaces it below.
		switch(type){
			case 0 : holder.mTvAddr.setText(""); break;
			case 1 : holder.mTvAddr.setText("协商地点"); break;
			case 2 : holder.mTvAddr.setText("老师上门"); break;
		}
		// 有具体地址时优先显示
		if (!TextUtils.isEmpty(place) && !place.toLowerCase().equals("null")) {
			// A non-empty place takes priority over the type label. The text "null" in any letter
			// case counts as no place, so the label stays.
			holder.mTvAddr.setText(place);
		}
				
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return schedules.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return schedules.size();
		
	}

	

	@Override
	public boolean hasStableIds() {
		// The ids are positions, which shift when the list changes, so they cannot be reported as
		// stable.
		return false;
	}

	static class GroupHolder {
		public TextView mDate;// 日期
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1, null);
			convertView.setBackgroundResource(R.color.schedule_light);
			// A clickable row view handles its own touches, so taps on the date header do not
			// reach the list's group-click handling.
			convertView.setClickable(true);
			holder = new GroupHolder();
			holder.mDate = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// If the day fails to parse, a recycled header keeps its previous date. Otherwise the
		// pattern pads the month and day to two digits and appends the weekday.
		date = DateUtils.parseDateTime(schedules.get(groupPosition).getDay());
		if(date != null) {
			holder.mDate.setText(DateUtils.formatDate(date,"MM月dd日-E"));
		}
		return convertView;
	}
	

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
