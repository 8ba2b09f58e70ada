/*
 * Lists the movements of one cash coupon, with each row showing the time, a remark and a signed
 * amount. As in the other coupon list, data comes in through setCouponDetails and is shown after
 * refresh. A null list counts as zero rows.
 */
package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.personal.CashCouponDetail;

import java.util.List;

public class CashCouponDetailAdapter extends BaseAdapter {
    Context context;
    List<CashCouponDetail> couponDetails;

    public CashCouponDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference; call refresh afterwards to redraw.
     */
    public void setCouponDetails(List<CashCouponDetail> couponDetails) {
        this.couponDetails = couponDetails;
    }

    public void refresh() {
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return couponDetails == null || couponDetails.size() == 0 ? 0 : couponDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and tagged with a holder; recycled rows reuse the holder from
        // their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cash_coupon_detail, null);

            holder = new ViewHolder();

            holder.createTimeTv = (TextView) view.findViewById(R.id.create_time_tv);
            holder.remarkTv = (TextView) view.findViewById(R.id.remark_tv);
            holder.amountTv = (TextView) view.findViewById(R.id.amount_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The detail shown in this row is kept on its holder.
        holder.detail = couponDetails.get(i);

        holder.createTimeTv.setText(holder.detail.getCreateTime());
        holder.remarkTv.setText(holder.detail.getRemark());

        // The amount is formatted with a pattern from string resources. If the result does not
        // start with "-" or "+", a plus sign is put in front. For example, "5.00" becomes "+5.00",
        // while "-5.00" stays as it is.
        String balanceStr = String.format(view.getContext().getString(R.string.cash_coupon_money_2), holder.detail.getAmount());
        if (balanceStr.indexOf("-") != 0 && balanceStr.indexOf("+") != 0) balanceStr = "+" + balanceStr;
        holder.amountTv.setText(balanceStr);

        return view;
    }

    public class ViewHolder {
        public TextView createTimeTv, remarkTv, amountTv;
        public CashCouponDetail detail;
    }
}
