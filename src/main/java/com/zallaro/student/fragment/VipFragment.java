package com.zallaro.student.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.activity.MyActivity;
import com.zallaro.student.adapter.VipListAdapter;
import com.zallaro.student.chat.vo.EvenBusMessage;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VipFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page numbers start at 1 and are sent as a string.
     */
    int pageNo = 1;
    StateView stateView;
    PullToRefreshListView listView;
    VipListAdapter adapter;
    private MainTabActivity mainActivity;
    private RelativeLayout loginTip;
    private ImageButton leftButton;

    private void updateCouponIcon() {
        if (PreferenceUtil.getBoolean(getActivity(), "hasNewCoupon")) {
            couponIcon.setImageResource(R.drawable.coupon_new);
        } else {
            couponIcon.setImageResource(R.drawable.coupon_default);
        }
    }

    private ImageView couponIcon;
    private View rootView;

    private void initViews() {
        TextView title = (TextView) rootView.findViewById(R.id.title);
        leftButton = (ImageButton) rootView.findViewById(R.id.item_image_icon);
        leftButton.setOnClickListener(this);
        title.setText(getResources().getString(R.string.item_text_privilege));
        couponIcon = (ImageView) rootView.findViewById(R.id.my_coupon);
        couponIcon.setOnClickListener(this);
        stateView = (StateView) rootView.findViewById(R.id.state_view);
        loginTip = (RelativeLayout) rootView.findViewById(R.id.login_tip);
        // The login tip is shown only when logged out. The account_exit and account_login events
        // toggle it later.
        if (!MyApp.isLogin()) {
            loginTip.setVisibility(View.VISIBLE);
        } else {
            loginTip.setVisibility(View.GONE);
        }
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // Both pull directions are enabled, down and up.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        // The adapter starts with no list.
        adapter = new VipListAdapter(getActivity(), null);
        ListView mListView = listView.getRefreshableView();
        mListView.setAdapter(adapter);
        listView.initState();
        mListView.setOnItemClickListener(new VipItemClickListener(this));
        stateView.setOfflineOnListener(new VipOfflineListener(this));
        // mainActivity comes from onAttach, which runs before onCreateView, so it is set by the
        // time this runs.
        updateButtonIcon(mainActivity.getUnreadCount());
        updateCouponIcon();
    }

    private PullRefreshListener<ListView> refreshListener = new VipPullRefreshListener(this);

    final void loadList() {
        Map<String, String> req = new HashMap<String, String>();
        req.put("pageSize", "10");
        req.put("pageNo", "" + pageNo);
        req.put("type", "1");
        // The page size is 10, with type fixed to "1".
        subscription = ApiClient.getInstance().getVipList(req).compose(SchedulerTransformer.applySchedulers()).compose(ResultTransformer.forPage())
                .subscribe(new VipListSubscriber(this));
    }

    final void scheduleRefresh() {
        // The refresh is delayed by 100 ms.
        listView.postDelayed(new VipRefreshRunnable(this), 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_image_icon:
                onLeftButtonClick();
                break;
            case R.id.my_coupon:
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的视图，先从旧的父容器中移除
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.integral_mainlayout, container, false);
            initViews();
        }
        // A view still attached to its previous parent cannot be added again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainTabActivity, or this cast throws ClassCastException.
        mainActivity = (MainTabActivity) context;
    }

    public void onEventMainThread(EvenBusMessage message) {
        updateButtonIcon(message.count);
    }

    public void updateButtonIcon(int count) {
        // Events can arrive before the view is built, so the button may still be null. A count
        // above zero selects the unread icon.
        if (leftButton != null) {
            if (count > 0) {
                leftButton.setImageResource(R.drawable.bottom_icon_home);
            } else {
                leftButton.setImageResource(R.drawable.bottom_icon_home_default);
            }
        }
    }

    /**
     * Unlike updateButtonIcon, these branches expect couponIcon and loginTip to have been created
     * already. Unrecognised strings are ignored.
     */
    public void onEventMainThread(String str) {
        if (couponIcon == null) {
            return;
        }
        if ("coupon_new".equals(str)) {
            couponIcon.setImageResource(R.drawable.coupon_new);
        } else if ("coupon_clear".equals(str)) {
            couponIcon.setImageResource(R.drawable.coupon_default);
        } else if ("account_exit".equals(str)) {
            loginTip.setVisibility(View.VISIBLE);
        } else if ("account_login".equals(str)) {
            loginTip.setVisibility(View.GONE);
        }
    }
}
