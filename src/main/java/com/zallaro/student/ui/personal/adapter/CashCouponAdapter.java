/*
 * Lists cash coupons, with each row showing the coupon group's logo, the group name and the
 * balance. The list arrives through setCoupons after construction and is held by reference. The
 * caller then calls refresh to redraw the list. Until setCoupons is called the count is zero, so
 * getView is never reached while the list is null.
 */
package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.personal.CashCoupon;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class CashCouponAdapter extends BaseAdapter {
    Context context;
    List<CashCoupon> coupons;

    public CashCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; nothing is redrawn until refresh is called.
     */
    public void setCoupons(List<CashCoupon> coupons) {
        this.coupons = coupons;
    }

    public void refresh() {
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return coupons == null || coupons.size() == 0 ? 0 : coupons.size();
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
        // Uses the view-holder pattern: a new row is inflated and tagged with its holder, and a
        // recycled row reads the holder back from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_cash_coupon, null);

            holder = new ViewHolder();

            holder.logoSdv = (SimpleDraweeView) view.findViewById(R.id.group_logo_sdv);
            holder.groupNameTv = (TextView) view.findViewById(R.id.group_name_tv);
            holder.balanceTv = (TextView) view.findViewById(R.id.balance_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The coupon for this position is kept on the holder next to the views that display it.
        holder.coupon = coupons.get(i);

        // The logo is requested at 120 dp square, converted to pixels for the device. The group
        // default drawable is passed as the placeholder.
        ImageUtils.loadImage(holder.logoSdv,
                holder.coupon.getGroup().getLogo(),
                DensityUtils.dp2px(context, 120.0F),
                DensityUtils.dp2px(context, 120.0F),
                R.drawable.group_default);

        holder.groupNameTv.setText(holder.coupon.getGroup().getGroupName());

        // The balance is prefixed with a one-character currency sign, and the two parts are styled
        // separately. For a balance of 50 the text is three characters long: span 0 to 1 sets the
        // sign to 13 dp, and span 1 to 3 makes the "50" bold.
        SpannableString ss = new SpannableString("￥" + holder.coupon.getBalance());
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(view.getContext(), 13.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.balanceTv.setText(ss);

        return view;
    }

    public class ViewHolder {
        public SimpleDraweeView logoSdv;
        public TextView groupNameTv, balanceTv;
        public CashCoupon coupon;
    }
}
