/*
 * Wraps another PagerAdapter so that its pages appear to loop. getCount adds one virtual slot
 * before the first real page and one after the last, and toRealPosition maps slot 0 to the last
 * real page and the final slot to the first. instantiateItem and destroyItem translate the
 * position and forward it to the wrapped adapter, except that Fragment adapters get the virtual
 * position unchanged. With infiniteLoop on, pages at virtual positions 1 and realCount are kept in
 * cachedPages on destroy and handed back on the next instantiate at that position, and
 * notifyDataSetChanged destroys any still kept.
 */
package com.zallaro.student.ui.main.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Virtual position mapping adapter for ViewPager.<br>
 * 轮播图处理类
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

	private PagerAdapter adapter;
    /** 是否缓存首尾页面**/
	private boolean infiniteLoop;

	/**
	 * Keyed by virtual position. It fills only while infiniteLoop is on, and then only with pages
	 * at the first or last real-page position.
	 */
	private SparseArray<CachedPage> cachedPages = new SparseArray<CachedPage>();

	/**
	 * Keeps the arguments of a deferred destroyItem call, so the page can later be returned as is
	 * or destroyed with its converted position and container.
	 */
	static class CachedPage {
		ViewGroup container;
		int position;
		Object object;

		public CachedPage(ViewGroup container, int position, Object object) {
			this.container = container;
			this.position = position;
			this.object = object;
		}

	}

	public LoopPagerAdapterWrapper(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
	}

	@Override
	public void notifyDataSetChanged() {
		// Destroys and clears the cached pages so pages built from the old data are not handed out again.
		for (int i = 0; i < cachedPages.size(); i++) {
			CachedPage cachedPage = cachedPages.valueAt(i);
			adapter.destroyItem(cachedPage.container, cachedPage.position, cachedPage.object);
		}
		cachedPages = new SparseArray<CachedPage>();
		super.notifyDataSetChanged();

	}

	public int toRealPosition(int position) {//将虚拟位置转换为真实位置
		int realCount = getRealCount();
		if(realCount==0){
			return 0;
		}
		// With 3 real pages the virtual positions run from 0 to 4: 1 gives 0, 3 gives 2 and 4
		// gives 0, while 0 gives -1, which the check below turns into 2. Java's % keeps the sign
		// of the left operand, hence the correction.
		int realPosition = (position - 1) % realCount;//getFirstPosition 为1
		if (realPosition < 0){
            realPosition += realCount;
        }
		return realPosition;
	}

	public int toInternalPosition(int realPosition) {//将真实位置，转换为虚拟位置
		// Inverse of toRealPosition for the middle slots: real 0 maps to virtual 1, and real 2
		// maps to 3.
		int position = realPosition + 1;
		return position;
	}

	private int getFirstPosition() {
		return 1;//第一个真实页面的虚拟位置为1
	}

	private int getLastPosition() {
		// Equals realCount, the virtual position of the last real page.
		return getFirstPosition() + getRealCount() - 1;
	}

	@Override
	public int getCount() {
		// Two extra slots are added when there are real pages; an empty adapter reports 0.
		int realCount = adapter.getCount();
		return realCount == 0 ? 0 : realCount + 2;//前后各增加一位
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	public PagerAdapter getRealAdapter() {
		return adapter;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int virtualPosition = position;
		if (!(adapter instanceof FragmentPagerAdapter) && !(adapter instanceof FragmentStatePagerAdapter)) {
			
			position = toRealPosition(position);
		}
		if (infiniteLoop) {
			// A cached page at this virtual position is returned and removed from the cache, so it
			// is handed out only once.
			CachedPage cachedPage = cachedPages.get(virtualPosition);
			if (cachedPage != null) {
				cachedPages.remove(virtualPosition);
				return cachedPage.object;
			} else {
				return adapter.instantiateItem(container, position);
			}
		} else {
			return adapter.instantiateItem(container, position);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int first = getFirstPosition();
		int last = getLastPosition();
		int virtualPosition = position;
		if (!(adapter instanceof FragmentPagerAdapter) && !(adapter instanceof FragmentStatePagerAdapter)) {
			position = toRealPosition(position);
		}
		// The page is cached instead of destroyed only with infiniteLoop on and at the first or
		// last virtual position. It is then reused if that same virtual position is instantiated
		// again, or destroyed on the next notifyDataSetChanged.
		if (infiniteLoop && (virtualPosition == first || virtualPosition == last)) {
			cachedPages.put(virtualPosition, new CachedPage(container, position, object));
		} else {
			adapter.destroyItem(container, position, object);
		}
	}

	@Override
	public int getItemPosition(Object object) {//交给真实适配器判断
		// Uses the wrapped adapter's own answer, so its POSITION_NONE logic still decides which
		// pages get rebuilt.
		return adapter.getItemPosition(object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return adapter.isViewFromObject(arg0, arg1);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		adapter.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	/**
	 * The virtual position is passed through without conversion.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		adapter.setPrimaryItem(container, position, object);
	}

}
