package com.zallaro.student.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private View emptyView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (divider, selector...) apply to the list; its id must not repeat ours.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Adds view below the header; the list shows it in its own place while its adapter is empty. */
    public void setEmptyView(View view) {
        removeEmpty();
        emptyView = view;
        addView(view, 2, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        getRefreshableView().setEmptyView(view);
    }

    /** Takes away the view that setEmptyView added, and the list shows again. */
    public void removeEmpty() {
        if (emptyView != null) {
            getRefreshableView().setEmptyView(null);
            removeView(emptyView);
            emptyView = null;
        }
    }
}
