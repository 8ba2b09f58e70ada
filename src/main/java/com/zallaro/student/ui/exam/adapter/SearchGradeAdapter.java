/*
 * Shows search results in a load-more recycler list, one text row per model, and passes a tapped
 * row to the listener only when its id is positive. Outside customMode the load-more base class
 * decides item count and view types. In customMode only content rows appear. The rows come from
 * setModels, appendModels or showEmptyHint, which swaps in a single placeholder row.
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
import com.zallaro.student.bean.exam.SearchGradeModel;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

public class SearchGradeAdapter extends LoadMoreRecyclerView.LoadMoreAdapter {
    private ArrayList<SearchGradeModel> models;
    private OnGradeSelectListener listener;
    // When set, the plain content count and view types are used instead of the load-more ones
    private boolean customMode;
    /**
     * Text of the placeholder row that showEmptyHint inserts; setEmptyHint changes it for later
     * calls.
     */
    private String emptyHint = "抱歉，无该报名点";

    public SearchGradeAdapter(ArrayList<SearchGradeModel> models, OnGradeSelectListener listener) {
        this.models = models;
        this.listener = listener;
    }

    public SearchGradeAdapter(ArrayList<SearchGradeModel> models,
        OnGradeSelectListener listener, boolean customMode) {
        this.models = models;
        this.listener = listener;
        this.customMode = customMode;
    }

    @Override
    public int getContentCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public int getContentItemType(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // Outside customMode the base class picks the type, so its extra load-more rows can differ
        // from content rows; in customMode every row is content type 0.
        if (!customMode) {
            return super.getItemViewType(i);
        }
        return getContentItemType(i);
    }

    @Override
    public int getItemCount() {
        // In customMode no load-more row is counted, so the count equals the model list size.
        if (!customMode) {
            return super.getItemCount();
        }
        return getContentCount();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int i) {
        return new HolderView(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_grade_search, viewGroup, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final HolderView holder = (HolderView) viewHolder;
        if (models != null && models.size() > 0) {
            final SearchGradeModel model = models.get(i);
            holder.searchTv.setText(model.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder row from showEmptyHint has id -1, so this check makes it
                    // ignore taps; a null listener also turns taps off.
                    if (model.getId() > 0 && listener != null) {
                        listener.onGradeSelected(model);
                    }
                }
            });
        }
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView searchTv;

        HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGradeSelectListener {
        void onGradeSelected(SearchGradeModel model);
    }

    /**
     * Copies the given rows into the adapter's own list, creating it on first use; without clear,
     * existing rows stay, including a placeholder left by showEmptyHint.
     */
    public void appendModels(boolean clear, ArrayList<SearchGradeModel> models) {
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        if (clear) {
            this.models.clear();
        }
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later appendModels or showEmptyHint calls change that
     * same list.
     */
    public void setModels(ArrayList<SearchGradeModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with one model, id -1 and the current hint text, reusing the existing list
     * when there is one.
     */
    public void showEmptyHint() {
        if (models == null) {
            models = new ArrayList<>();
        } else {
            models.clear();
        }
        models.add(new SearchGradeModel(-1, emptyHint));
        notifyDataSetChanged();
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }
}
