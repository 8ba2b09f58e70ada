/*
 * Feeds a ListView-style list of news items, each row showing a cover image and a title and
 * opening the news detail screen with the item's id when tapped. Rows are reused through a
 * ViewHolder stored in the view's tag. The list is held by reference, so callers change it and
 * then call refresh.
 */
package com.zallaro.student.ui.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.InformationModel;
import com.zallaro.student.ui.exam.activity.NewsDetailActivity;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    Context context;
    List<InformationModel> newsList;

    public NewsAdapter(Context context, List<InformationModel> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    public void refresh() {
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return null == newsList || newsList.size() == 0 ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads rows straight from newsList instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final NewsAdapter.ViewHolder holder;
        if (view == null) {
            // The row is inflated without a parent, and the new holder is stored as the view's tag
            // so a recycled view can hand it back.
            view = LayoutInflater.from(context).inflate(R.layout.item_news_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (NewsAdapter.ViewHolder) view.getTag();
        }
        // The holder keeps the item last bound to it, and news captures that item for the click
        // listener set below, which replaces the listener from the previous binding.
        final InformationModel news = holder.news = newsList.get(i);
        // The cover image is requested resized to 120 by 120.
        ImageUtils.loadResizedImage(holder.iconNewsSdv, holder.news.getCoverImg(), 120, 120);
        holder.nameNewsTv.setText(holder.news.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, NewsDetailActivity.class)
                        .putExtra("id", news.getId()));
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.icon_news_sdv)
        SimpleDraweeView iconNewsSdv;
        @BindView(R.id.name_news_tv)
        TextView nameNewsTv;
        View itemView;
        InformationModel news;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
