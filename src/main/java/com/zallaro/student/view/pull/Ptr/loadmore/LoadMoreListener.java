/*
 * Callbacks for a pull-down refresh and for loading more rows at the end.
 */
package com.zallaro.student.view.pull.Ptr.loadmore;

import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;

public interface LoadMoreListener {
    void onRefresh(PtrFrameLayout frame);

    void onLoadMore();
}
