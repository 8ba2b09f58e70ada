/*
 * Shows the user's cash coupons in a pull-to-refresh list, paged ten at a time. onCreate calls
 * initViews, which hands the coupons list to the adapter, installs the refresh and item-click
 * listeners, and triggers the first load. Loading goes through a PageLoader created on first use.
 * Each request's page number is derived from how many coupons are already held, and
 * CouponSubscriber receives the result together with whether it was the first page.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseTopActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ErrorTransformer;
import com.zallaro.student.http.ResultOperator;
import com.zallaro.student.http.ThreadTransformer;
import com.zallaro.student.personal.adapter.CashCouponAdapter;
import com.zallaro.student.personal.vo.CashCoupon;
import com.zallaro.student.view.PageLoader;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCashCouponActivity extends BaseTopActivity {
    PullToRefreshListView listView;
    CashCouponAdapter couponAdapter;
    /**
     * Passed to the adapter in initViews and used to work out the next page number.
     */
    List<CashCoupon> coupons = new ArrayList<>();
    PageLoader refreshHelper;

    /**
     * Requests coupons only when the list already holds items. With an empty list it shows status
     * 1 through the page loader instead.
     */
    void loadCoupons(boolean isFirstPage) {
        ensureRefreshHelper();
        if (coupons != null && !coupons.isEmpty()) {
            requestCoupons(isFirstPage);
        } else {
            refreshHelper.showStatus(1);
        }
    }

    /**
     * Example: with 25 coupons, (25 + 9) / 10 = 3 pages are held, so page 4 is requested; 20
     * coupons gives 2 and requests page 3. The page size here must match the pageSize sent in
     * requestCoupons.
     */
    private int nextPageNo(boolean isFirstPage) {
        // 计算下一页的页码号
        if (isFirstPage) {
            return 1;
        } else {
            int size = coupons.size();
            int pageSize = 10;
            int pageNo = (size + pageSize - 1) / pageSize;
            return pageNo + 1;
        }
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new CouponRefreshListener(this));
    }

    /**
     * isFirstPage decides the page number and is also handed to CouponSubscriber.
     */
    void requestCoupons(boolean isFirstPage) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + nextPageNo(isFirstPage));
        params.put("pageSize", "10");
        addSubscription(ApiClient.getApi().getCashCoupons(params)
                .compose(ThreadTransformer.create())
                .compose(ErrorTransformer.forList())
                .lift(new ResultOperator<>())
                .subscribe(new CouponSubscriber(this, isFirstPage)));
    }

    /**
     * Created on first use, by which time initViews has already set listView. The trailing 0 is
     * passed through unchanged.
     */
    private void ensureRefreshHelper() {
        if (refreshHelper == null) {
            refreshHelper = new CouponPageLoader(this, listView, 0);
        }
    }

    @Override
    public void errorClick() {
    }

    public void initViews() {
        setContentView(R.layout.activity_my_cash_coupon);
        setTopTitle(getString(R.string.my_cash_coupon_title));
        couponAdapter = new CashCouponAdapter(getBaseContext());
        couponAdapter.setData(coupons);

        listView = (PullToRefreshListView) findViewById(R.id.cash_coupon_list);
        listView.getRefreshableView().setAdapter(couponAdapter);
        // A null divider with zero height removes the separators between items.
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(R.color.button_course_collect_cancel_default);
        listView.getRefreshableView().setOnItemClickListener(new CouponItemClickListener(this));
        setupRefresh();
        loadCoupons(true);
    }

    void scrollToTop() {
        // Posted to the list with a 100 ms delay rather than run immediately.
        listView.postDelayed(new ScrollToTopRunnable(this), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
