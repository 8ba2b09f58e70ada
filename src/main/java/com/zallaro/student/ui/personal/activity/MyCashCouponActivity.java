/*
 * Shows the user's cash coupons as a pull-to-refresh list loaded ten at a time. Pull down reloads
 * page 1, and pull up asks for the page after the coupons already held. Results are written into
 * the coupons list, which is also given to the adapter, followed by an adapter refresh. A
 * LoadStateView shows the first load, the empty state and errors, and tapping a row opens the
 * coupon detail screen.
 */
package com.zallaro.student.ui.personal.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.personal.CashCoupon;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.adapter.CashCouponAdapter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.LoadStateView;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCashCouponActivity extends BasePresenterActivity<Presenter> implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pulltorefresh)
    PullToRefreshListView mViewPullLists;


    /**
     * Passed to the adapter in initList; request callbacks clear or extend this same list object
     * and then call couponAdapter.refresh().
     */
    List<CashCoupon> coupons = new ArrayList<>();
    CashCouponAdapter couponAdapter;
    /**
     * Created lazily by ensurePageHelper on the first load, so any code that uses it must run
     * after loadCoupons.
     */
    LoadStateView pageHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_cash_coupon;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.my_cash_coupon);
        initList();
    }

    public void initList() {
        couponAdapter = new CashCouponAdapter(getBaseContext());
        couponAdapter.setCoupons(coupons);
        mViewPullLists.getRefreshableView().setAdapter(couponAdapter);
        // Hides row dividers and uses a transparent selector so rows draw their own separation.
        mViewPullLists.getRefreshableView().setDivider(null);
        mViewPullLists.getRefreshableView().setDividerHeight(0);
        mViewPullLists.getRefreshableView().setSelector(R.color.transparent);
        mViewPullLists.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The coupon is read from the ViewHolder stored as the row's tag and passed to the
                // detail screen as the "data" extra.
                startActivity(new Intent(MyCashCouponActivity.this, CashCouponDetailActivity.class).putExtra("data", ((CashCouponAdapter.ViewHolder) view.getTag()).coupon));
            }
        });
        setupRefresh();
        // Starts the first load as a refresh.
        loadCoupons(true);
    }

    void stopRefresh() {
        mViewPullLists.onRefreshComplete();
    }

    private void setupRefresh() {
        mViewPullLists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCoupons(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCoupons(false);
            }
        });
    }

    /**
     * With no coupons held, loading goes through pageHelper.start(1); its onLoad override below
     * requests page 1. Otherwise the request is made directly.
     */
    private void loadCoupons(boolean refresh) {
        ensurePageHelper();
        if (coupons == null || coupons.isEmpty()) {
            pageHelper.start(1);
        } else {
            requestCoupons(refresh);
        }
    }

    private int getPageNo(boolean refresh) {
        // Page numbers start at 1 with ten per page: 23 held coupons give (23 + 9) / 10 + 1 = 4,
        // and 20 give 3.
        return refresh ? 1 : ((coupons.size() + 10 - 1) / 10 + 1);
    }

    private void requestCoupons(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", getPageNo(refresh) + "");
        params.put("pageSize", "10");
        addSubscription(RetrofitClient.getDefaultApiService().getCashCoupons(params)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.<CashCoupon>handleListResponse())
                .lift(new SoftSubscriberOperator<ArrayList<CashCoupon>>())
                .subscribe(new ResultSubscriber<ArrayList<CashCoupon>>() {
                    @Override
                    public void onSuccess(ArrayList<CashCoupon> result) {
                        // A refresh replaces the whole list, while loading more appends.
                        if (refresh) {
                            coupons.clear();
                            coupons.addAll(result);
                        } else {
                            // A load-more that returns nothing while coupons are already shown
                            // gives a "no more" toast.
                            if ((result == null || result.size() == 0) && coupons != null && coupons.size() != 0) {
                                ToastUtils.showToast("没有更多加载内容");
                            }
                            coupons.addAll(result);
                        }
                        stopRefresh();
                        // An empty list after the request shows the no-coupon message with its
                        // image; otherwise the state view is hidden.
                        if (coupons == null || coupons.size() == 0) {
                            pageHelper.showMessage(2, R.drawable.no_data_coupon, R.string.cash_coupon_no_data);
                        } else {
                            pageHelper.stop();
                        }
                        couponAdapter.refresh();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        stopRefresh();
                        // Whether the list is empty decides how the state view handles the
                        // failure.
                        pageHelper.handleResult(null, coupons == null || coupons.isEmpty());
                    }
                }));
    }

    private void ensurePageHelper() {
        if (pageHelper == null) {
            // Wraps the pull-to-refresh list; onLoad always requests page 1 as a refresh, and
            // onRetry restarts the load at state 1.
            pageHelper = new LoadStateView(mViewPullLists, 0) {
                @Override
                public void onLoad() {
                    requestCoupons(true);
                }

                @Override
                public void onRetry(int retryType) {
                    start(1);
                }
            };
        }
    }
}
