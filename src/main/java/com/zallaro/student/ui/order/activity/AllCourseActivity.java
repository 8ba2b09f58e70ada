/*
 * Shows the user's orders as a paged pull-to-refresh list, fetching 10 rows per request from
 * getOrderList. The page field is shared by the refresh listener, the load callbacks and the event
 * handler: pulling down resets it to 1, pulling up advances it, and a later page that comes back
 * empty or fails rolls it back. Tapping a row opens either the order detail or the payment screen.
 * A "updateOrderList" string posted on EventBus, as ComplaintsActivity does, restarts from page 1,
 * so the registration in initData must stay paired with the unregister in onDestroy.
 */
package com.zallaro.student.ui.order.activity;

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
import com.zallaro.student.bean.order.OrderListInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.order.adapter.OrderListAdapter;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

public class AllCourseActivity extends BasePresenterActivity<Presenter> implements BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_mycourser_pullView)
    PullToRefreshListView mPullToRefreshListView;
    private OrderListAdapter adapter;
    private PlaceholderHelper loadingView;
    /**
     * Page number sent with the next request, 1-based; only a successful non-empty response leaves
     * an increment in place.
     */
    private int page = 1;
    /**
     * Pull-down reloads from the first page; pull-up asks for the next one. Both pass false
     * because the list's own header or footer already shows progress.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Restores both pull directions, because the event handler narrows the mode to
            // PULL_FROM_START before it forces a refresh.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            page = 1;//刷新默认为第一页
            loadOrders(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Incremented before the request goes out; for example, on page 3 a pull-up asks for
            // page 4, and if page 4 is empty or fails the callback returns page to 3.
            page++;
            loadOrders(false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_mycourse;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.per_show_course_all);
        EventBus.getDefault().register(this);
        initList();
    }

    private void initList() {
        // The placeholder helper wraps the list so the loading, empty and no-network states can
        // stand in for it.
        loadingView = new PlaceholderHelper(mPullToRefreshListView);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(refreshListener);

        // Starts with no rows; the rows arrive later through refreshOrders in the success
        // callback.
        adapter = new OrderListAdapter(this, null);
        mPullToRefreshListView.getRefreshableView().setAdapter(adapter);

        // Only this first load and the retry from the error placeholder pass true, which makes the
        // placeholder show its loading state.
        loadOrders(true);
        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap that comes within 200 ms of the previous one, so a double tap does
                // not open two screens.
                if (!ClickThrottle.isRapidClickWithin(200)) {
                    OrderListInfo item = (OrderListInfo) parent.getItemAtPosition(position);
                    // Any status other than 1 opens the detail screen. Status 1 opens the detail
                    // screen only if the order is already submitted and otherwise opens payment.
                    // The detail screen takes the key "order_id", while payment takes "orderId".
                    if (item.getStatus() != 1)
                        startActivity(new Intent(AllCourseActivity.this, OrderDetailActivity.class)
                                .putExtra("order_id", item.getId())
                                .putExtra("AllCourse", true));
                    else {
                        if (item.isSubmited())
                            startActivity(new Intent(AllCourseActivity.this, OrderDetailActivity.class)
                                    .putExtra("order_id", item.getId())
                                    .putExtra("AllCourse", true));
                        else
                            startActivity(new Intent(AllCourseActivity.this, PayActivity.class).putExtra("orderId", item.getId()));
                    }
                }
            }
        });
    }

    /**
     * Requests the current page, applies the shared schedulers and list-response handling, and
     * registers the subscription through addSubscription; isLoading only controls whether the
     * loading placeholder appears when the request starts.
     */
    private void loadOrders(final boolean isLoading) {
        addSubscription(RetrofitClient.getDefaultApiService()
                .getOrderList(2, 10, page)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isLoading)
                            loadingView.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleListResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<ArrayList<OrderListInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<OrderListInfo> orderListInfos) {
                        // The placeholder is restored and the pull animation stopped before the
                        // data is examined, so both happen even when the list is empty.
                        loadingView.restore();
                        stopRefresh();
                        if (orderListInfos != null && adapter != null) {
                            // Once onDestroy has nulled the adapter, a late response is ignored
                            // here.
                            if (orderListInfos.size() > 0) {
                                // Passes the rows already shown, the new rows, and whether this
                                // response is for page 1.
                                adapter.refreshOrders(
                                        adapter.getOrders(),
                                        orderListInfos,
                                        page == 1);
                            } else {
                                // An empty first page means there are no orders at all and shows
                                // the empty-state placeholder. An empty later page only undoes the
                                // pull-up increment and shows a toast.
                                if (AllCourseActivity.this.page == 1) {
                                    loadingView.showNoDataWithIcon("暂无订单", R.drawable.no_data_group_course, null);
                                } else {
                                    --AllCourseActivity.this.page;
                                    ToastUtils.showToast(getResources().getString(R.string.no_data));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        stopRefresh();
                        // A failure on the first page replaces the list with a no-network
                        // placeholder whose retry reloads with the loading state. A failure on a
                        // later page only undoes the increment, so the next pull-up asks for the
                        // same page again.
                        if (AllCourseActivity.this.page <= 1) {
                            loadingView.showNoIntent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadOrders(true);
                                }
                            });
                        } else {
                            --AllCourseActivity.this.page;
                        }
                    }
                }));
    }

    /**
     * Ends the header or footer animation; both the success and failure callbacks call it.
     */
    private void stopRefresh() {
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // The adapter's orders are released before the field is cleared.
            adapter.releaseOrders();
            adapter = null;
        }
    }

    /**
     * Receives every String event on the main thread but acts only on "updateOrderList": it resets
     * to page 1, allows only pull-down, and puts the list into its refreshing state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String s) {
        if (s.equals("updateOrderList")) {
            page = 1;
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPullToRefreshListView.setRefreshing();
        }
    }
}
