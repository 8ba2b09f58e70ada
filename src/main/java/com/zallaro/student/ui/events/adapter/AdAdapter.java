/*
 * Binds a list of ad models to an AdapterView, with one inflated cell per ad that shows an image
 * and a title. The list reference is kept as given, setAds refills it in place and notifies the
 * view, and getView reuses recycled cells through a holder stored in the view tag.
 */
package com.zallaro.student.ui.events.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.AdModel;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends BaseAdapter {
    private Context context;
    private List<AdModel> ads;
    private LayoutInflater inflater;
    public AdAdapter(Context context, List<AdModel> ads) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.ads = ads;
    }
    /**
     * This refills the held list instead of swapping the reference, so a list passed to the
     * constructor changes too. If the argument is that same list, clear empties it first and the
     * result is an empty list.
     */
    public void setAds(ArrayList<AdModel> ads) {
        if (this.ads == null) {
            this.ads = new ArrayList<>();
        }
        this.ads.clear();
        this.ads.addAll(ads);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested until setAds runs.
        return ads == null ? 0 : ads.size();
    }
    @Override
    public Object getItem(int position) {
        return getAd(position);
    }
    public AdModel getAd(int position) {
        // There is no bounds or null check; the position must lie within getCount.
        return this.ads.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_events_adgrid, null);
            holder = new AdViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.events_ad_image);
            holder.title = (TextView) convertView.findViewById(R.id.ad_text);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        AdModel ad = getAd(position);
        if (ad != null) {
            // The image is requested at half the screen width by 100dp, with a fixed fallback
            // drawable.
            ImageUtils.loadImage(holder.image, ad.getImgUrl(),DensityUtils.getScreenWidth(context)/2, DensityUtils.dp2px(context, 100.0F), R.drawable.home_banner_default);
            holder.title.setText(ad.getTitle());
        }
        return convertView;
    }
    static class AdViewHolder {
        SimpleDraweeView image;
        TextView title;
    }
}
