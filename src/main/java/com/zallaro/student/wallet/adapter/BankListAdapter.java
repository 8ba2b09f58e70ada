/*
 * Lists banks to choose from, one row per bank showing its name. setBanks swaps the list the base
 * adapter reads and redraws; getView fills each row.
 */
package com.zallaro.student.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.adapter.MyBaseAdapter;
import com.zallaro.student.wallet.vo.BankInfoModel;

import java.util.ArrayList;

/**
 * 充值时可选的银行列表：每行显示银行名称
 */
public class BankListAdapter extends MyBaseAdapter<BankInfoModel> {

	/**
	 * Starts with no rows, and hands the row layout to the base, which getView then inflates as
	 * resource.
	 */
	public BankListAdapter(Context ctx) {
		super(ctx, null, R.layout.select_bank_item);
	}

	/** Replaces the rows; null shows none. */
	public void setBanks(ArrayList<BankInfoModel> banks) {
		data = banks;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only its name text is rewritten, so it never keeps
		// an earlier bank's name.
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
		}
		((TextView) convertView.findViewById(R.id.bank_tv_name)).setText(data.get(position).getBankName());
		return convertView;
	}
}
