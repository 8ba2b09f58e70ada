/*
 * Builds the home screen from one GET request whose JSON result holds four ad lists under keys
 * key_5010 to key_5013. The first list fills an auto-rotating ViewPager banner with one page and
 * one dot per entry. The second fills a middle image, the third a category grid, and the fourth a
 * teacher grid. Clicks on these open other screens, mostly by parsing the ad's URL field as an
 * integer id. The field count is shared between a Timer thread and the page-change callback under
 * the fragment's lock. onDestroy stops the timer and drops any queued page changes.
 */
package com.zallaro.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.activity.SpecialActivity;
import com.zallaro.student.activity.TeacherDetailsActivity;
import com.zallaro.student.activity.WebviewActivity;
import com.zallaro.student.adapter.AdvertisementAdapter;
import com.zallaro.student.adapter.HomeCategoryAdapter;
import com.zallaro.student.adapter.HomeTeacherAdapter;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.activity.CourseDetailActivity;
import com.zallaro.student.search.activity.CourseListActivity;
import com.zallaro.student.search.activity.SearchActivity;
import com.zallaro.student.search.activity.SearchResultActivity;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyLog;
import com.zallaro.student.vo.AD;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		ConnectCallBack<String>, View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.home_viewPager)
	ViewPager mViewPager;
	@InjectView(R.id.home_ll_point)
	LinearLayout mPoint;
	@InjectView(R.id.home_ll_search)
	LinearLayout mSearch;
	@InjectView(R.id.home_search_hint)
	TextView mSearchHint;
	@InjectView(R.id.home_iv_middle)
	ImageView mIvMiddle;
	@InjectView(R.id.home_tv_more)
	TextView mTvMore;
	@InjectView(R.id.home_gridview_teacher)
	GridView mTeacherGridView;
	/**
	 * Holds one dot per banner page, filled by initDots; the disabled dot marks the page currently
	 * shown.
	 */
	private ImageView dots[];
	/** 当前小圆点 **/
	private int currentIndex;
	private LayoutInflater inflater;
	private ArrayList<View> views;
	/**
	 * Runs the banner rotation task on its own background thread, not on the UI thread.
	 */
	Timer timer = new Timer();
	private ArrayList<AD> ads_5011;

	private ArrayList<AD> ads_5012;

	private ArrayList<AD> ads_5013;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.home, container, false);
	}

	@InjectView(R.id.home_category_gridview)
	GridView mItemGridView;

	/** 首页翻页时间间隔 ***/

	private final short timeDratioin = 3000;
	/**
	 * Handler created with the fragment, so handleMessage runs on the main thread and may touch
	 * views; what 1 carries the page index to show in obj.
	 */
	private Handler runHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int currentPage = (Integer) msg.obj;
				// The dot is moved first, so the onPageSelected call triggered by setCurrentItem
				// finds currentIndex already equal and returns early in setCurrentDot.
				setCurrentDot(currentPage);
				mViewPager.setCurrentItem(currentPage);
				break;
			}
		};
	};
	TimerTask task;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		request();
	}

	private void initViews() {
		String[] hints = getResources().getStringArray(R.array.search_hints);
		Random random = new Random();
		// nextInt(length) yields 0 to length-1, so any non-empty hint array works; an empty one
		// would make nextInt throw.
		mSearchHint.setText(hints[random.nextInt(hints.length)]);
		mTvMore.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		mSearch.setOnClickListener(this);
		mTeacherGridView.setOnItemClickListener(this);
		mItemGridView.setOnItemClickListener(this);
		mIvMiddle.setOnClickListener(this);
	}

	/**
	 * Expects mPoint to already hold at least views.size() dot children, which onSuccess adds just
	 * before calling this. It enables every dot, then disables dot 0 as the current page.
	 */
	private void initDots() {
		dots = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) mPoint.getChildAt(i);
			dots[i].setEnabled(true);
		}

		currentIndex = 0;
		if (dots.length > 0) {
			dots[currentIndex].setEnabled(false);
		}
	}

	private void request() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parentId", "22");
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		// Request code 0 is the requestCode later handed back to onSuccess and onFailure.
		conn.request(getActivity(), 0, Request.Method.GET, "/content/recommendation/clientsIndex",
				params, this, true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	/**
	 * Index of the next banner page for the timer; a user swipe overwrites it so rotation
	 * continues from the swiped page.
	 */
	int count = 0;

	@Override
	public void onPageSelected(int position) {
		// Locks on the fragment, the same monitor as the timer task, so a swipe and a tick cannot
		// interleave their reads and writes of count.
		synchronized (this) {
			count = position;
		}
		setCurrentDot(position);
	}

	private void setCurrentDot(int position) {
		// Ignores indices outside the page list and repeats of the current page, so each dot
		// toggles only on a real change.
		if (position < 0 || position > views.size() - 1 || currentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = position;;

	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		

		// Only code 200 is handled; any exception while parsing stops the remaining sections from
		// being filled and is only printed.
		if (msg.getCode() == 200) {
			try {
				JSONObject obj = new JSONObject(result);

				// optString yields an empty string rather than throwing when a key is missing.
				String key_5010 = obj.optString("key_5010");
				String key_5011 = obj.optString("key_5011");
				String key_5012 = obj.optString("key_5012");
				String key_5013 = obj.optString("key_5013");
				
				ArrayList<AD> ads_5010 = JsonUtils.fromJson(key_5010,
						new TypeToken<ArrayList<AD>>(){});
				views = new ArrayList<View>();
				
				// Each banner ad gets one page view and one dot, keeping pages, dots and ads
				// index-aligned.
				for (int i = 0; i < ads_5010.size(); i++) {
					views.add(inflater.inflate(R.layout.home_item, null));
					mPoint.addView(inflater.inflate(R.layout.advertisement_dot, null));
				}

				initDots();
				// The null check keeps a single rotation task even if onSuccess runs again; an
				// empty banner list schedules none.
				if (task == null && views.size() > 0) {
					task = new TimerTask() {
						@Override
						public void run() {
							int currentPage;
							synchronized (HomeFragment.this) {
								// Worked example: with 3 pages, successive ticks show 0, 1, 2, 0,
								// 1 while count keeps growing; the modulo wraps it back into
								// range.
								currentPage = count % views.size();
								count++;
							}
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = currentPage;
							runHandler.sendMessage(msg);
						}
					};
					// Delay 0 fires the first tick at once, then every 3000 ms.
					timer.schedule(task, 0, timeDratioin);
				}

				AdvertisementAdapter adapter = new AdvertisementAdapter(
						(BaseActivity) getActivity(), views, ads_5010);
				mViewPager.setAdapter(adapter);

				ads_5012 = JsonUtils.fromJson(key_5012,
						new TypeToken<ArrayList<AD>>(){});
				HomeCategoryAdapter categoryAdapter = new HomeCategoryAdapter(
						(BaseActivity) getActivity(), ads_5012);
				mItemGridView.setAdapter(categoryAdapter);

				ads_5011 = JsonUtils.fromJson(key_5011,
						new TypeToken<ArrayList<AD>>(){});
				// Only the first entry of this list is displayed and used for clicks.
				if (ads_5011.size() > 0) {
					((BaseActivity) getActivity()).displayImage(ads_5011.get(0)
							.getImgUrl(), mIvMiddle, R.drawable.course_detail_default,
							R.drawable.course_detail_default);
				}

				ads_5013 = JsonUtils.fromJson(key_5013,
						new TypeToken<ArrayList<AD>>(){});

				HomeTeacherAdapter mAdapter = new HomeTeacherAdapter(
						(BaseActivity) getActivity(), ads_5013);
				mTeacherGridView.setAdapter(mAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFailure(int requestCode, VolleyError error) {

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// cancel stops future ticks, and removeMessages discards page changes already queued, so
		// neither runs against views after destruction.
		timer.cancel();
		runHandler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_ll_search:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		case R.id.home_iv_middle:
			// Only the first ad of the middle list is used, and only when the list has been
			// loaded.
			if (ads_5011 != null && ads_5011.size() > 0) {
				AD ad = ads_5011.get(0);
				String url = ad.getUrl();
				// recType: 1 web page, 2 teacher, 3 course, 4 special topic
				switch (ad.getRecType()) {
				case 1:
					Intent mIntent = new Intent(getActivity(),
							WebviewActivity.class);
					mIntent.putExtra("subject", ad.getUrl());
					startActivity(mIntent);
					break;
				case 2:
					mIntent = new Intent(getActivity(),
							TeacherDetailsActivity.class);
					try {
						// For types 2 and 3 the URL field carries a numeric id; a value that does
						// not parse is logged and no screen opens.
						int id = Integer.parseInt(url);
						mIntent.putExtra("com.key.searchTeachers", id);
						startActivity(mIntent);
					} catch (Exception e) {
						MyLog.ee("首页推荐链接或ID错误");
					}

					break;
				case 3:

					mIntent = new Intent(getActivity(),
							CourseDetailActivity.class);
					try {
						int id = Integer.parseInt(url);
						mIntent.putExtra("com.key.teacherId", id);
						startActivity(mIntent);
					} catch (Exception e) {
						MyLog.ee("首页推荐链接或ID错误");
					}

					break;
				case 4:

					// Types 1 and 4 pass the URL field unchanged under the "subject" extra.
					mIntent = new Intent(getActivity(), SpecialActivity.class);
					mIntent.putExtra("subject", ad.getUrl());
					startActivity(mIntent);

					break;
				default:
					break;
				}
			}
			break;
		case R.id.home_tv_more:
			Intent intent=new Intent(getActivity(), CourseListActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		// Grid positions index straight into the lists the adapters were built from, so position n
		// maps to entry n.
		case R.id.home_category_gridview:

			Intent intent = new Intent(getActivity(),
					SearchResultActivity.class);
			try {
				// The category's URL field is parsed as a sub-course id; a non-numeric value is
				// printed and nothing opens.
				intent.putExtra("com.key.searchSubCourseId",
						Integer.parseInt(ads_5012.get(position).getUrl()));
				startActivity(intent);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			break;
		case R.id.home_gridview_teacher:
			Intent mIntent;
			try {
				mIntent = new Intent(getActivity(),
						TeacherDetailsActivity.class);
				// Any failure here, whether a non-numeric id or a list not yet loaded, is caught
				// and printed without opening the screen.
				int teacherId = Integer.parseInt(ads_5013.get(position).getUrl());
				mIntent.putExtra("com.key.searchTeachers", teacherId);
				startActivity(mIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}
}
