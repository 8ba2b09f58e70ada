/*
 * Lists the running groups the user follows as a paged pull-to-refresh list, ten per request, with
 * status "1" and optional coordinates. The inflated view and the adapter are kept across view
 * recreation, and loadData() binds the list and fetches page 1 only while the fragment is visible
 * and empty. Pull-down, the offline retry and a "group_update" EventBus string reload from the
 * delayed scheduleRefresh, pull-up requests the next page, and the success handler advances pageNo
 * and sets whether pull-up stays on.
 */
package com.zallaro.student.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.events.fragment.LazyFragment;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.adapter.FocusGroupAdapter;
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
 * 我的关注--跑团
 */
public class MyFocusGroupFragment extends LazyFragment
{
	int pageNo = 1;

	MyPullToRefreshListView refreshListView;

	StateView stateView;

	FocusGroupAdapter adapter;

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
		// Unlike the other followed-item adapters this one takes only the fragment; it is built
		// before any view so loaded groups survive a recreated view.
		adapter = new FocusGroupAdapter(this);
		EventBus.getDefault().register(this);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initViews runs only with the first inflation; later calls return the same tree with its
		// listeners already set.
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
		// Never cleared here, so once set the gated loadData() can touch refreshListView on every
		// later call.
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
		if ("group_update".equals(what))
		{
			// Limits the list to pull-from-start before setRefreshing() so only the pull-down
			// direction is active for this refresh.
			refreshListView.setMode(Mode.PULL_FROM_START);
			refreshListView.setRefreshing();
		}
	}

	void scheduleRefresh()
	{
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
		// Both flags are needed because refreshListView is null until onCreateView has run;
		// userVisible comes from LazyFragment.
		if (viewCreated && userVisible)
		{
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
		params.put("pageSize", "10");
		params.put("pageNo", pageNo + "");
		params.put("status", "1");
		if (MyApp.getLatitude()!=0&&MyApp.getLongitude()!=0){
			params.put("lat", MyApp.getLatitude()+"");
			params.put("lon", MyApp.getLongitude()+"");
		}
		subscription = ApiClient.getService().getFocusGroups(params).compose(SchedulerTransformer.applySchedulers()).doOnSubscribe(new Action0()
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
				// Advanced before use, so a page-1 response makes pageNo 2 and the next pull-up
				// requests page 2.
				pageNo++;
				refreshListView.onRefreshComplete();
				List groupItems = (List) t;
				if (pageNo == 2)
				{
					adapter.clear();
				}
				// With 10 per page, e.g. 10 items keep BOTH for more loading, while 3 items set
				// PULL_FROM_START and stop pull-up.
				refreshListView.setMode(groupItems.size() < 10 ? Mode.PULL_FROM_START : Mode.BOTH);
				if (pageNo == 2 && groupItems.size() == 0)
				{
					// Only a first page with no items shows the empty state; the return skips
					// adding rows.
					stateView.showEmpty();
					return;
				}
				stateView.dismiss();
				adapter.addAll(groupItems);
			}
		}, new Action1<Throwable>()
		{

			@Override
			public void call(Throwable e)
			{
				// A failure leaves pageNo unchanged, so the next pull-up or pull-down retries the
				// same page.
				refreshListView.onRefreshComplete();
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
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
