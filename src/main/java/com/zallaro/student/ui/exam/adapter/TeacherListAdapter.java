/*
 * Shows a list of teachers, each row with an avatar and a name, and opens TeacherDetailActivity
 * for the teacher tapped. The list comes only through the constructor, and a null list shows no
 * rows. Each bind stores the teacher on the holder, and the click listener reads it from there.
 */
package com.zallaro.student.ui.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.TeacherModel;
import com.zallaro.student.ui.exam.activity.TeacherDetailActivity;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

public class TeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ArrayList<TeacherModel> teachers;
    /**
     * Used both to inflate rows and as the context that starts the detail screen.
     */
    Context context;

    public TeacherListAdapter(Context context,ArrayList<TeacherModel> teachers) {
           this.teachers = teachers;
           this.context = context;
    }

    @Override
    public int getItemCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher_list,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.teacher = teachers.get(position);
        // Asks for the avatar resized to 200 by 200 before it is shown.
        ImageUtils.loadResizedImage(viewHolder.iconSdv,viewHolder.teacher.getAvatar(),200,200);
        viewHolder.nameTv.setText(viewHolder.teacher.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the teacher id under the "id" extra key. The teacher is
                // read from the holder at tap time, so it matches the row's current binding.
                context.startActivity(new Intent(context, TeacherDetailActivity.class).putExtra("id",viewHolder.teacher.getId()));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_sdv) SimpleDraweeView iconSdv;
        @BindView(R.id.name_tv) TextView nameTv;
        /**
         * Set on every bind; the click listener depends on it.
         */
        TeacherModel teacher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
