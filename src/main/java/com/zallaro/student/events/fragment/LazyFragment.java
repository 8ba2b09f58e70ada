/*
 * Base for pager fragments that load lazily: each time the visibility hint turns true it sets
 * userVisible and calls loadData, and turning false only clears the flag.
 */
package com.zallaro.student.events.fragment;

import com.zallaro.student.fragment.BaseFragment;

public abstract class LazyFragment extends BaseFragment {

	protected boolean userVisible;

	protected abstract void loadData();

	protected void onFragmentVisible() {
		loadData();
	}

	protected void onFragmentHidden() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			userVisible = true;
			// 对用户可见
			onFragmentVisible();
		} else {
			// 对用户不可见
			userVisible = false;
			onFragmentHidden();
		}
	}
}
