/*
 * Shows subjects in a grid with an extra "all" entry of id -1 at the front and reports the tapped
 * Subject to a listener. The grid is inflated in the constructor, but the adapter only exists
 * after setData, so taps do nothing before then. Selection is kept in the adapter and redrawn on
 * each tap.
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
import com.zallaro.student.bean.group.Subject;
import com.zallaro.student.ui.group.adapter.SubjectFilterAdapter;

import java.util.ArrayList;

public class NewSubjectFilterView extends LinearLayout {

    private SubjectFilterAdapter adapter;

    public NewSubjectFilterView(Context context) {
        this(context, null);
    }

    public NewSubjectFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSubjectFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private OnSubjectSelectedListener listener;
    private GridView gridView;
    private Subject allSubject;

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.group_new_subjectfilter, this);
        gridView = (GridView) view.findViewById(R.id.subject_filter_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before setData are ignored, because adapter is still null.
                if (adapter != null) {
                    Subject subject = adapter.getSubject(position);
                    setCheckLoadData(position);
                    if (listener != null) {
                        listener.onSubjectSelected(subject);
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnSubjectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the caller's list: the shared allSubject is put at index 0 unless contains, which
     * relies on Subject equality, already finds it, so a repeated call with the same list adds no
     * second copy. Later calls keep the adapter built from the first list and only refresh it.
     */
    public void setData(ArrayList<Subject> data) {
        if (allSubject == null) {
            allSubject = new Subject(-1, "全部");
        }
        if (!data.contains(allSubject)) {
            data.add(0, allSubject);
        }
        if (adapter == null) {
            adapter = new SubjectFilterAdapter(getContext(), data);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @param index 你要选中的切出的position
     */
    public void setCheckLoadData(int index) {
        // Needs setData to have run first, because adapter is null until then and this would throw
        // NullPointerException.
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    public interface OnSubjectSelectedListener {
        void onSubjectSelected(Subject subject);
    }
}
