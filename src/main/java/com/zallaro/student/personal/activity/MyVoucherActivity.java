/*
 * Shows the user's vouchers: a savings summary, a filter over three voucher states, and a
 * pull-to-refresh list loaded page by page. loadVouchers fetches the summary counts, which
 * VoucherListSubscriber receives. showSummary then builds the filter labels and starts a refresh.
 * loadVoucherPage sends pageNo and the status of the chosen filter. The filter popup is built once
 * and reused, and it shares filterLabels and filterIndex with the paging request.
 */
package com.zallaro.student.personal.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.order.adapter.VoucherAdapter;
import com.zallaro.student.order.vo.VoucherModel;
import com.zallaro.student.personal.adapter.VoucherFilterAdapter;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyVoucherActivity extends TopBaseActivity implements View.OnClickListener {
	LinearLayout loadingLayout;
	LinearLayout dataLayout;
	LinearLayout emptyLayout;
	LinearLayout refreshLayout;

	private View filterAnchor;
	private TextView savedText;
	private TextView filterText;
	private TextView emptyHint;
	private ListView listView;
	MyPullToRefreshListView refreshList;
	private PullRefreshListener<ListView> refreshListener = new VoucherRefreshListener(this);
	
	PopupWindow filterPopup;
	private ArrayList<String> filterLabels;
	String savedAmount;
	int expiredCount;
	int usedCount;
	int unusedCount;
	int pageNo = 1;
	/**
	 * Index into filterLabels, in the order unused, used, expired. It is also used to pick the
	 * status sent in loadVoucherPage.
	 */
	int filterIndex = 0; //1=未使用;3=已使用;2=已过期;
	VoucherAdapter voucherAdapter;
	ArrayList<VoucherModel> vouchers;

	/**
	 * Fetches the summary only. The resume flag goes to the loading action.
	 */
	private void loadVouchers(boolean resume) {
		subscription=ApiClient.getInstance().getVoucherSummary()
					.compose(SchedulerTransformer.create())
					.doOnSubscribe(new VoucherSummaryLoadingAction(this, resume))
					.compose(ResultTransformer.create())
					.subscribe(new VoucherListSubscriber(this));
	}

	final void loadVoucherPage(boolean isRefresh, boolean resume) {
		// Sends no request until filterLabels exists, which happens only in showSummary or
		// showFilterPopup.
		if (filterLabels != null) {
			filterText.setText(filterLabels.get(filterIndex));
			// A refresh resets to page 1, and any other call moves one page on: from page 3 a
			// pull-up asks for page 4.
			if (isRefresh) {
				pageNo = 1;
			} else {
				pageNo++;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("pageSize", "10");
			map.put("pageNo", pageNo + "");

			// Index 0 sends status 1, index 1 sends 3, index 2 sends 2. Any other index sends no
			// status.
			switch (filterIndex) {
			case 0:
				map.put("status", "1");
				break;

			case 1:
				map.put("status", "3");
				break;

			case 2:
				map.put("status", "2");
				break;
			}
			subscription=ApiClient.getInstance().getVoucherList(map)
					.compose(SchedulerTransformer.create())
					.doOnSubscribe(new VoucherLoadingAction(this, resume))
					.compose(ResultTransformer.createForPage())
					.subscribe(new VoucherSubscriber(this));
		}
	}

	private void initViews() {
		setBackOn();
		setTopTitle(R.string.my_voucher);
		filterAnchor = findViewById(R.id.filter_anchor);

		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setOnClickListener(this);
		dataLayout = (LinearLayout) findViewById(R.id.data_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnClickListener(this);
		emptyHint = (TextView) findViewById(R.id.empty);
		emptyHint.setText("暂无优惠券！");

		savedText = (TextView) findViewById(R.id.saved_text);
		filterText = (TextView) findViewById(R.id.filter_text);
		filterText.setOnClickListener(this);

		refreshList = (MyPullToRefreshListView) findViewById(R.id.refresh_list);
        // BOTH enables the pull-down refresh and the pull-up load of the next page.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(refreshListener);
        listView = refreshList.getRefreshableView();
		// The adapter starts with no list.
		voucherAdapter = new VoucherAdapter(MyVoucherActivity.this, null);
		listView.setAdapter(voucherAdapter);
	}

	final void showSummary() {
		loadingLayout.setVisibility(View.GONE);
		dataLayout.setVisibility(View.VISIBLE);
		String amount = "0";
		// An empty amount, or the literal text "null", is shown as 0.
		if (!TextUtils.isEmpty(savedAmount) && !"null".equals(savedAmount)) {
			amount = savedAmount;
		}
		savedText.setText(Html.fromHtml("累计为你节省了<font color='#E57F11'>" + amount + "</font>元"));

		if (filterLabels == null) {
			filterLabels = new ArrayList<String>();
		}
		// The list is cleared and refilled in place, so anything already holding filterLabels sees
		// the new counts: with unusedCount 4 the first label reads "未使用(4)".
		filterLabels.clear();
		filterLabels.add("未使用(" + unusedCount + ")");
		filterLabels.add("已使用(" + usedCount + ")");
		filterLabels.add("已过期(" + expiredCount + ")");
		filterText.setText(filterLabels.get(filterIndex));

		// Puts the list into its refreshing state once the summary is shown.
		refreshList.setRefreshing();
	}

	private void showFilterPopup() {
		// The labels are built here too, so the popup can open before any summary has arrived.
		if ((filterLabels == null) || (filterLabels.size() == 0)) {
			filterLabels = new ArrayList<String>();
			filterLabels.add("未使用(" + unusedCount + ")");
			filterLabels.add("已使用(" + usedCount + ")");
			filterLabels.add("已过期(" + expiredCount + ")");
		}
		// Built only on first use, then reused on later clicks.
		if (filterPopup == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.filter_popup, null);

			filterPopup = new PopupWindow(MyVoucherActivity.this);

			TextView closeButton = (TextView) contentView.findViewById(R.id.close);
			closeButton.setOnClickListener(new FilterCloseListener(this));

			ListView filtersList = (ListView) contentView.findViewById(R.id.filter_list);
			filtersList.setDividerHeight(1);
			VoucherFilterAdapter adapter = new VoucherFilterAdapter(this, filterLabels);
			filtersList.setAdapter(adapter);

			filtersList.setOnItemClickListener(new FilterItemClickListener(this, adapter));

			filterPopup.setContentView(contentView);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int scrWidth = metrics.widthPixels;

			filterPopup.setWidth(scrWidth);
			filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			filterPopup.setFocusable(true);
			// A translucent black background fills the rest of the screen under the full-width
			// popup. Being focusable lets it take the touches while shown.
			filterPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		}
		filterPopup.showAsDropDown(filterAnchor);
	}
	
	void refreshDelayed(){
		// Runs RefreshDelayedTask on the list's message queue after 100 ms.
		refreshList.postDelayed(new RefreshDelayedTask(this), 100);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the loading layout requests the summary again.
		case R.id.loading_layout:
			loadVouchers(true);
			break;

		case R.id.filter_text:
			showFilterPopup();
			break;

		case R.id.refresh_layout:
			refreshList.setRefreshing();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_my_voucher);
		initViews();
		loadVouchers(true);
	}
}
