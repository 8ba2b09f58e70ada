package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter whose pages are built by a ViewCreator from the held item list.
 */
public class GroupLoopImgAdapter extends PagerAdapter {

    private ArrayList<Object> items;
    private int pendingRemoveCount = 0;
    private int lastNotifiedCount = 0;
    private Context context;
    GroupLoopImgAdapter.ViewCreator viewCreator;

    public GroupLoopImgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 解决ViewPager Adapter还存在于缓存中的View item的神器
     */
    @Override
    public void notifyDataSetChanged() {
        // Records how many of the following getItemPosition calls must answer POSITION_NONE. This
        // makes the pager drop and rebuild its cached pages after a data change. With 3 items, the
        // next 3 calls return POSITION_NONE. The larger of the old and new counts is used, so pages
        // cached for a longer previous list are dropped as well.
        this.pendingRemoveCount = Math.max(getCount(), lastNotifiedCount);
        this.lastNotifiedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = POSITION_NONE;
        if (pendingRemoveCount > 0) {
            pendingRemoveCount--;
            return position;
        }
        // Once the counter is used up, the default answer keeps existing pages in place.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (viewCreator != null) {
            view = viewCreator.createView(context, items, position);
            container.addView(view);
        }
        // A missing creator, or a creator that returns null, fails here instead of handing the
        // pager a null page.
        if (view == null)
            throw new NullPointerException();
        return view;
    }

    public GroupLoopImgAdapter setItemsWithCreator(ArrayList<Object> items, ViewCreator viewCreator) {
        // A null list is ignored, and the current items and creator are kept.
        if (items != null) {
            this.items = items;
            this.viewCreator = viewCreator;
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Only the items change here; the current viewCreator stays.
     */
    public GroupLoopImgAdapter setItems(ArrayList<Object> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<Object> getItems() {
        return items;
    }


    /**
     * 用于new一个子View
     */
    public interface ViewCreator {
        View createView(Context context, ArrayList<Object> items, int position);
    }

}
