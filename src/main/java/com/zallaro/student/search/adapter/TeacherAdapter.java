/*
 * Supplies teacher rows that show an avatar, name, formatted teaching age, subjects and a sign
 * line. The adapter owns its list: add appends a page of results and returns the new total, and
 * clear empties the list. Neither method refreshes, so the caller must call notifyDataSetChanged
 * afterwards. Row ids come from each teacher's id rather than from the position.
 */
package com.zallaro.student.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.search.vo.BaseTeacherModel;
import com.zallaro.student.utils.ImageLoaderUtil;
import com.zallaro.student.view.CircleImageView;

import java.util.ArrayList;

/**
 * 老师列表adapter
 */
public class TeacherAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<BaseTeacherModel> datas;

	/**
	 * The format pattern is loaded once in the constructor, and getView passes each teacher's age
	 * to String.format with it.
	 */
	private String schoolAge = "";

	public TeacherAdapter(Context cxt) {
		this.context = cxt;
		datas = new ArrayList<BaseTeacherModel>();
		schoolAge = context.getString(R.string.school_age);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public BaseTeacherModel getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return datas.get(position).getId();
	}

	/**
	 * For example, 20 existing teachers plus a page of 10 returns 30. ArrayList.addAll throws on a
	 * null list.
	 */
	public int add(ArrayList<BaseTeacherModel> list) {
		datas.addAll(list);
		return datas.size();
	}

	public void clear() {
		datas.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherViewHolder holder;
		if (convertView == null) {
			holder = new TeacherViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_teacher_item, null);
			holder.icon = (CircleImageView) convertView.findViewById(R.id.iconImg);
			holder.name = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.teachAge = (TextView) convertView.findViewById(R.id.teachAgeTxt);
			holder.subjects = (TextView) convertView.findViewById(R.id.subjectsTxt);
			holder.signTxt = (TextView) convertView.findViewById(R.id.signTxt);
			convertView.setTag(holder);
		} else {
			holder = (TeacherViewHolder) convertView.getTag();
		}
		BaseTeacherModel teacher = getItem(position);
		// When the entry is null, a recycled row keeps whatever it showed before.
		if (teacher != null) {
			// An empty image path sets the default drawable directly. Otherwise ImageLoaderUtil
			// receives the path with that same default drawable in both drawable arguments.
			if(!(TextUtils.isEmpty(teacher.getProfileImg()))){
				ImageLoaderUtil.getImage(context, holder.icon, teacher.getProfileImg(), R.drawable.search_default, R.drawable.search_default);
			}else{
				holder.icon.setImageResource(R.drawable.search_default);
			}
			holder.name.setText(teacher.getName());
			// The age is formatted into the resource pattern, so the pattern must have a
			// placeholder that matches the type of getTeacherAge.
			holder.teachAge.setText(String.format(schoolAge, teacher.getTeacherAge()));
			holder.subjects.setText(teacher.getSubjectString());
			holder.signTxt.setText(teacher.getSign());
		}
		return convertView;
	}

	static class TeacherViewHolder {
		public CircleImageView icon;
		public TextView name;
		public TextView teachAge;
		public TextView subjects;
		public TextView coursePrice;
		public TextView signTxt;
	}
}
