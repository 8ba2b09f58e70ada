/*
 * Lists sponsors by name for a picker fragment; tapping a name passes that sponsor back through
 * the fragment's returnSelectedSponsor. setSponsors replaces the whole list and redraws every row,
 * and a null list shows no rows.
 */
package com.zallaro.student.ui.exam.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.ui.exam.fragment.SureExamPointFragment;

import java.util.ArrayList;

public class SureExamPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    SureExamPointFragment fragment;
    private ArrayList<SponsorModel> sponsors;

    public SureExamPointAdapter(SureExamPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return sponsors == null ? 0 : sponsors.size();
    }

    /**
     * Keeps the given list reference itself, so its rows read from the caller's list.
     */
    public void setSponsors(ArrayList<SponsorModel> sponsors) {
        this.sponsors = sponsors;
        synchronized (this) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_search,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewholder = (ViewHolder)holder;
        viewholder.tv.setText(sponsors.get(position).getSponsorName());
        // The sponsor is stored on the holder so a tap reads the sponsor this row shows now, even
        // after the row is reused.
        viewholder.sponsor = sponsors.get(position);
        // Only the text view takes taps, not the whole row.
        viewholder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.returnSelectedSponsor(viewholder.sponsor);
            }
        });
    }


    class ViewHolder  extends RecyclerView.ViewHolder {

        @BindView(R.id.search_tv) TextView tv;

        SponsorModel sponsor;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
