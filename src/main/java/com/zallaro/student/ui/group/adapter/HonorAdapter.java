/*
 * Binds a list of honors into a LoadMoreRecyclerView as cover-and-title cards. setHonors stores
 * the list and refresh rebinds it. Tapping a card opens the honor detail screen with that honor's
 * id.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Honor;
import com.zallaro.student.ui.group.activity.NewHonerDetailActivity;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class HonorAdapter extends LoadMoreRecyclerView.LoadMoreAdapter {
    LayoutInflater inflater;
    List<Honor> honors;
    Context context;

    public HonorAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getContentCount() {
        return honors == null ? 0 : honors.size();
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int contentType) {
        return new HonorViewHolder(inflater.inflate(R.layout.item_group_new_honer_list, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HonorViewHolder viewHolder = (HonorViewHolder) holder;
        // The bound honor is kept on the holder, and the click listener below reads it at tap
        // time, so it always uses the honor the card currently shows.
        viewHolder.honor = honors.get(position);
        ImageUtils.loadImage(viewHolder.icon, viewHolder.honor.getCoverImg(), DensityUtils.dp2px(context, 120), DensityUtils.dp2px(context, 120), R.drawable.art_item_bg);
        viewHolder.nameView.setText(viewHolder.honor.getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is passed under the "honerId" extra key.
                context.startActivity(new Intent(context, NewHonerDetailActivity.class).putExtra("honerId", viewHolder.honor.getId()));
            }
        });
    }

    public void setHonors(List<Honor> honors) {
        this.honors = honors;

    }

    public void refresh() {
        synchronized (this) {
            notifyDataSetChanged();

        }
    }

    /**
     * True only for the slot right after the last honor, the position a trailing footer would
     * occupy. For 5 honors that is position 5. With a null list it is always false.
     */
    public boolean isFooter(int position) {
        return honors!=null&&position==honors.size();
    }

    /**
     * Views of one honor card, plus the honor currently bound to it.
     */
    public class HonorViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView nameView;
        public Honor honor;

        public HonorViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.icon_honer_sdv);
            nameView = (TextView) view.findViewById(R.id.name_honer_tv);
        }
    }
}
