/*
 * Shows a pull-to-refresh list of one group's courses, with the group id taken from the launching
 * intent, and requests pages of ten from "/group/course/list". onCreate builds the adapter and
 * then initViews, which attaches it to the list and puts the list into its refreshing state.
 * Refresh events go to a RefreshListener built with this activity, and each loadCourses call sends
 * groupId and whatever pageNo holds at that moment.
 */
package com.zallaro.student.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.http.HttpTask;
import com.zallaro.student.adapter.GroupCourseAdapter;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase.Mode;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class GroupCourseActivity extends TopBaseActivity{


	PullToRefreshListView refreshListView;
	LinearLayout emptyView;
	
	GroupCourseAdapter adapter;;
	private ListView listView;

	private String groupId;

	int pageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouplist);
		// The adapter starts with null data and must exist before initViews attaches it to the
		// list view.
		adapter = new GroupCourseAdapter(this, null);
		MyApp.getInstance().addActivity(this, 1);
		try {
			// If the extra is absent, groupId stays null and goes into the request params as a
			// null value.
			groupId = getIntent().getStringExtra("groupId");
		} catch (Exception e) {
		}
		initViews();
	}

	private void initViews() {
		setTopTitle(R.string.group_package);
		initBackButton();
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullrefreshlist);
		emptyView = (LinearLayout) findViewById(R.id.empty_icon);
		// BOTH allows pulling from the top as well as the bottom of the list.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(refreshListener);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		refreshListView.setRefreshing();
	}

	/**
	 * A field initializer, so it runs when the activity object is constructed, before onCreate.
	 */
	PullRefreshListener<ListView> refreshListener = new RefreshListener(this);

	final void loadCourses() {
		HttpTask task = new HttpTask();
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", groupId);
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "10");
		task.setListCallback(new CourseListCallback(this));
		task.request(this, 5, 0, "/group/course/list", params, "/group/course/list",
				false, true);
	}

	void scrollListToTop() {
		// Posts ScrollToTopTask to the list's message queue with a 100 ms delay instead of running
		// it at once.
		refreshListView.postDelayed(new ScrollToTopTask(this), 100);
	}
}
