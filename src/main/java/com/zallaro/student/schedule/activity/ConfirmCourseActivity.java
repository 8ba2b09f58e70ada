/*
 * Lists pending class change records, fetched with a GET to "/classhour/changerecord" with
 * processStatus "1", once on creation and again whenever a launched activity returns. Responses
 * reach onSuccess, which parses the "data" array into ChangeRecords with Gson and passes a
 * nonempty list to fillData; an empty first page swaps the list for the no-data panel. fillData
 * merges each page into the adapter's list, guided by pageNo, pageSize and lastTopicsCount, which
 * the pull-up listener also uses to choose the next page. onDestroy stops the adapter after the
 * activity is torn down.
 */
package com.zallaro.student.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.adapter.ConfirmCourseAdapter;
import com.zallaro.student.schedule.vo.ChangeRecords;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/************************************
 * 确认调课页面
 ***********************************/
@ContentView(R.layout.confirm_courses)
public class ConfirmCourseActivity extends BaseActivity implements
		ConnectCallBack<String> {

	@InjectView(R.id.iv_back)
	private ImageView mBack;

	@InjectView(R.id.ptrl_confirm_course)
	private PullToRefreshListView mPtrCourses;

	@InjectView(R.id.no_data)
	private LinearLayout mNoData;

	private ConfirmCourseAdapter mAdapter;
	/**
	 * One-based page that decides whether fillData replaces the first page or appends; pull-down
	 * sets it to 1.
	 */
	private int pageNo = 1;
	private int pageSize = 20;

	// 上一次返回内容的条数
	public int lastTopicsCount = 20;

	private Msg msg;

	public Msg getMsg() {
		return msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mAdapter = new ConfirmCourseAdapter(this);

		mPtrCourses.setAdapter(mAdapter);
		mPtrCourses.setMode(PullToRefreshBase.Mode.DISABLED);
		mPtrCourses
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNo = 1;
						request(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 根据上一次的页数进行判断展示
						int mPageNo = 0;
						// 根据上一次拉取的条目数展示页数:上一次拉取的就是满页,则+1,不满则为上次的页数展示
						if (lastTopicsCount == pageSize) {
							// After a full page of 20 the next page is requested; after a short
							// one the same page is asked for again.
							mPageNo = pageNo + 1;
						} else {
							mPageNo = pageNo;
						}

						// pageNo=1时,数据不满一页时有两种情形
						if (mPageNo == 1) {
							// On page 1 with a full page already shown, the row count picks the
							// page: 40 rows give 40 / 20 + 1 = 3.
							int dataCount = mAdapter.getCount();
							if (dataCount >= pageSize * mPageNo) {
								mPageNo = dataCount / pageSize + 1;
							}
						}

						pageNo = mPageNo;
						request(false);
					}
				});

		request(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity triggers a reload, regardless of its request or result code.
		request(false);
	};

	private void request(boolean isShowLoading) {
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		// Every request sends only this filter; no page number is added to the parameters.
		params.put("processStatus", "1");
		conn.request(this, 1, Request.Method.GET,
				"/classhour/changerecord", params, 1, isShowLoading);
	}

	private void fillData(List<ChangeRecords> data) {
		List<ChangeRecords> adapterData = mAdapter.getData();
		// 首页处理

		if (pageNo == 1) {

			int dataSize = adapterData.size();

			// More than 20 rows loaded: the first 20 are collected and removed and the new page
			// goes in at index 0, so 30 rows keep their last 10 after it.
			if (dataSize > pageSize) {

				List<ChangeRecords> adapterDataCopy = new ArrayList<ChangeRecords>();

				for (int i = 0; i < pageSize; i++) {
					adapterDataCopy.add(adapterData.get(i));
				}
				// 用新的第一页替换原有的第一页
				adapterData.removeAll(adapterDataCopy);
				adapterData.addAll(0, data);
			} else {
				// 删除原有数据
				adapterData.clear();
				// Up to 20 rows: the list is emptied and refilled with the new page.
				mAdapter.getData().addAll(data);
			}
		} else {
			// 判断当前返回数据的条目和上一次返回的数据条目
			int dataSize = data.size();
			// A response of 20 or more rows is appended; a short one is appended directly only
			// after a full previous response.
			if (dataSize < pageSize) {
				// 返回满屏了(若返回了N屏,则最后一屏不足20条),进行追加
				if (lastTopicsCount == pageSize) {
					mAdapter.getData().addAll(data);
				} else {
					// 返回的不是满屏,先移除上一次追加的不满页数据
					if (adapterData != null) {
						// The short page before this one is being fetched again, so its rows come
						// off the end first. 27 rows with lastTopicsCount 7 give k = 20 and
						// collect indices 26 down to 20.
						int copySize = adapterData.size();
						if (copySize >= data.size()) {
							int k = copySize - lastTopicsCount;
							List<ChangeRecords> tempData = new ArrayList<ChangeRecords>();
							// The loop includes index k, so exactly lastTopicsCount rows are
							// collected when the list is long enough.
							for (int i = copySize - 1; i >= k; i--) {
								tempData.add(adapterData.get(i));
							}

							adapterData.removeAll(tempData);
						}
					}
					mAdapter.getData().addAll(data);// 相当于重做
				}
			} else {
				mAdapter.getData().addAll(data);// 追加
			}
		}
		if (data != null) {
			// The size stored here steers both the pull-up page choice and the next short-page
			// removal.
			lastTopicsCount = data.size();// 上次记录
		}
		// If nothing is left to show and at most one header exists, a new "暂无内容" view becomes the
		// list's empty view.
		if (mPtrCourses.getRefreshableView().getHeaderViewsCount() <= 1
				&& mAdapter.getCount() <= 0) {
			mPtrCourses.removeEmpty();
			View noDataView = LayoutInflater.from(this).inflate(
					R.layout.common_no_data, null);
			TextView tv = (TextView) noDataView.findViewById(R.id.no_data_txt);
			tv.setText("暂无内容");
			noDataView.setVisibility(View.VISIBLE);
			mPtrCourses.setEmptyView(noDataView);
		}

		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is stopped after the superclass teardown.
		mAdapter.stop();
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		this.msg = msg;
		if (msg != null) {
			if (msg.getCode() == 200) {
				// Request code 2 toasts the message and reloads rather than parsing.
				if (requestCode == 2) {
					ToastUtils.showToast(msg.getMsg());
					request(false);
				} else {
					if (!TextUtils.isEmpty(result)) {
						try {

							JSONObject obj = new JSONObject(result);
							// A missing "data" key yields an empty string, which skips parsing.
							String data = obj.optString("data");
							if (!TextUtils.isEmpty(data)) {
								// TypeToken keeps the ChangeRecords element type for Gson's list
								// parsing.
								Type listType = new TypeToken<ArrayList<ChangeRecords>>() {
								}.getType();
								Gson gson = new Gson();
								List<ChangeRecords> confirmModelList = gson
										.fromJson(data, listType);
								if (confirmModelList != null
										&& confirmModelList.size() > 0) {
									fillData(confirmModelList);
								} else {
									// Past page 1, an empty result changes nothing.
									if (pageNo == 1) {// 第一页没有数据
										mPtrCourses.setVisibility(View.GONE);

										mNoData.setVisibility(View.VISIBLE);
										ImageView noDataImg = (ImageView) mNoData
												.findViewById(R.id.no_data_img);
										TextView noDataTxt = (TextView) mNoData
												.findViewById(R.id.no_data_txt);
										noDataImg
												.setImageResource(R.drawable.no_data);
										noDataTxt.setText("暂无内容");
									}

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Non-200 replies only show the server message; a null msg is ignored.
				ToastUtils.showToast(msg.getMsg());
			}
		}
	}

	/**
	 * Errors are swallowed, so a failed load leaves the current list on screen.
	 */
	@Override
	public void onFailure(int requestCode, VolleyError error) {

	}

}
