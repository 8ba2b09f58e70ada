/*
 * Lists teachers, showing each one's photo, name and a line of subjects followed by years of
 * teaching. The list starts null and is created on the first updateTeachers call; until then
 * getCount is 0 and getTeacher returns null. Each update either replaces or appends to the list
 * and then redraws.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Teacher> teachers;

	public TeacherListAdapter2(Context c) {
		super();
		this.context = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return teachers == null || teachers.size() == 0 ? 0 : teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return getTeacher(position);
	}

	public Teacher getTeacher(int position) {
		return teachers != null ? teachers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class TeacherViewHolder {

		/**
		 * 老师的基本信息
		 */
		public Teacher teacher;

		public SimpleDraweeView icon;
		public TextView nameView;
		public TextView subjectView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_group_teacher_new, null);
			viewHolder = new TeacherViewHolder();
			viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon_teacher_sdv);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_teacher_tv);
			viewHolder.subjectView = (TextView) convertView.findViewById(R.id.subject_teacher_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TeacherViewHolder) convertView.getTag();
		}

		// The teacher is kept in the holder so the row's tag carries the teacher it currently
		// shows.
		viewHolder.teacher = teachers.get(position);

		// The photo is requested at 60 by 60 dp, with teacher_default as the fallback drawable.
		ImageUtils.loadImage(viewHolder.icon, viewHolder.teacher.getProfileImg(), DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 60), R.drawable.teacher_default);

		viewHolder.nameView.setText(viewHolder.teacher.getName());

		// 显示课程科目信息

			if (!TextUtils.isEmpty(viewHolder.teacher.getSubjectsStr())) {
				viewHolder.subjectView.setText(viewHolder.teacher
                        .getSubjectsStr());
			} else {
				// Cleared rather than left alone, because the append below would otherwise add to
				// text left on a recycled row.
				viewHolder.subjectView.setText("");
			}

			// The teaching age is appended after the subjects using the num_year_teacher_age
			// format; with no subjects the line holds only the age.
			if (!TextUtils.isEmpty(viewHolder.teacher.getTeacherAge())) {
				viewHolder.subjectView.append(String.format(
						context.getString(R.string.num_year_teacher_age),
						viewHolder.teacher.getTeacherAge()));
			}

		return convertView;
	}
	
	/**
	 * isRefresh true clears the contents first; false appends, as for loading further pages. With
	 * 20 teachers and 10 new ones, false gives 30 rows and true gives 10.
	 */
	public void updateTeachers(List<Teacher> teachers , boolean isRefresh){
		if(this.teachers==null){
			this.teachers = new ArrayList<Teacher>();
		}
		if(isRefresh){
			this.teachers.clear();
		}
		this.teachers.addAll(teachers);
		notifyDataSetChanged();
	}

}
