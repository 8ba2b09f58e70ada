package com.zallaro.student.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.wallet.vo.BankInfoModel;

import java.util.ArrayList;

/**
 * 充值时可选的银行列表：每行显示银行名称
 */
public class BankListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList<BankInfoModel> banks;

	public BankListAdapter(Context ctx) {
		inflater = LayoutInflater.from(ctx);
	}

	/** Replaces the rows; null shows none. */
	public void setBanks(ArrayList<BankInfoModel> banks) {
		this.banks = banks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banks == null ? 0 : banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_bank_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.bank_tv_name)).setText(banks.get(position).getBankName());
		return convertView;
	}
}
