/*
 * Shows a paged, pull-to-refresh list of cash coupon detail entries for one group and status,
 * fetched ten per page from the API. onCreateView reads the arguments, inflates the layout once
 * and calls lazyLoad. lazyLoad does nothing until the view exists and the fragment is visible. It
 * then binds a new adapter to the shared couponDetails list and, when that list is empty, calls
 * loadData. loadData either sets the page loader's state or calls requestCoupons, and the
 * subscriber is given the refresh flag along with the result.
 */
package com.zallaro.student.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.events.fragment.LazyFragment;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ErrorTransformer;
import com.zallaro.student.http.ResultOperator;
import com.zallaro.student.http.ThreadTransformer;
import com.zallaro.student.personal.adapter.CashCouponAdapter;
import com.zallaro.student.personal.vo.CashCouponDetail;
import com.zallaro.student.view.PageLoader;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class CashCouponFragment extends LazyFragment {

    MyPullToRefreshListView listView;
    PageLoader loader;
    CashCouponAdapter adapter;
    /**
     * This list outlives view recreation, so later passes of lazyLoad rebind the same entries
     * instead of fetching again.
     */
    List<CashCouponDetail> couponDetails = new ArrayList<>();
    View rootView;
    int status;
    private String groupId;

    private boolean viewCreated;

    public CashCouponFragment() {
    }

    private int getPageNo(boolean isRefresh) {
        int pageNo = 1;
        if (isRefresh) {
            pageNo = 1;
        } else {
            // Rounds the loaded count up to whole pages of ten and asks for the next page. With 25
            // entries, (25 + 9) / 10 = 3, so page 4 is requested; with 20 entries, 29 / 10 = 2, so
            // page 3.
            pageNo = (couponDetails.size() + 10 - 1) / 10 + 1;
        }
        return pageNo;
    }

    final void loadData(boolean refresh) {
        initLoader();
        // An empty list does not send a request here; instead the loader, created just above if
        // needed, is set to state 1.
        if (couponDetails == null || couponDetails.isEmpty()) {
            loader.setState(1);
        } else {
            requestCoupons(refresh);
        }
    }

    final void requestCoupons(boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + getPageNo(isRefresh));
        params.put("pageSize", "10");
        // When groupId was never set, the string concatenation sends the text "null".
        params.put("groupId", "" + groupId);
        params.put("status", "" + status);
        Subscription subscription = ApiClient.getInstance().getCashCouponDetails(params)
                .compose(ThreadTransformer.applySchedulers())
                .compose(ErrorTransformer.handleError())
                .lift(new ResultOperator<>())
                .subscribe(new CashCouponSubscriber(this, isRefresh));
        addSubscription(subscription);
    }

    private void setupRefresh() {
        listView.setOnRefreshListener(new CashCouponRefreshListener(this));
    }

    private void initLoader() {
        if (loader == null) {
            loader = new CashCouponLoader(this, listView, 0);
        }
    }

    void scrollToTop() {
        listView.postDelayed(new CashCouponScrollTask(this), 100);
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !visible) {
            return;
        }
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        setupRefresh();
        adapter = new CashCouponAdapter(getContext());
        adapter.setData(couponDetails);
        // A fresh adapter is attached on every pass, but it is given the same couponDetails list,
        // so rows already loaded show again.
        listView.getRefreshableView().setAdapter(adapter);
        if (couponDetails.size() == 0) {
            loadData(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The argument key read is "stutas", defaulting to 1. If reading the arguments throws,
            // the empty catch leaves status and groupId at their previous values.
            status = getArguments().getInt("stutas", 1);
            groupId = getArguments().getString("groupId");
        } catch (Exception e) {

        }
        if (rootView == null) {
            // Inflated with no parent only on the first call and cached in rootView, so the
            // divider and selector settings below are applied once.
            rootView = inflater.inflate(R.layout.layout_fragment_refresh, null);
            listView = (MyPullToRefreshListView) rootView.findViewById(R.id.listView);
            listView.getRefreshableView().setDivider(null);
            listView.getRefreshableView().setDividerHeight(0);
            listView.getRefreshableView().setSelector(R.drawable.transparent_bg);
        }
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

}
