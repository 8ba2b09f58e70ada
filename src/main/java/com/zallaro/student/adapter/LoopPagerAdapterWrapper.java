/*
 * Wraps another PagerAdapter and reports two extra pages, one before and one after the real ones,
 * so a pager can scroll past either end and land on a copy of the opposite edge. Wrapper positions
 * are mapped to real ones by getRealPosition for view adapters, while fragment adapters receive
 * the wrapper position unchanged. With looping on, pages at the first and last real wrapper
 * positions are parked in pendingViews when destroyed and handed back on the next instantiate at
 * that position instead of being rebuilt. notifyDataSetChanged discards that cache, and the
 * remaining calls go straight to the delegate.
 */
package com.zallaro.student.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无限循环滚动
 *
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

    /**
     * Defaults to false, which turns off the boundary page cache.
     */
    private boolean loopEnabled;
    
    private PagerAdapter delegate;
    
    /**
     * Keyed by wrapper position; only position 1 and getLastPosition are ever stored.
     */
    private SparseArray<CachedPage> pendingViews = new SparseArray<CachedPage>();
    
    public LoopPagerAdapterWrapper(PagerAdapter delegate) {
        this.delegate = delegate;
    }
    
    private int getFirstPosition() {
    	return 1;
    }
    
    /**
     * Equals the real count: for example, 3 real pages give a last position of 3 in a wrapper
     * count of 5.
     */
    private int getLastPosition() {
    	return getFirstPosition() + getRealCount() - 1;
    }
    
    public int getRealCount() {
        return delegate.getCount();
    }
    
    public int getRealPosition(int position) {
        int count = getRealCount();
        if(count == 0){
        	return 0;
        }else{
        	// 去掉首部的虚拟页后换算成真实位置
        	int realPosition = (position - 1) % count;
        	if (realPosition < 0) {
        		realPosition += count;
        	}
        	return realPosition;
        }
    }
    
    /**
     * Inverse of getRealPosition for in-range values: real 0 maps to wrapper 1.
     */
    public int toAdapterPosition(int position) {
        return position + 1;
    }

    public PagerAdapter getRealAdapter() {
        return delegate;
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	int newPosition;
        if(delegate instanceof FragmentPagerAdapter 
        		|| delegate instanceof FragmentStatePagerAdapter){
        	newPosition=position;
        }else{
        	newPosition=getRealPosition(position);
        }

        if (loopEnabled) {
            // A parked page is removed from the cache as it is returned, so each cached item is
            // reused at most once.
            CachedPage page = pendingViews.get(position);
            if (page != null) {
                pendingViews.remove(position);
                return page.item;
            }
        }
        return delegate.instantiateItem(container, newPosition);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int first = getFirstPosition();
        int last = getLastPosition();
        int newPosition;
        if(delegate instanceof FragmentPagerAdapter 
        		|| delegate instanceof FragmentStatePagerAdapter){
        	newPosition=position;
        }else{
        	newPosition=getRealPosition(position);
        }

        // When looping, only the two boundary positions are kept; every other page is destroyed by
        // the delegate as usual.
        if (!loopEnabled || (position != first && position != last)) {
            delegate.destroyItem(container, newPosition, object);
        } else {
            pendingViews.put(position, new CachedPage(container, newPosition, object));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public int getCount() {
        // Two virtual pages are always added, so even an empty delegate reports 2.
        return delegate.getCount() + 2;
    }
    
    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        pendingViews = new SparseArray<CachedPage>();
        super.notifyDataSetChanged();
    }
    
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }
}
