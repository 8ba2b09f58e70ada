/*
 * Shows hot search terms in a grid of four per row, with divider lines between cells. The right
 * divider is hidden at the end of each row and on the final item, and the bottom divider is hidden
 * on the last row. notifyChange works out where the last row starts and then refreshes. swap only
 * replaces the list, so it should be followed by notifyChange so the divider positions match the
 * new size.
 */
package com.zallaro.student.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.search.vo.HotSearchModel;

import java.util.ArrayList;

public class HotSearchAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<HotSearchModel> datas;

	private int lastLineStartIndex;//最后一行第一个item的index

	public HotSearchAdapter(Context context, ArrayList<HotSearchModel> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public HotSearchModel getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void notifyChange(){
		// size holds the last index, not the count.
		int size = datas.size()-1;
		int num = size % 4;
		// Worked values: 10 items give size 9 and num 1, so the last row starts at 8; 8 items give
		// 7 and 3, start 4; 9 items give 8 and 0, start 8. An empty list gives -1 % 4 = -1, so the
		// start becomes 0.
		if(num == 0){
			lastLineStartIndex = size;
		}else{
			lastLineStartIndex = size - num;
		}
		notifyDataSetChanged();
	}
	public void swap(ArrayList<HotSearchModel> datas) {
		this.datas = datas;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSearchViewHolder holder;
		if (convertView == null) {
			holder = new HotSearchViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_hot_item, null);
			holder.hostSearch = (TextView) convertView.findViewById(R.id.hotTxt);
			holder.rightLine =(ImageView)convertView.findViewById(R.id.rightLineImg);
			holder.bottomLine =(ImageView)convertView.findViewById(R.id.bottomLineImg);
			convertView.setTag(holder);
		} else {
			holder = (HotSearchViewHolder) convertView.getTag();
		}
		holder.hostSearch.setText(getItem(position).getName());
		//设置右边线的显示
		if(position==0){
			// Position 0 keeps its right divider even when it is the only item.
			holder.rightLine.setVisibility(View.VISIBLE);
		}else if(position==getCount()-1 || (position+1)%4==0){
			// The last item and every fourth item (positions 3, 7, 11, and so on) end a row.
			holder.rightLine.setVisibility(View.GONE);
		}else{
			holder.rightLine.setVisibility(View.VISIBLE);
		}
		//设置底部线的显示
		if(position>=lastLineStartIndex){
			// Until notifyChange has run, lastLineStartIndex is 0, so every bottom divider is
			// hidden.
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class HotSearchViewHolder {
		public TextView hostSearch;
		public ImageView rightLine;
		public ImageView bottomLine;
	}
}
