/*
 * Shows one tab of the user's coupons as a paged, pull-to-refresh list. The tab index from the
 * arguments picks the status filter sent with each request. pageNo is shared by the refresh
 * listener, the offline-retry click and loadCoupons, which asks for ten items per page.
 * onCreateView builds the views once, keeps them across view recreations and starts the first load
 * through loadData. Results replace or extend the adapter's list, and the state view switches
 * among progress, content, empty and offline.
 */
package com.zallaro.student.ui.personal.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.base.LazyPagerFragment;
import com.zallaro.student.bean.order.VoucherModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.order.adapter.VoucherAdapter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class MyCouponFragment extends LazyPagerFragment {
    private View rootView;

    private MyPullToRefreshListView pullRefreshView;
    private ListView listView;

    private VoucherAdapter couponAdapter;
    private StateView stateView;

    private int tabPosition;
    private boolean viewCreated;
    private int pageNo = 1;

    /**
     * Pulling down restarts from page 1 and replaces the list, while pulling up moves to the next
     * page. Neither pull shows the full-screen progress view.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

            pageNo = 1;
            loadCoupons(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page number is raised before the request. onSuccess and onFailure lower it again
            // when the page comes back empty or the call fails, so pageNo stays at the last page
            // actually shown.
            pageNo++;
            loadCoupons(false);
        }
    };

    void stopRefresh() {
        pullRefreshView.onRefreshComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponAdapter = new VoucherAdapter(getActivity(), null);
        // The tab index defaults to 0 when absent. getArguments() must not be null here, so the
        // fragment needs an arguments bundle.
        tabPosition = getArguments().getInt("position", 0);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses the same list and adapter
        // contents instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_common, null);
            initViews();
            viewCreated = true;
        }

        // A cached rootView may still be attached to its old container. Detaching it first avoids
        // handing back a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        loadData();
        return rootView;
    }

    private void initViews() {
        pullRefreshView = (MyPullToRefreshListView) rootView.findViewById(R.id.pulltorefreshListView);
        stateView = (StateView) rootView.findViewById(R.id.stateview);

        stateView.setEmptyImageResource(R.drawable.no_data_coupon);

        stateView.setOfflineOnListener(new StateView.OnOfflineClickListener() {
            @Override
            public void onOfflineClick(View v) {
                pageNo = 1;
                loadCoupons(true);
            }
        });

        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshView.setOnRefreshListener(refreshListener);

        listView = pullRefreshView.getRefreshableView();
        listView.setAdapter(couponAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Only the first page is fetched here, and only while the list is empty, so returning to
        // this tab does not reload data that is already shown.
        if (viewCreated && isLoaded && couponAdapter.getCount() == 0 && pageNo == 1) {
            loadCoupons(true);
        }
    }

    private void loadCoupons(final boolean showProgress) {
        Map<String, String> voucherMap = new HashMap<>();
        voucherMap.put("pageSize", "10");
        voucherMap.put("pageNo", "" + pageNo);
        // Any tab index other than 0, 1 or 2 sends no status filter.
        if (tabPosition == 0) {
            voucherMap.put("status", "1");
        } else if (tabPosition == 1) {
            voucherMap.put("status", "3");
        } else if (tabPosition == 2) {
            voucherMap.put("status", "2");
        }

        addSubscription(RetrofitClient.getDefaultApiService().getCoupons(voucherMap)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showProgress)
                            stateView.showProgress();
                    }
                })
                .compose(ResponseTransformers.<VoucherModel>handleListResponse())
                .lift(new SoftSubscriberOperator<ArrayList<VoucherModel>>())
                .subscribe(new ResultSubscriber<ArrayList<VoucherModel>>() {
                    @Override
                    public void onSuccess(ArrayList<VoucherModel> vouchers) {
                        stateView.showContent();
                        if (vouchers != null && vouchers.size() > 0) {
                            // pageNo == 1 tells the adapter to replace its data. For example, page
                            // 3 is added after pages 1 and 2.
                            couponAdapter.updateVouchers(vouchers, pageNo == 1, tabPosition);
                            stateView.setBackgroundColor(Color.parseColor("#EFEDEC"));
                        } else {
                            // An empty first page shows the empty state. An empty later page means
                            // there is no more data, so pageNo steps back, for example from 4 to
                            // 3, and the next pull up asks for page 4 again.
                            if (pageNo == 1) {
                                stateView.setEmptyText("暂无优惠券！");
                                stateView.showEmpty();
                                stateView.setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                pageNo--;
                                ToastUtils.showToast(getResources().getString(R.string.no_data));
                            }
                        }
                        stopRefresh();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The offline view replaces the list only when nothing has been shown yet,
                        // so existing coupons stay visible when a later page fails.
                        if (couponAdapter.isEmpty()) {
                            stateView.showOffline();
                        }

                        // pageNo never drops below 1. A failed later page steps back so that a
                        // retry requests the same page.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        stopRefresh();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
