/*
 * Shows VIP entries in a list-style adapter. Each row has a logo, a background image, a name, a
 * discount and a formatted end time. The adapter keeps the list it was given, or an empty list
 * when given null. updateList either replaces or extends that same list and then redraws. Row
 * views are reused through a holder stored in the view tag.
 */
package com.zallaro.student.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.personal.VIPModel;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends BaseAdapter {

    private List<VIPModel> vips;
    private LayoutInflater inflater;
    private Context context;

    public VipListAdapter(Context mContext,List<VIPModel> vips){
        this.context=mContext;
        // A null argument becomes a new empty list, so vips is never null afterwards. A non-null
        // list is kept by reference, not copied.
        this.vips=(vips==null?new ArrayList<VIPModel>():vips);

        this.inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return vips.size();
    }

    @Override
    public Object getItem(int position) {
        return vips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VIPModel model=vips.get(position);
        VipViewHolder holder;

        if(convertView==null){
            convertView= inflater.inflate(R.layout.item_vip_list, null);
            holder=new VipViewHolder();
            holder.logo=(SimpleDraweeView) convertView.findViewById(R.id.logo);
            holder.background=(SimpleDraweeView) convertView.findViewById(R.id.background);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.discount=(TextView)convertView.findViewById(R.id.discount);
            holder.endTime=(TextView)convertView.findViewById(R.id.endTime);

            convertView.setTag(holder);
        }else{
            holder=(VipViewHolder) convertView.getTag();
        }

        ImageUtils.loadImage(holder.logo, model.logo, DensityUtils.dp2px(context,60),  DensityUtils.dp2px(context,60), R.drawable.vip_logo_default);
        // The background width is the screen width in dp turned back into pixels, so it matches
        // the screen width. The height is 200 dp.
        ImageUtils.loadImage(holder.background, model.background, DensityUtils.dp2px(context, DensityUtils.getScreenWidthDp(context)),  DensityUtils.dp2px(context,200), R.drawable.vip_logo_default);
        holder.name.setText(model.name);
        holder.discount.setText(model.discount);

        // The end time is placed into the vip_endTime format string.
        holder.endTime.setText(String.format(context.getResources().getString(R.string.vip_endTime),model.endTime));

        return convertView;
    }

    /**
     * A refresh clears the list and then adds the new items. Otherwise the items are appended.
     * With 10 items, adding 5 without refresh gives 15; with refresh it gives 5. The clear and add
     * work on the list passed to the constructor.
     */
    public void updateList(List<VIPModel> vips,boolean isRefresh){
        if(isRefresh){
            this.vips.clear();
        }

        this.vips.addAll(vips);

        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty(){
        // vips cannot be null after the constructor, so in practice this reports whether the list
        // has no items.
        return vips==null||vips.size()==0;
    }

    class VipViewHolder{
        public SimpleDraweeView logo;
        public SimpleDraweeView background;
        public TextView name;
        public TextView discount;
        public TextView endTime;
    }
}
