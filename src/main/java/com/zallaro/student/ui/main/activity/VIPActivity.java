/*
 * Lists VIP items in a pull-to-refresh list, fetched ten per page by page number. Pull-down resets
 * pageNo to 1 and reloads; pull-up advances it and loads the next page. pageNo is stepped back
 * when a later page comes back empty or fails, so the next pull asks for the same page again.
 * Tapping a row opens VIPDetailActivity with the row's id for a logged-in user and the login
 * screen otherwise. onResume shows the crown banner only when nobody is logged in, so it updates
 * after returning from login.
 */
package com.zallaro.student.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.personal.VIPModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.adapter.VipListAdapter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.personal.activity.VIPDetailActivity;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class VIPActivity extends BasePresenterActivity<Presenter> implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vip_crown)
    RelativeLayout vipCrown;
    @BindView(R.id.vip_pullView)
    PullToRefreshListView mPullToRefreshListView;

    private PlaceholderHelper loadingHelper;
    /**
     * A 1-based page index shared by both refresh callbacks and loadVips; page 1 is passed to
     * updateList as a fresh list.
     */
    private int pageNo = 1;
    private VipListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_list;
    }

    /**
     * No injection; this screen calls RetrofitClient directly.
     */
    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.vip);
        loadingHelper = new PlaceholderHelper(mPullToRefreshListView);
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!UserSession.getInstance().isLoggedIn()) {
            vipCrown.setVisibility(View.VISIBLE);
        } else {
            vipCrown.setVisibility(View.GONE);
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pageNo = 1;
            // Pull-driven loads pass false so the loading placeholder does not cover the list's
            // own refresh indicator.
            loadVips(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo++;
            loadVips(false);
        }
    };

    private void initListView() {
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(refreshListener);
        adapter = new VipListAdapter(this, null);
        mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that ClickThrottle reports as rapid within 1000 ms are ignored.
                if (!ClickThrottle.isRapidClickWithin(1000)) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        VIPModel bean = (VIPModel) parent.getItemAtPosition(position);
                        startActivity(new Intent(VIPActivity.this, VIPDetailActivity.class).putExtra("vip_id", bean.id));
                    } else {
                        LoginActivity.start(VIPActivity.this, null, -1);
                    }
                }
            }
        });
        // The first load passes true so the placeholder shows a loading state.
        loadVips(true);
    }

    private void loadVips(final boolean refresh) {
        Map<String, String> map = new HashMap<>();
        // Every request asks for 10 items of type 1 at the current pageNo.
        map.put("pageSize", "10");
        map.put("pageNo", "" + pageNo);
        map.put("type", "1");
        addSubscription(RetrofitClient.getDefaultApiService()
                .getVipList(map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (refresh) {
                            loadingHelper.showLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.<VIPModel>handleListResponse())
                .subscribe(new ResultSubscriber<ArrayList<VIPModel>>() {
                    @Override
                    public void onSuccess(ArrayList<VIPModel> data) {
                        // Clears any loading or placeholder state before deciding what to show.
                        loadingHelper.restore();
                        if (data != null && data.size() > 0) {
                            adapter.updateList(data, pageNo == 1);
                        } else {
                            // An empty first page shows the empty-state message. An empty later
                            // page means the end was reached, so pageNo steps back and a toast is
                            // shown, and the next pull-up retries the same page.
                            if (pageNo == 1) {
                                loadingHelper.showNoDataWithIcon("暂时没有VIP!", 0, null);
                            } else {
                                pageNo--;
                                ToastUtils.showToast(getResources().getString(R.string.no_data));
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The retry placeholder appears only while the list is empty; its click
                        // restarts from page 1 with the loading view.
                        if (adapter.isEmpty()) {
                            loadingHelper.showNoIntent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pageNo = 1;
                                    loadVips(true);
                                }
                            });
                        }
                        // Undoes the pull-up increment so the failed page is requested again; page
                        // 1 is never stepped below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // Both success and failure end the pull gesture's refreshing state.
                        finishRefresh();
                    }
                }));
    }

    private void finishRefresh() {
        mPullToRefreshListView.onRefreshComplete();
    }
}
