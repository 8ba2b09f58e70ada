/*
 * Shows teacher or course search results for a keyword passed in the starting intent. Four header
 * buttons open popups for course category, area, filter and sort. On creation it requests the
 * course category tree and the area tree, and the first search runs only once both replies have
 * parsed. Each popup choice updates index fields shared with the search builders, which turn those
 * indexes into cid and rid parameters and send a paged GET request. Replies return through
 * onSuccess and onFailure, keyed by request code, where teacher results fill the pull-to-refresh
 * list and paging state moves forward or rolls back.
 */
package com.zallaro.student.search.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.activity.TeacherDetailsActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.activity.CourseDetailActivity;
import com.zallaro.student.search.adapter.SingleTextAdapter;
import com.zallaro.student.search.adapter.TeacherAdapter;
import com.zallaro.student.search.view.DoubleListView;
import com.zallaro.student.search.view.TeacherFilterView;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.search.vo.TeacherListModel;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.view.ClearEditText;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * RoboGuice sets the content view from this annotation and fills the InjectView fields, so
 * initViews can use them after super.onCreate has run.
 */
@ContentView(R.layout.activity_search_result)
public class SearchResultActivity extends BaseSearchActivity implements
		View.OnClickListener, ConnectCallBack<String> {

	/**
	 * First-level course categories. After the course reply, each entry's getAreas returns its
	 * sub-categories, so the data has the same two-level shape as the area data and both can feed
	 * DoubleListView.
	 */
	private ArrayList<AreaModel> mCourseMainDatas = new ArrayList<AreaModel>();
	/**
	 * Size of the parsed course reply, left at -1 until it arrives; onGetAreaAndCourse waits until
	 * this and mAreaSize are both non-negative.
	 */
	private int mCourseSize = -1; // 课程一级容量

	/**
	 * First-level areas, taken from the children of the first node's first child in the area
	 * reply.
	 */
	private ArrayList<AreaModel> mAreaMainDatas = new ArrayList<AreaModel>();
	private int mAreaSize = -1;// 地区一级容量

	// 弹出列表选项组
	private ArrayList<String> mTeacherSorts = new ArrayList<String>();
	/**
	 * Item positions in these lists are sent as sortType or suitPerson, so their order defines the
	 * codes sent to the server.
	 */
	private ArrayList<String> mCourseSorts = new ArrayList<String>();
	private ArrayList<String> mCourseFilters = new ArrayList<String>();

	// 课程缺省为"全部"
	private int mMainCourse = -1;
	/**
	 * Index pair into mCourseMainDatas and its sub list, where -1 means no selection; the course
	 * reply may set both from the passed category id.
	 */
	private int mSubCourse = -1;
	// 地区缺省为"全部"
	private int mMainArea = -1;
	/**
	 * Index pair into mAreaMainDatas and its sub list, where -1 means no selection.
	 */
	private int mSubArea = -1;
	// 默认不限定
	private int mSex = 0;
	// 默认不限定
	private int mAgeType = 0;

	// 默认综合排序
	private int mTeacherSortType = 0;
	// 默认不限
	private int mSuitPerson = 0;

	// 默认综合排序
	private int mCourseSortType = 0;

	// 弹出列表类型
	private static final int POP_COURSE = 1;
	/**
	 * mPopType holds one of these values. Item handlers use it to know which list was tapped, and
	 * a second tap on the same header uses it to close the popup.
	 */
	private static final int POP_AREA = 2;
	private static final int POP_SORT = 3;
	private static final int POP_FILTER = 4;
	// 当前弹出类型
	private int mPopType = 0;

	private static final int REQUEST_AREA_CODE = 1003;
	private static final int REQUEST_COURSE_CODE = 1004;
	private static final int REQUEST_SEARCH_TEACHER_CODE = 1005;
	/**
	 * Has the same value as the teacher code, so course search replies enter the teacher branch of
	 * onSuccess; onFailure separates the two through mSearchType.
	 */
	private static final int REQUEST_SEARCH_COURSE_CODE = REQUEST_SEARCH_TEACHER_CODE;
	// 查询类型
	private int mSearhFor = -1;

	@InjectView(R.id.pullList)
	private PullToRefreshListView mPullListView;

	// 搜文编辑框
	@InjectView(R.id.searchEdt)
	private ClearEditText mSearchEdt;

	@InjectView(R.id.coursesTxt)
	private TextView mCourseTxt;

	@InjectView(R.id.areasTxt)
	private TextView mAreaTxt;

	@InjectView(R.id.filterTxt)
	private TextView mFilterTxt;

	@InjectView(R.id.sortTxt)
	private TextView mSortTxt;
	/**
	 * Hidden while the load-error view is shown for a failed tree request.
	 */
	@InjectView(R.id.body)
	private LinearLayout mBody;

	private String mCourseStr;
	private String mAreaStr;
	private String mFilterStr;
	private String mSortStr;

	/**
	 * Default text for both levels of the course popup, as mAreaAll is for the area popup.
	 */
	private String mCourseAll;
	private String mAreaAll;

	// 查询列表数据adapter
	private TeacherAdapter mTeacherAdapter;

	/**
	 * Holds at most one popup at a time; every pop method clears it before adding its view.
	 */
	@InjectView(R.id.maskLlt)
	private LinearLayout mMaskLlt;
	// 课程地区弹出列表
	private DoubleListView mDoubleListPopView;

	private TeacherFilterView mTeacherFilterView;
	private ListView mPopListView;

	// 分页信息
	private long mCourseCursor = 0;
	/**
	 * Starts at 1, rises on pull-up and drops back by one when that request fails.
	 */
	private int mCoursePageNo = 1;
	private static final int PAGE_SIZE = 10;

	/**
	 * Cursor from the last teacher reply, sent only while it is positive.
	 */
	private long mTeacherCursor = 0;
	private int mTeacherPageNo = 1;

	/**
	 * Load-error view, inflated from its stub the first time a tree request fails.
	 */
	private View mEmptyView;
	/**
	 * onCreate replaces the initial 0 with the intent extra, or with -1 when the extra is absent;
	 * the course reply matches this id against both category levels.
	 */
	private int mPassedCid = 0;

	/**
	 * A missing keyword becomes an empty string so initViews can call length and equals on it.
	 * Both tree requests go out before the views are set up, and the search itself waits for their
	 * replies.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mSearchWord = intent
				.getStringExtra("com.key.searchKey");

		mSearchWord = (mSearchWord == null ? "" : mSearchWord);

		mSearchType = intent.getIntExtra(
				"com.key.searchType", SEARCH_TYPE_TEACHER);
		mPassedCid = intent.getIntExtra(
				"com.key.searchSubCourseId", -1);

		queryCourses();
		queryAreas();
		initDatas();
		initViews();

	}

	/**
	 * Each header tap opens its popup, or closes it if that same popup is already showing.
	 * Example: tapping Sort twice leaves mPopType at POP_SORT, so the second tap finds the mask
	 * visible and hides it. Course and area popups open only once their tree has loaded, but
	 * mPopType still switches.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.coursesTxt:
			if (mPopType != POP_COURSE) {
				mPopType = POP_COURSE;
				if (mCourseMainDatas.size() > 0) {
					popCourseView();
				}
			} else if (mMaskLlt.getVisibility() == View.VISIBLE) {
				hideMask();
			} else {
				if (mCourseMainDatas.size() > 0) {
					popCourseView();
				}
			}
			break;
		case R.id.areasTxt:
			if (mPopType != POP_AREA) {
				mPopType = POP_AREA;
				if (mAreaMainDatas.size() > 0) {
					popAreaView();
				}
			} else if (mMaskLlt.getVisibility() == View.VISIBLE) {
				hideMask();
			} else {
				if (mAreaMainDatas.size() > 0) {
					popAreaView();
				}
			}
			break;
		case R.id.filterTxt:
			if (mPopType != POP_FILTER) {
				mPopType = POP_FILTER;
				if (mSearchType == SEARCH_TYPE_TEACHER) {
					popTeacherFilterView();
				} else {
					// The current suitPerson code is also its row index, so it selects the
					// matching row text.
					popSingleListView(mCourseFilters,
							mCourseFilters.get(mSuitPerson));
				}
			} else if (mMaskLlt.getVisibility() == View.VISIBLE) {
				hideMask();
			} else {
				if (mSearchType == SEARCH_TYPE_TEACHER) {
					popTeacherFilterView();
				} else {
					popSingleListView(mCourseFilters,
							mCourseFilters.get(mSuitPerson));
				}
			}
			break;
		case R.id.sortTxt:
			if (mPopType != POP_SORT) {
				mPopType = POP_SORT;
				if (mSearchType == SEARCH_TYPE_TEACHER) {
					popSingleListView(mTeacherSorts,
							mTeacherSorts.get(mTeacherSortType));
				} else {
					popSingleListView(mCourseSorts,
							mCourseSorts.get(mCourseSortType));
				}
			} else if (mMaskLlt.getVisibility() == View.VISIBLE) {
				hideMask();
			} else {
				if (mSearchType == SEARCH_TYPE_TEACHER) {
					popSingleListView(mTeacherSorts,
							mTeacherSorts.get(mTeacherSortType));
				} else {
					popSingleListView(mCourseSorts,
							mCourseSorts.get(mCourseSortType));
				}
			}
			break;
		// A tap on the load-error view re-requests only the trees that are still empty.
		case R.id.common_loading_error:
			if (mCourseMainDatas.size() < 1) {
				queryCourses();
			}
			if (mAreaMainDatas.size() < 1) {
				queryAreas();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Back closes an open popup first and leaves the activity only when no popup is showing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mMaskLlt.getVisibility() == View.VISIBLE) {
			hideMask();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes any popup and starts a fresh teacher search with the loading indicator.
	 */
	@Override
	protected void teacherSelected() {
		if (mMaskLlt.getVisibility() == View.VISIBLE)
			hideMask();
		searchTeacher(true);
	}

	@Override
	protected void courseSelected() {
		if (mMaskLlt.getVisibility() == View.VISIBLE)
			hideMask();
		searchCourse();

	}

	/**
	 * Fills the search box and wires keyboard search, pull refresh, item taps and the header
	 * buttons. It needs initDatas to have run first, because the handlers read the label strings
	 * and option lists.
	 */
	private void initViews() {
		mSearchEdt.setText(mSearchWord);
		mSearchEdt.setSelection(mSearchWord.length());
		mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only a search action whose text differs from the current keyword starts a
				// search. The new keyword is also added to the history list for the current mode.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						&& !mSearchWord.equals(mSearchEdt.getText().toString())) {
					mSearchWord = mSearchEdt.getText().toString();
					if (mSearchType == SEARCH_TYPE_TEACHER) {
						addToHistoryList(mTeacherList, mSearchWord);
						searchTeacher(true);
					} else {
						addToHistoryList(mCourseList, mSearchWord);
						searchCourse();
					}
					return true;
				}
				return false;
			}
		});

		mTeacherAdapter = new TeacherAdapter(this);

		mPullListView.getRefreshableView().setDividerHeight(0);
		mPullListView.getRefreshableView().setDivider(new ColorDrawable(0));
		// The teacher adapter is attached only in teacher mode.
		if (mSearchType == SEARCH_TYPE_TEACHER) {
			mPullListView.setAdapter(mTeacherAdapter);
		}
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 刷新
						mSearhFor = 1;
						// mSearhFor is 1 here, so the search builders restart at page 1 and
						// onSuccess clears the list before adding the reply.
						if (mSearchType == SEARCH_TYPE_TEACHER) {

							mTeacherCursor = 0;
							mTeacherPageNo = 1;
							searchTeacher(false);
						} else {
							mCourseCursor = 0;
							mCoursePageNo = 1;
							searchCourse();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 加载更多
						mSearhFor = 0;
						// mSearhFor is 0 here, so the builders keep the cursor and the raised
						// page. onFailure lowers the page again if the request fails.
						if (mSearchType == SEARCH_TYPE_TEACHER) {
							mTeacherPageNo++;
							searchTeacher(false);
						} else {
							mCoursePageNo++;
							searchCourse();
						}
					}
				});
		mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pull list wraps its adapter together with a header row, so the item is
				// looked up in the wrapped adapter at position - 1. Example: a tap at position 1
				// opens the first teacher.
				HeaderViewListAdapter hvAdapter = (HeaderViewListAdapter) parent
						.getAdapter();
				TeacherAdapter adapter = (TeacherAdapter) hvAdapter
						.getWrappedAdapter();
				Intent intent = new Intent();
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				if (mSearchType == SEARCH_TYPE_TEACHER) {
					intent.setClass(SearchResultActivity.this,
							TeacherDetailsActivity.class);
					// 列表头占一个位置
					intent.putExtra(
							"com.key.searchTeachers",
							adapter.getItem(position - 1).getId());
				} else {
					intent.setClass(SearchResultActivity.this,
							CourseDetailActivity.class);
					intent.putExtra("com.key.courseId", mSearchWord);
				}
				startActivity(intent);
			}
		});
		// Restores the time saved by the last successful teacher search.
		mPullListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				SharePreferenceUtil.getString(this,
						"com.key.searchTearcherUpdateTime"));
		
		mCourseTxt.setOnClickListener(this);
		mAreaTxt.setOnClickListener(this);
		mFilterTxt.setOnClickListener(this);
		mSortTxt.setOnClickListener(this);
		
		findViewById(R.id.back).setOnClickListener(this);
		

	}

	/**
	 * Removing the children detaches the cached popup view so it can be added again later.
	 */
	private void hideMask() {
		mMaskLlt.removeAllViews();
		mMaskLlt.setVisibility(View.GONE);
	}

	/**
	 * Shared by the sort and filter lists; mPopType tells which list was tapped, and the row
	 * position is stored directly as the sort or filter code. Tapping the row that is already
	 * chosen only closes the popup, and position 0 puts back the header's default label.
	 */
	private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mSearchType == SEARCH_TYPE_TEACHER) {
				if (mPopType == POP_SORT && mTeacherSortType != position) {
					mTeacherSortType = position;
					searchTeacher(true);
					if (mTeacherSortType == 0) {
						mSortTxt.setText(mSortStr);
					} else {
						mSortTxt.setText(mTeacherSorts.get(position));
					}
				}
			} else {
				if (mPopType == POP_SORT) {
					if (mCourseSortType != position) {
						mCourseSortType = position;
						if (mCourseSortType == 0) {
							mSortTxt.setText(mSortStr);
						} else {
							mSortTxt.setText(mCourseSorts.get(position));
						}
						searchCourse();
					}
				} else if (mPopType == POP_FILTER) {
					if (mSuitPerson != position) {
						mSuitPerson = position;
						if (mSuitPerson == 0) {
							mFilterTxt.setText(mFilterStr);
						} else {
							mFilterTxt.setText(mCourseFilters.get(position));
						}
						searchCourse();

					}
				}
			}
			hideMask();
		}
	};

	/**
	 * Runs after each list response. The area list is not yet copied into the main data then, so the
	 * first search cannot rely on the area indexes. Teacher mode therefore searches by mPassedCid
	 * directly.
	 */
	private void onGetAreaAndCourse() {
		// A search runs only after both trees have parsed, in whichever order they arrive.
		// Example: if areas arrive first, mCourseSize is still -1 and nothing happens; the course
		// reply then triggers the search.
		if (mCourseSize >= 0 && mAreaSize >= 0) {
			if (mSearchType == SEARCH_TYPE_TEACHER) {
				searchTeacher(mPassedCid);
			} else {
				searchCourse();
			}
			// If a load-error view was shown earlier, a later complete load removes it and shows
			// the body again.
			if (mEmptyView != null) {
				((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
				mBody.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the body when both trees hold data. Otherwise it hides the body and shows the
	 * load-error view, whose tap is handled in onClick.
	 */
	private void showEmptyView() {
		if (mCourseMainDatas.size() >= 1 && mAreaMainDatas.size() >= 1) {
			mBody.setVisibility(View.VISIBLE);
		} else {
			mBody.setVisibility(View.GONE);
			// A ViewStub can be inflated only once, so the resulting view is kept and reused.
			if (mEmptyView == null) {
				ViewStub stub = (ViewStub) findViewById(R.id.empty);
				stub.inflate();
				mEmptyView = findViewById(R.id.common_loading_error);
				((ImageView) mEmptyView.findViewById(R.id.no_data_img))
						.setImageResource(R.drawable.net_fail);
				((TextView) mEmptyView.findViewById(R.id.no_data_txt))
						.setText(R.string.loading_error);
				mEmptyView.setOnClickListener(this);
			}
			mEmptyView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Attaches a no-data view to the inner list on first use; the list shows it whenever its
	 * adapter is empty.
	 */
	private void showListEmptyView() {
		View view = mPullListView.getRefreshableView().getEmptyView();
		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.common_no_data,
					null);
			((ImageView) view.findViewById(R.id.no_data_img))
					.setImageResource(R.drawable.no_data);
			mPullListView.getRefreshableView().setEmptyView(view);
		}
		((TextView) view.findViewById(R.id.no_data_txt))
				.setText(getString(R.string.search_empty));
	}

	/**
	 * The list view and its adapter are built on the first call with that call's data. Later calls
	 * reuse them, swap in the requested list and mark the row whose text equals selector.
	 */
	private void popSingleListView(ArrayList<String> datas, String selector) {
		if (mPopListView == null) {
			mPopListView = (ListView) LayoutInflater.from(
					SearchResultActivity.this).inflate(
					R.layout.activity_search_pop_list, null);
			int whiteColor = getResources().getColor(R.color.search_header);
			int pinkColor = getResources().getColor(R.color.search_selected);
			SingleTextAdapter adapter = new SingleTextAdapter(this, datas,
					whiteColor, pinkColor);
			adapter.setPaddingLeft(getResources().getDimensionPixelSize(
					R.dimen.single_list_paddingleft));
			mPopListView.setAdapter(adapter);
			mPopListView.setOnItemClickListener(mItemClick);
		}
		mMaskLlt.removeAllViews();
		mMaskLlt.addView(mPopListView, mMaskLlt.getLayoutParams());
		mMaskLlt.setVisibility(View.VISIBLE);
		SingleTextAdapter adapter = (SingleTextAdapter) mPopListView
				.getAdapter();
		adapter.swap(datas);
		adapter.setSelected(selector);
	}

	/**
	 * Shared by the course and area popups, with mPopType choosing which index pair to update. A
	 * search runs only when the main or sub index has changed.
	 */
	private DoubleListView.OnSelectedListener onSelectedListener = new DoubleListView.OnSelectedListener() {

		@Override
		public void onSelect(int mainSelector, int subSelector) {
			if (mPopType == POP_AREA) {
				if (mMainArea != mainSelector || mSubArea != subSelector) {
					mMainArea = mainSelector;
					mSubArea = subSelector;
					setAreaText();
					if (mSearchType == SEARCH_TYPE_TEACHER) {
						searchTeacher(true);
					} else {
						searchCourse();
					}
				}
			} else {
				if (mMainCourse != mainSelector || mSubCourse != subSelector) {
					mMainCourse = mainSelector;
					mSubCourse = subSelector;
					setCourseText();
					if (mSearchType == SEARCH_TYPE_TEACHER) {
						searchTeacher(true);
					} else {
						searchCourse();
					}
				}
			}
			hideMask();
		}
	};

	/**
	 * Creates the two-level popup once and places it alone in the mask.
	 */
	private void doubleListPopView() {
		if (mDoubleListPopView == null) {
			mDoubleListPopView = new DoubleListView(SearchResultActivity.this);
			mDoubleListPopView.setListener(onSelectedListener);
		}
		mMaskLlt.removeAllViews();
		mMaskLlt.addView(mDoubleListPopView);
		mMaskLlt.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads the course tree and current indexes into the shared popup. The area version differs
	 * only in its data, indexes, default label and setSubTextChange flag.
	 */
	private void popCourseView() {
		doubleListPopView();
		mDoubleListPopView.setDatas(mCourseMainDatas, mMainCourse, mSubCourse);
		mDoubleListPopView.setSubTextChange(true);
		mDoubleListPopView.setDefaultMainText(mCourseAll);
		mDoubleListPopView.setDefaultSubText(mCourseAll);
	}

	private void popAreaView() {
		doubleListPopView();
		mDoubleListPopView.setDatas(mAreaMainDatas, mMainArea, mSubArea);
		mDoubleListPopView.setSubTextChange(false);
		mDoubleListPopView.setDefaultMainText(mAreaAll);
		mDoubleListPopView.setDefaultSubText(mAreaAll);
	}

	/**
	 * Created once, and refreshed with the current sex and age codes each time it opens.
	 */
	private void popTeacherFilterView() {
		if (mTeacherFilterView == null) {
			mTeacherFilterView = new TeacherFilterView(this);
			mTeacherFilterView.setFilterListener(filterDone);
		}
		mTeacherFilterView.setSexAndAge(mSex, mAgeType);
		mMaskLlt.removeAllViews();
		mMaskLlt.addView(mTeacherFilterView);
		mMaskLlt.setVisibility(View.VISIBLE);
	}

	/**
	 * A new search runs only when sex or age changed; the popup closes in either case.
	 */
	private TeacherFilterView.OnTeacherFilterDone filterDone = new TeacherFilterView.OnTeacherFilterDone() {

		@Override
		public void onTeacherFilter(int schoolAge, int sex) {
			if (mSex != sex || mAgeType != schoolAge) {
				mSex = sex;
				mAgeType = schoolAge;
				searchTeacher(true);
			}
			hideMask();
		}
	};

	/**
	 * Loads header labels and option lists from resources, then the search history.
	 */
	private void initDatas() {
		mCourseStr = getString(R.string.search_course);
		mAreaStr = getString(R.string.search_area);
		mFilterStr = getString(R.string.search_filter);
		mSortStr = getString(R.string.search_sort);

		mCourseAll = getString(R.string.search_course_all);
		mAreaAll = getString(R.string.search_area_all);

		String[] ts = getResources().getStringArray(R.array.teacher_sorts);
		fillListWithArray(mTeacherSorts, ts);
		String[] cs = getResources().getStringArray(R.array.course_sorts);
		fillListWithArray(mCourseSorts, cs);

		String[] sf = getResources().getStringArray(R.array.sourse_filters);
		fillListWithArray(mCourseFilters, sf);
		initHistoryData();
	}

	/**
	 * The reply reaches onSuccess or onFailure under REQUEST_COURSE_CODE.
	 */
	private void queryCourses() {
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		http.request(SearchResultActivity.this, REQUEST_COURSE_CODE, Request.Method.GET,
				"/course/category/list", null, mCourseTxt);
	}

	private void queryAreas() {
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		http.request(SearchResultActivity.this, REQUEST_AREA_CODE, Request.Method.GET,
				"/area/all", null, mAreaTxt);
	}

	/**
	 * Index 0 at either level counts as no filter here: cid or rid is sent only for indexes above
	 * 0 that fall inside the loaded lists. Example: mMainCourse 2 with mSubCourse 0 sends the
	 * third category's id, while mSubCourse 3 sends the fourth sub-category's id instead.
	 */
	private void searchCourse() {
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);

		Map<String, String> params = new HashMap<String, String>();
		if (mMainCourse > 0 && mMainCourse < mCourseMainDatas.size()) {
			// 普通二级课程
			if (mSubCourse > 0
					&& mSubCourse < mCourseMainDatas.get(mMainCourse).getAreas()
							.size()) {
				params.put("cid",
						String.valueOf(mCourseMainDatas.get(mMainCourse)
								.getAreas().get(mSubCourse).getId()));
			} else if (mMainCourse != -1) { // 普通一级课程
				params.put("cid", String.valueOf(mCourseMainDatas
						.get(mMainCourse).getId()));
			}
		}

		if (mMainArea > 0 && mMainArea < mAreaMainDatas.size()) {
			// 普通二级地区
			if (mSubArea > 0
					&& mSubArea < mAreaMainDatas.get(mMainArea).getAreas()
							.size()) {
				params.put("rid",
						String.valueOf(mAreaMainDatas.get(mMainArea).getAreas()
								.get(mSubArea).getId()));
			} else if (mMainArea != -1) { // 普通一级地区
				params.put("rid", String.valueOf(mAreaMainDatas
						.get(mMainArea).getId()));
			}
		}

		params.put("suitPerson", String.valueOf(mSuitPerson));
		params.put("sortType", String.valueOf(mCourseSortType));
		params.put("keyword", mSearchWord);
		// Any call that is not a load-more, meaning mSearhFor is not 0, restarts at page 1 without
		// a cursor.
		if (mSearhFor != 0) {
			mCourseCursor = 0;
			mCoursePageNo = 1;
		}
		if (mCourseCursor > 0)
			params.put("cursor", String.valueOf(mCourseCursor));
		params.put("pageNo", String.valueOf(mCoursePageNo));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		http.request(this, REQUEST_SEARCH_COURSE_CODE, Request.Method.GET,
				"/portal/course/search", params, mPullListView);
	}

	/**
	 * Unlike the course search, index 0 counts as a real choice here, so any index from 0 to size
	 * - 1 sends its id. showLoding is passed on to the request.
	 */
	private void searchTeacher(boolean showLoding) {
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		if (mMainCourse >= 0 && mMainCourse < mCourseMainDatas.size()) {
			// 普通二级课程
			if (mSubCourse >= 0
					&& mSubCourse < mCourseMainDatas.get(mMainCourse).getAreas()
							.size()) {
				params.put("cid",
						String.valueOf(mCourseMainDatas.get(mMainCourse)
								.getAreas().get(mSubCourse).getId()));
			} else if (mMainCourse != -1) { // 普通一级课程
				params.put("cid", String.valueOf(mCourseMainDatas
						.get(mMainCourse).getId()));
			}
		}
		if (mMainArea >= 0 && mMainArea < mAreaMainDatas.size()) {
			// 普通二级地区
			if (mSubArea >= 0
					&& mSubArea < mAreaMainDatas.get(mMainArea).getAreas()
							.size()) {
				params.put("rid",
						String.valueOf(mAreaMainDatas.get(mMainArea).getAreas()
								.get(mSubArea).getId()));
			} else if (mMainArea != -1) { // 普通一级地区
				params.put("rid", String.valueOf(mAreaMainDatas
						.get(mMainArea).getId()));
			}
		}
		params.put("sex", String.valueOf(mSex));
		params.put("ageType", String.valueOf(mAgeType));
		// Sort rows 4 and 5 share server sort type 4 and differ only in sortAsc: row 4 sends false
		// and row 5 sends true. Every other row sends its position unchanged.
		if (mTeacherSortType == 4) {
			params.put("sortType", String.valueOf(4));
			params.put("sortAsc", String.valueOf(false));
		} else if (mTeacherSortType == 5) {
			params.put("sortType", String.valueOf(4));
			params.put("sortAsc", String.valueOf(true));
		} else {
			params.put("sortType", String.valueOf(mTeacherSortType));
		}
		params.put("keyword", mSearchWord);
		if (mSearhFor != 0) {
			mTeacherCursor = 0;
			mTeacherPageNo = 1;
		}
		if (mTeacherCursor > 0)
			params.put("cursor", String.valueOf(mTeacherCursor));
		params.put("pageNo", String.valueOf(mTeacherPageNo));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		http.request(this, REQUEST_SEARCH_TEACHER_CODE, Request.Method.GET,
				"/search", params, mPullListView, showLoding);
	}
	/**
	 * Used for the first teacher search. It sends the given category id only when it is positive,
	 * uses mTeacherSortType as is and sends no area. It also keeps the current page and cursor
	 * instead of resetting them.
	 */
	private void searchTeacher(int cid) {
		HttpConnect http = new HttpConnect();
		http.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		if (cid > 0) {
			params.put("cid", String.valueOf(cid));
		}
		params.put("sex", String.valueOf(mSex));
		params.put("ageType", String.valueOf(mAgeType));
		params.put("sortType", String.valueOf(mTeacherSortType));
		
		params.put("keyword", mSearchWord);
		if (mTeacherCursor > 0)
			params.put("cursor", String.valueOf(mTeacherCursor));
		params.put("pageNo", String.valueOf(mTeacherPageNo));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		
		http.request(this, REQUEST_SEARCH_TEACHER_CODE, Request.Method.GET,
				"/search", params, mPullListView, true);
	}

	/**
	 * Shows the sub-category name when a sub index is set, otherwise the main category name, and
	 * otherwise the default header label.
	 */
	private void setCourseText() {
		if (mMainCourse >= 0 && mMainCourse <= mCourseMainDatas.size()) {
			if (mSubCourse >= 0
					&& mSubCourse <= mCourseMainDatas.get(mMainCourse)
							.getAreas().size()) {
				mCourseTxt.setText(mCourseMainDatas.get(mMainCourse).getAreas()
						.get(mSubCourse).getName());
			} else {
				mCourseTxt.setText(mCourseMainDatas.get(mMainCourse).getName());
			}
		} else {
			mCourseTxt.setText(mCourseStr);
		}
	}

	private void setAreaText() {
		if (mMainArea >= 0 && mMainArea <= mAreaMainDatas.size()) {
			if (mSubArea >= 0
					&& mSubArea <= mAreaMainDatas.get(mMainArea).getAreas()
							.size()) {
				mAreaTxt.setText(mAreaMainDatas.get(mMainArea).getAreas()
						.get(mSubArea).getName());
			} else {
				mAreaTxt.setText(mAreaMainDatas.get(mMainArea).getName());
			}
		} else {
			mAreaTxt.setText(mAreaStr);
		}
	}

	/**
	 * Dispatches on request code: the two tree replies fill the popup data, and the shared search
	 * code handles teacher results.
	 */
	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {

		if (requestCode == REQUEST_COURSE_CODE) {
			TypeToken<ArrayList<AreaModel>> token = new TypeToken<ArrayList<AreaModel>>() {
			};
			ArrayList<AreaModel> mCourses = JsonUtils.fromJson(result, token);
			if (mCourses == null) {
				showEmptyView();
				return;
			}
			mCourseSize = mCourses.size();
			boolean find = false;
			if (mCourses.size() > 0) {
				mCourseMainDatas.addAll(mCourses);
				for (int i = 0; i < mCourses.size(); i++) {
					AreaModel area = mCourses.get(i);
					// Copies the sub-categories into the areas slot, so all later code reads both
					// trees through getAreas.
					area.setAreas(area.getSubCategories());
					// A first-level match selects that category alone, leaving mSubCourse at -1.
					if (mPassedCid != -1 && area.getId() == mPassedCid) {
						mMainCourse = i;
						find = true;
					}
				}
				// 如果是二级分类时
				if (mPassedCid != -1 && !find) {
					// Without a first-level match, the second level is searched. Example: an id
					// found as the second child of the third category gives mMainCourse 2 and
					// mSubCourse 1.
					for (int i = 0; i < mCourses.size(); i++) {
						if (find)
							break;
						for (int j = 0; j < mCourses.get(i).getAreas().size(); j++) {
							AreaModel area = mCourses.get(i).getAreas().get(j);
							if (area.getId() == mPassedCid) {
								mSubCourse = j;
								mMainCourse = i;
								find = true;
								break;
							}
						}
					}
				}

			}
			setCourseText();
			onGetAreaAndCourse();
		} else if (requestCode == REQUEST_AREA_CODE) {
			TypeToken<ArrayList<AreaModel>> token = new TypeToken<ArrayList<AreaModel>>() {
			};
			ArrayList<AreaModel> mAreas = JsonUtils.fromJson(result, token);
			if (mAreas == null) {
				showEmptyView();
				return;
			}
			// The count is recorded and onGetAreaAndCourse is called before the copy below. In
			// course mode, a first searchCourse started here finds mAreaMainDatas empty and sends
			// no rid.
			mAreaSize = mAreas.size();
			onGetAreaAndCourse();
			if (mAreas.size() > 0) {
				AreaModel area = mAreas.get(0);
				// Requires the first node to have at least one child, since only the children of
				// its first child become the first-level areas.
				mAreas = area.getAreas().get(0).getAreas();
				mAreaMainDatas.addAll(mAreas);
			}
			setAreaText();
		} else if (requestCode == REQUEST_SEARCH_TEACHER_CODE) {
			mPullListView.onRefreshComplete();
			if (msg.getCode() == 200) {
				TeacherListModel teachers = JsonUtils.fromJson(result,
						TeacherListModel.class);
				// A fresh search or pull-down replaces the list, while a load-more appends to it.
				if (mSearhFor != 0) {
					mTeacherAdapter.clear();
				}
				if (teachers != null) {
					// Kept for the next page request.
					mTeacherCursor = teachers.getCursor();
					if (teachers.getDatas() != null
							&& teachers.getDatas().size() > 0) {
						mTeacherAdapter.add(teachers.getDatas());
						teachers.getDatas().clear();
					}
				}
				mTeacherAdapter.notifyDataSetChanged();
				// Back to idle, so the next search not started by a pull counts as fresh.
				mSearhFor = -1;
				String updateTime = DateUtils.getUpdateTimeString();
				mPullListView.getLoadingLayoutProxy().setLastUpdatedLabel(
						updateTime);
				// Saved so initViews can show it the next time the activity opens.
				SharePreferenceUtil.setValue(SearchResultActivity.this,
						"com.key.searchTearcherUpdateTime", updateTime);
			} else {
				MyToast.show(this, msg.getMsg());
			}

			// Also reached after a non-200 reply, when the list is still empty.
			if (mTeacherAdapter.getCount() < 1) {
				showListEmptyView();
			}
		}
	}

	/**
	 * Tree failures show the load-error view. Search failures end the refresh spinner, undo a
	 * load-more page increase and show the no-data text. Because both search codes share one
	 * value, mSearchType decides the branch. Example: a failed load-more on page 3 returns the
	 * page to 2.
	 */
	@Override
	public void onFailure(int requestCode, VolleyError error) {
		if (requestCode == REQUEST_COURSE_CODE
				|| requestCode == REQUEST_AREA_CODE) {
			showEmptyView();
		} else if (requestCode == REQUEST_SEARCH_TEACHER_CODE
				&& mSearchType == SEARCH_TYPE_TEACHER) {
			mSearhFor = -1;
			mPullListView.onRefreshComplete();
			if (mTeacherPageNo > 1) {
				mTeacherPageNo--;
			}
			showListEmptyView();
		} else if (requestCode == REQUEST_SEARCH_COURSE_CODE) {
			mSearhFor = -1;
			mPullListView.onRefreshComplete();
			if (mCoursePageNo > 1) {
				mCoursePageNo--;
			}
			showListEmptyView();
		}
	}
}
