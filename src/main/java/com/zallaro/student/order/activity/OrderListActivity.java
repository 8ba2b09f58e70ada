/*
 * Shows the user's orders in a pull-to-refresh list with three tabs: all orders, orders awaiting
 * payment and orders awaiting evaluation. Each tab keeps its own cached rows, page number, cursor
 * and saved scroll position. mSelectedStatus records the chosen tab. The starting intent and the
 * tab clicks set it, setTabs() restyles the tabs, and the one shared OrderAdapter is swapped onto
 * that tab's list. query() sends the page requests, and their replies come back to onSuccess or
 * onFailure, where the requestCode picks the list to fill or the page counter to roll back.
 * Screens started from here report back through onActivityResult, and onNewIntent takes an order
 * number from a new intent; both patch the cached lists in place instead of reloading them.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.adapter.OrderAdapter;
import com.zallaro.student.order.vo.OrderDetailModel;
import com.zallaro.student.order.vo.OrderListModel;
import com.zallaro.student.order.vo.OrderModel;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_list)
public class OrderListActivity extends BaseActivity implements ConnectCallBack<String>,
		View.OnClickListener {
	/**
	 * Sent as pageSize on every list request.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * These codes serve twice: as activity request codes for the pay, comment and refund screens,
	 * and as the HTTP request code that tells onSuccess and onError which tab's list a response
	 * belongs to. REQUEST_ALL_CODE covers both the all-tab query and the detail screen.
	 */
	private static final int REQUEST_PAY_CODE = 2;
	private static final int REQUEST_EVALUATE_CODE = 3;
	private static final int REQUEST_REFUND_CODE = 4;
	public static final int REQUEST_ALL_CODE = 1;
	// 0显示全部；1待付款；6待评价
	public static final int STATUS_ALL = 0;
	/**
	 * query() sends these values as the status parameter when they are above zero, so STATUS_ALL
	 * sends no status at all.
	 */
	public static final int STATUS_PAY = 1;
	public static final int STATUS_EVALUATE = 6;
	@InjectView(R.id.pullList)
	private PullToRefreshListView mPullListView;
	@InjectView(R.id.allTxt)
	private TextView mAllTab;
	@InjectView(R.id.payTxt)
	private TextView mPayTab;
	@InjectView(R.id.evaluateTxt)
	private TextView mEvaluateTab;
	@InjectView(R.id.allImg)
	private ImageView mAllImg;
	@InjectView(R.id.payImg)
	private ImageView mPayImg;
	@InjectView(R.id.evaluateImg)
	private ImageView mEvaluateImg;
	private OrderAdapter mAdapter;
	/**
	 * Each list owns the rows of one tab. The adapter points at only one of them at a time,
	 * through swap().
	 */
	private ArrayList<OrderModel> mAllOrders = new ArrayList<OrderModel>();
	private ArrayList<OrderModel> mPayOrders = new ArrayList<OrderModel>();
	private ArrayList<OrderModel> mEvaluateOrders = new ArrayList<OrderModel>();
	/**
	 * Empty-state texts, built once in initData and picked by showEmpty() for the current tab.
	 */
	private String mAllEmpty;
	private String mPayEmpty;
	private String mEvaluateEmpty;
	/**
	 * Any value other than STATUS_PAY or STATUS_EVALUATE is handled as the all tab by every branch
	 * below.
	 */
	private int mSelectedStatus = 0;
	/**
	 * This class only ever sets the cursors to 0, on pull-down, and query() omits the cursor while
	 * it is 0.
	 */
	private long mAllCursor = 0;// 全部
	/**
	 * Page numbers start at 1. A pull-up adds one, a pull-down resets to 1, and onError steps back
	 * one but never below 1.
	 */
	private int mAllPageNo = 1;
	private long mPayCursor = 0;// 待付款
	private int mPayPageNo = 1;
	private long mEvaluateCursor = 0;// 待评价
	private int mEvaluatePageNo = 1;
	/**
	 * First visible row per tab, kept by the scroll listener and restored when the user switches
	 * back to that tab.
	 */
	private int mAllPosition = 0;
	private int mPayPosition = 0;
	private int mEvaluatePosition = 0;
	/**
	 * Set by the refresh listener. In onSuccess, true clears the target list before new rows are
	 * added. The loads started by onCreate and by tab clicks leave it unchanged, so with its
	 * initial false they append.
	 */
	private boolean isPullFromTop = false;
	/**
	 * Loaded in initData; setTabs() needs them, so initData must run before it.
	 */
	private int mColorGray=0;
	private int mColorGreen=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An unknown or missing order type falls through to the all tab.
		mSelectedStatus = getIntent().getIntExtra("com.key.orderType",
				STATUS_ALL);
		// Must run before the swap calls below, because mAdapter is created in initData.
		initData();
		if (mSelectedStatus == STATUS_PAY) {
			this.queryPay(true);
			mAdapter.swap(mPayOrders);
		} else if (mSelectedStatus == STATUS_EVALUATE) {
			this.queryEvaluate(true);
			mAdapter.swap(mEvaluateOrders);
		} else {
			this.queryAll(true);
			mAdapter.swap(mAllOrders);
		}
		// Attaches the adapter and listeners and styles the tabs for the preselected status.
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payTxt:// 待付款
			// Clicking the tab that is already selected does nothing.
			if (mSelectedStatus != STATUS_PAY) {
				mSelectedStatus = STATUS_PAY;
				setTabs();
				mAdapter.swap(mPayOrders);
				// Only an empty cached list triggers a fetch. Otherwise the cached rows are shown
				// again and the tab's last recorded first visible position is restored, offset by
				// one.
				if (mPayOrders.size() < 1) {
					queryPay(true);
				} else {
					mAdapter.notifyDataSetChanged();
					mPullListView.getRefreshableView().setSelection(mPayPosition+1);
				}
				// Shows the last update time saved for this tab when it was last loaded.
				mPullListView
						.getLoadingLayoutProxy()
						.setLastUpdatedLabel(
								SharePreferenceUtil.getString(this,"com.key.orderPayUpdateTime"));
			}
			break;
		case R.id.allTxt:// 全部
			if (mSelectedStatus != STATUS_ALL) {
				mSelectedStatus = STATUS_ALL;
				setTabs();
				mAdapter.swap(mAllOrders);
				if (mAllOrders.size() < 1) {
					queryAll(true);
				} else {
					mAdapter.notifyDataSetChanged();
					mPullListView.getRefreshableView().setSelection(mAllPosition+1);
				}
				mPullListView
						.getLoadingLayoutProxy()
						.setLastUpdatedLabel(
								SharePreferenceUtil.getString(this,
										"com.key.orderAllUpdateTime"));
			}
			break;
		case R.id.evaluateTxt:// 待评价
			if (mSelectedStatus != STATUS_EVALUATE) {
				mSelectedStatus = STATUS_EVALUATE;
				setTabs();
				mAdapter.swap(mEvaluateOrders);
				if (mEvaluateOrders.size() < 1) {
					queryEvaluate(true);
				} else {
					mAdapter.notifyDataSetChanged();
					mPullListView.getRefreshableView().setSelection(mEvaluatePosition+1);
				}
				mPullListView
						.getLoadingLayoutProxy()
						.setLastUpdatedLabel(
								SharePreferenceUtil.getString(
										this,
										"com.key.orderEvaluateUpdateTime"));
			}

			break;
		// The toolbar back view just closes the screen.
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		String orderNo = intent.getStringExtra("com.key.order");
		// Removes the order from the pay tab and sets its status to 2 with an empty remark in the
		// all tab. The evaluate tab is left as is.
		if (!TextUtils.isEmpty(orderNo)) {
			removeByOrderNo(mPayOrders, orderNo);
			setStatusByOrderNo(mAllOrders, orderNo, 2, "");
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results leave every list unchanged.
		if (resultCode == RESULT_OK) {
			// An evaluated order leaves the evaluate tab, and its row in the all tab takes status
			// 7.
			if (requestCode == REQUEST_EVALUATE_CODE) {// 评价
				String orderNoe = data.getStringExtra("com.key.orderNo");
				if (!TextUtils.isEmpty(orderNoe)) {
					removeByOrderNo(mEvaluateOrders, orderNoe);
					setStatusByOrderNo(mAllOrders, orderNoe, 7, "");
				}
			} else if (requestCode == REQUEST_REFUND_CODE) {// 退款
				String orderNor = data.getStringExtra("com.key.orderNo");
				if (!TextUtils.isEmpty(orderNor)) {
					setStatusByOrderNo(mAllOrders, orderNor, 4, "");
				}
			} else {// 订单详情
				OrderDetailModel detailModel = (OrderDetailModel) data
						.getSerializableExtra("com.key.order");
				if (detailModel != null) {
					// Status -1 drops the order from the pay and all tabs; -2 drops it from the
					// evaluate and all tabs.
					if (detailModel.getOrderStatus() == -1) {
						removeByOrderNo(mPayOrders, detailModel.getOrderNo());
						removeByOrderNo(mAllOrders, detailModel.getOrderNo());
					} else if (detailModel.getOrderStatus() == -2) {
						removeByOrderNo(mEvaluateOrders, detailModel.getOrderNo());
						removeByOrderNo(mAllOrders, detailModel.getOrderNo());
					} else if (detailModel.getOrderStatus() != detailModel.getOldStatus()) {
						if (detailModel.getOldStatus() == STATUS_PAY) {
							removeByOrderNo(mPayOrders, detailModel.getOrderNo());
						} else if (detailModel.getOldStatus() == STATUS_EVALUATE) {
							removeByOrderNo(mEvaluateOrders, detailModel.getOrderNo());
						}
						setStatusByOrderNo(mAllOrders, detailModel.getOrderNo(),
								detailModel.getOrderStatus(), detailModel.getRemark());
					}
				}
			}
			// A single refresh covers whichever lists changed above.
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		mColorGray= getResources().getColor(R.color.order_darkgray);
		mColorGreen=getResources().getColor(R.color.order_green);
		// The order_empty string is formatted with an empty argument for the all tab and with the
		// tab's label for the other two.
		String empty = getString(R.string.order_empty);

		mAllEmpty = String.format(empty, "");
		mPayEmpty = String.format(empty, getString(R.string.order_tab_pay));
		mEvaluateEmpty = String.format(empty, getString(R.string.order_tab_comment));
		mAdapter = new OrderAdapter(this);
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.order_list));
		mPullListView.setAdapter(mAdapter);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts the current tab at page 1 with no cursor. isPullFromTop makes
				// onSuccess replace the rows rather than append them.
				isPullFromTop = true;
				if (mSelectedStatus == STATUS_PAY) {
					mPayCursor = 0;
					mPayPageNo = 1;
					queryPay(false);
				} else if (mSelectedStatus == STATUS_EVALUATE) {
					mEvaluateCursor = 0;
					mEvaluatePageNo = 1;
					queryEvaluate(false);
				} else {
					mAllCursor = 0;
					mAllPageNo = 1;
					queryAll(false);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page; if the request fails, onError takes the page
				// number back.
				isPullFromTop = false;

				if (mSelectedStatus == STATUS_PAY) {
					mPayPageNo += 1;
					queryPay(false);
				} else if (mSelectedStatus == STATUS_EVALUATE) {
					mEvaluatePageNo += 1;
					queryEvaluate(false);
				} else {
					mAllPageNo += 1;
					queryAll(false);
				}
			}
		});
		mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list wraps OrderAdapter in a HeaderViewListAdapter with one header row, so
				// position - 1 indexes the adapter. For example, a tap on position 1 opens
				// getItem(0).
				HeaderViewListAdapter hAdaper = (HeaderViewListAdapter) parent
						.getAdapter();
				Intent intent = new Intent();
				intent.setClass(OrderListActivity.this, OrderDetailActivity.class);
				intent.putExtra("com.key.orderNo",
						((OrderAdapter) hAdaper.getWrappedAdapter())
								.getItem(position - 1).getOrderNo());
				// Uses REQUEST_ALL_CODE, so the detail result is handled by the OrderDetailModel
				// branch of onActivityResult.
				startActivityForResult(intent, REQUEST_ALL_CODE);
			}
		});

		if (mSelectedStatus == STATUS_PAY) {
			mPullListView.getLoadingLayoutProxy().setLastUpdatedLabel(
					SharePreferenceUtil.getString(this,
							"com.key.orderPayUpdateTime"));
		} else if (mSelectedStatus == STATUS_EVALUATE) {
			mPullListView.getLoadingLayoutProxy().setLastUpdatedLabel(
					SharePreferenceUtil
							.getString(this,
									"com.key.orderEvaluateUpdateTime"));
		} else {
			mPullListView.getLoadingLayoutProxy().setLastUpdatedLabel(
					SharePreferenceUtil.getString(this,
							"com.key.orderAllUpdateTime"));
		}
		// Zero height plus a transparent drawable removes the row dividers.
		mPullListView.getRefreshableView().setDividerHeight(0);
		mPullListView.getRefreshableView().setDivider(new ColorDrawable(0x00000000));
		mPullListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Saves the scroll position under whichever tab is selected when the event fires,
				// which is the tab whose list the adapter shows.
				if (mSelectedStatus == STATUS_PAY) {
					mPayPosition = firstVisibleItem;
				} else if (mSelectedStatus == STATUS_EVALUATE) {
					mEvaluatePosition=firstVisibleItem;
				} else {
					mAllPosition=firstVisibleItem;
				}
				
			}
		});
		
		// Runs after injection and initData, because it needs the tab views and the loaded colors.
		setTabs();
		mAllTab.setOnClickListener(this);
		mPayTab.setOnClickListener(this);
		mEvaluateTab.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

	}

	private void setTabs() {

		if (mSelectedStatus == STATUS_PAY) {
			mAllTab.setTextColor(mColorGray);
			mPayTab.setTextColor(mColorGreen);
			mEvaluateTab.setTextColor(mColorGray);
			mAllImg.setVisibility(View.INVISIBLE);
			mPayImg.setVisibility(View.VISIBLE);
			mEvaluateImg.setVisibility(View.INVISIBLE);
		} else if (mSelectedStatus == STATUS_EVALUATE) {
			mAllTab.setTextColor(mColorGray);
			mPayTab.setTextColor(mColorGray);
			mEvaluateTab.setTextColor(mColorGreen);
			mAllImg.setVisibility(View.INVISIBLE);
			mPayImg.setVisibility(View.INVISIBLE);
			mEvaluateImg.setVisibility(View.VISIBLE);
		} else {
			mAllTab.setTextColor(mColorGreen);
			mPayTab.setTextColor(mColorGray);
			mEvaluateTab.setTextColor(mColorGray);
			mAllImg.setVisibility(View.VISIBLE);
			mPayImg.setVisibility(View.INVISIBLE);
			mEvaluateImg.setVisibility(View.INVISIBLE);
		}
	}

	private void queryAll(boolean showLoding) {
		// Each wrapper passes its tab's page, cursor and request code, and its tab view as the
		// request tag.
		query(mAllPageNo, mAllCursor, REQUEST_ALL_CODE, mAllTab, showLoding);
	}

	private void queryPay(boolean showLoding) {
		query(mPayPageNo, mPayCursor, REQUEST_PAY_CODE, mPayTab, showLoding);
	}

	private void queryEvaluate(boolean showLoding) {
		query(mEvaluatePageNo, mEvaluateCursor, REQUEST_EVALUATE_CODE, mEvaluateTab,
				showLoding);
	}

	private void query(int pageNo, long cursor, final int requestCode,
			final Object tag, boolean showLoding) {
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		// The status comes from mSelectedStatus at call time, not from requestCode. For example,
		// queryPay() on the pay tab sends status=1, pageSize=10, pageNo=1 and no cursor.
		if (mSelectedStatus > 0) {
			params.put("status", String.valueOf(mSelectedStatus));
		}
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		if (cursor > 0) {
			params.put("cursor", String.valueOf(cursor));
		}
		params.put("pageNo", String.valueOf(pageNo));
		// showLoding is true for loads from onCreate and tab clicks and false for pull refreshes.
		http.request(this, requestCode, Request.Method.GET, "/orderlist", params, tag,
				showLoding);
	}

	// 刷新失败
	private void onError(int requestCode) {
		// Also refreshes the empty-state text for the current tab.
		showEmpty();// 数据加载失败的时候总是走刷新失败的回调
		// Rolls back the page counter of the tab that failed, so the next pull-up asks for the
		// same page again.
		if (requestCode == REQUEST_PAY_CODE) {
			if (mPayPageNo > 1)
				mPayPageNo--;
		} else if (requestCode == REQUEST_EVALUATE_CODE) {
			if (mEvaluatePageNo > 1)
				mEvaluatePageNo--;
		} else {
			if (mAllPageNo > 1)
				mAllPageNo--;
		}
	}

	private void showEmpty() {
		// The empty view is inflated and attached only once, then reused; ListView shows it only
		// while the adapter is empty.
		View view = mPullListView.getRefreshableView().getEmptyView();
		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.common_no_data, null);
			((ImageView) view.findViewById(R.id.no_data_img))
					.setBackgroundResource(R.drawable.no_data);
			mPullListView.getRefreshableView().setEmptyView(view);
		}
		TextView text = (TextView) view.findViewById(R.id.no_data_txt);
		if (mSelectedStatus == STATUS_PAY) {
			text.setText(mPayEmpty);
		} else if (mSelectedStatus == STATUS_EVALUATE) {
			text.setText(mEvaluateEmpty);
		} else {
			text.setText(mAllEmpty);
		}
	}

	@Override
	public void onSuccess(final int requestCode, final String result, Msg msg) {
		// Stops the refresh indicator whether or not the server accepted the request.
		mPullListView.onRefreshComplete();
		if (msg.getCode() == 200) {
			TypeToken<OrderListModel> token = new TypeToken<OrderListModel>() {
			};
			OrderListModel orders = JsonUtils.fromJson(result, token);
			// Results go to the tab named by requestCode. A pull-down result first clears that
			// tab's rows, while a pull-up result is appended.
			ArrayList<OrderModel> list = requestCode == REQUEST_PAY_CODE ? mPayOrders
					: requestCode == REQUEST_EVALUATE_CODE ? mEvaluateOrders : mAllOrders;
			if (isPullFromTop) {
				list.clear();
			}
			// A null model or an empty page adds nothing, but a pull-down result has already
			// cleared the list.
			if (orders != null) {
				if (orders.getDatas().size() > 0) {
					list.addAll(orders.getDatas());
				}
			}
			showEmpty();
			mAdapter.notifyDataSetChanged();
			// The new timestamp is shown now and saved under the current tab's key, which the tab
			// switch in onClick reads back.
			String updateTime=DateUtils.getUpdateTimeString();
			 mPullListView.getLoadingLayoutProxy().setLastUpdatedLabel(updateTime);
			if (mSelectedStatus == STATUS_PAY) {
				SharePreferenceUtil.setValue(this,
						"com.key.orderPayUpdateTime", updateTime);
			} else if (mSelectedStatus == STATUS_EVALUATE) {
				SharePreferenceUtil.setValue(this,
						"com.key.orderEvaluateUpdateTime", updateTime);
			} else {
				SharePreferenceUtil.setValue(this,
						"com.key.orderAllUpdateTime", updateTime);
			}

		} else {
			// Shows the server message and rolls back the page counter as for a network failure.
			MyToast.show(this, msg.getMsg());
			onError(requestCode);
		}
	}

	@Override
	public void onFailure(int requestCode, VolleyError error) {
		// Network errors stop the indicator and roll back the failed tab's page counter.
		mPullListView.onRefreshComplete();
		onError(requestCode);
	}

	/**
	 * Passes the whole order to the comment screen; its result is handled under
	 * REQUEST_EVALUATE_CODE.
	 */
	public void evaluate(OrderModel order) {
		Intent intent = new Intent();
		intent.setClass(this, OrderCommentActivity.class);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.key.order", order);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_EVALUATE_CODE);
	}

	/**
	 * Only the order number is passed. The result comes back with REQUEST_PAY_CODE, which
	 * onActivityResult handles in its OrderDetailModel branch.
	 */
	public void pay(OrderModel order) {
		Intent intent = new Intent();
		intent.setClass(this, OrderPayInfoActivity.class);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("com.key.orderNo", order.getOrderNo());
		startActivityForResult(intent, REQUEST_PAY_CODE);
	}

	/**
	 * The refund screen returns the order number, and onActivityResult then marks that order
	 * status 4.
	 */
	public void refund(String orderNo) {
		Intent intent = new Intent();
		intent.setClass(this, OrderObjectionActivity.class);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("com.key.orderNo", orderNo);
		startActivityForResult(intent, REQUEST_REFUND_CODE);
	}

	/**
	 * Removes only the first order with a matching number; if none matches, the list is unchanged.
	 */
	private void removeByOrderNo(ArrayList<OrderModel> ds, String orderNo) {
		int index = 0;
		for (OrderModel order : ds) {
			if (order.getOrderNo().equals(orderNo)) {
				// Removing by the counted index and breaking at once means the for-each iterator
				// never advances after the list changes, so no ConcurrentModificationException is
				// raised.
				ds.remove(index);
				break;
			}
			index++;
		}
	}

	/**
	 * Changes the first matching order object in place, so the adapter shows the new status after
	 * notifyDataSetChanged(); it does nothing when no order matches.
	 */
	private void setStatusByOrderNo(ArrayList<OrderModel> ds, String orderNo, int status,
			String remark) {
		for (OrderModel order : ds) {
			if (order.getOrderNo().equals(orderNo)) {
				order.setOrderStatus(status);
				order.setRemark(remark);
				break;
			}

		}

	}

}
