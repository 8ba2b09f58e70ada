/*
 * Lists voucher records held in the base adapter's mList, each row showing the transaction type, a
 * signed amount and the time. getView inflates or reuses a row, then bindView fills it. The
 * record's creation time must not be null, since bindView calls replace on it.
 */
package com.zallaro.student.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.personal.adapter.BaseListAdapter;
import com.zallaro.student.wallet.vo.ShowzhiDetailModel;

public class VoucherRecordAdapter extends BaseListAdapter<ShowzhiDetailModel> {

	public VoucherRecordAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			// Passing parent with false lets the row take layout parameters from the list without
			// being attached to it here.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_voucher_record, parent, false);
			holder = new ViewHolder();
			holder.mFrom = (TextView) convertView.findViewById(R.id.from);
			holder.mNum = (TextView) convertView.findViewById(R.id.num);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(holder, position);

		return convertView;
	}

	private void bindView(ViewHolder holder, int position) {
		ShowzhiDetailModel recordModel = mList.get(position);
		if (recordModel == null)
			return;

		holder.mFrom.setText(recordModel.getTransTypeDesc());
		// A positive amount of 5.0 shows green as "+5.0"; zero or negative amounts show black with
		// the double's own text, such as "-2.0".
		if (recordModel.getAmount() > 0) {
			holder.mNum.setTextColor(mContext.getResources().getColor(
					R.color.common_green));
			holder.mNum.setText("+" + recordModel.getAmount());
		} else {
			holder.mNum.setTextColor(mContext.getResources().getColor(
					R.color.text_color_black));
			holder.mNum.setText("" + recordModel.getAmount());
		}

		// Turns the space between date and time into a line break, so the two appear on separate
		// lines.
		holder.mTime.setText(recordModel.getCreateTime().replace(" ", "\n"));
	}

	static final class ViewHolder {
		TextView mFrom;
		TextView mNum;
		TextView mTime;
	}
}
