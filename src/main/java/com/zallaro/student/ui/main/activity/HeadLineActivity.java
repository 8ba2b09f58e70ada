/*
 * Lists headlines ten per page in a pull-to-refresh list, fetching page pageNo from the default
 * API service. Pulling down reloads page 1 and pulling up requests the next page. Each response or
 * failure adjusts pageNo so it matches the last page that loaded. A result shorter than ten marks
 * the end: a no-more footer is added and the list allows pull-from-start only, until a later
 * success or pull-down resets this. While the list is empty, PlaceholderHelper shows the loading,
 * no-data and retry states.
 */
package com.zallaro.student.ui.main.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.HeadLineModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.main.adapter.HeadLineAdapter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class HeadLineActivity extends BasePresenterActivity<Presenter> implements BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pulltorefreshListView)
    MyPullToRefreshListView pulltorefreshListView;
    private int pageNo=1;
    /**
     * The page number held when the last pull-down refresh started, restored if that refresh fails.
     */
    private int pageNoBeforeRefresh = 1;
    private HeadLineAdapter adapter;
    private ListView listView;
    private PlaceholderHelper loadingHelper;
    private View footerView;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Turns pull-up back on in case an earlier no-more state had limited the list to
            // pull-from-start.
            pulltorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // Saves the current page so that a failed refresh can restore it.
            pageNoBeforeRefresh = pageNo;
            pageNo = 1;
            loadData(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Incremented before the request; onSuccess and onFailure take it back if that page
            // turns out empty or fails.
            pageNo++;
            loadData(false);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_course;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar,R.string.head_line);
        adapter = new HeadLineAdapter(this,null);
        pulltorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);;
        pulltorefreshListView.setOnRefreshListener(refreshListener);
        listView = pulltorefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        loadingHelper = new PlaceholderHelper(pulltorefreshListView);

        // Only this call and the retry button pass true, so pull gestures never show the loading
        // placeholder.
        if (adapter.getCount() == 0 && pageNo == 1) {
            loadData(true);
        }
    }
    /**
     * 获取头条列表
     *
     * @param showLoading 是否显示loading
     */
    private void loadData(final boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        // pageNo goes into the request as a string; pageSize 10 must match the check for 10 in
        // onSuccess that decides whether more pages exist.
        params.put("pageNo", "" + pageNo);
        addSubscription(RetrofitClient.getDefaultApiService().getHeadlines(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            loadingHelper.showLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.<HeadLineModel>handleListResponse())
                .lift(new SoftSubscriberOperator<ArrayList<HeadLineModel>>())
                .subscribe(new ResultSubscriber<ArrayList<HeadLineModel>>() {
                    @Override
                    public void onSuccess(ArrayList<HeadLineModel> infos) {
                        loadingHelper.restore();
                        // Clears any earlier footer and pull mode first, so the footer is not
                        // added twice when this same result also ends the list.
                        updateFooter(false);
                        if (infos != null && infos.size() > 0) {
                            adapter.appendHeadlines(infos, pageNo == 1);
                            // Fewer than ten rows means the end was reached: a page 3 with 4 rows
                            // shows the footer and turns off pull-up.
                            stopRefreshAndSetFooter(infos.size() >= 10 ? false : true);
                        } else {
                            if (pageNo == 1) {
                                stopRefresh();
                                loadingHelper.showNoDataWithIcon("暂无润头条", 0, null);
                            } else {
                                // An empty later page undoes the increment from onPullUpToRefresh,
                                // so pageNo stays on the last page that had data.
                                --pageNo;
                                stopRefreshAndSetFooter(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String failure) {
                        // The retry placeholder appears only when nothing is listed; with rows
                        // present, a failure just ends the refresh.
                        if (adapter.isEmpty()) {
                            loadingHelper.showNoIntent(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pageNo = 1;
                                    loadData(true);
                                }
                            });
                        }
                        // Rolls pageNo back. A failed pull-up returns to the previous page. A
                        // failed pull-down over an existing list restores the saved page: page 3
                        // refreshed to 1 goes back to 3, so the next pull-up asks for 4.
                        if (pageNo > 1) {
                            --pageNo;
                        } else if (!adapter.isEmpty()) {
                            pageNo = pageNoBeforeRefresh;
                        }
                        stopRefresh();
                    }
                })
        );
    }

    void stopRefresh() {
        pulltorefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulltorefreshListView.onRefreshComplete();
            }
        }, 100);
    }

    void stopRefreshAndSetFooter(final boolean noMore) {
        pulltorefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulltorefreshListView.onRefreshComplete();
                // The footer is updated in the same delayed runnable, after the refresh indicator
                // is closed.
                updateFooter(noMore);
            }
        }, 100);
    }
    private void updateFooter(boolean noMore) {
        // The footer is inflated lazily the first time the end is reached; before that, a call
        // with false does nothing.
        if (noMore || footerView != null) {
            if (footerView == null) {
                footerView = getLayoutInflater().inflate(R.layout.footer_view_sample, null);
                footerView.findViewById(R.id.pb_footer_view).setVisibility(View.GONE);
                ((TextView)footerView.findViewById(R.id.tv_footer_view)).setText("没有更多了");
            }
            if (noMore) {
                listView.addFooterView(footerView);
                pulltorefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pulltorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);;
                listView.removeFooterView(footerView);
            }
        }
    }

}
