/*
 * Shows AreaModel names as plain text rows and highlights the row whose position equals
 * selectFlag. setAllSelect sets the value 100, which gives every row the highlighted background.
 * Rows are inflated from the resource given to the constructor, and a recycled row is reused when
 * the list passes one in.
 */
package com.zallaro.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.course.AreaModel;

import java.util.List;

public class AddressAdapter extends ArrayAdapter<AreaModel> {
	private int resourceId;
	private LayoutInflater mInflater;
	/**
	 * 当前选择的位置
	 */
	int selectFlag = 0;

	public AddressAdapter(Context context, int resource,
			List<AreaModel> objects) {
		super(context, resource, objects);
		this.resourceId = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Redraws only when the position actually changes, so repeated calls with the same value cost
	 * nothing.
	 */
	public void setSelectFlag(int selectFlag) {
		if (selectFlag != this.selectFlag) {
			this.selectFlag = selectFlag;
			notifyDataSetChanged();
		}
	}

	/**
	 * Does not call notifyDataSetChanged, so the list must be refreshed or attached afterwards. It
	 * returns this, so it can be chained straight after the constructor.
	 */
	public AddressAdapter setAllSelect() {
		this.selectFlag = 100;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(resourceId, parent, false);
		}
		// The cast needs the root of the row layout to be a TextView.
		TextView textView = (TextView) convertView;
		AreaModel location = getItem(position);
		textView.setText(location.getName());
		// Every branch sets a background, because a recycled row keeps the colour from its last
		// position.
		if (position == selectFlag) {
			System.out.println("set COLOR===>");
			convertView.setBackgroundResource(R.color.common_background);
		} else {
			if (selectFlag == 100) {// 全选状态，显示选中背景
				convertView.setBackgroundResource(R.color.common_background);
			} else {
				convertView.setBackgroundResource(R.color.common_white);
			}
		}
		return convertView;
	}

}
