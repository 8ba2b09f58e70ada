/*
 * Lists search results in a RecyclerView as one card per Group, showing its logo, name, tag,
 * region, distance and up to two of its courses. Tapping a card opens the group's main page, and
 * tapping a course row opens course details, with ids passed as intent extras. Course rows sit
 * inside the card's courseLl and are reused across binds. Rows are inflated only as needed, each
 * keeps its ViewSubHolder in the view tag, and surplus rows are removed.
 */
package com.zallaro.student.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Course;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class SearchCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<Group> groups;
    private Context context;

    public SearchCourseAdapter(Context context, List<Group> groups) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The arrow is tinted and attached once per new holder rather than on every bind, since it
        // does not depend on the group.
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_search_course,
                parent, false));
        Drawable arrowRight = context.getResources().getDrawable(R.drawable.ic_arrow_right_gray_24dp);
        if (arrowRight != null) {
            arrowRight = ImageUtils.tintDrawable(arrowRight, ColorStateList.valueOf(Color.parseColor("#52cc76")));
            // setCompoundDrawables uses the drawable's existing bounds, so without these bounds
            // the arrow would not be drawn.
            arrowRight.setBounds(0, 0, arrowRight.getMinimumWidth(), arrowRight.getMinimumHeight());
            holder.moreTv.setCompoundDrawables(null, null, arrowRight, null);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        // Stored on the holder because the click listeners read holder.group at click time, so a
        // recycled holder opens the group it currently shows.
        holder.group = groups.get(position);
        holder.groupNameTv.setText(holder.group.getGroupName());

        // The logo is requested at full screen width by 72dp, both converted to pixels, with a
        // default group image as placeholder.
        ImageUtils.loadImage(
                holder.groupLogo, holder.group.getLogo(),
                DensityUtils.dp2px(context, DensityUtils.getScreenWidthDp(context)),
                DensityUtils.dp2px(context, 72.0F),
                R.drawable.defalt_img_group_item
        );

        holder.addressTv.setText(holder.group.getRegionName());
        // A null or empty distance clears the view, which may still hold a previous group's text;
        // otherwise "1.5" shows as "1.5km".
        if(TextUtils.isEmpty(holder.group.getDist())){
            holder.distanceTv.setText("");
        }else{
            holder.distanceTv.setText(holder.group.getDist() + "km");
        }

        holder.subjectTv.setText(holder.group.getTag());
        holder.groupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GroupMainPageActivity.class)
                        .putExtra("com.key.searchGroup", holder.group.getGroupId()));
            }
        });

        holder.moreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GroupMainPageActivity.class)
                        .putExtra("com.key.searchGroup", holder.group.getGroupId()));
            }
        });

        // A non-empty list shows the course area; an empty or null list only hides it, leaving any
        // old rows in place but invisible.
        if(holder.group.getCourseList() != null && holder.group.getCourseList().size() > 0){
            holder.courseLl.setVisibility(View.VISIBLE);
            ViewSubHolder subHolder;
            int courseNum = 2;
            int i = 0;
            View tempView;
            for(; i < courseNum && i < holder.group.getCourseList().size(); i++){
                // Child i exists only when the child count is above i; otherwise a row is inflated
                // and appended. With three courses and one existing child, i = 0 reuses child 0, i
                // = 1 inflates a second row, and the loop stops at the two-course cap.
                if(holder.courseLl.getChildCount() < i+1){
                    tempView = LayoutInflater.from(context).inflate(R.layout.item_search_course_sub,
                            holder.courseLl, false);
                    holder.courseLl.addView(tempView);
                    subHolder = new ViewSubHolder(tempView);
                    tempView.setTag(subHolder);
                }else{
                    tempView = holder.courseLl.getChildAt(i);
                    // A child without a tag gets a new holder, so every row reached here ends up
                    // with its ViewSubHolder in the tag.
                    if(tempView.getTag() == null){
                        subHolder = new ViewSubHolder(tempView);
                        tempView.setTag(subHolder);
                    }else{
                        subHolder = (ViewSubHolder) holder.courseLl.getChildAt(i).getTag();
                    }
                }
                // The course is read from the clicked view's tag at click time, so a reused row
                // opens whichever course it now shows; the id is sent as the string extra "csid".
                tempView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String csid = ((ViewSubHolder)v.getTag()).course.getId()+"";
                        context.startActivity(new Intent(context, CourseDetailActivity.class)
                                .putExtra("csid", csid));
                    }
                });
                subHolder.course = holder.group.getCourseList().get(i);
                subHolder.nameTv.setText(subHolder.course.getName());
                subHolder.realPriceTv.setText("￥" + subHolder.course.getPrice());

                // A count of zero or less clears the text instead of showing a zero count.
                if(subHolder.course.getClassNum() > 0){
                    subHolder.numTv.setText(subHolder.course.getClassNum() + "节课");
                }else{
                    subHolder.numTv.setText("");
                }

                // The original price is struck through across its whole text, next to the real
                // price.
                SpannableString spannableText = new SpannableString("￥" + subHolder.course.getOriginPrice());
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableText.setSpan(strikethroughSpan, 0, spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                subHolder.priceTv.setText(spannableText);
            }

            // Removes rows left from an earlier bind that had more courses; removing at the same
            // index works because later children shift down. With two old rows and one course, i
            // is 1, so child 1 is removed once.
            while(i < holder.courseLl.getChildCount()){
                holder.courseLl.removeViewAt(i);
            }
        }else{
            holder.courseLl.setVisibility(View.GONE);
        }

        // Uses the group's reported course count rather than the list size, so the more link shows
        // only for counts above two, such as three.
        holder.moreLl.setVisibility(holder.group.getCourseCount() > 2 ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        Group group;

        @BindView(R.id.group_logo)
        SimpleDraweeView groupLogo;

        @BindView(R.id.group_name_tv)
        TextView groupNameTv;

        @BindView(R.id.subject_tv)
        TextView subjectTv;

        @BindView(R.id.address_tv)
        TextView addressTv;

        @BindView(R.id.distance_tv)
        TextView distanceTv;

        @BindView(R.id.course_ll)
        LinearLayout courseLl;

        @BindView(R.id.more_ll)
        LinearLayout moreLl;

        @BindView(R.id.more_tv)
        TextView moreTv;

        @BindView(R.id.group_ll)
        LinearLayout groupLl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class ViewSubHolder{
        Course course;

        @BindView(R.id.real_price_tv)
        TextView realPriceTv;

        @BindView(R.id.price_tv)
        TextView priceTv;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.num_tv)
        TextView numTv;

        ViewSubHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
