/*
 * Shows one tab of the user's coupons as a pull-to-refresh list, with the tab chosen by the
 * "position" argument. onCreate builds the adapter and reads the position before any view exists.
 * onCreateView inflates and wires the views once, then detaches the cached root from any old
 * parent. lazyLoad runs once the view is created and the fragment is visible. It attaches the
 * shared refresh listener and adapter, and requests the first page when nothing is loaded yet.
 * requestCoupons sends pageNo and a status derived from the position, and reports subscription
 * start and results to helper objects that receive this fragment.
 */
package com.zallaro.student.personal.fragment;

import android.annotation.SuppressLint;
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
import com.zallaro.student.order.adapter.CouponAdapter;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.OnRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class MyCouponFragment extends LazyFragment {
    MyPullToRefreshListView listView;
    StateView stateView;
    CouponAdapter adapter;
    private ListView innerListView;
    int position;
    /**
     * Sent as pageNo on every request. lazyLoad treats the value 1 together with an empty adapter
     * as the signal to make the first load.
     */
    int pageNo = 1;
    /**
     * Created once with the fragment, so the same listener is reattached each time lazyLoad runs.
     */
    private OnRefreshListener<ListView> refreshListener = new CouponRefreshListener(this);
    private View rootView;

    private boolean viewCreated;

    private void requestCoupons(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("pageNo", pageNo + "");
        // Maps the tab position to a server status: position 0 sends 1, position 1 sends 3, and
        // position 2 sends 2. Any other position sends no status at all.
        if (position == 0)
            params.put("status", "1");
        else if (position == 1)
            params.put("status", "3");
        else if (position == 2)
            params.put("status", "2");
        Subscription subscription = ApiClient.getInstance().getCoupons(params)
                .compose(ThreadTransformer.applySchedulers())
                .doOnSubscribe(new CouponRequestStarter(this, isRefresh))
                .compose(ErrorTransformer.handleError())
                .lift(new ResultOperator<>())
                .subscribe(new CouponSubscriber(this));
        addSubscription(subscription);
    }

    private void initViews() {
        listView = (MyPullToRefreshListView) rootView.findViewById(R.id.listView);
        stateView = (StateView) rootView.findViewById(R.id.stateView);
        // The state view's offline listener is given this fragment, so a retry from that view can
        // reach back into it.
        stateView.setOfflineOnListener(new CouponOfflineListener(this));
    }

    void scrollToTop() {
        listView.postDelayed(new CouponScrollTask(this), 100);
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !visible)
            return;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        innerListView = listView.getRefreshableView();
        innerListView.setAdapter(adapter);
        // Reloads only on a true first visit. If rows are already present, or pageNo has moved
        // past 1, the list is shown as it is.
        if (adapter.getCount() == 0 && pageNo == 1) {
            requestCoupons(true);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter exists before any view, with null data, so lazyLoad can always call
        // getCount. getArguments must be non-null here, because nothing catches the failure.
        adapter = new CouponAdapter(getActivity(), null);
        position = getArguments().getInt("position", 0);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_fragment_refresh, null);
            initViews();
        }
        // A cached rootView can still belong to an earlier container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
