/*
 * Supplies a fixed four-entry share menu to a list-style widget. The entries come from two
 * parallel arrays of labels and icons, both indexed by position. getItem returns null, so callers
 * tell the choices apart only by position. Each row view is reused through a tagged holder.
 */
package com.zallaro.student.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;

public class ShareAdapter extends BaseAdapter {

    /**
     * Must stay the same length as shareIcons, because getCount uses this array's length to index
     * both arrays.
     */
    public static final String[] shareLabels = {"微信", "微信朋友圈", "QQ好友", "QQ空间"};
    public static final int[] shareIcons = {R.drawable.share_wx, R.drawable.share_wx_f, R.drawable.share_qq, R.drawable.share_qq_f};

    private LayoutInflater inflater;

    public ShareAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shareLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder=null;

        if(convertView==null){
            // New rows are inflated with no parent and keep their holder in the view tag, so
            // reused rows skip findViewById.
            convertView=inflater.inflate(R.layout.dialog_share_item, null);
            holder=new ShareViewHolder();
            holder.logo=(ImageView)convertView.findViewById(R.id.logo);
            holder.text=(TextView)convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        }else{
            holder=(ShareViewHolder) convertView.getTag();
        }

        holder.logo.setImageResource(shareIcons[position]);
        holder.text.setText(shareLabels[position]);

        return convertView;
    }

    static class ShareViewHolder{
        public ImageView logo;
        public TextView text;
    }

}
