/*
 * Lists the student's course orders page by page in a pull-to-refresh list and sends a tapped
 * order either to its detail screen or to payment. initData wires the list and adapter, loads page
 * 1 with a full-screen loading state, then posts a task that finishes the activity stack and
 * broadcasts two events. Pull gestures, retry taps and the "updateOrderList" EventBus string all
 * lead to loadOrders. loadOrders shares the pageIndex field with the pull listener and steps it
 * back when a later page fails or comes back empty. EventBus registration in initData is paired
 * with unregistration in onDestroy.
 */
package com.zallaro.student.ui.order.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.bean.order.OrderListInfo;
import com.zallaro.student.event.EmptyEvent;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.order.adapter.OrderListAdapter;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.helper.ActivityStack;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

public class MyCourseActivity extends
    BasePresenterActivity<Presenter> implements BaseView {

  /*---------------------------------------------------组件申明---------------------------------------------------------*/
  @BindView(R.id.toolbar)
  Toolbar           toolbar;
  @BindView(R.id.order_mycourser_pullView)
  PullToRefreshListView mPullToRefreshListView;


  /*---------------------------------------------------属性申明---------------------------------------------------------*/
  private int pageIndex = 1;
  /**
   * Set to null in onDestroy, which is why onSuccess checks it before use.
   */
  private OrderListAdapter orderAdapter;
  private PlaceholderHelper listStateHelper;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_order_mycourse;
  }


  @Override
  protected void initData() {
    //注册Eventbus
    EventBus.getDefault().register(this);
    setToolBar(toolbar, R.string.order_list_title);

    /**初始化课程列表的Pullview，并设置刷新动作**/
    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    mPullToRefreshListView.setOnRefreshListener(refreshListener);
    orderAdapter = new OrderListAdapter(this, null);
    mPullToRefreshListView.getRefreshableView().setAdapter(orderAdapter);
    mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // A click is dropped when ClickThrottle reports a rapid repeat within 200, so a quick
        // double tap opens one screen.
        if (!ClickThrottle.isRapidClickWithin(200)) {
          OrderListInfo info = (OrderListInfo) parent.getItemAtPosition(position);
          // Status 1 with isSubmited false goes to payment. Every other case opens the detail
          // screen: any status other than 1, or status 1 with isSubmited true.
          if(info.getStatus()!= 1){
            startActivity(new Intent(MyCourseActivity.this, OrderDetailActivity.class)
                .putExtra("order_id", info.getId()));
          }else{
            if(info.isSubmited()){
              startActivity(new Intent(MyCourseActivity.this, OrderDetailActivity.class)
                  .putExtra("order_id", info.getId()));
            }else{
              // PayActivity gets the id under the key "orderId", while OrderDetailActivity gets it
              // under "order_id".
              startActivity(new Intent(MyCourseActivity.this, PayActivity.class)
                  .putExtra("orderId", info.getId()));
            }
          }
        }
      }
    });

    // Wraps the pull view so the same area can show loading, no-data and retry placeholders.
    listStateHelper = new PlaceholderHelper(mPullToRefreshListView);

    /**加载课程订单列表**/
    loadOrders(true);

    /**延后执行：结束页面栈并发送事件**/
    new Handler().post(new Runnable() {
      @Override
      public void run(){
        ActivityStack.getInstance()
            .finishAll();
        EventBus.getDefault()
            .post(new Msg(100));
        EventBus.getDefault()
            .post(new EmptyEvent());
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu){
    getMenuInflater().inflate(R.menu.menu_order, menu);
    return true;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item){

    boolean result;
    switch (item.getItemId()) {
      case R.id.item_all_order:
        startActivity(new Intent(this, AllCourseActivity.class));
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }

    return result;
  }

  @Override
  protected void onNewIntent(Intent intent){
    super.onNewIntent(intent);

  }

  /**
   * 课程列表动作
   */
  private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view){
      // Restores both directions, because refreshOrders narrows the mode to PULL_FROM_START.
      mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
      pageIndex = 1;
      loadOrders(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view){
      // The page is advanced before the request; onSuccess and onFailure step it back when the new
      // page is empty or fails.
      pageIndex++;
      loadOrders(false);
    }
  };

  /**
   * 加载课程订单数据
   */
  private void loadOrders(final boolean refresh){
    // Requests the page in pageIndex. refresh is true only for the first load and for retry taps,
    // so only those show the full-screen loading placeholder. Pull gestures pass false because the
    // pull view shows its own progress.
    addSubscription(RetrofitClient.getDefaultApiService()
        .getOrderList(1, 10, pageIndex)
        .compose(ResponseTransformer.applySchedulers())
        .doOnSubscribe(new Action0() {
          @Override
          public void call(){
            if (refresh) {
              listStateHelper.showLoading();
            }
          }
        })
        .compose(ResponseTransformers.handleListResponse())
        .lift(new SoftSubscriberOperator<>())
        .subscribe(new ResultSubscriber<ArrayList<OrderListInfo>>() {
          @Override
          public void onSuccess(ArrayList<OrderListInfo> result){
            // The placeholder is cleared before the result is checked, so each branch below sets
            // the final state.
            listStateHelper.restore();
            finishRefresh();
            if (result != null) {
              if (result.size() > 0 && orderAdapter != null) {
                // The last argument is true only for page 1. A pull-down therefore passes true,
                // while loading page 2 or later passes false.
                orderAdapter.refreshOrders(orderAdapter.getOrders(), result, pageIndex == 1);
              } else {
                if(pageIndex==1){
                  listStateHelper.showNoDataWithIcon("暂无订单", R.drawable.no_data_group_course, null);
                } else {
                  // Example: page 3 comes back empty, pageIndex returns to 2 and a toast is shown,
                  // so the next pull-up asks for page 3 again.
                  pageIndex--;
                  ToastUtils.showToast(getResources().getString(R.string.no_data));
                }
              }
            } else {
              // A null result on page 1 offers a retry that reloads with the loading placeholder.
              // On later pages only the pull indicator is stopped.
              if (pageIndex <= 1) {
                listStateHelper.showNoIntent(new View.OnClickListener() {
                  @Override
                  public void onClick(View v){
                    loadOrders(true);
                  }
                });
              }
            }
          }

          @Override
          public void onFailure(int code, String msg){
            finishRefresh();
            if (pageIndex <= 1) {
              listStateHelper.showNoIntent(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                  loadOrders(true);
                }
              });
            } else{
              // Undoes the increment from onPullUpToRefresh so a later pull-up retries the same
              // page.
              pageIndex--;
            }
          }
        }));
  }

  /**关闭Pullview控件**/
  private void finishRefresh(){mPullToRefreshListView.onRefreshComplete();}

  /**
   * 更新课程列表
   */
  public void refreshOrders(){
    pageIndex = 1;
    // Resetting to page 1 and narrowing the mode makes the following refresh a pull-down reload;
    // onPullDownToRefresh puts the mode back to BOTH.
    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    mPullToRefreshListView.setRefreshing();
  }

  /*-------------------------------------------------- Eventbus 接收执行-----------------------------------------------*/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(String eventType){
    // Only the exact string "updateOrderList" triggers a reload, and OrderCreateSuccessActivity
    // posts it. Any other String event is ignored.
    if(eventType.equals("updateOrderList")){
      refreshOrders();
    }
  }


  @Override
  protected void onDestroy(){
    super.onDestroy();
    //注销Eventbus
    EventBus.getDefault().unregister(this);
    // Releases the adapter's orders and drops the reference. Callbacks that arrive later see null
    // and skip the adapter update.
    if (orderAdapter != null) {
      orderAdapter.releaseOrders();
      orderAdapter = null;
    }
  }

  @Override
  protected void initInjector(){

  }
}
