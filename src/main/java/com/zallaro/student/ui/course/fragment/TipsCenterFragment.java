/*
 * Lists message-center entries with pull-to-refresh and refreshes again after an EventBus
 * FlagHolder event with a true flag. The needRefresh flag links three places: onEvent sets it,
 * onSupportVisible reads it to start an automatic refresh, and the refresh handler clears it. The
 * subscription is registered in initListener and released in onDestroyView. Loaded data is copied
 * into the messages list that the adapter shares.
 */
package com.zallaro.student.ui.course.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.MsgCenterModel;
import com.zallaro.student.event.FlagHolder;
import com.zallaro.student.ui.course.adapter.TipsCenterAdapter;
import com.zallaro.student.ui.course.contract.MsgCenterContract;
import com.zallaro.student.ui.course.presenter.TipsCenterPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.PtrClassicFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrHandler;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TipsCenterFragment extends BasePresenterFragment<TipsCenterPresenter> implements
    MsgCenterContract.View2 {

  @BindView(R.id.toolbar)
  Toolbar                  toolbar;
  @BindView(R.id.recyclerView)
  RecyclerView             recyclerView;
  @BindView(R.id.frameLayout)
  PtrClassicFrameLayout    frameLayout;

  private PlaceholderHelper   stateHelper;
  private ArrayList<MsgCenterModel> messages;
  private TipsCenterAdapter         adapter;
  /**
   * This is set by events and cleared only when a refresh begins, so a request waits until the
   * page is next visible.
   */
  private boolean needRefresh = false;

  public static TipsCenterFragment newInstance() {
    return new TipsCenterFragment();
  }

  @Override public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  // Auto-refresh if an event requested it.
  @Override public void onSupportVisible() {
    super.onSupportVisible();
    // autoRefresh is posted to the layout's queue rather than called directly; the handler it
    // fires clears needRefresh.
    if (needRefresh) frameLayout.post(new Runnable() {
      @Override public void run() {
        frameLayout.autoRefresh();
      }
    });
  }

  /**
   * POSTING delivers on the poster's thread. OR-ing means a later false event never cancels a
   * pending refresh.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(FlagHolder event) {
    needRefresh = needRefresh || event.flag;
  }

  @Override protected void initView() {
    getFragmentComponent().inject(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_tips_center;
  }

  @Override protected void initListener() {
    // Paired with the unregister in onDestroyView.
    EventBus.getDefault().register(this);
    setToolBar(toolbar, R.string.message_center);
    stateHelper = new PlaceholderHelper(frameLayout);
    messages = new ArrayList<>();
    // The adapter holds the same list instance that showMessages clears and refills in place, so
    // messages must not be reassigned.
    adapter = new TipsCenterAdapter(messages, this);
    // The RecyclerView gets the wrapper; adapter is still used directly for getItemCount and
    // notifyDataSetChanged.
    HeaderWrapperAdapter warpedAdapter = new HeaderWrapperAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
    recyclerView.setAdapter(warpedAdapter);

    frameLayout.setPtrHandler(new PtrHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        needRefresh = false;
        // A pull passes false, while the first load and the full-page retry pass true.
        presenter.loadMessages(false);
      }
    });
  }

  void stopRefreshing() {
    frameLayout.refreshComplete();
  }

  @Override protected void initData() {
    presenter.loadMessages(true);
  }

  @Override public void showLoading() {
    stateHelper.showLoading();
  }

  @Override public void showError() {
    // With no items a full-page retry is shown; if items are already listed they stay visible and
    // only the refresh indicator stops.
    if (adapter.getItemCount() == 0) stateHelper.showNoIntent(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.loadMessages(true);
      }
    });
    else stopRefreshing();
  }

  @Override public void showMessages(ArrayList<MsgCenterModel> datas) {
    stateHelper.restore();
    stopRefreshing();
    // A null or empty result shows the empty placeholder and returns before the list is touched.
    if (datas == null || datas.size() <= 0) {
      stateHelper.showNoDataWithIcon("暂无消息提醒", R.drawable.no_data_message, null);
      return;
    }
    messages.clear();
    messages.addAll(datas);
    adapter.notifyDataSetChanged();
  }
}
