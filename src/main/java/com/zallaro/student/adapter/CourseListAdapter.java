/*
 * Lists courses in teacher_details_item rows and shows at most three at first. count is the cap
 * and newCount is the list size taken at construction. The third row carries an all-courses bar;
 * its listener raises both values to the current size and refreshes, after which getCount returns
 * every course. Start and end times are parsed by DateUtils and shown as yyyy-MM-dd, and trial
 * courses get a badge.
 */
package com.zallaro.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.utils.DateUtils;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter {

	private int count = 3;
	private int newCount = 0;
	private Context context;
	private ArrayList<CourseModel> courses;

	public CourseListAdapter(Context context, ArrayList<CourseModel> courses) {
		this.context = context;
		this.courses = courses;
		this.newCount = courses.size();
	}

	@Override
	public int getCount() {
		// Returns the smaller of size and cap: five courses give 3, two courses give 2.
		return newCount <= count ? newCount : count;
	}

	@Override
	public CourseModel getItem(int position) {
		return courses.get(position);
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
					R.layout.teacher_details_item, null);
			holder.mAllCourse = (LinearLayout) convertView
					.findViewById(R.id.all_course);
			holder.mIvtrial = (ImageView) convertView
					.findViewById(R.id.teacher_details_item_trial);
			holder.mTvCourseName = (TextView) convertView
					.findViewById(R.id.teacher_details_item_name);
			holder.mTvNum = (TextView) convertView
					.findViewById(R.id.teacher_details_item_num);
			holder.mTvSingleable = (TextView) convertView
					.findViewById(R.id.teacher_details_item_singleable);
			holder.mTvPrice = (TextView) convertView
					.findViewById(R.id.teacher_details_item_price);
			holder.mTvStartTime = (TextView) convertView
					.findViewById(R.id.teacher_details_item_start_name);
			holder.mTvEndTime = (TextView) convertView
					.findViewById(R.id.teacher_details_end_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bar belongs to position 2 only while the cap differs from the size. With five
		// courses, count 3 and newCount 5 show it on row 2; after the click both are 5 and it
		// stays hidden. With exactly three courses the two values are equal, so no bar appears.
		if (position == 2 && count != newCount) {
			if (newCount > 3) {
				holder.mAllCourse.setVisibility(View.VISIBLE);
			}
			holder.mAllCourse.setOnClickListener(new MyOnClickListener(holder));
		} else {
			// Other rows hide the bar explicitly, since a recycled row may be the one that last
			// showed it.
			holder.mAllCourse.setVisibility(View.GONE);
		}
		// Reads the list directly; positions stay below getCount, which never exceeds the size.
		CourseModel course = courses.get(position);
		holder.mTvCourseName.setText(course.getName());
		// Converts the class hour count to text before it reaches setText.
		holder.mTvNum.setText(new StringBuilder().append(
				course.getClassHourNum()).toString());
		holder.mTvSingleable.setText(course.isSingleable() ? "小课" : "大课");
		holder.mTvPrice.setText(course.getTransPrice());
		String startTime = course.getStartClassHourTime();
		String endTime = course.getEndClassHourTime();
		holder.mTvStartTime.setText(DateUtils.formatDate(
				DateUtils.parseDateTime(startTime), "yyyy-MM-dd"));
		holder.mTvEndTime.setText(DateUtils.formatDate(
				DateUtils.parseDateTime(endTime), "yyyy-MM-dd"));
		if (course.isTrial()) {
			holder.mIvtrial.setVisibility(View.VISIBLE);
		} else {
			holder.mIvtrial.setVisibility(View.GONE);
		}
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
			// Lifts the cap to the current size and shows the added rows.
			count = courses.size();
			// newCount is raised as well, so the next getView sees count equal to newCount and
			// leaves the bar hidden.
			newCount = courses.size();
			// Hides the bar on the clicked row at once, before the refresh rebinds the rows.
			holder.mAllCourse.setVisibility(View.GONE);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		public LinearLayout mAllCourse;
		public ImageView mIvtrial;
		public TextView mTvCourseName;
		public TextView mTvNum;
		public TextView mTvSingleable;
		public TextView mTvPrice;
		public TextView mTvStartTime;
		public TextView mTvEndTime;
	}
}
