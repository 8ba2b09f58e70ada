/*
 * Binds a RecyclerView of saved courses. Each FocusCourseModel supplies a group logo, loaded at
 * 60dp square with a default placeholder, and text for course name, group name, region, distance
 * and price. The list given to the constructor is held by reference, so callers that change it
 * must also notify the adapter; a null list shows no rows. The ViewHolder looks up its child views
 * once for each created row, and every bind only sets values.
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
import com.zallaro.student.bean.personal.FocusCourseModel;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.List;

/**
 * 收藏的课程
 */
public class CourseCollectionAdapter extends RecyclerView.Adapter<CourseCollectionAdapter.ViewHolder> {
    private Context context;
    private List<FocusCourseModel> courses;

    public CourseCollectionAdapter(Context context, List<FocusCourseModel> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the RecyclerView, which adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FocusCourseModel course = courses.get(position);
        // Converts 60dp to pixels on every bind, for example 180 px at density 3.0; this size is
        // passed as both the requested width and height.
        int logoSize = DensityUtils.dp2px(context, 60.0f);
        ImageUtils.loadImage(holder.logo, course.getGroupLogo(), logoSize, logoSize, R.drawable.group_default);
        holder.courseName.setText(course.getCourseName());
        holder.groupName.setText(course.getGroupName());
        holder.region.setText(course.getReginName());
        holder.distance.setText(course.getDistance());
        holder.price.setText(course.getPrice());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return courses == null ? 0 : courses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logo;
        TextView courseName, groupName, region, distance, price;

        /**
         * Each child view is found once, when the holder is created, so onBindViewHolder only
         * assigns text and images.
         */
        ViewHolder(View itemView) {
            super(itemView);
            logo = (SimpleDraweeView) itemView.findViewById(R.id.logo_sdv);
            courseName = (TextView) itemView.findViewById(R.id.course_name_tv);
            groupName = (TextView) itemView.findViewById(R.id.group_name_tv);
            region = (TextView) itemView.findViewById(R.id.region_tv);
            distance = (TextView) itemView.findViewById(R.id.distance_tv);
            price = (TextView) itemView.findViewById(R.id.price_tv);
        }
    }
}
