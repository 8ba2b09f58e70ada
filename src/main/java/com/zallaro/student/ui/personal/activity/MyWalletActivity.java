/*
 * Shows the wallet balance and a paged list of account details, and opens the withdraw screen.
 * loadBalance runs first and shows a loading placeholder. Only when it succeeds does it store the
 * balance and call loadDetails(true), so each list reload that starts here follows a fresh
 * balance. loadDetails requests pages of 10, replaces the list on page 1 and appends otherwise,
 * and hides the details section while the adapter is empty. When WithdrawActivity returns OK for
 * request 1, the balance and the list are reloaded.
 */
package com.zallaro.student.ui.personal.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.personal.AccountDetail;
import com.zallaro.student.bean.personal.WithdrawConfig;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.adapter.AccountDetailAdapter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class MyWalletActivity extends BasePresenterActivity<Presenter> implements BaseView{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.balance_tv)
	TextView mBalance;
	@BindView(R.id.withdraw_tv)
	TextView mWithdraw;
	@BindView(R.id.detail_tag)
	TextView detailTag;
	@BindView(R.id.pulltorefresh)
	MyPullToRefreshListView pulltorefreshListView;
	@BindView(R.id.detial_linear)
	LinearLayout mDetialLinear;
	@BindView(R.id.linear_layout)
	LinearLayout linearLayout;
	private PlaceholderHelper statusHelper;
	/**
	 * Holds the last page requested. The success handler reads it to decide between replacing and
	 * appending.
	 */
	private int pageNo = 1;
	private AccountDetailAdapter adapter;
	/**
	 * The balance as the server's string. It is null until loadBalance succeeds, and it is passed
	 * unchanged to WithdrawActivity as "amount".
	 */
	private String balance;//余额

	@Override protected int getLayoutId() {
		return R.layout.activity_my_wallet;
	}

	@Override protected void initInjector() {

	}

	@Override protected void initData() {
		setToolBar(toolbar, R.string.Wallet_title);
		pulltorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pulltorefreshListView.setOnRefreshListener(refreshListener);
		ListView listView = pulltorefreshListView.getRefreshableView();
		// The adapter starts with no data, and rows arrive through updateDetails.
		adapter = new AccountDetailAdapter(this, null);
		listView.setAdapter(adapter);
		statusHelper = new PlaceholderHelper(linearLayout);
		loadBalance();
	}

	//刷新监听
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			pulltorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			loadDetails(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadDetails(false);
		}
	};

	/**
	 * Ends the pull animation 100 ms later rather than at once. Both the success and the failure
	 * handler of loadDetails call it.
	 */
	void finishRefresh() {
		pulltorefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulltorefreshListView.onRefreshComplete();
			}
		}, 100);
	}

	//刷新列表
	private void loadDetails(boolean refresh) {
		// The next page comes from the number of rows held, in pages of 10. With 25 rows, (25 + 9)
		// / 10 + 1 = 4; with 20 rows, 29 / 10 + 1 = 3. A partly filled last page is therefore not
		// requested again.
		if (refresh || adapter.getCount() == 0) {
			pageNo = 1;
		} else {
			pageNo = (adapter.getCount() + 10 - 1) / 10 + 1;
		}
		Map<String, String> params = new HashMap<>();
		params.put("pageSize", "10");
		params.put("pageNo", pageNo + "");
		addSubscription(RetrofitClient.getDefaultApiService()
				.getAccountDetails(params)
				.compose(ResponseTransformer.applySchedulers())
				.compose(ResponseTransformers.<AccountDetail>handleListResponse())
				.lift(new SoftSubscriberOperator<>())
				.subscribe(new ResultSubscriber<ArrayList<AccountDetail>>() {
					@Override
					public void onSuccess(ArrayList<AccountDetail> data) {
						statusHelper.restore();
						// pageNo == 1 tells updateDetails to replace the rows instead of
						// appending.
						adapter.updateDetails(data, pageNo == 1);
						if (adapter.getCount() == 0) {
							mDetialLinear.setVisibility(View.GONE);
						} else {
							mDetialLinear.setVisibility(View.VISIBLE);
						}
						// An empty later page only raises a toast. An empty first page just leaves
						// the details section hidden.
						if ((data == null || data.size() == 0)
								&& pageNo != 1) {
							ToastUtils.showToast(getResources().getString(R.string.no_data));
						}
						finishRefresh();
					}

					@Override
					public void onFailure(int code, String msg) {
						if (adapter.getCount() == 0) {
							mDetialLinear.setVisibility(View.GONE);
							// When no rows are held, the retry placeholder reloads the balance,
							// which then reloads page 1. When rows exist, a failure keeps them.
							statusHelper.showNoIntent(new View.OnClickListener() {
								@Override public void onClick(View v) {
									loadBalance();
								}
							});
						} else {
							mDetialLinear.setVisibility(View.VISIBLE);
						}
						finishRefresh();
					}
				}));
	}

	private void loadBalance() {
		addSubscription(RetrofitClient.getDefaultApiService()
				.getWithdrawConfig()
				.compose(ResponseTransformer.applySchedulers())
				.doOnSubscribe(new Action0() {
					@Override public void call() {
						statusHelper.showLoading();
					}
				})
				.compose(ResponseTransformers.<WithdrawConfig>handleResponse())
				.lift(new SoftSubscriberOperator<>())
				.subscribe(new ResultSubscriber<WithdrawConfig>() {
					@Override
					public void onSuccess(WithdrawConfig data) {
						balance = data.balance;
						mBalance.setText(balance);
						loadDetails(true);
					}

					@Override
					public void onFailure(int code, String msg) {
						statusHelper.showNoIntent(new View.OnClickListener() {
							@Override public void onClick(View v) {
								loadBalance();
							}
						});
					}
				}));
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one used to start WithdrawActivity. Other codes and results other
		// than OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				loadBalance();
				break;
			default:
				break;
			}
		}
	}

	//跳转到提现界面
	@OnClick(R.id.withdraw_tv) public void onClick() {
		try {
			// If balance is null or not a number, parseFloat throws and the catch only prints the
			// trace, so the tap does nothing. A balance of "0.00" parses to 0 and shows the
			// insufficient-balance toast.
			if (Float.parseFloat(balance) <= 0) {
				ToastUtils.showToast("余额不足");
			} else {
				Intent intent = new Intent(this, WithdrawActivity.class);
				intent.putExtra("amount", balance);
				startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
