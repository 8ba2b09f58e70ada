package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square pictures, as tall as all its rows so it can sit in a scrolling form. Each item
 * keeps the url it shows and the value (upload key) it stands for.
 */
public class ViewPicGrid extends GridView {

    public static class PicItem {
        public String url;
        public String value;
    }

    private List<PicItem> data = new ArrayList<>();
    private PicAdapter adapter = new PicAdapter();

    public ViewPicGrid(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public ViewPicGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * The list itself, not a copy: removing from it and calling refresh updates the grid.
     */
    public List<PicItem> getData() {
        return data;
    }

    public void setImg(List<PicItem> items) {
        data = items;
        refresh();
    }

    public void addItem(PicItem item) {
        data.add(item);
        refresh();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The values of all items joined by commas, "" when empty.
     */
    public String getResult() {
        StringBuilder sb = new StringBuilder();
        for (PicItem item : data) {
            if (sb.length() > 0) sb.append(",");
            sb.append(item.value);
        }
        return sb.toString();
    }

    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getColumnWidth();
            SimpleDraweeView view = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ImageUtils.loadResizedImage(view, data.get(position).url, size, size);
            return view;
        }
    }
}
