/*
 * Shows a list of banks as rows with a name and a check icon. Selection lives in each BankInfo's
 * own select flag rather than in the adapter, so a caller changes that flag and then asks the list
 * to redraw. The list given to the constructor is kept by reference, and a null list becomes an
 * empty one.
 */
package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.personal.BankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行
 */

public class BankAdapter extends BaseAdapter {

    private Context context;
    private List<BankInfo> banks;
    private LayoutInflater inflater;

    /**
     * A null list is replaced by an empty ArrayList so that getCount and getView can call size and
     * get without null checks.
     */
    public BankAdapter(Context context,List<BankInfo> bankInfos)
    {
        if (bankInfos==null)
        {
            bankInfos=new ArrayList<>();
        }

        this.context = context;
        this.banks = bankInfos;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent)
    {
        final BankInfo info=banks.get(position);

        ViewHolder holder;
        // Each row is inflated once and its views are cached in a ViewHolder stored as the tag. A
        // recycled row reuses that holder and skips the findViewById lookups.
        if (convertView==null)
        {
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_select_bank_item,null);
            holder.nameTv=(TextView)convertView.findViewById(R.id.nameTxt);
            holder.selectIcon=(ImageView)convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        }else
        {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.nameTv.setText(info.getBankName());
        // Both branches set the text color and the icon visibility. Without this, a recycled row
        // would keep the previous bank's selected look.
        if (info.isSelect())
        {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else
        {
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.order_title));
            holder.selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position)
    {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so it changes when the list order changes.
        return position;
    }

    class ViewHolder {
        public TextView nameTv;
        public ImageView selectIcon;
    }
}
