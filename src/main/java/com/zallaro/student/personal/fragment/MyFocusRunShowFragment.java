/*
 * Lists the followed run shows as a paged pull-to-refresh list, ten per request from
 * getFocusRunShows, with no coordinates sent. The view is inflated once and reused, and loadData()
 * fetches the first page only when the fragment is visible and its adapter is empty. Pull-down,
 * the offline retry and a "video_update" EventBus string reload through a 100 ms delayed post,
 * while pull-up requests the page pageNo points at. A success advances pageNo and sets whether
 * pull-up stays enabled; a failure clears the state view only if this load showed progress.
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
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.adapter.FocusRunShowAdapter;
import com.zallaro.student.view.StateView;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshBase.Mode;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注--跑秀
 */
public class MyFocusRunShowFragment extends LazyFragment
{
	/**
	 * Page number for the next request, starting at 1; onRefresh resets it and each success adds
	 * one.
	 */
	int pageNo = 1;

	MyPullToRefreshListView refreshListView;

	StateView stateView;

	FocusRunShowAdapter adapter;

	private ListView listView;

	private View rootView;

	private boolean viewCreated;

	private PullRefreshListener<ListView> refreshListener = new PullRefreshListener<ListView>()
	{
		@Override
		public void onDragStart()
		{

		}

		@Override
		public void onDragEnd()
		{

		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			// The reset makes the next success see pageNo 2 and replace the old rows instead of
			// appending to them.
			pageNo = 1;
			scheduleRefresh();
		}

		@Override
		public void onLoadMore()
		{
			loadData(false);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adapter = new FocusRunShowAdapter(this, null);
		EventBus.getDefault().register(this);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_myfocus, null);
			initViews();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		viewCreated = true;
		loadData();
		return rootView;
	}

	private void initViews()
	{
		refreshListView = (MyPullToRefreshListView) rootView.findViewById(R.id.lv);
		stateView = (StateView) rootView.findViewById(R.id.sv);
		stateView.setOfflineOnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateView.showProgress();
				scheduleRefresh();
			}
		});
	}

	public void onEvent(String what)
	{
		//刷新操作
		if ("video_update".equals(what))
		{
			// Only pull-from-start is allowed before setRefreshing() is called.
			refreshListView.setMode(Mode.PULL_FROM_START);
			refreshListView.setRefreshing();
		}
	}

	void scheduleRefresh()
	{
		// The fetch is queued on the list view's message queue and runs 100 ms later instead of
		// inside this call.
		refreshListView.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				loadData(PullToRefreshBase.Mode.DISABLED.equals(refreshListView.getMode()));
			}
		}, 100);
	}

	@Override
	protected void loadData()
	{
		if (viewCreated && userVisible)
		{
			// BOTH enables pull-up as well as pull-down until the first response shows whether
			// more pages exist.
			refreshListView.setMode(Mode.BOTH);
			refreshListView.setOnRefreshListener(refreshListener);
			listView = refreshListView.getRefreshableView();
			listView.setAdapter(adapter);
			if (adapter.getCount() == 0 && pageNo == 1)
			{
				loadData(true);
			}
		}
	}

	void loadData(boolean progressShow)
	{
		Map<String, String> params = new HashMap<String, String>();
		// Matches the "< 10" test below, which treats a shorter page as the last one.
		params.put("pageSize", "10");
		params.put("pageNo", pageNo + "");
		subscription = ApiClient.getService().getFocusRunShows(params).compose(SchedulerTransformer.applySchedulers()).doOnSubscribe(new Action0()
		{
			
			@Override
			public void call()
			{
				if (progressShow)
					stateView.showProgress();
			}
		}).compose(ResultTransformer.handleResult()).subscribe(new Action1<Object>()
		{
			
			@SuppressWarnings({"unchecked", "rawtypes"})
			@Override
			public void call(Object t)
			{
				// Incremented first, so pageNo 2 here means the response was for page 1.
				pageNo++;
				refreshListView.onRefreshComplete();
				List videoItems = (List) t;
				if (pageNo == 2)
				{
					adapter.clear();
				}
				// E.g. a first page of 4 items sets PULL_FROM_START, so pull-up is off; a full
				// page of 10 keeps BOTH.
				refreshListView.setMode(videoItems.size() < 10 ? Mode.PULL_FROM_START : Mode.BOTH);
				if (pageNo == 2 && videoItems.size() == 0)
				{
					// Only an empty first page shows the empty state; an empty later page leaves
					// the current rows.
					stateView.showEmpty();
					return;
				}
				stateView.dismiss();
				adapter.addAll(videoItems);
			}
		}, new Action1<Throwable>()
		{

			@Override
			public void call(Throwable e)
			{
				refreshListView.onRefreshComplete();
				// Only a load that showed progress clears the state view, so a pull-up or
				// pull-down failure leaves it as it was.
				if (progressShow)
					stateView.dismiss();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
        super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

	}

	@Override
	public void onDestroy()
	{
		// Ends the EventBus registration made in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
