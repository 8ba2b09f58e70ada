/*
 * Lists the groups the user follows in a recycler view that supports pull-to-refresh and
 * load-more. When the list is empty, onLazyInitView starts an automatic refresh. The refresh and
 * load-more callbacks set pageNo and call requestPage, which sends the page, the page size, a
 * status and an optional location to the presenter. Results arrive in showFocusGroups, hideLoading
 * ends a request without data, and removeGroup drops a group after it is unfollowed. An IntValue
 * event with value 2 also starts a refresh; the EventBus subscription is made in initListener and
 * removed in onDestroyView.
 */
package com.zallaro.student.ui.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.personal.FocusGroupModel;
import com.zallaro.student.event.IntValue;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.personal.account.FocusGroupPresenter;
import com.zallaro.student.ui.personal.adapter.GroupCollectionAdapter;
import com.zallaro.student.ui.personal.contract.FocusGroupContract;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;
import com.zallaro.student.view.pull.Ptr.adapter.BaseRecyclerAdapter.ItemClickListener;
import com.zallaro.student.view.pull.Ptr.loadmore.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupCollectionFragment extends BasePresenterFragment<FocusGroupPresenter> implements FocusGroupContract.View2 {

	RecyclerView recyclerView;
	PtrLoadMoreFrameLayout ptr;
	private HeaderWrapperAdapter adapterWrapper;

	/**
	 * The adapter holds this same list instance, so updates clear and refill it in place.
	 */
	private ArrayList<FocusGroupModel> focusGroups = new ArrayList<>();
	/**
	 * Holds the page of the current request. Load-more raises it before sending, and hideLoading
	 * lowers it again when a later page ends without data.
	 */
	private int pageNo = 1;
	private PlaceholderHelper emptyHelper;

	public static GroupCollectionFragment newInstance() {
		Bundle args = new Bundle();
		GroupCollectionFragment fragment = new GroupCollectionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initView() {
		getFragmentComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ptr_recycler_view;
	}

	@Override
	protected void initListener() {
		// Registered here and unregistered in onDestroyView, so each view creation has one
		// matching unregister.
		EventBus.getDefault().register(this);

		if (emptyHelper == null) {
			emptyHelper = new PlaceholderHelper(ptr);
		}

		GroupCollectionAdapter adapter = new GroupCollectionAdapter(_mActivity, focusGroups);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
		adapterWrapper = new HeaderWrapperAdapter(adapter);
		recyclerView.setAdapter(adapterWrapper);
		ptr.setOnRefreshListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page goes up before the request is sent; hideLoading takes it back down if
				// the load ends without data.
				pageNo += 1;
				requestPage();
			}

			@Override
			public void onRefresh(PtrFrameLayout frame) {
				pageNo = 1;
				requestPage();
			}
		});

		adapterWrapper.setOnItemClickListener(new ItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, final int position) {
				// Clicks are ignored while the list is empty.
				if (focusGroups != null && focusGroups.size() > 0) {
					final FocusGroupModel group = focusGroups.get(position);
					// A deleted group cannot be opened, so the user is asked whether to unfollow
					// it instead.
					if (group.isDeleted()) {
						new AlertDialog.Builder(_mActivity)
								.setMessage("没该机构信息，是否取消关注该机构")
								.setCancelable(false)
								.setNegativeButton(_mActivity.getResources().getString(R.string.cancel), null)
								.setPositiveButton(_mActivity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Passes position so removeGroup removes the same
										// index after the unfollow.
										presenter.cancelFocusGroup(group.getId(), position);
									}
								})
								.show();
					} else {
						startActivity(new Intent(_mActivity, GroupMainPageActivity.class)
								.putExtra("com.key.searchGroup", group.getId()));
					}
				}
			}
		});
	}

	private void requestPage() {
		Map<String, String> params = new HashMap<>();
		params.put("pageSize", "10");
		params.put("pageNo", pageNo + "");
		params.put("status", "1");

		// Location is sent only when both coordinates are non-zero, so a value of exactly 0 in
		// either counts as no location.
		if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
			params.put("lat", MyApp.getLatitude() + "");
			params.put("lon", MyApp.getLongitude() + "");
		}
		presenter.loadFocusGroups(params);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// The auto-refresh runs only when nothing is loaded yet; post queues it on ptr's message
		// queue instead of running it during setup.
		if (focusGroups == null || focusGroups.size() == 0) {
			ptr.post(new Runnable() {
				@Override
				public void run() {
					ptr.autoRefresh();
				}
			});
		}
	}

	@Override
	public void showFocusGroups(ArrayList<FocusGroupModel> groups) {

		emptyHelper.restore();

		// Page 1 replaces the list. Fewer than 10 results turns load-more off, so 7 groups means
		// no further page is requested. Later pages are appended, and loadMoreComplete is told
		// whether more may follow.
		if (pageNo == 1) {
			focusGroups.clear();
			focusGroups.addAll(groups);
			adapterWrapper.notifyDataSetChanged();
			ptr.refreshComplete();
			// An empty first page shows the placeholder and leaves the load-more setting as it
			// was.
			if (groups.size() == 0) {
				emptyHelper.showNoDataWithIcon("暂无收藏机构", R.drawable.no_data_favorite, null);
			} else {
				if (groups.size() < 10) {
					ptr.setLoadMoreEnable(false);
				} else {
					ptr.setLoadMoreEnable(true);
				}
			}
		} else {
			focusGroups.addAll(groups);
			adapterWrapper.notifyDataSetChanged();
			if (groups.size() < 10) {
				ptr.loadMoreComplete(false);
			} else {
				ptr.loadMoreComplete(true);
			}
		}
	}

	@Override
	public void hideLoading() {
		emptyHelper.restore();
		if (pageNo == 1) {
			ptr.refreshComplete();
		} else {
			// A later page that ends without data rolls pageNo back, so the next load-more asks
			// for the same page again.
			pageNo -= 1;
			ptr.loadMoreComplete(true);
		}
	}

	@Override
	public void removeGroup(int position) {
		// Uses the position captured when the item was clicked; a position past the end of the
		// list is ignored.
		if (focusGroups != null && focusGroups.size() > position) {
			focusGroups.remove(position);
			adapterWrapper.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(IntValue intValue) {
		// Only value 2 triggers a refresh. POSTING mode runs this on whichever thread posted the
		// event.
		if (intValue.getValue() == 2) {
			ptr.autoRefresh();
		}
	}

}
