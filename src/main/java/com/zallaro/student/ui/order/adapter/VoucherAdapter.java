/*
 * Binds VoucherModel entries to coupon rows showing the price, usage threshold, subject, group
 * name, remark and validity period. A single adapter-wide state styles every row alike. State 0
 * uses the voucher_usable or voucher_usable_promote background with colored text and no stamp.
 * State 1 overlays the voucher_used image, and any other value overlays voucher_outdated, both
 * with grey text. updateVouchers sets that state and replaces or appends the data in one call.
 */
package com.zallaro.student.ui.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.order.VoucherModel;
import com.zallaro.student.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<VoucherModel> vouchers;

	/**
	 * Applies to all rows at once, not per voucher; it stays 0 until updateVouchers sets it.
	 */
	private int state = 0;

	/**
	 * A non-null list is kept as is, so the adapter shares it with the caller.
	 */
	public VoucherAdapter(Context context, ArrayList<VoucherModel> vouchers) {
		inflater = ((Activity) context).getLayoutInflater();
		if(vouchers == null){
			this.vouchers = new ArrayList<VoucherModel>();
		} else {
			this.vouchers = vouchers;
		}
	}

	@Override
	public int getCount() {
		return vouchers == null ? 0 : vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount this does no null or range check; vouchers is never null here, because
		// the constructor and updateVouchers both replace null.
		return vouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherModel model = vouchers.get(position);

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_my_voucher_item, null);
            viewHolder.priceText = (TextView) convertView
                    .findViewById(R.id.price_tx);
			viewHolder.priceTagText = (TextView) convertView
					.findViewById(R.id.price_tag_tx);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tx);
			viewHolder.timeText = (TextView)convertView.findViewById(R.id.time_tx);
			viewHolder.remarkText = (TextView)convertView.findViewById(R.id.remark_tx);
			viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.price_lint);
			viewHolder.stateImage = (ImageView)convertView.findViewById(R.id.disabled_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A null or empty threshold shows the no-limit text; otherwise a limitFull of "100" gives
		// "满100元可用". A newline is always appended, and the subject line with the 券 suffix is added
		// only for a non-empty limitSubject.
		if(TextUtils.isEmpty(model.getLimitFull())){
			viewHolder.priceTagText.setText("不限制");
		} else {
			viewHolder.priceTagText.setText("满" + model.getLimitFull() + "元可用");
		}
		viewHolder.priceTagText.append("\n");
		if(!TextUtils.isEmpty(model.getLimitSubject())){
			viewHolder.priceTagText.append(model.getLimitSubject()+"券");
		}
		viewHolder.nameText.setText(model.getLimitGroup());
		viewHolder.remarkText.setText(model.getRemark());
		// Each '-' inside the begin and end times becomes '.', and a '-' joins the two. If either
		// time is null, replace throws and the catch shows the raw values joined by '-'.
		try{
			viewHolder.timeText.setText("使用期限："
                    + model.getBeginTime().replace("-", ".")
                    + "-"
                    + model.getEndTime().replace("-", "."));
		}catch (Exception e){
			viewHolder.timeText.setText(model.getBeginTime()+"-"+model.getEndTime());
		}
        
        // Only index 0, the ￥ sign, is sized at 13dp converted to pixels; the price digits keep
        // the view's own text size.
        Spannable span = new SpannableString("￥"+model.getPrice());
		span.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(convertView.getContext(), 13.0F)), 0, 1,
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.priceText.setText(span);

		// Every branch sets the background, the stamp visibility and the three text colors, so a
		// recycled row carries nothing over from a different state.
		switch (state) {
		case 0:
			if(model.isPromote()){
				viewHolder.layout.setBackgroundResource(R.drawable.voucher_usable_promote);
			}else{
				viewHolder.layout.setBackgroundResource(R.drawable.voucher_usable);
			}
			viewHolder.stateImage.setVisibility(View.GONE);
			viewHolder.priceText.setTextColor(Color.parseColor("#fe8d60"));
			viewHolder.priceTagText.setTextColor(Color.parseColor("#666666"));
			viewHolder.nameText.setTextColor(Color.parseColor("#333333"));
			break;
		case 1:
			viewHolder.stateImage.setImageResource(R.drawable.voucher_used);
			viewHolder.stateImage.setVisibility(View.VISIBLE);
			viewHolder.layout.setBackgroundResource(R.drawable.voucher_usable);
			viewHolder.priceText.setTextColor(Color.parseColor("#999999"));
			viewHolder.priceTagText.setTextColor(Color.parseColor("#999999"));
			viewHolder.nameText.setTextColor(Color.parseColor("#999999"));
			break;
		default:
			// Any state other than 0 and 1 lands here and gets the voucher_outdated stamp.
			viewHolder.stateImage.setImageResource(R.drawable.voucher_outdated);
			viewHolder.stateImage.setVisibility(View.VISIBLE);
			viewHolder.layout.setBackgroundResource(R.drawable.voucher_usable);
			viewHolder.priceText.setTextColor(Color.parseColor("#999999"));
			viewHolder.priceTagText.setTextColor(Color.parseColor("#999999"));
			viewHolder.nameText.setTextColor(Color.parseColor("#999999"));
			break;
		}
		return convertView;
	}

	/**
	 * The state is set first, so notifyDataSetChanged redraws all rows, old and new, in the new
	 * state. With clear false the list is appended: 10 vouchers plus a page of 10 gives 20 rows.
	 */
	public void updateVouchers(List<VoucherModel> list, boolean clear, int state) {
		this.state = state;
		if(vouchers == null){
			vouchers = new ArrayList<VoucherModel>();
		}
		if(clear){
			vouchers.clear();
		}
		vouchers.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Kept in each row's tag, so child views are looked up only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView priceText;
		TextView priceTagText;
		TextView nameText;
		TextView timeText;
		TextView remarkText;
		LinearLayout layout;
		ImageView stateImage;
	}
}
