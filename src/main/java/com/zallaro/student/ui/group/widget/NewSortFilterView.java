/*
 * Shows course sort choices from CourseSortAdapter in a two-column grid and reports a tap as a
 * numeric sort type plus its label. The layout is inflated into this view in the constructor, so
 * the grid and adapter exist right away. A tapped position is read from the adapter, marked
 * selected, then mapped by getSortType before the listener runs. Taps made before a listener is
 * set only move the highlight.
 */
package com.zallaro.student.ui.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zallaro.student.R;
import com.zallaro.student.ui.group.adapter.CourseSortAdapter;

public class NewSortFilterView extends LinearLayout {

    private CourseSortAdapter adapter;

    public NewSortFilterView(Context context) {
        this(context, null);
    }

    public NewSortFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSortFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Optional; null means taps only update the selection.
     */
    private OnSortSelectedListener listener;

    public void setOnItemClickListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.group_new_subjectfilter, this);
        GridView gridView = (GridView) view.findViewById(R.id.subject_filter_gridview);
        gridView.setNumColumns(2);
        if (adapter == null) {
            adapter = new CourseSortAdapter(getContext());
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    String sort = adapter.getCourseSort(position);
                    selectItem(position);
                    if (listener != null) {
                        listener.onSortSelected(getSortType(sort), sort);
                    }
                }
            }
        });
    }

    /**
     * Maps the four known labels to 1 through 4 in case order; any other label gives 0, and a null
     * label throws NullPointerException in the String switch.
     */
    public int getSortType(String str) {
        int type = 0;
        switch (str) {
            case "最新上架在前":
                type = 1;
                break;
            case "最新上架在后":
                type = 2;
                break;
            case "价格由低到高":
                type = 3;
                break;
            case "价格由高到低":
                type = 4;
                break;
        }
        return type;
    }

    /**
     * @param index 你要选中的切出的position
     */
    public void selectItem(int index) {
        // The selected index is kept in the adapter, so notifyDataSetChanged is needed for the
        // grid to redraw the highlight.
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    public interface OnSortSelectedListener {

        void onSortSelected(int type, String str);
    }
}
