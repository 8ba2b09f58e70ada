/*
 * Binds a list of courses into a LoadMoreRecyclerView, one card per course with cover, name, class
 * remark and price. setCourses stores the list and refresh rebinds it. The content count follows
 * the list size, and all rows share a single view type. Tapping a card opens the course detail
 * screen, with the course id passed as the "csid" string extra.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Course;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

public class CourseAdapter extends LoadMoreRecyclerView.LoadMoreAdapter {
    LayoutInflater inflater;
    List<Course> courses;
    Context context;

    public CourseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getContentCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int contentType) {
        return new CourseViewHolder(inflater.inflate(R.layout.item_group_new_course_list, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        final Course course = courses.get(position);
        if (course != null) {
            ImageUtils.loadImage(viewHolder.cover, course.getCoverImg(), DensityUtils.dp2px(context, 120), DensityUtils.dp2px(context, 120), R.drawable.defalt_img_group_item);

            viewHolder.nameView.setText(course.getName());
            viewHolder.remarkView.setText("上课时间:" + course.getClassRemark());
            // With no price the field is cleared. With only a price, the leading currency sign is
            // drawn at 13dp and the digits at 18dp.
            if (course.getPrice() != null) {
                if (course.getOriginPrice() == null) {
                    SpannableString s = new SpannableString("￥" + course.getPrice());
                    s.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 13)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 18)), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.priceView.setText(s);
                } else {
                    // current price followed by the struck-through original price
                    SpannableString s = new SpannableString("￥" + course.getPrice() + " ￥" + course.getOriginPrice());
                    // The offsets assume one leading sign and one space. For price "99" and origin
                    // "120" the text "￥99 ￥120" has length 8: index 0 is the sign at 13dp, 1 to 4
                    // covers "99 " at 18dp, and 4 to 8 covers "￥120" at 12dp in grey with a
                    // strike-through.
                    s.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 13)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 18)), 1, course.getPrice().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 12)), course.getPrice().length() + 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), course.getPrice().length() + 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new StrikethroughSpan(), course.getPrice().length() + 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.priceView.setText(s);
                }
            } else {
                viewHolder.priceView.setText("");
            }
            if(course.isPromote()){
                Drawable drawable= context.getResources().getDrawable(R.drawable.promotions_icon);
                if(drawable!=null) {
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first. Without bounds it would draw at zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.nameView.setCompoundDrawables(null,null,drawable,null);
                }
            }else{
                // The icon is cleared explicitly because holders are reused. Otherwise a
                // non-promoted course could keep the icon from an earlier row.
                viewHolder.nameView.setCompoundDrawables(null,null,null,null);
            }
            // A new listener is attached on every bind and captures this row's final course, so a
            // reused card opens the course it currently shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("csid", String.valueOf(course.getId()));
                    context.startActivity(new Intent(context, CourseDetailActivity.class).putExtras(bundle));
                }
            });
        }
    }


    /**
     * Stores the list reference only. Call refresh afterwards to redraw.
     */
    public void setCourses(List<Course> courses) {
        this.courses = courses;

    }


    public void refresh() {
        synchronized (this) {
            notifyDataSetChanged();

        }
    }

    /**
     * Holds the views of one course card, looked up once when the holder is created.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView nameView;
        public TextView priceView;
        public TextView remarkView;
        TextView courseNumView;

        public CourseViewHolder(View view) {
            super(view);
            cover = (SimpleDraweeView) view.findViewById(R.id.icon_course_sdv);
            nameView = (TextView) view.findViewById(R.id.name_course_tv);
            priceView = (TextView) view.findViewById(R.id.price_course_tv);
            remarkView = (TextView) view.findViewById(R.id.remark_tv);
            courseNumView=(TextView)view.findViewById(R.id.course_num_tv);
        }
    }
}
