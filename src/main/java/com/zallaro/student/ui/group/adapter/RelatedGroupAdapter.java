/*
 * Lists related groups, showing each one's name, an optional address and an optional score. Data
 * arrives through setGroups, which only swaps the list reference, so refresh must be called
 * afterwards to redraw; a null or empty list yields no rows. Each bound row also records its
 * GroupNew in its view holder.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.group.GroupNew;

import java.util.List;

public class RelatedGroupAdapter extends BaseAdapter {

    List<GroupNew> groups;
    Context context;

    public RelatedGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the list view; call refresh once the new list is set.
     */
    public void setGroups(List<GroupNew> list) {
        this.groups = list;
    }

    /**
     * notifyDataSetChanged runs while holding this adapter's monitor, so it cannot overlap another
     * block synchronized on the same adapter.
     */
    public void refresh() {
        synchronized (this) {
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return groups == null || groups.size() == 0 ? 0 : groups.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RelatedGroupViewHolder viewHolder ;
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_group_relate,null);
            viewHolder = new RelatedGroupViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.group_name_tv);
            viewHolder.scoreView = (TextView) view.findViewById(R.id.group_score_tv);
            viewHolder.addressView = (TextView) view.findViewById(R.id.group_address_tv);

            view.setTag(viewHolder);

        }else {
            viewHolder = (RelatedGroupViewHolder) view.getTag();
        }
        // The group is stored in the holder so the row's tag carries the group it currently shows.
        viewHolder.group=groups.get(i) ;
        // 显示教学点名称
        viewHolder.nameView.setText(viewHolder.group.getGroupName());

        // Visibility is set in both branches because a recycled row may have hidden the address
        // for an earlier group.
        if (TextUtils.isEmpty(viewHolder.group.getAddress())) {
            viewHolder.addressView.setVisibility(View.GONE);
        } else {
            viewHolder.addressView.setVisibility(View.VISIBLE);
            viewHolder.addressView.setText(viewHolder.group.getAddress());
        }

        // 显示教学点评论分数
        if (TextUtils.isEmpty(viewHolder.group.getGroupScore())) {
            // Hidden when there is no score, so no empty label is shown; the else branch makes it
            // visible again for recycled rows.
            viewHolder.scoreView.setVisibility(View.GONE);

        } else {
            viewHolder.scoreView.setVisibility(View.VISIBLE);
            // The score is inserted into the group_agv_score_4 format string and the result is
            // parsed as HTML, so markup in that string styles the score.
            viewHolder.scoreView.setText(Html.fromHtml(String.format(context
                    .getResources().getString(R.string.group_agv_score_4),
                    viewHolder.group.getGroupScore())));
        }

        return view;
    }

    /**
     * 教学点ViewHolder
     */
    public class RelatedGroupViewHolder {

        public GroupNew group;

        public TextView nameView;

        public TextView scoreView;

        public TextView addressView;

    }
}
