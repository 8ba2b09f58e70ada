/*
 * Flattens an ordered set of tagged sections into one adapter position range. Positions are found
 * by walking the enabled sections in insertion order and summing getRowCount, and getItemViewType
 * and onBindViewHolder repeat the same walk; disabled sections add no rows but keep their view
 * types. Each added section gets its own block of TYPES view types, and onCreateViewHolder maps a
 * view type back to its section through that block. None of the methods notify the RecyclerView,
 * so callers signal changes after adding, removing or changing sections.
 */
package com.zallaro.student.view.recyclerview.sectionItem;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows several Sections one after another in a RecyclerView. Each section's rows are its header
 * (if any), then its loading, failed or loaded rows, then its footer (if any). Layouts come from
 * the Section: header getHeaderResourceId(), loaded row getItemResourceId(), loading getLoadingResourceId(), failed
 * getFailedResourceId(), footer getFooterResourceId().
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Offsets within a section's block of view types; TYPES is the block size.
     */
    private static final int HEADER = 0;
    private static final int FOOTER = 1;
    private static final int ITEM = 2;
    private static final int LOADING = 3;
    private static final int FAILED = 4;
    private static final int TYPES = 5;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /** First view type of each section; numbers are never reused, so recycled holders stay apart. */
    private final HashMap<String, Integer> viewTypeBases = new HashMap<>();
    private int nextViewTypeBase = 0;

    public void addSection(String tag, Section section) {
        // Re-adding an existing tag replaces its section at the same place in the order but gives
        // it a new block of view types.
        sections.put(tag, section);
        viewTypeBases.put(tag, nextViewTypeBase);
        nextViewTypeBase += TYPES;
    }

    public void removeSection(String tag) {
        // The section's view types are dropped with it, so a holder of one of them can no longer
        // be created.
        sections.remove(tag);
        viewTypeBases.remove(tag);
    }

    public Map<String, Section> getSections() {
        // The live map, not a copy.
        return sections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isEnabled()) count += section.getRowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isEnabled()) continue;
            int rows = section.getRowCount();
            if (position < start + rows) {
                // Example: if section A (base 0) has 5 rows and section B (base 5) has a header,
                // position 5 is B's first row and gets type 5 + HEADER = 5.
                int base = viewTypeBases.get(entry.getKey());
                if (section.isHasHeader() && position == start) return base + HEADER;
                if (section.isHasFooter() && position == start + rows - 1) return base + FOOTER;
                // Rows that are neither header nor footer share one type chosen by the section's
                // state, so a loading section shows its loading layout on each of those rows.
                switch (section.getState()) {
                    case LOADING:
                        return base + LOADING;
                    case FAILED:
                        return base + FAILED;
                    default:
                        return base + ITEM;
                }
            }
            start += rows;
        }
        // Reached when position is at or past getItemCount().
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : viewTypeBases.entrySet()) {
            int base = entry.getValue();
            // Blocks never overlap, so at most one entry matches and the HashMap's iteration order
            // does not matter.
            if (viewType < base || viewType >= base + TYPES) continue;
            Section section = sections.get(entry.getKey());
            switch (viewType - base) {
                case HEADER:
                    return section.createHeaderViewHolder(inflate(section.getHeaderResourceId(), parent));
                case FOOTER:
                    return section.createFooterViewHolder(inflate(section.getFooterResourceId(), parent));
                case LOADING:
                    return section.createLoadingViewHolder(inflate(section.getLoadingResourceId(), parent));
                case FAILED:
                    return section.createFailedViewHolder(inflate(section.getFailedResourceId(), parent));
                default:
                    return section.createLoadedViewHolder(inflate(section.getItemResourceId(), parent));
            }
        }
        // A type from a removed section has no block left and ends here.
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isEnabled()) continue;
            int rows = section.getRowCount();
            if (position < start + rows) {
                if (section.isHasHeader() && position == start) {
                    section.bindHeaderViewHolder(holder);
                } else if (section.isHasFooter() && position == start + rows - 1) {
                    section.bindFooterViewHolder(holder);
                } else {
                    // The index excludes the header row: with a header, position start + 3 binds
                    // index 2; loading and failed rows are bound through this call too.
                    section.bindViewHolder(holder, position - start - (section.isHasHeader() ? 1 : 0));
                }
                return;
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    private static View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself; parent
        // only supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Plain holder used by Section's default create methods.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
