package com.zallaro.student.base;

import com.tendcloud.tenddata.TCAgent;

public abstract class StatisticsFragment extends BaseFragment {
    /**
     * 页面统计开始
     */
    @Override
    public void N_() {
        super.N_();
        // Pages are keyed by simple class name, so instances of one fragment class share a page
        // name.
        TCAgent.onPageStart(B, this.getClass().getSimpleName());
    }

    /**
     * 页面统计结束
     */
    @Override
    public void s_() {
        super.s_();
        TCAgent.onPageEnd(B, this.getClass().getSimpleName());
    }
}
