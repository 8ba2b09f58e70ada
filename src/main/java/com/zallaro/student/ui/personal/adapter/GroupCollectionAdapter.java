/*
 * Binds a RecyclerView of saved institutions. Each FocusGroupModel supplies a cover image, loaded
 * at 60dp square with a default placeholder, and text for name, score, comment count, region,
 * distance and tag. The list passed in is held by reference, so callers that change it must also
 * notify the adapter; a null list shows no rows. The ViewHolder resolves its child views once for
 * each created row.
 */
package com.zallaro.student.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.personal.FocusGroupModel;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

/**
 * 收藏的机构
 */
public class GroupCollectionAdapter extends RecyclerView.Adapter<GroupCollectionAdapter.ViewHolder> {
    private Context context;
    private List<FocusGroupModel> groups;

    public GroupCollectionAdapter(Context context, List<FocusGroupModel> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row takes the RecyclerView's
        // layout params and the RecyclerView adds it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FocusGroupModel group = groups.get(position);
        // 60dp converted to pixels on every bind, for example 180 px at density 3.0, and used as
        // the square request size for the cover.
        int coverSize = DensityUtils.dp2px(context, 60.0f);
        ImageUtils.loadImage(holder.cover, group.getCoverImg(), coverSize, coverSize, R.drawable.group_default);
        holder.groupName.setText(group.getGroupName());
        holder.score.setText(group.getGroupScore());
        // The count is joined with a fixed suffix, so a count of 12 shows "12条评论".
        holder.commentNum.setText(group.getCommentNum() + "条评论");
        holder.region.setText(group.getRegionName());
        holder.distance.setText(group.getDist());
        holder.tag.setText(group.getTag());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return groups == null ? 0 : groups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView groupName, score, commentNum, region, distance, tag;

        /**
         * Looks up all child views once here, so each bind only sets their content.
         */
        ViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.cover_sdv);
            groupName = (TextView) itemView.findViewById(R.id.group_name_tv);
            score = (TextView) itemView.findViewById(R.id.score_tv);
            commentNum = (TextView) itemView.findViewById(R.id.comment_num_tv);
            region = (TextView) itemView.findViewById(R.id.region_tv);
            distance = (TextView) itemView.findViewById(R.id.distance_tv);
            tag = (TextView) itemView.findViewById(R.id.tag_tv);
        }
    }
}
