/*
 * Fragment that loads data through lazyLoad each time it becomes visible to the user and calls
 * onInvisible when it is hidden.
 */
package com.zallaro.student.base;

/**
 * 懒加载的fragment
 */
@Deprecated
public abstract class LazyPagerFragment extends BaseFragment {
    protected boolean isLoaded;

    /**
     * 界面不可见时候回调
     */
    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded follows the current visibility and is reset to false each time the fragment is
        // hidden.
        if (this.getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        } else {
            isLoaded = false;
            onInvisible();
        }
    }

    /**
     * 加载数据
     */
    protected void lazyLoad() {
        loadData();
    }

    /**
     * 界面可见时加载数据
     */
    protected abstract void loadData();

}
