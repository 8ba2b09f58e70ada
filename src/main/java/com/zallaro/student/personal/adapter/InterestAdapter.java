/*
 * Lists AreaModel names as tappable rows and keeps the selected row positions in mSelect. A
 * selected row is drawn with a green background and white text; any other row gets a white
 * background and dark gray text. Callers change the selection through addSelect and deleteSelect,
 * each of which redraws the list, and read it back with getSelect.
 */
package com.zallaro.student.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.search.vo.AreaModel;

import java.util.ArrayList;

public class InterestAdapter extends BaseAdapter {
	
	private ArrayList<AreaModel> datas;
	private Context context;
	/**
	 * Holds row positions, not model ids.
	 */
	private ArrayList<Integer> mSelect;
	
	/**
	 * Does not check for duplicates, so a position added twice needs two deleteSelect calls before
	 * it is drawn unselected.
	 */
	public void addSelect(Integer position){
		mSelect.add(position);
		notifyDataSetChanged();
	}
	public void deleteSelect(Integer position){
		// Because the argument is an Integer, remove(Object) deletes by value, not by index. For
		// example, with [3, 7], deleteSelect(7) removes the 7 and leaves [3].
		mSelect.remove(position);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the internal list itself, so a caller that changes it alters the selection without
	 * triggering a redraw.
	 */
	public ArrayList<Integer> getSelect(){
		return mSelect;
	}

	public InterestAdapter(Context context, ArrayList<AreaModel> datas){
		this.context = context;
		this.datas = datas;
		mSelect = new ArrayList<Integer>();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public AreaModel getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the model's own id rather than the position.
		return datas.get(position).getId();
	}
	
	public String getItemName(int position) {
		return datas.get(position).getName();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder = null;
		if (convertView == null) {
			holder = new CourseViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_interest, null);
			holder.course = (TextView) convertView
					.findViewById(R.id.courseNameTxt);

			convertView.setTag(holder);
		} else {
			holder = (CourseViewHolder) convertView.getTag();
		}
		
		// The autoboxed position is compared by value. Both branches set the background and the
		// text color, so a recycled row never keeps the other state's styling.
		if(mSelect.contains(position)){
			System.out.println("set COLOR===>");
			holder.course.setBackgroundResource(R.color.common_green);
			holder.course.setTextColor(context.getResources().getColor(R.color.common_white));
		}else{
			holder.course.setBackgroundResource(R.color.common_white);
			holder.course.setTextColor(context.getResources().getColor(R.color.order_darkgray));
		}

		holder.course.setText(getItem(position).getName());

		return convertView;
	}

	static class CourseViewHolder {
		public TextView course;
	}

}
