/*
 * Shows income and expense detail records, one row each with remark, creation time and a signed,
 * coloured amount. Rows are reused through a Holder kept in the view's tag. getView inflates from
 * ctx, so it needs a non-null ctx, which only the one- and two-argument constructors set.
 */
package com.zallaro.student.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.utils.StringUtils;
import com.zallaro.student.wallet.vo.ShowzhiDetailModel;

import java.util.ArrayList;
import java.util.List;

public class ShouZhiAdapter extends BaseAdapter{
	protected LayoutInflater container;
	/**
	 * Starts empty so getCount returns 0 before any data is given; the two-argument constructor
	 * replaces it with the caller's own list, and getData returns that same list, so outside
	 * changes show after notifyDataSetChanged.
	 */
	protected List<ShowzhiDetailModel> data = new ArrayList<ShowzhiDetailModel>();
	protected Context ctx;

	public ShouZhiAdapter() {
	}

	public ShouZhiAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public ShouZhiAdapter(Context ctx, List<ShowzhiDetailModel> data) {
		this.ctx = ctx;
		this.container = LayoutInflater.from(ctx);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	public List<ShowzhiDetailModel> getData() {
		return data;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(ctx).inflate(R.layout.shouzhi_item, null);
			holder = new Holder();
			holder.mTvDesc = (TextView) convertView.findViewById(R.id.shouzhi_tv_desc);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.shouzhi_tv_time);
			holder.mTvNum = (TextView) convertView.findViewById(R.id.shouzhi_tv_num);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		ShowzhiDetailModel item = data.get(position);
		if(item != null){
			
			String description = item.getRemark();
			String dateTime = item.getCreateTime();
			
			if(!TextUtils.isEmpty(description)){
				// Trimmed so leading or trailing whitespace in the remark does not shift the text.
				holder.mTvDesc.setText(description.trim());
			}else{
				holder.mTvDesc.setText("");
			}
			if(!TextUtils.isEmpty(dateTime)){
				holder.mTvTime.setText(dateTime);
			}else{
				holder.mTvTime.setText("");
			}
			double amount = item.getAmount();
			String add = "";
			// Holds a colour resource id, not a colour; it is resolved through the resources when
			// applied below.
			int color = android.R.color.black;
			// Only strictly positive amounts get a "+" and green; zero and negatives stay black,
			// and a negative keeps the minus sign from its own string.
			if(amount > 0){
				add = "+";
				color = android.R.color.holo_green_light;
			}
			// For example, 12.5 is passed as "12.5" and shown green with a leading "+", while -3.0
			// is passed as "-3.0" and shown black.
			String formatAmount = StringUtils.numberFormat(String.valueOf(amount));
			holder.mTvNum.setTextColor(ctx.getResources().getColor(color));
			holder.mTvNum.setText(add + formatAmount);
		}
		
		return convertView;
	}
	
	static class Holder{
		public TextView mTvDesc;
		public TextView mTvTime;
		public TextView mTvNum;
	}

}
