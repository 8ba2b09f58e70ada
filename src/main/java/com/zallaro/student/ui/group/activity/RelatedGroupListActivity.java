/*
 * Lists groups related to the group in searchGroupId, ten per page from getRelatedGroups, and
 * opens a group's main page when a row is tapped. All setup happens in initTopBar, which closes
 * the activity when searchGroupId is not positive. Every row lives in the groups list: a refresh
 * clears and refills it, a load-more appends to it, and calcPageNo derives the next page from its
 * size instead of keeping a counter. Loading, empty and error states go through a LoadStateView
 * created lazily in initStateHelper, whose onLoad override issues a refreshing request.
 */
package com.zallaro.student.ui.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.bean.main.BodyInfo;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.adapter.RelatedGroupAdapter;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.LoadStateView;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatedGroupListActivity extends GroupBaseActivity
{

	LoadStateView stateHelper;
	RelatedGroupAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * Holds every row. It is passed to the adapter in initTopBar and changed in place by
	 * requestGroups.
	 */
	List<GroupNew> groups = new ArrayList<>();
	@Override
	public void initTopBar() {
		// Without a positive group id the activity closes without building any views.
		if(searchGroupId<=0)
			finish();
		else{
			// The inherited title bar is hidden, since this layout brings its own toolbar.
			titleBar.setVisibility(View.GONE);
	    	setContentView(R.layout.activity_related_group_list);
	    	setToolBar((Toolbar) findViewById(R.id.toolbar), 0);
			StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
			adapter=new RelatedGroupAdapter(getBaseContext());
			adapter.setGroups(groups);
			listView=(PullToRefreshListView) findViewById(R.id.related_group_prl);
			listView.getRefreshableView().setAdapter(adapter);
			listView.getRefreshableView().setDivider(null);
			listView.getRefreshableView().setDividerHeight(0);
			listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each row's tag holds its view holder, which carries the group bound to that
					// row; the tapped group's id is read from there.
					RelatedGroupAdapter.RelatedGroupViewHolder holder= (RelatedGroupAdapter.RelatedGroupViewHolder) view.getTag();
					openGroupMain(holder.group.getGroupId());
				}
			});
			setRefreshListener();
			loadGroups(true);
		}

	}
	void finishRefresh() {
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		}, 100);
	}
	public void openGroupMain(int groupid){
		Intent intent=new Intent();
		intent.setClass(RelatedGroupListActivity.this,GroupMainPageActivity.class);
		// The id is passed under "com.key.searchGroup" for GroupMainPageActivity.
		intent.putExtra("com.key.searchGroup", groupid);
		startActivity(intent);
	}
    private void setRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both directions go through loadGroups: a pull down passes true to restart at
                // page 1, and a pull up passes false to append the next page.
                loadGroups(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadGroups(false);
            }
        });
    }

    // Page size is 10; loading more asks for the page after those already shown
    private int calcPageNo(boolean refresh) {
        // For example, 20 groups gives (20+9)/10+1 = 3, 25 groups gives (25+9)/10+1 = 4, and an
        // empty list gives 1.
        return refresh ? 1 : (groups.size() + 10 - 1) / 10 + 1;
    }

    private void loadGroups(final boolean refresh) {
		// The state view is built on first use here, so listView must already be assigned.
		initStateHelper();
        // A request goes out directly only when rows are already shown; with an empty list the
        // state view is started with type 1 instead, and its onLoad override issues
        // requestGroups(true).
        if(groups != null && !groups.isEmpty()) {
        	requestGroups(refresh);
        }else
            stateHelper.start(1);
    }

    private void requestGroups(final boolean refresh) {
    	Map<String,String> map=new HashMap<>();
    	map.put("groupId",searchGroupId+"");
    	// The page is worked out at request time from the current size of groups, so a load-more
    	// after a refresh continues from the refreshed rows.
    	map.put("pageNo",calcPageNo(refresh)+"");
    	map.put("pageSize","10");
    	addSubscription(RetrofitClient.getDefaultApiService().getRelatedGroups(map)
				.compose(ResponseTransformer.applySchedulers())
				.compose(ResponseTransformers.<BodyInfo<GroupNew>>handleResponse())
				.lift(new SoftSubscriberOperator<BodyInfo<GroupNew>>())
				.subscribe(new ResultSubscriber<BodyInfo<GroupNew>>() {
					@Override
					public void onSuccess(BodyInfo<GroupNew> backData) {
						if (refresh) {
							// The old rows are cleared only after the new page arrives, so a
							// failed refresh leaves them in place.
							groups.clear();
							if (backData.getData() != null)
								groups.addAll(backData.getData());
						} else {
							// The no-more-content toast appears only when a load-more returns
							// nothing while rows already exist.
							if ((backData.getData() == null || backData.getData().isEmpty()) && groups != null && groups.size() != 0)
								ToastUtils.showToast("没有更多加载内容");
							if (backData.getData() != null)
								groups.addAll( backData.getData());
						}
						finishRefresh();

						// After either path, an empty list switches the state view to its no-data
						// message and a non-empty list stops it.
						if (groups == null || groups.size() == 0)
							stateHelper.showMessage(2, R.drawable.no_data, R.string.no_data);
						else
							stateHelper.stop();
						// groups was changed in place above, and the adapter is then asked to
						// redraw.
						adapter.refresh();
					}
					@Override
					public void onFailure(int errorCode, String msg) {
						finishRefresh();
						// Passes a null result and a flag that is true when no rows are shown.
						stateHelper.handleResult(null, groups == null || groups.isEmpty());
					}
				}));
    }

	private void initStateHelper() {
		// Created once and reused by every later loadGroups call.
		if(stateHelper == null) {
			stateHelper = new LoadStateView(listView,Color.parseColor("")) {

				@Override
				public void onLoad() {
					requestGroups(true);
				}

				@Override
				public void onRetry(int type) {
					// A retry restarts the state view with the same type 1 that loadGroups uses
					// for an empty list.
					start(1);
				}
			};
		}

	}




}
