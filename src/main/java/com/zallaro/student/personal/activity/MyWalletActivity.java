/*
 * Shows the wallet balance and a pull-to-refresh list of wallet records, loaded 10 at a time.
 * onCreate requests the balance, and BalanceSubscriber receives it. loadRecords works out its page
 * from the number of records already in the adapter. The withdraw button opens WithdrawActivity
 * with request code 1 only if the stored balance parses to a value above 0. A RESULT_OK from it
 * reloads the balance.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.adapter.WalletRecordAdapter;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends TopBaseActivity implements View.OnClickListener {
	TextView balanceText;
	LinearLayout contentLayout;
	StateView stateView;
	private TextView withdrawButton;
	MyPullToRefreshListView refreshList;
	private PullRefreshListener<ListView> refreshListener = new WalletRefreshListener(this);
	private ListView listView;
	
	int pageNo = 1;
	WalletRecordAdapter walletAdapter;
	/**
	 * The balance text as last received; onClick parses it before allowing a withdrawal.
	 */
	String balance;

	final void loadRecords(boolean resume) {
		// next page is derived from the number of records already loaded (10 per page)
		if (resume || walletAdapter.getCount() == 0) {
			pageNo = 1;
		} else {
			// Rounds the count up to whole pages and asks for the next one: 25 records give (25 +
			// 9) / 10 + 1 = 4, and 20 give 3.
			pageNo = (walletAdapter.getCount() + 10 - 1) / 10 + 1;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "10");
		map.put("pageNo", pageNo + "");
		// Unlike the balance request, this one attaches no doOnSubscribe loading action.
		subscription= ApiClient.getInstance().getWalletRecords(map)
					.compose(SchedulerTransformer.create())
					.compose(ResultTransformer.createForPage())
					.subscribe(new WalletSubscriber(this));
	}

	private void initViews() {
		getWindowManager();

		stateView = (StateView) findViewById(2131558567);
		stateView.setOfflineOnListener(new WalletOfflineListener(this));

		balanceText = (TextView) findViewById(R.id.wallet_balance);
		withdrawButton = (TextView) findViewById(R.id.withdraw);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		refreshList = (MyPullToRefreshListView) findViewById(R.id.refresh_list);
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(refreshListener);
        listView = refreshList.getRefreshableView();
		walletAdapter = new WalletRecordAdapter(MyWalletActivity.this, null);
		listView.setAdapter(walletAdapter);

		withdrawButton.setOnClickListener(this);
	}
	
	/**
	 * Fetches the balance. The resume flag goes to BalanceLoadingAction, and BalanceSubscriber
	 * handles the result.
	 */
	final void loadBalance(boolean resume) {
		subscription=ApiClient.getInstance().getWalletBalance()
					.compose(SchedulerTransformer.create())
					.doOnSubscribe(new BalanceLoadingAction(this, resume))
					.compose(ResultTransformer.create())
					.subscribe(new BalanceSubscriber(this));
	}
	
	void refreshDelayed(){
		// Runs WalletRefreshTask on the list's message queue after 100 ms.
		refreshList.postDelayed(new WalletRefreshTask(this), 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 1 is the one onClick uses to open WithdrawActivity. After a successful
			// withdrawal the balance is loaded again.
			case 1:
				loadBalance(true);
				break;

			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.withdraw:
			try {
				// A null balance makes parseFloat throw NullPointerException, and text that is not
				// a number throws NumberFormatException. Both are caught below, and nothing opens.
				float amount = Float.parseFloat(balance);
				// Zero or negative values, such as "0.00", only show the toast.
				if (amount <= 0) {
					ToastUtil.show("余额不足");
				} else {
					Intent intent = new Intent(this, WithdrawActivity.class);
					intent.putExtra("amount", balance);
					startActivityForResult(intent, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_my_wallet);
		// initViews runs right after setContentView, because it finds its views by id.
		initViews();
		setBackOn();
		setTopTitle("钱包");
		loadBalance(true);
	}
}
