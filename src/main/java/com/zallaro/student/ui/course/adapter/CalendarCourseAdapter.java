/*
 * Fills one section of a sectioned RecyclerView with course cards, plus a header, a loading row
 * and a retry row. The constructor hands the four layouts to the Section superclass, and the
 * create and bind pairs below build and fill each kind of row. The course rows read the list and
 * category stored by setData. The category decides the header text and whether a struck-through
 * original price follows the discount price. Tapping a card opens the course detail screen, and
 * tapping the failed row asks the owning fragment to reload.
 */
package com.zallaro.student.ui.course.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.course.RecmCourseModel;
import com.zallaro.student.ui.course.fragment.MyChildCourseFragment;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.recyclerview.sectionItem.Section;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CalendarCourseAdapter extends Section {

    private Activity activity;
    /**
     * Stays null until setData receives a non-null list, and every reader below treats null as
     * zero rows.
     */
    private ArrayList<RecmCourseModel> recmCourses;
    private MyChildCourseFragment fragment;
    /**
     * 1 gives the recommended-course header and the two-part price, 2 gives the other header text
     * with the discount price only, and any other value leaves the header empty.
     */
    private int category;

    public CalendarCourseAdapter(Activity activity, MyChildCourseFragment fragment, int category) {
        // By name, the layouts correspond to the header, course item, loading and empty/failed
        // rows whose holders are created below.
        super(R.layout.item_calendar_course_title, R.layout.item_calendar_course_re, R.layout.loading, R.layout.calendar_course_empty);
        this.activity = activity;
        this.fragment = fragment;
        this.category = category;
    }

    /**
     * A null list keeps the previous courses, but the category is updated either way, and nothing
     * here redraws the rows.
     */
    public void setData(ArrayList<RecmCourseModel> recmCourses, int category) {
        if (recmCourses != null)
            this.recmCourses = recmCourses;
        this.category = category;
    }

    @Override
    public int getLoadedItemCount() {
        return recmCourses == null ? 0 : recmCourses.size();
    }

    @Override
    public RecyclerView.ViewHolder createLoadedViewHolder(View view) {
        return new CourseHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFailedViewHolder(View view) {
        return new EmptyHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new TitleHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createLoadingViewHolder(View view) {
        return new LoadingHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        TitleHolder tempHolder = (TitleHolder) holder;
        if (category == 1) {
            tempHolder.titleText.setText("推荐课程");
        } else if (category == 2) {
            tempHolder.titleText.setText("其他人在上");
        } else {
            tempHolder.titleText.setText("");
        }
    }

    @Override
    public void bindFailedViewHolder(RecyclerView.ViewHolder holder) {
        EmptyHolder tempHolder = (EmptyHolder) holder;
        tempHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the failed row calls loadData(true) on the fragment, so the fragment
                // handles the whole retry.
                fragment.loadData(true);
            }
        });
    }

    @Override
    public void bindLoadedViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CourseHolder tempholder = (CourseHolder) holder;
        // A null or empty list binds nothing, so the holder keeps whatever it showed when it was
        // last bound.
        if (recmCourses != null && recmCourses.size() > 0) {

            final RecmCourseModel course = recmCourses.get(position);

            ImageUtils.loadImage(tempholder.courseImage, course.getCoverImg(), 220, 220, R.drawable.courelist_def);

            // 课程名
            tempholder.courseTitle.setText(course.getCourseName());

            //机构名称
            tempholder.groupName.setText(course.getGroupName());

            // 课程备注
            tempholder.courseTime.setText(String.format(activity.getString(R.string.classRemark), course.getClassRemark()));

            // 设置分隔符
            if (position == recmCourses.size() - 1){
                // Only the last course row hides its divider, and the else branch shows it again
                // because holders are reused at other positions.
                tempholder.divider.setVisibility(View.GONE);
            } else {
                tempholder.divider.setVisibility(View.VISIBLE);
            }

            // 查看课程详情
            com.jakewharton.rxbinding.view.RxView.clicks(tempholder.itemView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The RxView click stream is throttled with throttleFirst over one second, so
                    // only the first tap in each second opens the detail screen and a quick double
                    // tap does not start it twice.
                    openCourseDetail(aVoid);
                }

                // 打开课程详情页
                public void openCourseDetail(Void b) {
                    Bundle bd = new Bundle();
                    // The detail screen receives the course id as a string under the csid key.
                    bd.putString("csid", String.valueOf(course.getCourseId()));
                    activity.startActivity(new Intent(activity, CourseDetailActivity.class).putExtras(bd));
                }
            });
            // 判断类别

            if (category == 1) {

                //原价文字
                String mhasOriginPrice = "￥" + course.getOriginPrice();
                // The discount part comes first and the original part second, and every span
                // offset below depends on that order and on the yuan sign being one character.
                // Example: discount "99" and original "120" give "￥99￥120", which is seven
                // characters.
                String mStringPrice = "￥" + course.getDiscountPrice() + mhasOriginPrice;

                // 打折价
                SpannableString spanString = new SpannableString(mStringPrice);
                // Traced on "￥99￥120": range 0..1 is the first sign at 13dp, range 1..3 is "99" at
                // 20dp, and range 3..7 is "￥120" at 13dp.
                spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 13.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 20.0F)), 1, course.getDiscountPrice().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 13.0F)), course.getDiscountPrice().length() + 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 原价
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), course.getDiscountPrice().length() + 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same tail range, 3..7 in the example, is also greyed and struck through, so
                // the original price reads as crossed out beside the larger discount figure.
                spanString.setSpan(new StrikethroughSpan(), course.getDiscountPrice().length() + 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempholder.coursePrice.setText(spanString);

            } else {

                // 打折价
                SpannableString spanString = new SpannableString("￥" + course.getDiscountPrice());
                // With no original price only the first two spans apply: for "￥99" the sign is
                // drawn at 13dp and "99" at 20dp.
                spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 13.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 20.0F)), 1, course.getDiscountPrice().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempholder.coursePrice.setText(spanString);
            }
        }
    }

    /**
     * Looks up the card's views once, so later binds of a reused holder need no further
     * findViewById calls.
     */
    private class CourseHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView courseImage;               // 课程图片
        TextView courseTitle;                       // 课程标题
        TextView courseTime;                        // 课程时间
        TextView groupName;                         // 机构名称
        TextView coursePrice;                       // 课程费用
        View divider;                               // 分隔符

        CourseHolder(View itemView) {
            super(itemView);
            courseImage = (SimpleDraweeView) itemView.findViewById(R.id.course_img);
            courseTitle = (TextView) itemView.findViewById(R.id.course_title);
            courseTime = (TextView) itemView.findViewById(R.id.course_time);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
            coursePrice = (TextView) itemView.findViewById(R.id.course_price);
            divider = itemView.findViewById(R.id.line);
        }
    }

    private class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View titleLine;
        View spacing;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            titleLine = itemView.findViewById(R.id.title_line);
            spacing = itemView.findViewById(R.id.spacing);
            // The spacing view is always made visible for this section's header.
            spacing.setVisibility(View.VISIBLE);
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {
        TextView emptyText;

        EmptyHolder(View itemView) {
            super(itemView);
            emptyText = (TextView) itemView.findViewById(R.id.att_empty);
            // The failed row reuses the empty layout with retry text, and the retry click itself
            // is attached in bindFailedViewHolder.
            emptyText.setText("加载失败，点击重试");
        }
    }

    private class LoadingHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;

        LoadingHolder(View itemView) {
            super(itemView);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.loading_ll);
            // Sets a transparent background, full width with content height, and children pinned
            // top-centre. The cast below needs the loading layout's root view to be a
            // LinearLayout.
            loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
            itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) itemView).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }
}
