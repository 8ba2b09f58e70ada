/*
 * Feeds a ListView with a score summary header followed by one row per comment. setData stores the
 * comment list and the Score, and refresh triggers a rebind. getCount adds one slot so that
 * position 0 is always the header and content position n reads comments.get(n - 1). Header rows
 * are built fresh on each call and tagged null, while comment rows keep a CommentViewHolder in
 * their tag so they can be reused.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Comment;
import com.zallaro.student.bean.group.Score;
import com.zallaro.student.ui.group.widget.ViewCommentImg;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Comment> comments;
    private Score score;
    private Context context;


    public CommentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Both references are kept as given, not copied, so nothing changes on screen until refresh is
     * called, and later edits to the list show up on the next refresh.
     */
    public void setData(List<Comment> comments,Score score) {
        this.score=score;
        this.comments = comments;
    }

    public void refresh() {
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    // one extra row for the score header
    @Override
    public int getCount() {
        // With a null or empty list the count is 1, so the header still shows. With 3 comments it
        // is 4.
        return (comments == null || comments.size() == 0?0:comments.size())+1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (position == 0) {
            // The recycled view is ignored here, and a fresh header layout is inflated on every
            // call.
            view=inflater.inflate(R.layout.view_group_comment_head_new, null);
            TextView countCourseScoreView = (TextView) view.findViewById(R.id.count_courseScore);
            TextView serviceProScoreView = (TextView) view.findViewById(R.id.service_pro_score);
            TextView envCourseScoreView = (TextView) view.findViewById(R.id.env_course_score);
            // With no Score, the header keeps whatever text the layout defines.
            if (score != null) {
                countCourseScoreView.setText("课程评价  ");
                // Count and average go through the same format resource. Each result is wrapped in
                // a span with the courseScore_style appearance and appended after the plain label,
                // so only the numbers take that style.
                String count = String.format(context.getString(R.string.comment_score),score.getCount()) ;
                String avg = String.format(context.getString(R.string.comment_score),score.getAvgScore());
                SpannableString ss = new SpannableString(count);
                SpannableString ss1 = new SpannableString(avg);
                ss.setSpan(new TextAppearanceSpan(context, R.style.courseScore_style), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countCourseScoreView.append(ss);
                countCourseScoreView.append("    评分  ");
                ss1.setSpan(new TextAppearanceSpan(context, R.style.courseScore_style), 0, avg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countCourseScoreView.append(ss1);
                serviceProScoreView.setText("服务态度  "+
                        (score.getServiceScore().equals("暂无") ? "0" : score.getServiceScore()));
                serviceProScoreView.append("\n");
                serviceProScoreView.append("专业水平  "+(score.getProScore().equals("暂无") ? "0" : score.getProScore()));
                envCourseScoreView.setText("教学环境  "+
                        (score.getEnvScore().equals("暂无")?"0":score.getEnvScore()));
                envCourseScoreView.append("\n");
                envCourseScoreView.append("课程内容  "+
                        (score.getCourseScore().equals("暂无")?"0":score.getCourseScore()));
            }
            // A null tag marks this view as a header. If it comes back as the recycled view for a
            // comment row, the check below inflates a new row layout instead of casting the tag.
            view.setTag(null);
            return view;
        } else {

            CommentViewHolder holder = null;
            if (view == null || view.getTag() == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_group_comment_new, null);
                holder = new CommentViewHolder();
                holder.icon = (SimpleDraweeView) view.findViewById(R.id.icon_student_sdv);
                holder.nameView = (TextView) view.findViewById(R.id.name_sudent_tv);
                holder.contentView = (TextView) view.findViewById(R.id.content_student_tv);
                holder.courseNameView = (TextView) view.findViewById(R.id.name_course_tv);
                holder.replyView = (TextView) view.findViewById(R.id.reply_tv);
                holder.imagesView = (ViewCommentImg) view.findViewById(R.id.img_ci);
                view.setTag(holder);
            } else {
                holder = (CommentViewHolder) view.getTag();
            }
            // Position 0 is the header, so comment rows are offset by one.
            holder.comment = comments.get(position -1);
            // Avatar and name are set on both branches, so a reused row never keeps the previous
            // comment's avatar or name.
            if (holder.comment.getStudent() != null) {
                ImageUtils.loadImage(holder.icon, holder.comment.getStudent().getProfileImg(), DensityUtils.dp2px(context, 120), DensityUtils.dp2px(context, 120), R.drawable.student_default);
                holder.nameView.setText(holder.comment.getStudent().getNickName());
            } else {
                holder.icon.setImageResource(R.drawable.student_default);
                holder.nameView.setText("");
            }
            holder.courseNameView.setText(holder.comment.getCourseName());

            holder.contentView.setText(holder.comment.getContent());
            // The image strip and the reply are hidden when empty and shown again otherwise, for
            // the same reuse reason.
            if (holder.comment.getImg() == null || holder.comment.getImg().size() == 0) {
                holder.imagesView.setVisibility(View.GONE);
            } else {
                holder.imagesView.setVisibility(View.VISIBLE);
                holder.imagesView.setData(holder.comment.getImg());
            }
            if (TextUtils.isEmpty(holder.comment.getReply())) {

                holder.replyView.setVisibility(View.GONE);
            } else {
                holder.replyView.setVisibility(View.VISIBLE);
                holder.replyView.setText(holder.comment.getReply());
            }
            return view;
        }

    }

    /**
     * Cached child views of one comment row, plus the comment currently bound to it.
     */
    public class CommentViewHolder {
        public SimpleDraweeView icon;
        public TextView nameView;
        public TextView contentView;
        public TextView courseNameView;
        public TextView replyView;
        public ViewCommentImg imagesView;
        public Comment comment;
    }
}
