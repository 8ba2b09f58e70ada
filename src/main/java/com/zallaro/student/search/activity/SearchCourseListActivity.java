/*
 * Shows a paged, filterable list of courses fetched from the server and lets the user narrow it by
 * subject, region, sort order and price through drop-down popups. The first load waits for a
 * single location fix, whose coordinates are sent with every later request when valid. Each filter
 * change, pull gesture, search result or price event goes through loadCourses, which reads the
 * shared filter fields and the filter labels to build the request. Subject and region lists come
 * from the server, are cached as JSON in preferences, and are read back from that cache when a
 * request fails.
 */
package com.zallaro.student.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.SwipeBackActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.search.adapter.CourseListAdapter;
import com.zallaro.student.search.adapter.CourseTypeListAdapter;
import com.zallaro.student.search.popup.AreaPopup;
import com.zallaro.student.search.popup.PricePopup;
import com.zallaro.student.search.popup.SortPopup;
import com.zallaro.student.search.popup.SubjectPopup;
import com.zallaro.student.search.view.OnPopupDismissListener;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.search.vo.CourseModel;
import com.zallaro.student.search.vo.FilterEvent;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.LoadingDialog;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.view.pull.PullRefreshListener;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Price choices arrive as FilterEvent objects through EventBus, and keyword changes come back from
 * SearchActivity through onActivityResult with request code 2.
 */
public class SearchCourseListActivity extends SwipeBackActivity implements View.OnClickListener, OnPopupDismissListener {
    String categoryId;
    private String categoryName;
    String keyword;
	
	private TextView anchorView;
    LinearLayout emptyLayout;
    LinearLayout contentLayout;
	
	TextView subjectText;
	TextView regionText;
	TextView sortText;
	private TextView priceText;
	public TextView searchBox;
	
	AreaPopup areaPopup;
	SubjectPopup subjectPopup;
	private PricePopup pricePopup;
	SortPopup sortPopup;
	
	PullToRefreshListView refreshListView;
	ListView listView;
	CourseListAdapter adapter;
	CourseTypeListAdapter typeAdapter;
	
	ArrayList<AreaModel> subjectList = new ArrayList<AreaModel>();
	ArrayList<AreaModel> areaList = new ArrayList<AreaModel>();
	
	int pageNo = 1;

	LocationClient locationClient;
	/**
	 * Handles the single location fix this screen uses: stores usable coordinates, triggers the
	 * first course load, then unregisters and stops the client so the 1000 ms scan span does not
	 * keep calling back.
	 */
	public BDLocationListener locationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// 4.9E-324 is the value reported when no position could be determined
			if (location != null && location.getLongitude() != 4.9E-324) {
				longitude = location.getLongitude();
			    latitude = location.getLatitude();
			}
			
			// Set even when no usable position arrived, so the list still loads without
			// coordinates.
			hasLocated = true;
			reloadCourses();
			if (locationClient != null) {
				locationClient.unRegisterLocationListener(locationListener);
				locationClient.stop();
			}
		}
	};
	/**
	 * Read once in initLocation when the client options are built.
	 */
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	/**
	 * Zero means no position; loadCourses omits lat and lon unless both coordinates are non-zero.
	 */
	double latitude = 0;
	double longitude = 0;
	/**
	 * Holds one of the sort label strings, or empty before any choice; loadCourses compares it
	 * with those strings to pick the sort parameters.
	 */
	String sortOrder = "";
	LoadingDialog loadingDialog;
	boolean hasLocated;
	
	/**
	 * Cleared by every region popup action.
	 */
	ArrayList<AreaModel> areaCache = null;
	
	/**
	 * A custom price range and priceInterval are kept mutually exclusive by onEvent; the interval
	 * wins in loadCourses if both are set.
	 */
	private String priceLow;
	private String priceHigh;
	private String priceInterval;
	private boolean initialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        // The adapter must exist before initViews, which attaches it to the list.
        adapter = new CourseListAdapter(this, null);
        // Must run before initViews, which reads categoryId, categoryName and keyword to fill the
        // labels.
        readIntentExtras();
        initViews();
        // No course request is made here; the first load happens in the location callback.
        initLocation();
        EventBus.getDefault().register(this);
        MyApp.getInstance().addActivity(getClass().getSimpleName(), new WeakReference<Activity>(this));
    }

    @Override
    protected void onDestroy() {
        MyApp.getInstance().removeActivity(getClass().getSimpleName());
        // Exceptions from unregistering or stopping the client are ignored so teardown still
        // reaches the EventBus unregister.
        try {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        } catch (Exception e) {
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Expects a non-null popup; does nothing if it is already hidden or the activity is finishing.
     */
    private void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow.isShowing() && !isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the search request from the current filter state and either replaces the list
     * (refresh) or appends the next page. pageNo is reset to 1 on refresh and advanced only after
     * a non-empty page arrives, so after a refresh returning 10 courses pageNo is 2 and the next
     * pull-up asks for page 2.
     */
    private void loadCourses(final boolean refresh) {
        // Re-syncs the search box with the keyword on every load, showing the placeholder text
        // when the keyword is empty.
        searchBox.setText(TextUtils.isEmpty(keyword) ? "搜索科目、机构" : keyword);
        if (refresh) {
            pageNo = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", "10");
        params.put("pageNo", pageNo + "");
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        // Filters are switched off by their labels: the subject is sent only while its label is
        // not the no-subject string, so resetting the label alone drops subjectId even though
        // categoryId keeps its value.
        if (!subjectText.getText().toString().equals(getResources().getString(R.string.no_subject))) {
            params.put("subjectId", categoryId + "");
        }
        if (!regionText.getText().toString().equals(getResources().getString(R.string.no_region))) {
            params.put("regionId", regionId + "");
        }
        // The latest sort matches none of these branches, so no sortType or sortAsc is sent for it
        // or for an empty sortOrder.
        if (sortOrder.equals(getResources().getString(R.string.nearest))) {
            params.put("sortType", "1");
            params.put("sortAsc", "true");
        } else if (sortOrder.equals(getResources().getString(R.string.ascend))) {
            params.put("sortType", "2");
            params.put("sortAsc", "true");
        } else if (sortOrder.equals(getResources().getString(R.string.desc))) {
            params.put("sortType", "2");
            params.put("sortAsc", "false");
        }

        // Also rejects the 4.9E-324 no-fix value in case it was stored.
        if ((longitude != 0 && latitude != 0) && !(longitude + "").equals("4.9E-324")) {
            params.put("lat", latitude + "");
            params.put("lon", longitude + "");
        }

        // A preset interval is mapped to fixed bounds; the lowest preset sends only maxPrice 1000
        // and the highest only minPrice 3000.
        if (priceInterval != null) {
            if (priceInterval.equals("1000以下")) {
                params.put("maxPrice", "1000");
            } else if (priceInterval.equals("1000-2000")) {
                params.put("minPrice", "1000");
                params.put("maxPrice", "2000");
            } else if (priceInterval.equals("2000-3000")) {
                params.put("minPrice", "2000");
                params.put("maxPrice", "3000");
            } else if (priceInterval.equals("3000以上")) {
                params.put("minPrice", "3000");
            }
        } else if ((priceLow != null && priceHigh != null) && !(priceLow.isEmpty() || priceHigh.isEmpty())) {
            // Orders the bounds so min is the smaller: low 3000 and high 500 send minPrice 500 and
            // maxPrice 3000; equal values send the same number for both.
            if (Integer.parseInt(priceLow) < Integer.parseInt(priceHigh)) {
                params.put("minPrice", priceLow);
                params.put("maxPrice", priceHigh);
            } else {
                params.put("minPrice", priceHigh);
                params.put("maxPrice", priceLow);
            }
        }
        subscription = ApiClient.getInstance().searchCourses(params)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // On refresh the content area is shown again before the request, undoing
                        // an earlier empty state.
                        if (refresh) {
                            emptyLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .compose(ResultTransformer.handlePageResult())
                .subscribe(new Subscriber<ArrayList<CourseModel>>() {
                    @Override
                    public void onCompleted() {
                        refreshListView.onRefreshComplete();
                        if (refresh) {
                            // Only a refresh scrolls back to the top; appended pages keep the
                            // scroll position.
                            resetListPosition();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshListView.onRefreshComplete();
                        // An error keeps an existing list on screen; the empty layout appears only
                        // when nothing was loaded, and tapping it retries with a full refresh.
                        if (adapter.getDataSet() == null || adapter.getDataSet().isEmpty()) {
                            contentLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadCourses(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(ArrayList<CourseModel> courses) {
                        ArrayList<CourseModel> data;
                        // Appending copies the current items into a new list rather than changing
                        // the adapter's list in place.
                        if (refresh || adapter.getDataSet() == null) {
                            data = new ArrayList<CourseModel>();
                        } else {
                            data = new ArrayList<CourseModel>(adapter.getDataSet());
                        }
                        if (courses != null && !courses.isEmpty()) {
                            data.addAll(courses);
                            adapter.setDataSet(data);
                            adapter.notifyDataSetChanged();
                            pageNo++;
                        } else if (refresh) {
                            adapter.setDataSet(data);
                            adapter.notifyDataSetChanged();
                            contentLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Fallback used when the subject request fails: reads the JSON list cached by loadSubjects and
     * returns without change when there is none. Tag 2 means the user tapped the subject filter,
     * so the popup is opened from here.
     */
    final void loadCachedSubjects(final int tag) {
        if (PreferenceUtil.getString(SearchCourseListActivity.this, "com.search.subject") == null || PreferenceUtil.getString(SearchCourseListActivity.this, "com.search.subject").isEmpty()) {
            return;
        }
        TypeToken<ArrayList<AreaModel>> token = new TypeToken<ArrayList<AreaModel>>() {};
        subjectList = GsonUtil.fromJsonList(PreferenceUtil.getString(SearchCourseListActivity.this, "com.search.subject"), token);
        if (tag == 2) {
            showSubjectPopup();
        }
    }
    
    /**
     * Same fallback for regions; the cache holds the whole AreaModel, so the list is taken from
     * its areas.
     */
    final void loadCachedAreas(final int tag) {
        if (PreferenceUtil.getString(this, "com.search.area") == null || PreferenceUtil.getString(SearchCourseListActivity.this, "com.search.area").isEmpty()) {
            return;
        }
        AreaModel area = GsonUtil.fromJson(PreferenceUtil.getString(SearchCourseListActivity.this, "com.search.area"), AreaModel.class);
        areaList = area.getAreas();
        if (tag == 2) {
            showRegionPopup();
        }
    }
    
	private void initLocation() {
		locationClient = MyApp.getInstance().getLocationClient();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setLocationMode(locationMode);
		// Requests fixes every 1000 ms; the listener stops the client after the first one.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);

		startLocation();
	}

	/**
	 * The loading dialog is created and shown only once; the location callback dismisses it.
	 */
	final void startLocation() {
		if (!locationClient.isStarted()) {
             locationClient.start();
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, false);
			loadingDialog.show();
		}
	}
	
	/**
	 * Scrolls to the first row 100 ms later, posted through the refresh view rather than run at
	 * once.
	 */
	void resetListPosition() {
		refreshListView.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			listView.setSelection(0);
    		}
    	}, 100);
	}
	
	final void reloadCourses() {
        loadCourses(true);
    }

    private void readIntentExtras() {
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("category_id");
        categoryName = intent.getStringExtra("category_name");
        // Any of these extras may be absent and stay null.
        keyword = intent.getStringExtra("SEARCH_KEYWORD");
	}

	private void initViews() {
	    ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
	    backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	    
		searchBox = (TextView) findViewById(R.id.search_box);
		
		// The four filter bars are subject, region, sort and price in that order, and all route to
		// onClick.
		LinearLayout filter1 = (LinearLayout) findViewById(R.id.filter1);
		LinearLayout filter2 = (LinearLayout) findViewById(R.id.filter2);
		LinearLayout filter3 = (LinearLayout) findViewById(R.id.filter3);
		LinearLayout filter4 = (LinearLayout) findViewById(R.id.filter4);
		
		anchorView = (TextView) findViewById(R.id.dummy_anchor);
		
		filter1.setOnClickListener(this);
		subjectText = (TextView) findViewById(R.id.filter1_text);
		filter2.setOnClickListener(this);
		regionText = (TextView) findViewById(R.id.filter2_text);
		filter3.setOnClickListener(this);
		sortText = (TextView) findViewById(R.id.filter3_text);
		filter4.setOnClickListener(this);
		priceText = (TextView) findViewById(R.id.filter4_text);
		
		// The subject label shows the passed category only when both id and name were given;
		// otherwise it keeps its layout text.
		if (categoryId != null && categoryName != null) {
		    subjectText.setText(categoryName);
		}
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.plist);
		// BOTH enables pull-down, which refreshes, and pull-up, which appends the next page.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(refreshListener);
		
		listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
		
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        
        TextView emptyOfView = (TextView) findViewById(R.id.empty_of_text);
        emptyOfView.setText(getResources().getString(R.string.empty_of_lesson));
        ImageView emptyView = (ImageView) findViewById(R.id.empty_btn);
        emptyView.setImageResource(R.drawable.icon_springboard_lesson);
	
        if (!TextUtils.isEmpty(keyword)) {
            searchBox.setText(keyword);
        }
        
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchCourseListActivity.this, SearchActivity.class);
                intent.putExtra("FROM_TYPE", "2");
                intent.putExtra("KEYWORD", keyword);
                // Request code 2 is matched in onActivityResult to apply the new keyword.
                startActivityForResult(intent, 2);
            }
        });
	}

	PullRefreshListener<ListView> refreshListener = new PullRefreshListener<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadCourses(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadCourses(false);
		}
	};
	
	/**
	 * Fetches regions, stores the list and caches the whole response as JSON for loadCachedAreas.
	 * With tag 2 the popup opens after success in onCompleted, or after the cache fallback in
	 * onError, since Rx calls only one of the two.
	 */
	public void loadRegions(final int tag) {
        subscription = ApiClient.getInstance().getRegions("100")
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .compose(ResultTransformer.handleResult())
                .subscribe(new Subscriber<AreaModel>() {
                    @Override
                    public void onCompleted() {
                        if (tag == 2) {
                            showRegionPopup();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadCachedAreas(tag);
                    }

                    @Override
                    public void onNext(AreaModel data) {
                        if (data != null) {
                            areaList = data.getAreas();
                            PreferenceUtil.putString(getApplication(), "com.search.area", GsonUtil.toJson(data));
                        }
                    }
                });
    }
    
	/**
	 * Marks a filter bar open with the highlight color and an up arrow, or closed with grey and a
	 * down arrow; setBounds is needed because setCompoundDrawables draws with the drawable's own
	 * bounds.
	 */
	public void highlightFilter(boolean select, TextView textView) {
        if (select) {
            textView.setTextColor(Color.parseColor("#6eb92b"));
            Drawable arrow = getResources().getDrawable(R.drawable.arrow_up);
            if (arrow != null) {
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                textView.setCompoundDrawables(null, null, arrow, null);
            }
        } else {
            textView.setTextColor(Color.parseColor("#777777"));
            Drawable arrow = getResources().getDrawable(R.drawable.arrow_down);
            if (arrow != null) {
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                textView.setCompoundDrawables(null, null, arrow, null);
            }
        }
    }
	
	/**
	 * Same flow as loadRegions for subjects, caching the list itself under its own key.
	 */
	public void loadSubjects(final int tag) {
        subscription = ApiClient.getInstance().getSubjects()
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {}
                })
                .compose(ResultTransformer.handleResult())
                .subscribe(new Subscriber<ArrayList<AreaModel>>() {
                    @Override
                    public void onCompleted() {
                        if (tag == 2) {
                            showSubjectPopup();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadCachedSubjects(tag);
                    }

                    @Override
                    public void onNext(ArrayList<AreaModel> data) {
                        if (data != null) {
                            subjectList = data;
                            PreferenceUtil.putString(getApplication(), "com.search.subject", GsonUtil.toJson(data));
                        }
                    }
                });
    }

    /**
     * The popup is built once with the subject list at that moment and reused on later taps. The
     * last argument passes the current category id, or 0 when none, so categoryId must be numeric.
     */
    public void showSubjectPopup() {
        if (subjectPopup == null) {
            subjectPopup = new SubjectPopup(this);
            // Both listeners apply the choice the same way: the first reads subjectList by
            // position, the second the item the clicked adapter holds.
            subjectPopup.setup(subjectList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaModel area = subjectList.get(position);
                    categoryId = area.getId() + "";
                    subjectText.setText(area.getName());
                    dismissPopup(subjectPopup);
                    loadCourses(true);
                    highlightFilter(false, subjectText);
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaModel area = (AreaModel) parent.getItemAtPosition(position);
                    categoryId = area.getId() + "";
                    subjectText.setText(area.getName());
                    dismissPopup(subjectPopup);
                    loadCourses(true);
                    highlightFilter(false, subjectText);
                }
            }, this, subjectText, categoryId == null ? 0 : Integer.parseInt(categoryId));
        }
        subjectPopup.showAsDropDown(anchorView);
        highlightFilter(true, subjectText);
    }
	
	/**
	 * Built once and reused like the subject popup; every action clears areaCache, closes the
	 * popup and reloads from page 1.
	 */
	public void showRegionPopup() {
        if (areaPopup == null) {
            areaPopup = new AreaPopup(this);
            areaPopup.setup(areaList, 2, null, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaModel area = areaList.get(position);
                    regionText.setText(area.getName());
                    regionId = area.getId();
                    areaCache = null;
                    dismissPopup(areaPopup);
                    loadCourses(true);
                    highlightFilter(false, regionText);
                }
            }, new View.OnClickListener() {
                // Clearing sets regionId to -1 and restores the no-region label, which is what
                // drops regionId from the request.
                @Override
                public void onClick(View v) {
                    regionId = -1;
                    regionText.setText(getResources().getString(R.string.no_region));
                    areaCache = null;
                    dismissPopup(areaPopup);
                    loadCourses(true);
                    highlightFilter(false, regionText);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    areaCache = null;
                    dismissPopup(areaPopup);
                    loadCourses(true);
                    highlightFilter(false, regionText);
                }
            }, regionText);
        }
        areaPopup.showAsDropDown(anchorView);
        highlightFilter(true, regionText);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.filter1:
                // An empty list means nothing was loaded yet, so the list is fetched first with
                // tag 2 and the popup opens when it arrives.
                if (subjectList.size() == 0) {
                    loadSubjects(2);
                } else {
                    showSubjectPopup();
                }
                break;
            case R.id.filter2:
                if (areaList.size() == 0) {
                    loadRegions(2);
                } else {
                    showRegionPopup();
                }
                break;
            case R.id.filter3:
                if (sortPopup == null) {
                    sortPopup = new SortPopup(this);
                    sortPopup.setup(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions 0 to 3 map to latest, nearest, ascending and descending;
                            // each stores the label string that loadCourses compares against.
                            switch (position) {
                                case 0:
                                    sortOrder = getResources().getString(R.string.latest);
                                    sortText.setText(getResources().getString(R.string.latest));
                                    break;
                                case 1:
                                    sortOrder = getResources().getString(R.string.nearest);
                                    sortText.setText(getResources().getString(R.string.nearest));
                                    break;
                                case 2:
                                    sortOrder = getResources().getString(R.string.ascend);
                                    sortText.setText(getResources().getString(R.string.ascend));
                                    break;
                                case 3:
                                    sortOrder = getResources().getString(R.string.desc);
                                    sortText.setText(getResources().getString(R.string.desc));
                                    break;
                                default:
                                    break;
                            }
                            loadCourses(true);
                            dismissPopup(sortPopup);
                            // After any of the four choices sortOrder is non-empty, so the
                            // highlight is removed here only when sortOrder is still empty.
                            if (sortOrder.isEmpty()) {
                                highlightFilter(false, sortText);
                            }
                        }
                    }, sortOrder, sortText);
                }
                sortPopup.showAsDropDown(anchorView);
                highlightFilter(true, sortText);
                break;
            case R.id.filter4:
                // Unlike the other popups, the price popup is rebuilt on every tap with the
                // current interval and custom bounds; its result comes back as a FilterEvent.
                pricePopup = new PricePopup(this);
                pricePopup.setup(priceText, priceInterval, priceLow, priceHigh);
                pricePopup.showAsDropDown(anchorView);
                highlightFilter(true, priceText);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void resetSubjectFilter() {
        if (categoryId == null && !initialized) {
            initialized = true;
        } else {
            subjectText.setText(getResources().getString(R.string.no_subject));
            loadCourses(true);
            highlightFilter(false, subjectText);
            dismissPopup(subjectPopup);
        }
	}

    /**
     * Starts at 0 and becomes -1 when cleared; it is sent only while the region label is not the
     * no-region string.
     */
    int regionId;

	/**
	 * Receives the price choice through EventBus: closes the price popup and restores its normal
	 * styling, then stores either a preset interval or a custom range, clearing the other so
	 * loadCourses sees one kind.
	 */
	public void onEvent(FilterEvent event) {
		if (pricePopup != null && !isFinishing() && pricePopup.isShowing()) {
			pricePopup.dismiss();
			priceText.setTextColor(Color.parseColor("#777777"));
            Drawable arrow = getResources().getDrawable(R.drawable.arrow_down);
            if (arrow != null) {
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                priceText.setCompoundDrawables(null, null, arrow, null);
            }
		}
		if (event.getPriceInterval() != null) {
			priceInterval = event.getPriceInterval();
			priceLow = null;
			priceHigh = null;
		} else if (event.getPriceLow() != null && event.getPriceHigh() != null) {
			priceLow = event.getPriceLow();
			priceHigh = event.getPriceHigh();
			priceInterval = null;
		}
		loadCourses(true);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the search box launch; a new keyword resets the subject and region labels,
        // dropping those filters, while sort and price stay as they were.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            keyword = data.getStringExtra("SEARCH_KEYWORD");
            subjectText.setText(getResources().getString(R.string.no_subject));
            regionText.setText(getResources().getString(R.string.no_region));
            loadCourses(true);
        }
    }
}
