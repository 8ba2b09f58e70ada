/*
 * Shows the user's saved courses or saved teachers in a pull-to-refresh list, and a radio group
 * switches between the two. Both tabs go through one shared adapter reference and one isBottomLoad
 * flag. requestData builds the paging parameters from these, and it picks the endpoint from
 * whichever radio button is checked at send time. Its callback either replaces or appends rows,
 * records the update time, and switches LoadViewHelper between its loading, empty and error views.
 * A pull-up advances the page number before the request, and a failure rolls it back. Tapping a
 * row opens the teacher or course detail screen.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.activity.TeacherDetailsActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.adapter.BaseListAdapter;
import com.zallaro.student.personal.adapter.CollectCourseAdapter;
import com.zallaro.student.personal.adapter.CollectTeacherAdapter;
import com.zallaro.student.personal.view.load.LoadViewHelper;
import com.zallaro.student.personal.vo.CourseList;
import com.zallaro.student.personal.vo.TeacherList;
import com.zallaro.student.schedule.activity.CourseDetailActivity;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.schedule.vo.TeacherModel;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 我的收藏页面
 */
@ContentView(R.layout.activity_collect)
public class MyCollectActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Number of rows asked for per request, sent as pageSize.
	 */
	private static final int PAGE_SIZE = 10;

	@InjectView(R.id.collect_radio_group)
	private RadioGroup mRadioGroup;
	@InjectView(R.id.collect_course)
	private RadioButton mCourseBt;
	@InjectView(R.id.collect_teacher)
	private RadioButton mTeacherBt;

	@InjectView(R.id.collect_pull_refresh)
	private PullToRefreshListView mPullRefresh;

	@InjectView(R.id.public_title_back)
	private View mBack;

	/**
	 * Points at whichever of the two adapters matches the checked tab. Every paging, cursor and
	 * row call goes through it, so each tab keeps its own page number, cursor and rows.
	 */
	private BaseListAdapter mAdapter;

	private CollectCourseAdapter mCourseAdapter;
	private CollectTeacherAdapter mTeacherAdapter;

	private LoadViewHelper mLoadHelper;
	/**
	 * True while the current request is a pull-up. It decides whether a response appends or
	 * replaces rows, which page number is sent, and whether a failure rolls the page back.
	 */
	private boolean isBottomLoad = false;
	private boolean isCourse = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initializeView();

		requestData(true);
	}

	private void initializeView() {
		mBack.setOnClickListener(this);
		mLoadHelper = new LoadViewHelper(mPullRefresh);

		mCourseAdapter = new CollectCourseAdapter(this);
		mTeacherAdapter = new CollectTeacherAdapter(this);
		// The teacher adapter is active at start. The first request still picks its endpoint from
		// mCourseBt's checked state, not from this assignment.
		mAdapter = mTeacherAdapter;
		mPullRefresh.setAdapter(mAdapter);
		mPullRefresh.setOnItemClickListener(this);

		// 设置最近更新时间
		mPullRefresh.getLoadingLayoutProxy().setLastUpdatedLabel(
				SharePreferenceUtil.getString(this,
						"com.key.noticeUpdateTime"));

		// 当radio点击的时候加载相应的数据
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.collect_course) {
					isCourse = true;
					mAdapter = mCourseAdapter;
				} else if (checkedId == R.id.collect_teacher) {
					isCourse = false;
					mAdapter = mTeacherAdapter;
				}
				mPullRefresh.setAdapter(mAdapter);
				isBottomLoad = false;
				// A tab that already holds rows is refreshed quietly in place. An empty tab gets
				// the full loading view.
				if (mAdapter.getCount() > 0) {
					requestData(false);
				} else {
					requestData(true);
				}
			}
		});

		mPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isBottomLoad = false;
				requestData(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isBottomLoad = true;
				// The page is advanced before sending. For example, page 2 becomes 3 and pageNo=3
				// is requested; if that fails, rollbackPageNO puts it back to 2.
				mAdapter.setPageNO(mAdapter.getPageNO() + 1);
				requestData(false);

			}
		});
	}

	/**
	 * 访问后台数据
	 * 
	 * @param isShowLoading
	 *            是否需要显示加载进度
	 */
	private void requestData(boolean isShowLoading) {

		// The full-screen loading view is shown only for first loads, retries and empty tabs; pull
		// gestures rely on the list's own indicator.
		if (isShowLoading)
			mLoadHelper.showLoading();

		HttpConnect connect = new HttpConnect();

		// 设置请求参数
		Map<String, String> map = new HashMap<String, String>();
		// The cursor is sent only once a response has set it above zero. A pull-down or tab switch
		// asks for the first page without one, and its rows restart paging at page 1.
		if (isBottomLoad && mAdapter.getCursor() > 0) {
			map.put("cursor", String.valueOf(mAdapter.getCursor()));
		}
		// Refreshes and tab switches always ask for page 1, while a pull-up sends the adapter's
		// already advanced page.
		map.put("pageNo", String.valueOf(isBottomLoad ? mAdapter.getPageNO() : 1));
		map.put("pageSize", String.valueOf(PAGE_SIZE));

		// 设置回调
		connect.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {

				// Stops the pull animation and re-enables both pull directions, which onFailure
				// may have disabled.
				mPullRefresh.onRefreshComplete();
				mPullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
				String lastUpdateTime = DateUtils.getUpdateTimeString();
				mPullRefresh.getLoadingLayoutProxy().setLastUpdatedLabel(
						lastUpdateTime);
				SharePreferenceUtil.setValue(MyCollectActivity.this,
						"com.key.noticeUpdateTime",
						lastUpdateTime);
				if (msg.getCode() == 200) {
					if (mCourseBt.isChecked()) {
						CourseList bean = JsonUtils.fromJson(result,
								CourseList.class);
						// A null, unparsable or empty page leaves the existing rows, page and
						// cursor untouched.
						if (bean != null && bean.getData() != null
								&& bean.getData().size() > 0) {
							// On a refresh the old rows are dropped and paging restarts at 1
							// before the new page is added.
							if (!isBottomLoad) {
								mAdapter.clearData();
								mAdapter.setPageNO(1);
							}
							// The cursor from this response is kept for the next pull-up request.
							mAdapter.setCursor(bean.getCursor());
							mLoadHelper.restore();
							mAdapter.addData(bean.getData());
						}
					} else {
						TeacherList bean = JsonUtils.fromJson(result,
		                        TeacherList.class);
						if (bean != null && bean.getData() != null
								&& bean.getData().size() > 0) {
							if (!isBottomLoad) {
								mAdapter.clearData();
								mAdapter.setPageNO(1);
							}
							mAdapter.setCursor(bean.getCursor());
							mLoadHelper.restore();
							mAdapter.addData(bean.getData());
						}
					}
				} else {
					MyToast.show(MyCollectActivity.this, msg.getMsg());
					// A rejected pull-up undoes the page increment made in onPullUpToRefresh.
					if (isBottomLoad) {
						rollbackPageNO();
					}
				}
				// Whatever the outcome, an active tab left with no rows shows the empty message.
				if (mAdapter.getCount() < 1) {
					mLoadHelper.showEmpty("暂无收藏记录");
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				mPullRefresh.onRefreshComplete();
				if (mAdapter.getCount() < 1) {
					// The retry button repeats the request with the full loading view.
					mLoadHelper.showError(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestData(true);
						}
					});
					// Pulling is turned off while the error view covers an empty list; the next
					// success sets the mode back to BOTH.
					mPullRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				if (isBottomLoad) {
					rollbackPageNO();
				}
			}
		});

		// The endpoint follows the course button's checked state when the request is sent, so it
		// always matches the tab that mAdapter was switched to.
		if (mCourseBt.isChecked()) {
			connect.request(this, 0, Request.Method.GET,
					"/favorite/course", map, this, false);
		} else {
			connect.request(this, 0, Request.Method.GET,
					"/favorite/teachers", map, this, false);
		}
	}

	/**
	 * 请求失败，pageNO进行回滚操作
	 */
	private void rollbackPageNO() {
		// Never drops below 1; for example, page 1 stays 1 while page 3 becomes 2.
		if (mAdapter.getPageNO() > 1) {
			mAdapter.setPageNO(mAdapter.getPageNO() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title's back button is handled, and it closes this screen.
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mTeacherBt.isChecked()){
			// The list position is shifted down by one before the lookup, so list position 1 reads
			// adapter item 0. The row type is chosen from the checked tab, which matches mAdapter.
			TeacherModel bean = (TeacherModel) mAdapter.getItem(position-1);
			if(bean != null){
				Intent intent = new Intent(this, TeacherDetailsActivity.class);
				// Only the teacher's id is passed, under this extra key, to the detail screen.
				intent.putExtra("com.key.searchTeachers", bean.getId());
				startActivity(intent);
			}
		}else{
			CourseModel bean = (CourseModel) mAdapter.getItem(position-1);
			if(bean != null){
				Intent intent = new Intent(this, CourseDetailActivity.class);
				// The course's id is passed under this key to the course detail screen.
				intent.putExtra("com.key.teacherId", bean.getId());
				startActivity(intent);
			}
		}
	}
}
