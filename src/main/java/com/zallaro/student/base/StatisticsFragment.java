/*
 * Reports page start to the TCAgent analytics agent when the fragment becomes visible and page end
 * when it is hidden, using the simple class name as the page name.
 */
package com.zallaro.student.base;

import com.tendcloud.tenddata.TCAgent;

public abstract class StatisticsFragment extends BaseFragment {
    /**
     * 页面统计开始
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TCAgent.onPageStart(_mActivity, this.getClass().getSimpleName());
    }

    /**
     * 页面统计结束
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TCAgent.onPageEnd(_mActivity, this.getClass().getSimpleName());
    }
}
