/*
 * Renders each bank in a selection list as a logo and a name, reusing row views through a holder
 * stored in each view's tag. Logo loading goes through the hosting SelectBankActivity's
 * displayImage, so the adapter only works when its context is that activity.
 */
package com.zallaro.student.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallaro.student.R;
import com.zallaro.student.adapter.MyBaseAdapter;
import com.zallaro.student.wallet.activity.SelectBankActivity;
import com.zallaro.student.wallet.vo.BankInfoModel;

import java.util.List;

public class SelectBankAdapter extends MyBaseAdapter<BankInfoModel> {
	
	public SelectBankAdapter(Context ctx, List<BankInfoModel> data, int resource) {
		super(ctx, data, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankInfoModel infoObj = (BankInfoModel) getItem(position);
		SelectBankAdapterHolder holder = null;
		if(convertView == null){
			holder = new SelectBankAdapterHolder();
			convertView = inflater.inflate(resource, null);
			holder.bankIvlogo = (ImageView) convertView.findViewById(R.id.bank_iv_logo);
			holder.bankTvName = (TextView) convertView.findViewById(R.id.bank_tv_name);
			convertView.setTag(holder);
		}else{
			holder = (SelectBankAdapterHolder) convertView.getTag();
		}
		if(holder != null && infoObj != null){
			if(ctx != null){
				// Throws ClassCastException if the adapter was built with any other kind of
				// Context.
				SelectBankActivity act = (SelectBankActivity) ctx;
				String url = infoObj.getLogoUrl();
				if(!TextUtils.isEmpty(url)){
					act.displayImage(url, holder.bankIvlogo, R.drawable.bank_default_logo, R.drawable.bank_default_logo);
				}else{
					// Cancels any Glide load still pending for this reused view, so an image from
					// the row's previous bank cannot land over the default logo.
					Glide.clear(holder.bankIvlogo);
					holder.bankIvlogo.setImageResource(R.drawable.bank_default_logo);
				}
			}
			String bankName = infoObj.getBankName();
			if(!TextUtils.isEmpty(bankName)){
				holder.bankTvName.setText(bankName);
			}else{
				// Cleared explicitly because a recycled row would otherwise keep the previous
				// bank's name.
				holder.bankTvName.setText("");
			}
		}
		return convertView;
	}
	
	class SelectBankAdapterHolder{
		public ImageView bankIvlogo;
		public TextView bankTvName;
	}

}
