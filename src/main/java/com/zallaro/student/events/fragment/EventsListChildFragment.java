/*
 * Shows one category of events as a pull-to-refresh list that requests ten events per page. Both
 * onCreateView and the visibility callback in LazyFragment reach loadData. loadData wires up the
 * list only when the view exists and the tab is visible, then starts a first load. Pulling down
 * resets currentPage to 1 and pulling up advances it; each pull then calls loadEvents for that
 * page. A sort change posted on the event bus reloads only the fragment whose eventType equals the
 * message's tab id.
 */
package com.zallaro.student.events.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.events.adapter.EventsListAdapter;
import com.zallaro.student.events.vo.EventsSortType;
import com.zallaro.student.events.vo.EventsTab;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.view.pull.MyPullToRefreshListView;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshBase.Mode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventsListChildFragment extends LazyFragment implements PullRefreshListener<ListView> {

	MyPullToRefreshListView pullListView;

	EventsListAdapter adapter;

	/**
	 * Category id taken from the "EVENTYPE" argument; "0" sends no categoryId, so the request is
	 * not filtered by category.
	 */
	private String eventType;

	/**
	 * One-based page number sent as pageNo.
	 */
	int currentPage = 1;

	/**
	 * When true, pageNo is forced to 1 whatever currentPage holds.
	 */
	boolean resetToFirstPage;

	/**
	 * Kept across onCreateView calls so the list view and its adapter are reused instead of
	 * inflated again.
	 */
	private View rootView;

	/**
	 * Set once the list view has been found; it guards loadData, which can run from
	 * setUserVisibleHint before any view exists.
	 */
	private boolean viewReady;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventType = getArguments().getString("EVENTYPE");
		adapter = new EventsListAdapter(getActivity(), null);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_events_list_child, container, false);
			pullListView = (MyPullToRefreshListView) rootView.findViewById(R.id.pull_listview);
			viewReady = true;
		}
		// A view can have only one parent, so a cached root still attached to its previous
		// container is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		loadData();

		return rootView;
	}

	private void loadEvents() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "10");
		if (resetToFirstPage) {
			map.put("pageNo", "1");
		} else {
			map.put("pageNo", "" + currentPage);
		}

		// Example: page 3 of tab "5", with a known location and a stored sortType "2", sends
		// pageSize=10, pageNo=3, categoryId=5, lon, lat and sortType=2.
		if (!eventType.equals("0")) {
			map.put("categoryId", "" + eventType);
		}

		// 如果已定位，则传定位信息，没有则不传
		if (MyApp.getLongitude() != 0 && MyApp.getLatitude() != 0) {
			map.put("lon", "" + MyApp.getLongitude());
			map.put("lat", "" + MyApp.getLatitude());

			if (!PreferenceUtil.getString(getActivity(), "sortType").isEmpty() && !PreferenceUtil.getString(getActivity(), "sortType").equals("0")) {
				map.put("sortType", PreferenceUtil.getString(getActivity(), "sortType"));
			}
		}
		ApiClient.getInstance().getEventsList(map).compose(SchedulerTransformer.applySchedulers()).compose(ResultTransformer.handlePageResult()).subscribe(new EventsListSubscriber(this));
	}

	@Override
	protected void loadData() {
		//请求数据
		EventsTab eventsTab = new EventsTab(eventType);
		// The host EventsListFragment records this as its current tab id.
		if(userVisible){
			EventBus.getDefault().post(eventsTab);
		}
		if(viewReady){
			if(userVisible){
				pullListView.setMode(Mode.BOTH);
				pullListView.setOnRefreshListener(this);
				final ListView listView = pullListView.getRefreshableView();
				listView.setOnItemClickListener(new EventItemClickListener(this));
	
				// The adapter is attached only while it is empty, so later visible calls do not
				// replace a populated list.
				if (adapter.getCount() == 0) {
					listView.setAdapter(adapter);
				}
	
				// A first request is made only for an empty list still on page 1: the header shows
				// refreshing and FirstLoadRunnable runs 200 ms later.
				if (adapter != null && adapter.getCount() == 0 && currentPage == 1) {
					pullListView.setRefreshing();
					pullListView.postDelayed(new FirstLoadRunnable(this), 200);
				}
	
			}
		}
	}

	@SuppressLint("InflateParams")
	final void ensureEmptyView() {
		// The empty view is inflated once and reused on later calls.
		if (pullListView.getRefreshableView().getEmptyView() == null) {
			View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_event, null);
			TextView tv = (TextView) emptyView.findViewById(R.id.empty_msg);
			tv.setText(getResources().getString(R.string.empty_events));
			pullListView.getRefreshableView().setEmptyView(emptyView);
		}
	}

	/**
	 * 延迟，用于需要立即刷新 数据的情况
	 */
	void scheduleRefresh() {
		// RefreshRunnable runs 100 ms later on the list view's UI thread.
		pullListView.postDelayed(new RefreshRunnable(this), 100);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullListView.setMode(Mode.BOTH);
		// Restarts from page 1 and re-enables both pull directions before requesting.
		currentPage = 1;
		loadEvents();
	}

	/*
	 * 当下拉列表到头后，直接去加载下一页数据
	 */

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; after page 2 is shown, pulling up requests
		// pageNo 3.
		currentPage += 1;
		loadEvents();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(EventsSortType eventsSortType) {
		// Every registered child list receives each sort event; only the one whose eventType
		// matches the tab id schedules a reload, 200 ms later on the list view's thread.
		if (eventsSortType.getTabId().equals(eventType)) {
			pullListView.postDelayed(new SortTypeRefreshRunnable(this), 200);

		}
	}

}
