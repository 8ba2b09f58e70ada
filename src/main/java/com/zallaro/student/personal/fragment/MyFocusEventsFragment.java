/*
 * Lists the events the user follows as a paged pull-to-refresh list, requesting ten items per page
 * with status "1" and, when known, the device coordinates. The adapter is made in onCreate and the
 * inflated view is kept, so a recreated view shows the rows already loaded. A first load happens
 * only once the view exists, userVisible is set and the adapter is empty; later pages come from
 * pull-up, and pull-down, the offline retry or an "events_update" EventBus string reload. On
 * failure the offline state is shown only when nothing is listed.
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
import com.zallaro.student.personal.adapter.FocusEventsAdapter;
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
 * 我的关注--活动
 */
public class MyFocusEventsFragment extends LazyFragment
{
	int pageNo = 1;

	MyPullToRefreshListView refreshListView;

	StateView stateView;

	/**
	 * Lives from onCreate to destruction, independent of the view, so its count tells loadData()
	 * whether anything was fetched before.
	 */
	FocusEventsAdapter adapter;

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
			// pageNo already names the next page after the last success, e.g. 3 once pages 1 and 2
			// have loaded.
			loadData(false);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adapter = new FocusEventsAdapter(this, null);
		// Paired with the unregister in onDestroy; the bus delivers posted strings to onEvent.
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
		// viewCreated is set just before, so a fragment that is already visible fetches its first
		// page here rather than waiting for a visibility change.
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
				// The retry does not reset pageNo, so after a failed first load it requests page 1
				// again.
				scheduleRefresh();
			}
		});
	}

	public void onEvent(String what)
	{
		//刷新操作
		if ("events_update".equals(what))
		{
			// The mode is changed before setRefreshing() is called.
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
		// This page size must agree with the "< 10" test in the success handler that decides
		// whether more pages exist.
		params.put("pageSize", "10");
		params.put("pageNo", pageNo + "");
		params.put("status", "1");
		// Coordinates are sent only when both are non-zero; a zero in either leaves both out.
		if (MyApp.getLatitude()!=0&&MyApp.getLongitude()!=0){
			params.put("lat", MyApp.getLatitude()+"");
			params.put("lon", MyApp.getLongitude()+"");
		}
		subscription = ApiClient.getService().getFocusEvents(params).compose(SchedulerTransformer.applySchedulers()).doOnSubscribe(new Action0()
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
				// After a page-1 response pageNo is 2, so the clear below and the empty check
				// apply only to the first page.
				pageNo++;
				refreshListView.onRefreshComplete();
				List eventItems = (List) t;
				if (pageNo == 2)
				{
					adapter.clear();
				}
				refreshListView.setMode(eventItems.size() < 10 ? Mode.PULL_FROM_START : Mode.BOTH);
				// An empty later page keeps the rows already shown and only turns pull-up off
				// through the mode set above.
				if (pageNo == 2 && eventItems.size() == 0)
				{
					stateView.showEmpty();
					return;
				}
				stateView.dismiss();
				adapter.addAll(eventItems);
			}
		}, new Action1<Throwable>()
		{

			@Override
			public void call(Throwable e)
			{
				// A failure with nothing listed offers the retry; otherwise the list stays.
				refreshListView.onRefreshComplete();
				if (adapter.getCount() == 0)
					stateView.showOffline();
				else
					stateView.dismiss();
			}
		});
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// Undoes the registration from onCreate so the bus stops calling this fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

}
