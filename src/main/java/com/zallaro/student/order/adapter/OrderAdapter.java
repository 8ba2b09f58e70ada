/*
 * Feeds a ListView with OrderModel rows for OrderListActivity and sends taps on each row's action
 * label back to that activity. The list comes in through swap, grows through append and shrinks
 * through clear or remove; only clear and remove call notifyDataSetChanged themselves. getView
 * reuses row views through an OrderViewHolder kept in the view's tag, then fills in the teacher,
 * course, status, amount and at most one action per order. Labels, status names and colors are
 * read once in the constructor, so binding a row does no resource lookups.
 */
package com.zallaro.student.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.order.activity.OrderListActivity;
import com.zallaro.student.order.vo.OrderModel;
import com.zallaro.student.utils.ImageLoaderUtil;
import com.zallaro.student.view.CircleImageView;

import java.util.ArrayList;

/**
 * 订单列表adapter
 */
public class OrderAdapter extends BaseAdapter {
	/**
	 * Stays null until swap is called, and getCount, clear and append use it directly, so swap has
	 * to come first.
	 */
	private ArrayList<OrderModel> datas;

	private OrderListActivity context;
	private String largeClass;
	private String smallClass;
	private String operatePay;
	private String operateRefund;
	private String operateEvaluate;
	/**
	 * Status names indexed by orderStatus minus one; getView reads it only for statuses 1 to 7.
	 */
	private String[] status;
	private int colorWhite;
	private int colorBlack;
	
	public OrderAdapter(OrderListActivity context) {
		this.context = context;
		this.smallClass = context.getString(R.string.course_small);
		this.largeClass = context.getString(R.string.course_large);
		this.operatePay = context.getString(R.string.order_operate_pay);
		this.operateRefund = context.getString(R.string.order_operate_refund);
		this.operateEvaluate = context.getString(R.string.order_operate_comment);
		this.status = context.getResources().getStringArray(R.array.order_status);
		this.colorWhite = context.getResources().getColor(R.color.common_white);
		this.colorBlack = context.getResources().getColor(R.color.order_title);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public OrderModel getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list object itself rather than a copy and does not notify, so the caller
	 * must call notifyDataSetChanged afterwards.
	 */
	public void swap(ArrayList<OrderModel> datas) {
		this.datas = datas;
	}
	
	public void clear() {
		this.datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Adds to the current list in place; like swap, it leaves the refresh to the caller.
	 */
	public void append(ArrayList<OrderModel> datas) {
		this.datas.addAll(datas);
	}
	
	/**
	 * Removes only the first order whose number equals orderNo; an unknown number removes nothing
	 * but still refreshes.
	 */
	public void remove(final String orderNo) {
		int index = 0;
		for(OrderModel o : datas) {
			if(o.getOrderNo().equals(orderNo)) {
				datas.remove(index);
				// Breaking right after the removal stops the for-each iterator from moving on over
				// a changed list, which would throw ConcurrentModificationException.
				break;
			}
			index++;
		}
		notifyDataSetChanged();
	}

	static class OrderViewHolder {
		public CircleImageView icon;
		public TextView teacherName;
		public TextView courseName;
		public TextView courseType;
		public TextView statu;
		public TextView money;
		public TextView operate;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;

		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_item, null); // 铺上外层布局
			holder.icon = (CircleImageView) convertView.findViewById(R.id.iconImg);
			holder.teacherName = (TextView) convertView.findViewById(R.id.teacherNameTxt);
			holder.courseName = (TextView) convertView.findViewById(R.id.courseNameTxt);
			holder.courseType = (TextView) convertView.findViewById(R.id.courseTypeTxt);
			holder.statu = (TextView) convertView.findViewById(R.id.statusTxt);
			holder.money = (TextView) convertView.findViewById(R.id.moneyTxt);
			holder.operate = (TextView) convertView.findViewById(R.id.operateTxt);
			convertView.setTag(holder);
		} else {
			// Recycled row: every view below is set again on each bind, because it still shows the
			// previous order's values.
			holder = (OrderViewHolder) convertView.getTag();
		}

		final OrderModel order = getItem(position);
		if(!TextUtils.isEmpty(order.getCourse().getTeacher().getProfileImg())) {
			ImageLoaderUtil.getImage(context, holder.icon, order.getCourse().getTeacher().getProfileImg(), R.drawable.search_default, R.drawable.search_default);
		} else {
			// Set the default explicitly so a recycled row doesn't keep the last teacher's
			// picture.
			holder.icon.setImageResource(R.drawable.search_default);
		}
		
		holder.teacherName.setText(order.getCourse().getTeacher().getName());
		holder.courseName.setText(order.getCourse().getName());
		if(order.getCourse().isSingleable()) {
			holder.courseType.setText(smallClass);
		} else {
			holder.courseType.setText(largeClass);
		}
		
		//显示状态
		if(TextUtils.isEmpty(order.getRemark())) {//remark优先
			// Reached only when remark is empty. Status 3, for example, shows status[2]; 0,
			// negatives and 8 or more give an empty label instead of an out-of-range index.
			if(order.getOrderStatus() > 0 && order.getOrderStatus() < 8) {
				holder.statu.setText(status[order.getOrderStatus()-1]);
			} else {
				holder.statu.setText("");
			}
		} else {
			holder.statu.setText(order.getRemark());
		}
		//价格
		holder.money.setText(String.valueOf(order.getPayAmount()));
		
		//操作
		if(order.getOrderStatus() == 1) {
			// Only statuses 1, 3 and 6 get an action; each branch resets visibility, text, color,
			// background and listener, since the recycled view may carry another branch's
			// settings.
			holder.operate.setVisibility(View.VISIBLE);
			holder.operate.setText(operatePay);
			holder.operate.setTextColor(colorWhite);
			holder.operate.setBackgroundResource(R.drawable.orange_round1);
			holder.operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// order is the final local captured for this row, so the tap acts on the order
					// bound here.
					context.pay(order);
				}
			});
		} else if(order.getOrderStatus() == 3) {
			holder.operate.setVisibility(View.VISIBLE);
			holder.operate.setText(operateRefund);
			holder.operate.setTextColor(colorBlack);
			holder.operate.setBackgroundResource(R.drawable.white_round);
			holder.operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.refund(order.getOrderNo());
				}
			});
		} else if(order.getOrderStatus() == 6) {
			holder.operate.setVisibility(View.VISIBLE);
			holder.operate.setText(operateEvaluate);
			holder.operate.setTextColor(colorBlack);
			holder.operate.setBackgroundResource(R.drawable.white_round);
			holder.operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.evaluate(order);
				}
			});
		} else {
			holder.operate.setText("");
			holder.operate.setOnClickListener(null);
			// INVISIBLE rather than GONE keeps the label's space in the row, and clearing the
			// listener means a stale handler from an earlier order can't fire.
			holder.operate.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
