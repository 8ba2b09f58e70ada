/*
 * Splits view holder work into onCreateItem and onBindItem for subclasses. After each bind it
 * wires a row click to the listener, if one is set.
 */
package com.zallaro.student.view.pull.Ptr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** RecyclerView adapter whose rows report clicks to an ItemClickListener. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position);
    }

    private ItemClickListener itemClickListener;

    public abstract RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position);

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public long getBaseItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position);
        // Checked at bind time, so rows bound before a listener is set get one only when they are
        // bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row moved since binding reports
                    // where it is now.
                    itemClickListener.onItemClick(BaseRecyclerAdapter.this, holder, holder.getAdapterPosition());
                }
            });
        }
    }
}
