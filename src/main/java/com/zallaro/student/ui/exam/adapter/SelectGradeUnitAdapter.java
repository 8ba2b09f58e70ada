/*
 * Shows grade units as rows with a logo and a name and passes a tapped unit straight to the owning
 * fragment.
 */
package com.zallaro.student.ui.exam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.GradeUnit;
import com.zallaro.student.ui.exam.fragment.SelectGradeUnitFragment;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

public class SelectGradeUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    SelectGradeUnitFragment fragment;
    ArrayList<GradeUnit> units;

    public SelectGradeUnitAdapter(Context context, SelectGradeUnitFragment fragment,
        ArrayList<GradeUnit> units) {
        this.units = units;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of failing.
        return units == null ? 0 : units.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means layout parameters on the item's root are not resolved
        // against the list.
        return new ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_select_grade_unit, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The bound unit is kept on the holder, so the click handler reports whichever unit the
        // recycled holder shows now.
        holder.unit = units.get(i);
        // The logo is requested through ImageUtils resized to 200 by 200.
        ImageUtils.loadResizedImage(holder.iconSdv, holder.unit.getLogo(), 200, 200);
        holder.nameTv.setText(holder.unit.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onGradeUnitSelected(holder.unit);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconSdv;
        /**
         * Model last bound to this holder: onBindViewHolder sets it and the click listener reads
         * it.
         */
        GradeUnit unit;
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
