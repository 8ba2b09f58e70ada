/*
 * Presents one list made of header views, then the inner adapter's rows, then footer views, and
 * maps outer positions to inner ones by subtracting the header count. Header and footer rows use
 * negative view types so that onCreateViewHolder can tell them from inner types. An observer on
 * the inner adapter keeps the outer notifications in step.
 */
package com.zallaro.student.view.pull.Ptr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an inner adapter and adds header views before and footer views after its rows. Changes
 * announced on the inner adapter are passed on with the positions shifted by the headers. Item
 * clicks report the inner adapter and the inner position.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets type TYPE_HEADER + i, for example -10000 and -9999 for two headers, and footer
     * types count down from TYPE_FOOTER. Inner view types must stay outside these values, or an
     * inner row would be built as a header or footer.
     */
    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_FOOTER = -20000;
    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Parallel to footers: footerTypes.get(i) is the view type of footers.get(i).
     */
    private final List<Integer> footerTypes = new ArrayList<>();
    /**
     * Each added footer takes a fresh type: a footer added, removed and added again gets -20000
     * and then -20001.
     */
    private int nextFooterType = TYPE_FOOTER;
    private BaseRecyclerAdapter.ItemClickListener itemClickListener;

    public HeaderWrapperAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // With two headers, an inner insert of 3 rows at position 0 reaches the RecyclerView as an
        // insert at outer positions 2 to 4.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
            }
        });
    }

    public void addHeader(View view) {
        // Adding a view that is already present does nothing.
        if (!headers.contains(view)) {
            headers.add(view);
            // The new header becomes the last header row, just before the first inner row.
            notifyItemInserted(headers.size() - 1);
        }
    }

    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            footerTypes.add(nextFooterType--);
            // The new footer is the list's last row.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooter(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            footerTypes.remove(index);
            // This is the footer's outer position: headers + inner rows + its index, for example 1
            // + 5 + 0 = 6.
            notifyItemRemoved(headers.size() + adapter.getItemCount() + index);
        }
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 header, 5 inner rows and 1 footer, position 0 is the header, 1 to 5 are inner
        // rows 0 to 4, and 6 is footer 0.
        int innerCount = adapter.getItemCount();
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        } else if (position >= headers.size() + innerCount) {
            return footerTypes.get(position - headers.size() - innerCount);
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header's type minus TYPE_HEADER is its index in headers.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            // The existing header view is wrapped in an empty ViewHolder subclass, since
            // ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER)) {
            };
        } else if (footerTypes.contains(viewType)) {
            return new RecyclerView.ViewHolder(footers.get(footerTypes.indexOf(viewType))) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        // Header and footer rows are not bound; their views are used as they are.
        if (innerPosition < 0 || innerPosition >= adapter.getItemCount()) {
            return;
        }
        adapter.onBindViewHolder(holder, innerPosition);
        if (itemClickListener != null) {
            // Set after the inner bind, this replaces any row click listener the inner adapter
            // set, such as a BaseRecyclerAdapter's own.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the inner position: with 2 headers, outer position 5 is inner row 3.
                    itemClickListener.onItemClick(adapter, holder, holder.getAdapterPosition() - headers.size());
                }
            });
        }
    }
}
