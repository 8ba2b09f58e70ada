/*
 * Shows a paged pull-to-refresh list of cash-coupon details for one group and status, both read
 * from the fragment arguments. Loaded items are kept in couponList, which the adapter is given and
 * told to redraw after each response. Loads on an empty list go through a LoadStateView whose
 * onLoad requests page 1. With items present, refreshes and load-more request directly, deriving
 * the page number from how many items are held. Empty results show a status-specific message, and
 * failures go to the helper along with whether the list is empty.
 */
package com.zallaro.student.ui.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.base.LazyPagerFragment;
import com.zallaro.student.bean.personal.CashCouponDetail;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.adapter.CashCouponDetailAdapter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.LoadStateView;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashCouponFragment extends LazyPagerFragment {
    /**
     * Holds every loaded coupon in page order. getPageNo derives the next page from its size, and
     * the adapter is given this same list.
     */
    List<CashCouponDetail> couponList = new ArrayList<>();
    private boolean viewCreated;
    private MyPullToRefreshListView refreshListView;
    private CashCouponDetailAdapter adapter;
    View rootView;
    LoadStateView emptyViewHelper;
    /**
     * Read from the "stutas" argument. A value of 1 selects the cash_coupon_get_no_data empty
     * message, and any other value selects cash_coupon_use_no_data.
     */
    private int status;
    private String groupId;


    @Override
    protected void loadData() {
        // Runs every time both flags are true, building a new adapter and registering the refresh
        // listener again each time, but it only requests data when couponList is empty.
        if (viewCreated && isLoaded) {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            //开启下拉刷新的监听
            initRefresh();
            adapter = new CashCouponDetailAdapter(getContext());
            adapter.setCouponDetails(couponList);
            refreshListView.getRefreshableView().setAdapter(adapter);
            if(couponList.size() == 0){
                loadData(true);
            }
        }
    }

    //开启下拉刷新的监听

    private void initRefresh(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both pull directions go through loadData(boolean), so when the list is empty
                // either pull reloads page 1 through the helper.
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If the arguments are missing, the exception is swallowed, leaving status at 0 and
        // groupId null. A missing "stutas" key on its own yields 1.
        try {
            status = getArguments().getInt("stutas", 1);
            groupId = getArguments().getString("groupId");
        }catch (Exception e){

        }

        // The view is inflated once and kept, so later calls return the same root with the same
        // list settings.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_common, null);
            refreshListView = (MyPullToRefreshListView) rootView.findViewById(R.id.pulltorefreshListView);
            refreshListView.getRefreshableView().setDivider(null);
            refreshListView.getRefreshableView().setDividerHeight(0);
            refreshListView.getRefreshableView().setSelector(R.color.transparent);
        }
        // Set on every call so that the loadData call below can proceed once the lazy flag is also
        // set.
        viewCreated = true;
        loadData();
        return rootView;
    }


    /**
     * Example: 23 held items give (23 + 9) / 10 + 1 = 4, and 20 items give 3, so a partly filled
     * last page still counts as a whole page.
     */
    private int getPageNo(boolean firstPage) {
        if (firstPage)
            return 1;
        int pageSize = 10;
        int totalSize = couponList.size();
        int pageNo = (totalSize + pageSize - 1) / pageSize + 1;
        return pageNo;
    }

    private void loadData(boolean refresh) {
        initEmptyViewHelper();
        // A non-empty list requests directly. An empty one goes through the helper's start(1),
        // whose onLoad always requests page 1 whatever refresh was.
        if (couponList != null && !couponList.isEmpty()) {
            requestCoupons(refresh);
        } else {
            emptyViewHelper.start(1);
        }
    }

    private void requestCoupons(final boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + getPageNo(refresh));
        map.put("pageSize", "10");
        map.put("groupId", "" + groupId);
        map.put("status", "" + status);
        addSubscription(RetrofitClient.getDefaultApiService().getCashCouponDetails(map).compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.<CashCouponDetail>handleListResponse())
                .lift(new SoftSubscriberOperator<ArrayList<CashCouponDetail>>())
                .subscribe(new ResultSubscriber<ArrayList<CashCouponDetail>>() {

                    @Override
                    public void onSuccess(ArrayList<CashCouponDetail> data) {
                        // A refresh replaces the whole list, and a null result leaves it empty.
                        if (refresh) {
                            couponList.clear();
                            if (data != null) {
                                couponList.addAll(data);
                            }
                        } else {

                            // The no-more toast appears only when a load-more returns nothing
                            // while items are already shown.
                            if (null == data || data.size() == 0) {
                                if(couponList != null && couponList.size() != 0){
                                    ToastUtils.showToast("\u6ca1\u6709\u66f4\u591a\u52a0\u8f7d\u5185\u5bb9");
                                }
                            }

                            if (data != null) {
                                couponList.addAll(data);
                            }
                        }

                        finishRefresh();

                        // An empty list after the response shows the status-specific empty
                        // message. Otherwise the helper is stopped so the list shows.
                        if (couponList == null || couponList.size() == 0) {
                            emptyViewHelper.showMessage(2, R.drawable.no_data_coupon, status == 1 ? R.string.cash_coupon_get_no_data : R.string.cash_coupon_use_no_data);
                        } else {
                            emptyViewHelper.stop();
                        }
                        // Runs last, after couponList has its final contents for this response.
                        adapter.refresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        finishRefresh();
                        // Passes whether the list is empty, so the helper can tell a failure with
                        // nothing shown from one with rows already on screen.
                        emptyViewHelper.handleResult(null, couponList == null || couponList.isEmpty());
                    }
                }));
    }
    void finishRefresh() {
        refreshListView.onRefreshComplete();
    }
    private void initEmptyViewHelper() {
        // Created once on first use and reused afterwards. Its onLoad requests page 1, and onRetry
        // calls start(1) again with the same argument loadData uses.
        if (emptyViewHelper == null) {
            emptyViewHelper = new LoadStateView(refreshListView, 0) {
                @Override
                public void onLoad() {
                    requestCoupons(true);
                }

                @Override
                public void onRetry(int code) {
                    start(1);
                }
            };
        }
    }
}
