package com.zallaro.student.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zallaro.student.ui.main.adapter.LoopPagerAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that pages endlessly. The adapter is wrapped in a LoopPagerAdapterWrapper, which adds
 * a copy of the last page before the first and of the first after the last; when paging settles
 * on a copy, the pager jumps to the real page without animation. getAdapter, getCurrentItem,
 * setCurrentItem and the page change listeners all use real positions.
 */
public class LoopViewPager extends ViewPager {
    private LoopPagerAdapterWrapper wrapper;
    private PagerAdapter realAdapter;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int lastRealPosition = -1;

    private final DataSetObserver realObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (wrapper == null) return;
            wrapper.notifyDataSetChanged();
            jumpOffCopy();
        }
    };

    private final OnPageChangeListener loopListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int real = wrapper == null ? position : wrapper.toRealPosition(position);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = wrapper == null ? position : wrapper.toRealPosition(position);
            // The jump from a copy to its real page selects the same real position again.
            if (real == lastRealPosition) return;
            lastRealPosition = real;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                jumpOffCopy();
            }
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageScrollStateChanged(state);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(loopListener);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(loopListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (realAdapter != null) {
            realAdapter.unregisterDataSetObserver(realObserver);
        }
        realAdapter = adapter;
        lastRealPosition = -1;
        if (adapter == null) {
            wrapper = null;
            super.setAdapter(null);
            return;
        }
        wrapper = new LoopPagerAdapterWrapper(adapter);
        adapter.registerDataSetObserver(realObserver);
        super.setAdapter(wrapper);
        if (wrapper.getRealCount() > 0) {
            super.setCurrentItem(wrapper.toInternalPosition(0), false);
        }
    }

    /**
     * The adapter that was set, not the wrapper.
     */
    @Override
    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    @Override
    public int getCurrentItem() {
        return wrapper == null ? super.getCurrentItem() : wrapper.toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Going from the last page to the first (or back) moves one step onto the copy, so the pager
     * keeps moving in the same direction.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (wrapper == null) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        int count = wrapper.getRealCount();
        int current = super.getCurrentItem();
        int target = wrapper.toInternalPosition(item);
        if (count > 1 && item == 0 && current == count) {
            target = count + 1;
        } else if (count > 1 && item == count - 1 && current == 1) {
            target = 0;
        }
        super.setCurrentItem(target, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    private void jumpOffCopy() {
        if (wrapper == null || wrapper.getRealCount() == 0) return;
        int internal = super.getCurrentItem();
        if (internal == 0 || internal == wrapper.getCount() - 1) {
            super.setCurrentItem(wrapper.toInternalPosition(wrapper.toRealPosition(internal)), false);
        }
    }
}
