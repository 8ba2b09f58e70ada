/*
 * Shows one group's profile as a single content item in a LoadMoreRecyclerView: name, tag,
 * address, phone, introduction, scores and a link to related groups. setGroup stores the group,
 * and bindContentViewHolder fills every field from it, hiding each optional field (and its
 * divider, where one exists) when the value is empty. Sub-scores are drawn through
 * createStyledText, which styles a four-character label and the score after it differently. The
 * click listeners read the group field when tapped, so they dial, open the map or list related
 * groups for whichever group was set last.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.ui.events.activity.MapActivity;
import com.zallaro.student.ui.group.activity.RelatedGroupListActivity;
import com.zallaro.student.ui.group.widget.ExpandableTextView;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.view.Dialogs;

public class GroupSynopsisAdapter extends LoadMoreRecyclerView.LoadMoreAdapter {
    LayoutInflater inflater;
    GroupNew group;
    Context context;

    public GroupSynopsisAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getContentCount() {
        // There is always exactly one content item, because the whole profile is one layout.
        return 1;
    }

    @Override
    public int getContentItemType(int position) {
        // With one item the only position is 0, so this always returns type 0.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int contentType) {
        return new GroupSynopsisViewHolder(inflater.inflate(R.layout.view_group_sub_synopsis, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupSynopsisViewHolder viewHolder = (GroupSynopsisViewHolder) holder;
        // Until setGroup is called, the inflated layout keeps its default content.
        if (group != null) {
            // Each optional field and its divider line follow the same emptiness test, so no
            // divider is left beside a missing field. The address has no divider of its own.
            viewHolder.nameView.setVisibility(TextUtils.isEmpty(group.getGroupName()) ? View.GONE : View.VISIBLE);
            viewHolder.nameLine.setVisibility(TextUtils.isEmpty(group.getGroupName()) ? View.GONE : View.VISIBLE);
            viewHolder.nameView.setText(group.getGroupName());
            viewHolder.addressView.setText(group.getAddress());
            viewHolder.addressView.setVisibility(TextUtils.isEmpty(group.getAddress()) ? View.GONE : View.VISIBLE);
            viewHolder.phoneView.setText(group.getTelephone());
            viewHolder.phoneView.setVisibility(TextUtils.isEmpty(group.getTelephone()) ? View.GONE : View.VISIBLE);
            viewHolder.phoneLine.setVisibility(TextUtils.isEmpty(group.getTelephone()) ? View.GONE : View.VISIBLE);
            viewHolder.tagView.setText(group.getTag());
            viewHolder.tagView.setVisibility(TextUtils.isEmpty(group.getTag()) ? View.GONE : View.VISIBLE);
            viewHolder.tagLine.setVisibility(TextUtils.isEmpty(group.getTag()) ? View.GONE : View.VISIBLE);
            // The introduction is inserted into a format resource, and the result goes into an
            // ExpandableTextView.
            viewHolder.synopsisView.setText(String.format(context.getString(R.string.group_sub_synopsis_group_synopsis), group.getIntroduction()));
            // Without grade data, the average and every sub-score fall back to the fixed marker
            // string. The sub-scores still pass through createStyledText, so they are styled the
            // same as in the scored case.
            if (group.getGrade() != null) {
                viewHolder.avgScoreView.setText(group.getGrade().getGroupScore());
                viewHolder.courseScoreView.setText(createStyledText("课程内容 "+group.getGrade().getCourseScore()));
                viewHolder.proScoreView.setText(createStyledText("专业水平 "+group.getGrade().getProfScore()));
                viewHolder.envScoreView.setText(createStyledText("教学环境 "+group.getGrade().getEnvScore()));
                viewHolder.serviceScoreView.setText(createStyledText("服务态度 "+group.getGrade().getServiceScore()));
            } else {
                viewHolder.avgScoreView.setText("暂无");
                viewHolder.courseScoreView.setText(createStyledText("课程内容 暂无"));
                viewHolder.proScoreView.setText(createStyledText("专业水平 暂无"));
                viewHolder.envScoreView.setText(createStyledText("教学环境 暂无"));
                viewHolder.serviceScoreView.setText(createStyledText("服务态度 暂无"));
            }

            // Listeners read the group field at click time rather than copying values at bind
            // time.
            viewHolder.phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.callPhone(group.getTelephone(), context);
                }
            });
            viewHolder.addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If either coordinate is missing, a message dialog is shown instead of the
                    // map. Otherwise both coordinates and the address are passed to MapActivity as
                    // extras.
                    if (group.getLon() == null|| group.getLat() == null) {
                        Dialogs.createMessageDialog(context, context.getResources().getString(R.string.events_map_no));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, MapActivity.class);
                        intent.putExtra("longitude", group.getLon());
                        intent.putExtra("latitude", group.getLat());
                        intent.putExtra("adressname", group.getAddress());
                        context.startActivity(intent);
                    }
                }
            });
            viewHolder.relateGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group id is passed under the "com.key.searchGroup" extra key.
                    context.startActivity(new Intent(context, RelatedGroupListActivity.class).putExtra("com.key.searchGroup", group.getGroupId()));
                }
            });
            // A count of zero or less hides the link. Otherwise the count is formatted into a
            // resource and parsed as HTML, so markup in that resource is rendered.
            if (group.getRelatedGroupNum() <= 0)
                viewHolder.relateGroupView.setVisibility(View.GONE);
            else {
                viewHolder.relateGroupView.setVisibility(View.VISIBLE);
                viewHolder.relateGroupView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.group_relate_num), group.getRelatedGroupNum())));
            }
        }
    }

    // label in grey (first four characters), score in orange after the space
    public SpannableString createStyledText(String s){
        // Expects a four-character label, one space, then the score, which is how every caller
        // here builds it. Index 4, the space, gets no span. For "课程内容 4.5" (length 8), 0 to 4 is
        // grey at 13dp and 5 to 8 is orange at 13dp. A string shorter than four characters would
        // make setSpan throw an IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(
                        DensityUtils.dp2px(context, 13)), 0, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0
                , 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(
                        DensityUtils.dp2px(context, 13)), 5,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F5782D")),5
                ,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only stores the group. The caller must trigger a rebind for it to appear.
     */
    public void setGroup(GroupNew group) {
        this.group = group;

    }


    /**
     * Views of the profile layout, all looked up once when the holder is built.
     */
    public class GroupSynopsisViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView tagView;
        public TextView addressView;
        public TextView phoneView;
        public ExpandableTextView synopsisView;
        public View nameLine;
        public View tagLine;
        public View phoneLine;
        public TextView avgScoreView;
        public TextView serviceScoreView;
        public TextView proScoreView;
        public TextView envScoreView;
        public TextView courseScoreView;
        public LinearLayout gradeLayout;
        public TextView relateGroupView;

        public GroupSynopsisViewHolder(View view) {
            super(view);
            nameLine = view.findViewById(R.id.group_sub_synopsis_group_name_line);
            tagLine = view.findViewById(R.id.group_sub_synopsis_group_tag_line);
            phoneLine = view.findViewById(R.id.group_sub_synopsis_group_phone_line);

            nameView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_name_tv);
            tagView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_tag_tv);
            addressView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_address_tv);
            phoneView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_phone_tv);
            synopsisView = (ExpandableTextView) view.findViewById(R.id.group_sub_synopsis_group_synopsis_etv);

            avgScoreView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_avg_score_tv);
            serviceScoreView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_service_score_tv);
            proScoreView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_pro_score_tv);
            envScoreView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_env_score_tv);
            courseScoreView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_course_score_tv);
            gradeLayout = (LinearLayout) view.findViewById(R.id.grade_layout);
            relateGroupView = (TextView) view.findViewById(R.id.group_sub_synopsis_group_relate_group_tv);
        }
    }
}
