/*
 * Shows recommended events in an AdapterView, one cell per item with a cover image, a view count
 * beside an eye icon, and a title. The list is kept as passed and never replaced here. getView
 * reuses cells through a holder stored in the view tag and shares one eye drawable, tinted in the
 * constructor, across all cells.
 */
package com.zallaro.student.ui.events.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.events.EventsRecommend;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private Context context;
    private List<EventsRecommend> recommendations;
    private Drawable eyeIcon;
    private LayoutInflater inflater;
    public RecommendAdapter(Context context, ArrayList<EventsRecommend> recommendations) {
        this.context = context;
        this.recommendations = recommendations;
        this.inflater = LayoutInflater.from(this.context);
        // The icon is loaded and then tinted, and the tinted result replaces the original
        // reference.
        eyeIcon = context.getResources().getDrawable(R.drawable.ic_pass_eye_gray_24dp);
        eyeIcon = ImageUtils.tintDrawable(eyeIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested.
        return recommendations == null ? 0 : recommendations.size();
    }
    @Override
    public Object getItem(int position) {
        return getRecommendation(position);
    }
    public EventsRecommend getRecommendation(int position) {
        // There is no bounds check; the position must lie within getCount.
        return this.recommendations.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_events_recommend, null);
            holder = new RecommendViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.recommend_image);
            holder.viewCount = (TextView) convertView.findViewById(R.id.recommend_viewcount);
            holder.title = (TextView) convertView.findViewById(R.id.recommend_title);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        EventsRecommend recommend = getRecommendation(position);
        if (recommend != null) {
            ImageUtils.loadImage(holder.image, recommend.getCoverImg(),DensityUtils.getScreenWidth(context)/2, DensityUtils.dp2px(context, 100.0F), R.drawable.home_banner_default);
            // The icon is rebuilt only if the field is null; the constructor normally sets it.
            if (eyeIcon == null) {
                eyeIcon = context.getResources().getDrawable(R.drawable.ic_pass_eye_gray_24dp);
                eyeIcon = ImageUtils.tintDrawable(eyeIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
            // Bounds are set before setCompoundDrawables, which uses them as they are. The same
            // instance and the same bounds serve every cell.
            eyeIcon.setBounds(0,0,eyeIcon.getMinimumWidth(),eyeIcon.getMinimumHeight());
            holder.viewCount.setCompoundDrawables(eyeIcon, null, null, null);
            // The count goes straight to setText with no fallback for a null or empty value.
            holder.viewCount.setText(recommend.getViewCount());
            holder.title.setText(recommend.getTitle());
        }
        return convertView;
    }
    static class RecommendViewHolder {
        SimpleDraweeView image;
        TextView viewCount;
        TextView title;
    }
}
