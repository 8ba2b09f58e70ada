/*
 * Backs a list of area entries in which each row shows one name, and the row background marks a
 * single selected row. The selection is stored as an index. setSelected(AreaModel) finds the entry
 * with the same id and refreshes, setSelected(int) sets the index directly and refreshes, and
 * getView compares each position with that index. swap only replaces the list reference without
 * refreshing, so whoever calls it must call notifyDataSetChanged afterwards.
 */
package com.zallaro.student.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.search.vo.AreaModel;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private int defaultColor;
	private int selectedColor;
	private int paddingLeft;
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	private int selectedIndex=-1;

	private Context context;

	private List<AreaModel> datas;

	public AreaAdapter(Context context, List<AreaModel> datas, int defaultColor, int selectColor) {
		this.context = context;
		this.datas = datas;
		this.defaultColor = defaultColor;
		this.selectedColor = selectColor;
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
		return position;
	}

	public void swap(List<AreaModel> datas) {
		this.datas = datas;
	}

	/**
	 * When no entry has am's id, selectedIndex keeps its previous value and that value is
	 * returned. A null am changes nothing and skips the refresh.
	 */
	public int setSelected(AreaModel am) {
		if (am != null) {
			for (int i = 0; i < datas.size(); i++) {
				if(datas.get(i).getId()==(am.getId())){
					selectedIndex=i;
					break;
				}
			}
			notifyDataSetChanged();
		}
		return selectedIndex;
	}

	public void setSelected(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}
	public void setPaddingLeft(int pl){
		this.paddingLeft = pl;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleTextHolder holder;
		if (convertView == null) {
			holder = new SingleTextHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_list_item, null);
			holder.txt = (TextView) convertView.findViewById(R.id.nameTxt);
			// Padding is applied only when a row is first inflated, so setPaddingLeft must run
			// before rows are built. Recycled rows keep the padding they were created with.
			holder.txt.setPadding(paddingLeft, 0, 0, 0);
			convertView.setTag(holder);
		} else {
			holder = (SingleTextHolder) convertView.getTag();
		}
		if (position == selectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundColor(defaultColor);
		}
		holder.txt.setText(getItem(position).getName());
		return convertView;
	}

	static class SingleTextHolder {
		public TextView txt;
	}
}
