/*
 * Backs a list of plain strings with one highlighted row, selected either by index or by string
 * value. A value is located with equals through indexOf, and getView colours the row whose
 * position matches the stored index. swap replaces the list without refreshing.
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

import java.util.List;

public class SingleTextAdapter extends BaseAdapter {
	private int defaultColor;
	private int selectedColor;
	private int paddingLeft;
	/**
	 * -1 highlights no row.
	 */
	private int selectedIndex=-1;

	private Context context;

	private List<String> datas;

	public SingleTextAdapter(Context context, List<String> datas, int defaultColor, int selectColor) {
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
	public String getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void swap(List<String> datas) {
		this.datas = datas;
	}

	/**
	 * indexOf returns the first equal entry, or -1 when s is absent, which clears the highlight. A
	 * null or empty s leaves the selection unchanged and skips the refresh.
	 */
	public int setSelected(String s) {
		if (!TextUtils.isEmpty(s)) {
			selectedIndex=datas.indexOf(s);
			notifyDataSetChanged();
		}
		return selectedIndex;
	}

	public void setSelected(int index) {
		this.selectedIndex = index;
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
			// Padding is set only on inflation, so setPaddingLeft must be called before the list
			// first draws its rows.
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
		holder.txt.setText(getItem(position));
		return convertView;
	}

	static class SingleTextHolder {
		public TextView txt;
	}
}
