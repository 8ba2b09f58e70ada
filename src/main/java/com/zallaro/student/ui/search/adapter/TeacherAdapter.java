/*
 * Adapts a list of Teacher items for an AdapterView, each row showing an avatar, a name and years
 * of teaching. A null list passed to the constructor becomes an empty one, and rows reuse views
 * through a holder kept in the view tag. The name and seniority views are hidden when their value
 * is null and shown again otherwise, since a recycled row may carry the previous state.
 */
package com.zallaro.student.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

public class TeacherAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Teacher> teachers;

    public TeacherAdapter(Context context, ArrayList<Teacher> teachers) {
        this.context = context;
        this.teachers = teachers;
        if(this.teachers == null){
            this.teachers = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return getTeacher(position);
    }

    /**
     * Returns null for positions at or past the end of the list.
     */
    public Teacher getTeacher(int position){
        if(teachers != null && position < teachers.size()){
            return teachers.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with a teacher when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherViewHolder holder;
        if (convertView == null) {
            // Inflated only when no view is offered for reuse; with a null parent, the root's
            // layout params from XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_teacher, null);
            holder = new TeacherViewHolder();
            holder.avatarIv = (SimpleDraweeView) convertView.findViewById(R.id.teacher_image);
            holder.nameTv = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            holder.seniorityTv = (TextView) convertView.findViewById(R.id.teacher_seniority_tv);
            convertView.setTag(holder);
        } else {
            holder = (TeacherViewHolder) convertView.getTag();
        }
        Teacher teacher = getTeacher(position);
        // Visibility is set in both branches because the row may have been hidden for an earlier
        // teacher who had no name.
        if (teacher.getName() == null) {
            holder.nameTv.setVisibility(View.GONE);
        } else {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(teacher.getName());
        }

        if (teacher.getTeacherAge() == null) {
            holder.seniorityTv.setVisibility(View.GONE);
        } else {
            holder.seniorityTv.setVisibility(View.VISIBLE);
            holder.seniorityTv.setText(new StringBuilder(teacher.getTeacherAge()).append("年教龄").toString());
        }

        // The avatar URL goes through appendPercentThumbnail with 70 and loads into a 40dp square,
        // with teacher_default as the placeholder.
        ImageUtils.loadImage(
                holder.avatarIv, ImageUtils.appendPercentThumbnail(teacher.getProfileImg(), 70),
                DensityUtils.dp2px(context, 40.0F), DensityUtils.dp2px(context, 40.0F),
                R.drawable.teacher_default
        );
        return convertView;
    }

    private static class TeacherViewHolder {
        SimpleDraweeView avatarIv;
        TextView nameTv;
        TextView seniorityTv;
    }
}
