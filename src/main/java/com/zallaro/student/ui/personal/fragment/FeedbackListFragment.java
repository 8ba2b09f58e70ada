/*
 * Shows the user's feedback entries, a page at a time, in a pull-to-refresh list. initListener
 * puts an adapter over feedbackList and hooks up the pull handlers. initData starts a load-state
 * view whose onLoad callback requests the list with the loading indicator shown. requestList works
 * out pageNo and hands the parameters to the presenter, which answers through showFeedbacks or
 * hideLoading. pageNo links a request to its result: on page 1 the list is replaced, and on any
 * other page the new items are appended.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.personal.FeedbackModel;
import com.zallaro.student.ui.personal.account.FeedbackHistoryPresenter;
import com.zallaro.student.ui.personal.adapter.FeedbackAdapter;
import com.zallaro.student.ui.personal.contract.FeedbackContract;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.LoadStateView;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackListFragment extends BasePresenterFragment<FeedbackHistoryPresenter> implements FeedbackContract.View2 {

	public static FeedbackListFragment newInstance() {
		return new FeedbackListFragment();
	}

	Toolbar toolbar;
	PullToRefreshListView mPrl;

	/**
	 * The adapter holds this same list instance, so it is only cleared and refilled in place,
	 * never reassigned.
	 */
	ArrayList<FeedbackModel> feedbackList = new ArrayList<>();

	private FeedbackAdapter adapter;

	/**
	 * Holds the page of the latest request; showFeedbacks reads it to decide between replacing and
	 * appending.
	 */
	int pageNo;

	@Override
	protected void initView() {
		getFragmentComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_feedback_list;
	}

	
	LoadStateView statusHelper;
	
	@Override
	protected void initListener() {
		setToolBar(toolbar, R.string.feedback_list);

		adapter = new FeedbackAdapter(getContext(), feedbackList);
		mPrl = (PullToRefreshListView) rootView.findViewById(R.id.prl);
		mPrl.getRefreshableView().setAdapter(adapter);
		mPrl.getRefreshableView().setDivider(null);
		mPrl.getRefreshableView().setDividerHeight(0);
		setupRefresh();

	}

	/**
	 * A pull down reloads page 1 and a pull up asks for the next page; neither shows the loading
	 * indicator.
	 */
	private void setupRefresh() {
		mPrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestList(false, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestList(false, true);
			}
		});
	}

	void finishRefresh() {
		mPrl.onRefreshComplete();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void initData() {
		if (statusHelper == null) {
			// The helper is created only on the first call; later calls, including retries,
			// restart the same helper.
			statusHelper = new LoadStateView(mPrl, 0) {
				@Override
				public void onLoad() {
					requestList(true, false);
				}

				@Override
				public void onRetry(int requestType) {
					// A retry reruns initData only for request type 0; other types are ignored.
					if (requestType == 0) {
						initData();
					}
				}
			};
		}
		statusHelper.start(1);
	}

	@Override
	public void hideLoading() {
		finishRefresh();
		// Stops the refresh animation and tells the helper whether the list is empty, so it can
		// choose what to show.
		statusHelper.handleResult(null, feedbackList == null || feedbackList.isEmpty());
	}

	@Override
	public void showFeedbacks(ArrayList<FeedbackModel> feedbacks) {

		// A null or empty result on a later page means there is no more data; the toast appears
		// only if some items are already listed.
		if (pageNo == 1) {
			feedbackList.clear();
		} else if (feedbacks == null || feedbacks.size() == 0) {
			if (!(feedbackList == null || feedbackList.size() == 0)) {
				ToastUtils.showToast("没有更多加载内容");
			}
		}

		if (feedbacks != null) {
			feedbackList.addAll(feedbacks);
		}
		finishRefresh();

		// If the list is still empty after merging, the no-data placeholder is shown with message
		// type 2.
		if (!(feedbackList == null || feedbackList.size() == 0)) {
			statusHelper.stop();
		} else {
			statusHelper.showMessage(2, R.drawable.no_data_coupon, R.string.feedback_list_no_data);
		}
		adapter.refresh();
	}

	private void requestList(boolean showLoading, boolean isLoadMore) {

		Map<String, String> params = new HashMap<>();

		pageNo = 1;
		// Load more counts the loaded items in whole pages and asks for the next page: with 20
		// items, (20 + 9) / 10 + 1 = 3.
		if (isLoadMore) {
			// next page after the pages already loaded, 10 items per page
			pageNo = feedbackList == null ? pageNo : ((feedbackList.size() + 10 - 1) / 10) + 1;
		}

		params.put("pageNo", pageNo + "");
		params.put("pageSize", "10");

		// The result comes back through showFeedbacks, which reads the pageNo set above.
		presenter.loadFeedbackList(showLoading, params);
	}
}
