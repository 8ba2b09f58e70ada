/*
 * Renders ArtModel rows (logo image, title, creation date) for a ListView. A Holder is cached in
 * each row view's tag, so recycled rows skip the findViewById lookups. getData returns the live
 * backing list rather than a copy: callers such as ArtFragment add and remove items in it directly
 * and then call notifyDataSetChanged. Image loading goes through the hosting BaseActivity, so the
 * Context given to the adapter must be one.
 */
package com.zallaro.student.art.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.art.vo.ArtModel;

import java.util.ArrayList;
import java.util.List;

public class ArtListAdapter extends BaseAdapter {
    protected Context ctx;
    protected LayoutInflater inflater;
    protected List<ArtModel> data = new ArrayList<ArtModel>();

    public ArtListAdapter() {
    }

    /**
     * The inflater field stays null here; getView does not need it because it inflates through
     * LayoutInflater.from(ctx) on each new row.
     */
    public ArtListAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in the
     * adapter.
     */
    public ArtListAdapter(Context ctx, List<ArtModel> data) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ArtModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    public List<ArtModel> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse; the Holder is
            // then attached as the view's tag for later reuse.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.art_item, null);
            holder = new Holder();
            holder.mImgLogo = (ImageView) convertView.findViewById(R.id.img_art_logo);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.txt_art_title);
            holder.mTvLabel = (TextView) convertView.findViewById(R.id.txt_art_label);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.txt_art_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null element is skipped entirely, so a recycled row keeps whatever it displayed
        // before.
        ArtModel artModel = data.get(position);
        if (artModel != null) {
            String logoUrl = artModel.getImgUri();
            String title = artModel.getTitle();
            String createTime = artModel.getCreateTime();

            // Both texts are cleared first because the row may be recycled; otherwise an item with
            // an empty title or date would show the previous item's text.
            holder.mTvTitle.setText("");
            holder.mTvDate.setText("");

            if (!TextUtils.isEmpty(logoUrl)) {
                ((BaseActivity) ctx).displayImage(logoUrl, holder.mImgLogo, R.drawable.art_item_bg, R.drawable.art_item_bg);
            } else {
                // Clearing any pending Glide load on the recycled ImageView stops an older image
                // from arriving later over the placeholder.
                Glide.clear(holder.mImgLogo);
                holder.mImgLogo.setImageResource(R.drawable.art_item_bg);
            }

            if (!TextUtils.isEmpty(title)) {
                holder.mTvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(createTime)) {
                holder.mTvDate.setText(createTime);
            }
        }
        return convertView;
    }

    class Holder {
        public ImageView mImgLogo;
        public TextView mTvTitle;
        public TextView mTvLabel;
        public TextView mTvDate;
    }
}
