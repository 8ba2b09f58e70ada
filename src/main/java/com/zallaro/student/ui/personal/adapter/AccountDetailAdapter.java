/*
 * Backs a ListView of wallet account entries. updateDetails loads pages of AccountDetail into the
 * list the adapter keeps, and getView draws each entry's time, transaction description and signed
 * amount. Row views are recycled through a ViewHolder stored as the view's tag. A non-null list
 * passed to the constructor is kept by reference and changed in place, so the caller and the
 * adapter share it.
 */
package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.personal.AccountDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包账户明细
 */
public class AccountDetailAdapter extends BaseAdapter {
    private Context context;
    private List<AccountDetail> details;

    public AccountDetailAdapter(Context context, List<AccountDetail> details) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount and updateDetails never have to
        // handle null.
        this.details = details == null ? new ArrayList<AccountDetail>() : details;
    }

    /**
     * 第一页替换原有数据，其余页追加在后面
     */
    public void updateDetails(List<AccountDetail> data, boolean isFirstPage) {
        // With pages of 10, successive calls leave 10, then 20, then 30 rows.
        if (isFirstPage) {
            details.clear();
        }
        if (data != null) {
            details.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in the tag spares the findViewById lookups.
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
        AccountDetail detail = details.get(i);
        holder.createTimeTv.setText(detail.getCreateTime());
        holder.remarkTv.setText(detail.getTransTypeDesc());
        // A null amount becomes "", which the next step shows as "+".
        String amount = detail.getAmount() == null ? "" : detail.getAmount();
        // 收入前面加"+"，支出自带"-"
        if (!amount.startsWith("-") && !amount.startsWith("+")) amount = "+" + amount;
        // For example "12.50" is shown as "+12.50", while "-3.00" and "+5" are shown unchanged.
        holder.amountTv.setText(amount);
        return view;
    }

    static class ViewHolder {
        TextView createTimeTv, remarkTv, amountTv;
    }
}
