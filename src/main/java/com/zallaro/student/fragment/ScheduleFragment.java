/*
 * Shows a student's class hours one week at a time beneath a horizontally scrolling strip of week
 * headers. init builds fifteen headers centred on the current calendar week and wires the login
 * and register buttons. request posts the chosen week's date range, and onSuccess or onFailure
 * then fills the expandable list or lays an overlay over the fragment root. The selected header,
 * the selected week and the parsed schedule list live in fields shared by the click handlers and
 * the callbacks. A user who is not logged in sees the login panel instead, and returning logged in
 * from request code 200 rebuilds the strip and reloads.
 */
package com.zallaro.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.activity.RegisterActivity;
import com.zallaro.student.schedule.activity.ClassHourDetailActivity;
import com.zallaro.student.schedule.adapter.ScheduleAdapter;
import com.zallaro.student.schedule.vo.ScheduleModel;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.ScreenUtil;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class ScheduleFragment extends BaseFragment implements
		ConnectCallBack<String>, View.OnClickListener,
		ExpandableListView.OnChildClickListener {

	@InjectView(R.id.schedule_listview)
	ExpandableListView mExpListView;
	@InjectView(R.id.schedule_scrollview)
	HorizontalScrollView mHorScrollView;
	@InjectView(R.id.schedule_content)
	LinearLayout mLinearLayout;
	public ScheduleAdapter mAdapter;
	/**
	 * Calendar week number at the last init; the headers span currentWeek - 7 to currentWeek + 7.
	 */
	private int currentWeek;
	/**
	 * Last list parsed in onSuccess; onChildClick indexes it by group position, so it must stay
	 * the list the adapter was built from.
	 */
	private ArrayList<ScheduleModel> schedules;
	View view;
	private LayoutInflater inflater;
	private TextView mWeek, mDate;
	/**
	 * Width in pixels of one header, used as the scroll step.
	 */
	private int move = 0;
	private Date date1;
	private Date date2;
	private int year;
	int mScreenWidth;
	/**
	 * Week number of the leftmost header, subtracted from a week to get its header index.
	 */
	int minWeek = 0;
	/**
	 * Header drawn as selected; a click on another header restores this one's normal look first.
	 */
	View upView = null;
	/**
	 * Selected header's week number minus one, the value passed to request and reused when a
	 * failed load is retried.
	 */
	int week;
	ViewGroup container;
	@InjectView(R.id.layout_login)
	LinearLayout mLoginLayout;
	@InjectView(R.id.layout_login_btn)
	RelativeLayout mLoginBtnLayout;
	@InjectView(R.id.layout_register_btn)
	RelativeLayout mRegisterBtnLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_schedule, container, false);
		// The inflater and container are kept because init, showNodata and onFailure inflate more
		// views later.
		this.inflater = inflater;
		this.container = container;
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Headers are built before the login check so the strip exists in both states; only a
		// logged-in user triggers the first load, for the current week minus one.
		init();
		if (!MyApp.isLogin()) {
			if (mLoginLayout.getVisibility() == View.GONE) {
				mLoginLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (mLoginLayout.getVisibility() == View.VISIBLE) {
				mLoginLayout.setVisibility(View.GONE);
			}
			request(currentWeek - 1);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200 is the request code both the login and register buttons use; a return while still
		// logged out changes nothing.
		if (requestCode == 200 && MyApp.isLogin()) {
			if (mLoginLayout.getVisibility() == View.VISIBLE) {
				mLoginLayout.setVisibility(View.GONE);
			}
			// init appends headers, so the old ones must be removed first or the strip would hold
			// two copies.
			mLinearLayout.removeAllViews();
			init();
			request(currentWeek - 1);
		}
	}

	private void init() {
		Calendar calendar = Calendar.getInstance();
		// Example: in week 20 the strip covers weeks 13 to 27, fifteen headers, and week stays 19
		// until a header is clicked.
		currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
		week = currentWeek - 1;
		int maxWeek = currentWeek + 7;
		minWeek = currentWeek - 7;
		year = calendar.get(Calendar.YEAR);
		mScreenWidth = ScreenUtil.getScreenWidthPix(getActivity());
		for (int i = minWeek; i <= maxWeek; i++) {
			View view = inflater.inflate(R.layout.schedule_head_item, null);
			mWeek = (TextView) view.findViewById(R.id.schedule_tv_week);
			mDate = (TextView) view.findViewById(R.id.schedule_tv_date);
			if (i == currentWeek) {
				upView = view;
				mWeek.setTextColor(getResources()
						.getColor(R.color.common_green));
				view.setBackgroundResource(R.drawable.schedule_bg_sel);
			}
			mWeek.setText("第" + i + "周");
			// Dates use i - 1, the same offset request receives, so a header's label and its
			// loaded range agree.
			date1 = DateUtils.getFirstDayOfWeek(year, i - 1);
			date2 = DateUtils.getLastDayOfWeek(year, i - 1);
			mDate.setText(DateUtils.format(date1, "MM月dd日") + "-"
					+ DateUtils.format(date2, "MM月dd日"));
			// Each header is a third of the screen wide, so three are visible; for 1080 px, 1080 /
			// 3 = 360, plus 0.5f gives 360.5, cast to 360.
			mLinearLayout.addView(view, (int) (mScreenWidth / 3 + 0.5f),
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setOnClickListener(this);
			// The tag carries the header's week number back to onClick.
			view.setTag(i);
		}
		move = mScreenWidth / 3;
		// Scrolling by six headers puts index 6 at the left edge, so the current week at index 7
		// sits in the middle of the three visible.
		mHorScrollView.scrollTo(move * 6, 0);
		// Before layout the strip has no scrollable width and scrollTo is clamped, so the same
		// scroll is repeated after 100 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mHorScrollView.scrollTo(move * 6, 0);
			}
		}, 100);
		mExpListView.setOnChildClickListener(this);
		mLoginBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons use request code 200, which onActivityResult checks.
				startActivityForResult(new Intent(getActivity(),
						LoginActivity.class), 200);
			}
		});
		mRegisterBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(),
						RegisterActivity.class), 200);
			}
		});
	}

	/**
	 * With attachToRoot true, inflate returns the fragment root, so the lookups below search the
	 * whole fragment; the overlay is made unclickable so tapping the empty state does not retry.
	 */
	protected void showNodata() {
		mExpListView.setVisibility(View.GONE);
		View view = inflater.inflate(R.layout.common_no_data,
				(ViewGroup) this.view, true);
		ImageView mImg = (ImageView) view.findViewById(R.id.no_data_img);
		view.findViewById(R.id.common_loading_error).setClickable(false);
		TextView mTxt = (TextView) view.findViewById(R.id.no_data_txt);
		mImg.setImageResource(R.drawable.course_no_data);
		mTxt.setText(getString(R.string.schedule_no_data));
	}

	private void request(int week) {
		((ViewGroup) view).removeView(view.findViewById(R.id.common_loading_error));
		// startDay is the first day at midnight, while endDay keeps the time of day DateUtils
		// gives the last day.
		date1 = DateUtils.getFirstDayOfWeek(year, week);
		date2 = DateUtils.getLastDayOfWeek(year, week);
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("startDay", DateUtils.format(date1, "yyyy-MM-dd 00:00:00"));
		params.put("endDay", DateUtils.format(date2, "yyyy-MM-dd HH:mm:ss"));
		// Tag 0 is handed to RequestManager.cancel before sending.
		conn.request(getActivity(), 0, Request.Method.POST,
				"/classhour/range/detail", params, 0);
	}

	@Override
	public void onClick(View v) {
		// Header clicks arrive here because init registers this fragment on each header.
		switch (v.getId()) {
		case R.id.common_loading_error:
			container.removeView(v);
			request(week);
			break;
		case R.id.schedule_head_item:
			// Clicking the header that is already selected does nothing, so no duplicate load is
			// sent.
			if (v != upView) {
				View view = ScheduleFragment.this.view
						.findViewById(R.id.common_loading_error);
				((ViewGroup) ScheduleFragment.this.view).removeView(view);
				if (upView != null) {
					mWeek = (TextView) upView
							.findViewById(R.id.schedule_tv_week);
					mWeek.setTextColor(getResources().getColor(
							R.color.order_nodata));
					upView.setBackgroundResource(R.drawable.schedule_bg);
				}
				mWeek = (TextView) v.findViewById(R.id.schedule_tv_week);
				mWeek.setTextColor(getResources()
						.getColor(R.color.common_green));
				v.setBackgroundResource(R.drawable.schedule_bg_sel);
				upView = v;
				// Example: with minWeek 13, clicking the week 22 header sets week to 21, and the
				// delayed scroll moves 21 - 13 = 8 headers, centring week 22 at index 9.
				week = (Integer) v.getTag() - 1;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mHorScrollView.scrollTo(move * (week - minWeek), 0);
					}
				}, 100);
				request(week);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Takes an overlay off the container when the fragment pauses.
		container.removeView(container.findViewById(R.id.common_loading_error));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		Intent intent = new Intent(getActivity(), ClassHourDetailActivity.class);
		// groupPosition is a valid index into schedules because the adapter was built from that
		// same list.
		ScheduleModel model = schedules.get(groupPosition);
		intent.putExtra("schedule.model", model);
		intent.putExtra("child.position", childPosition);
		startActivity(intent);
		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		// The strip is shown again here because onFailure hides it.
		mHorScrollView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(result)) {
			showNodata();
		} else {
			try {
				String data = new JSONObject(result).optString("data");
				if (TextUtils.isEmpty(data)) {
					showNodata();
				} else {
					// Gson turns the array into ScheduleModel objects; a null or empty list leads
					// to the empty state.
					schedules = JsonUtils.fromJson(data,
							new TypeToken<ArrayList<ScheduleModel>>() {
							});
					if (schedules != null && schedules.size() > 0) {
						mExpListView.setVisibility(View.VISIBLE);
						mAdapter = new ScheduleAdapter(getActivity(), schedules);
						mExpListView.setAdapter(mAdapter);
						// Right after setAdapter every group is collapsed, so getCount equals the
						// number of groups and the loop expands each one.
						int groupCount = mExpListView.getCount();
						for (int i = 0; i < groupCount; i++) {
							mExpListView.expandGroup(i);
						}
					} else {
						showNodata();
					}
				}
			} catch (JSONException e) {
				// A malformed body is only logged; the list and any overlay keep their previous
				// state.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int requestCode, VolleyError error) {
		// Both the list and the strip are hidden, leaving only the overlay; tapping it removes it
		// and requests the same week again.
		mExpListView.setVisibility(View.GONE);
		mHorScrollView.setVisibility(View.GONE);
		final View mNoDate = inflater.inflate(R.layout.common_no_data,
				(ViewGroup) view, true);
		ImageView mImg = (ImageView) mNoDate.findViewById(R.id.no_data_img);
		mImg.setImageResource(R.drawable.net_fail);
		TextView mTxt = (TextView) mNoDate.findViewById(R.id.no_data_txt);
		mTxt.setText("页面加载失败" + "\n" + "请点击屏幕重试");
		mNoDate.findViewById(R.id.common_loading_error).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((ViewGroup) view).removeView(v);
						request(week);
					}
				});
	}

	/**
	 * Reads the stream as UTF-8 line by line and ends every line with a newline, so a\r\nb becomes
	 * a\nb\n; an IOException returns the lines read so far.
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
