/*
 * Shows the user's followed courses as a paged pull-to-refresh list, fetched ten at a time from
 * getFocusCourses into an adapter that outlives the view. onCreateView marks the view ready and
 * calls loadData(), which binds the list and fetches page 1 only when userVisible is set and
 * nothing is loaded yet. Pull-down resets pageNo and reloads after a 100 ms post, pull-up fetches
 * the page pageNo points at, and a "caurse_update" string on the default EventBus starts a
 * pull-down refresh. Each success advances pageNo, and the size of the result decides whether
 * pull-up stays enabled.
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
import com.zallaro.student.personal.adapter.FocusCourseAdapter;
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
 * 我的关注--课程
 */
public class MyFocusCourseFragment extends LazyFragment
{
	/**
	 * Next page to request. It rises by one after each successful response and goes back to 1 only
	 * in onRefresh.
	 */
	int pageNo = 1;

	MyPullToRefreshListView refreshListView;

	private ListView listView;

	StateView stateView;

	FocusCourseAdapter adapter;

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
			// Restarting at page 1 makes the success handler see pageNo 2, so it clears the old
			// rows before adding the fresh ones.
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
		adapter = new FocusCourseAdapter(this, null);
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
		// A reused rootView can still be attached to the container of an earlier view, and Android
		// refuses to add a view that already has a parent, so it is detached first.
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
		if ("caurse_update".equals(what))
		{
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
				// Progress is shown only if the list's mode is DISABLED when the delayed task
				// runs; in BOTH or PULL_FROM_START the call passes false and the StateView spinner
				// is not shown.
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
			// Every call rebinds the list, but the network is used only for a fragment that has
			// loaded nothing; a filled list is shown as it is.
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
		if (MyApp.getLatitude()!=0&&MyApp.getLongitude()!=0){
			params.put("lat", MyApp.getLatitude()+"");
			params.put("lon", MyApp.getLongitude()+"");
		}
		subscription = ApiClient.getService().getFocusCourses(params).compose(SchedulerTransformer.applySchedulers()).doOnSubscribe(new Action0()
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
				// Incremented first, so a response to page 1 leaves pageNo at 2, which is why both
				// first-page checks below test 2.
				pageNo++;
				refreshListView.onRefreshComplete();
				List caurseItems = (List) t;
				if (pageNo == 2)
				{
					adapter.clear();
				}
				// The page size sent is 10, so a shorter page means the end: 7 items set
				// PULL_FROM_START and disable pull-up, while exactly 10 keep BOTH so pull-up can
				// ask for the next page.
				refreshListView.setMode(caurseItems.size() < 10 ? Mode.PULL_FROM_START : Mode.BOTH);
				if (pageNo == 2 && caurseItems.size() == 0)
				{
					stateView.showEmpty();
					return;
				}
				stateView.dismiss();
				adapter.addAll(caurseItems);
			}
		}, new Action1<Throwable>()
		{

			@Override
			public void call(Throwable e)
			{
				// pageNo and the rows stay as they were, so the next pull-up asks for the same
				// page again.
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
