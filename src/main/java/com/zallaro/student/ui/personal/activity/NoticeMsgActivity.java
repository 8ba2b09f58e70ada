/*
 * Lists notice messages in pages of 10, with pull-to-refresh and load-more, through the injected
 * NoticePresenter. loadMessages builds the paging parameters and calls presenter.loadNotices. The
 * presenter answers through showLoading, showNotices or showEmpty. pageNo is shared between the
 * listeners and these callbacks: they read it to choose between replacing and appending, and
 * showEmpty steps it back when a later page brings nothing.
 */
package com.zallaro.student.ui.personal.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.main.NoticeMsg;
import com.zallaro.student.ui.course.widget.WrapContentLinearLayoutManager;
import com.zallaro.student.ui.personal.account.NoticePresenter;
import com.zallaro.student.ui.personal.adapter.NoticeMsgAdapter;
import com.zallaro.student.ui.personal.contract.NoticeContract;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;
import com.zallaro.student.view.pull.Ptr.loadmore.LoadMoreListener;
import com.zallaro.student.view.recyclerview.divider.decoration.DividerBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息通知
 */
public class NoticeMsgActivity extends BasePresenterActivity<NoticePresenter>
		                                       implements NoticeContract.View2{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.rcv)
	RecyclerView rcv;
	@BindView(R.id.ptr)
	PtrLoadMoreFrameLayout ptr;
	private int pageNo = 1;
	private Handler handler;
	/**
	 * Wraps a NoticeMsgAdapter that was given this same messages list, so changes to messages
	 * appear after notifyDataSetChanged on the wrapper.
	 */
	HeaderWrapperAdapter wrapperAdapter;
	PlaceholderHelper statusHelper;
	/**
	 * Created once and then only cleared and refilled, so the adapter's reference to it stays
	 * valid.
	 */
	ArrayList<NoticeMsg> messages = new ArrayList<>();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_notice_msg;
	}

	@Override
	protected void initInjector() {
		// Fills presenter, which loadMessages needs.
		getActivityComponent().inject(this);
	}

	@Override
	protected void initData() {
		setToolBar(toolbar, R.string.message);
		statusHelper = new PlaceholderHelper(ptr);
		rcv.setHasFixedSize(true);
		rcv.setLayoutManager(new WrapContentLinearLayoutManager(this));
		// 自定义上拉加载的Adapter
		wrapperAdapter = new HeaderWrapperAdapter(
				new NoticeMsgAdapter(this, messages));
		rcv.addItemDecoration(new DividerBuilder(this) // Context
		.colorResId(R.color.common_divide) // Line color id
		.showLastDivider()
		.sizeResId(R.dimen.dp05).build());// DPValue of divide height

		rcv.setAdapter(wrapperAdapter);

		// 列表数据 并设置上拉加载事件监听

		ptr.setOnRefreshListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// pageNo moves forward before the request. If that page brings nothing, showEmpty
				// moves it back: 3 becomes 2, and the next load-more asks for page 3 again.
				pageNo++;
				loadMessages(false);
			}
			@Override
			public void onRefresh(PtrFrameLayout frame) {
				pageNo = 1;
				loadMessages(false);
			}
		});
		// The first load passes true, which also resets pageNo to 1.
		loadMessages(true);
	}

	private void loadMessages(boolean refresh) {

		Map<String, String> params = new HashMap<>();
		if (refresh) {
			pageNo = 1;
		}
		params.put("pageSize", "10");
		params.put("pageNo", pageNo + "");
		presenter.loadNotices(refresh, params);
	}

	@Override public void showNotices(
			ArrayList<NoticeMsg> data) {
		statusHelper.restore();
		// Page 1 replaces the list. Fewer than 10 rows means there is no further page, so
		// load-more is turned off; 10 or more leaves it on.
		if (pageNo == 1) {
			messages.clear();
			messages.addAll(data);
			wrapperAdapter.notifyDataSetChanged();
			ptr.refreshComplete();
			if (messages.size() == 0) {
				statusHelper.showNoDataWithIcon("暂无消息", R.drawable.no_data, null);
			} else if (data.size() < 10) {
				ptr.setLoadMoreEnable(false);
			} else {
				ptr.setLoadMoreEnable(true);
			}

		} else {
			messages.addAll(data);
			wrapperAdapter.notifyDataSetChanged();
			// On later pages, loadMoreComplete(false) marks the end when fewer than 10 rows came
			// back.
			if (data.size() < 10) {
				//加载完标识
				ptr.loadMoreComplete(false);
			} else {
				ptr.loadMoreComplete(true);
			}
		}
	}

	@Override public void showEmpty() {
		if (pageNo == 1) {
			ptr.refreshComplete();
		} else {
			statusHelper.restore();
			pageNo--;
			ptr.loadMoreComplete(true);
		}

		// The no-network placeholder appears only when no messages are held, and its retry reloads
		// from page 1.
		if (messages == null || messages.size() == 0) {
			statusHelper.showNoIntent(new View.OnClickListener() {
				@Override public void onClick(View v) {
					loadMessages(true);
				}
			});
		}
	}

	/**
	 * Creates the Handler on the first call and returns the same one afterwards.
	 */
	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	@Override public void showLoading() {
		statusHelper.showLoading();
	}
}
