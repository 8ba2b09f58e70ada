/*
 * Hosts the events screen: a title bar with message, coupon and add buttons above a tab strip and
 * a pager with one page per event type. Only one of three areas is shown at a time: the loading
 * layout, the pager, or an empty view inflated the first time it is needed. onAttach must receive
 * a MainTabActivity, and onCreateView builds the views once from that activity's types.
 * onActivityCreated then styles the strip. It shows cached types when a location is known, looks
 * up the location first when it is not, and requests the types when nothing is cached.
 */
package com.zallaro.student.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.LocationHelper;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.chat.vo.EvenBusMessage;
import com.zallaro.student.events.vo.EventsTab;
import com.zallaro.student.events.vo.EventsType;
import com.zallaro.student.events.widget.PagerSlidingTabStrip;
import com.zallaro.student.events.widget.TabStripHelper;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EventsListFragment extends BaseFragment {

    private TextView titleView;

    private MainTabActivity mainActivity;

    private ImageButton messageButton;
    
    private ImageButton couponButton;

    TabStripHelper tabStripHelper;

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private LinearLayout listLayout;

    private ViewStub stub;
	
	private View rootView;

    /**
     * Id of the tab last reported visible; "0" is the all-events type built in initViews.
     */
    private String currentTabId = "0";//默认展示全部活动

    private LocationHelper locationHelper;

    /**
     * Cached event types; when they are non-empty in onActivityCreated, they are reused rather
     * than requested again.
     */
    ArrayList<EventsType> eventsTypes;

    private EventsType allType;

    /**
     * Defaults to "0" and takes the stored "sortType" preference in onCreate when that is
     * non-empty.
     */
    String savedSortType = "0";

    private void setupTabs(ArrayList<EventsType> tabs) {
        tabStrip.setVisibility(View.VISIBLE);

        // The pages are nested fragments, so they go through the child fragment manager; each call
        // builds a fresh adapter from the given list.
        EventsPagerAdapter pagerAdapter = new EventsPagerAdapter(this,getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }
    
    private void updateCouponIcon(){
    	// The "hasNewCoupon" preference picks the icon; the coupon_new and coupon_clear bus
    	// actions switch it later without reading the preference.
    	if(PreferenceUtil.getBoolean(getActivity(), "hasNewCoupon")){
    		couponButton.setImageResource(R.drawable.ic_coupon_top_new);
    	}else{
    		couponButton.setImageResource(R.drawable.ic_coupon_top);
    	}
    }

    final void loadTabs() {
        // The request is kept in subscription, and the resulting types are handled by
        // EventsTypesSubscriber.
        subscription = ApiClient.getInstance()
                .getEventsTypes()
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new ShowLoadingAction(this))
                .compose(ResultTransformer.handleResult()).subscribe(new EventsTypesSubscriber(this));
    }

    private void initViews() {
    	couponButton = (ImageButton)rootView.findViewById(R.id.right_btn);
    	couponButton.setOnClickListener(new CouponClickListener(this));
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_strip);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_content);
        listLayout = (LinearLayout)rootView.findViewById(R.id.list_layout);
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.title_bar);
        layout.setBackgroundColor(getResources().getColor(R.color.app_green));
        titleView = (TextView)rootView.findViewById(R.id.mid_title);
        messageButton = (ImageButton)rootView.findViewById(R.id.left_btn);
        messageButton.setVisibility(View.VISIBLE);
        // The all-events type uses id "0", the same id the child list treats as no category
        // filter.
        allType =  new EventsType("0", getResources().getString(R.string.all_events), "");
        // Needs mainActivity, so onAttach must already have run; the first pages are built from
        // the activity's types.
        setupTabs(mainActivity.getEventsTypes());
        locationHelper = new LocationHelper();
        ImageButton addBtn = (ImageButton)rootView.findViewById(R.id.add_btn);
        addBtn.setOnClickListener(new AddClickListener(this));
        
        updateCouponIcon();
    }

    final void loadTabsByLocation() {
        // The loading area is shown while LocationCallback waits for the location.
        showLoading();
        locationHelper.setLocationListener(new LocationCallback(this));
        locationHelper.start();
    }

    final void showCachedTabs() {
        if (eventsTypes != null) {
            // The contains check keeps a repeat call from inserting a second copy of the same
            // allType, so that type stays the first tab.
            if (!eventsTypes.contains(allType)) {
                eventsTypes.add(0, allType);
            }
            setupTabs(eventsTypes);
        }
    }

    public String getCurrentTabId() {
        return currentTabId;
    }

    public void updateMessageIcon(int count) {
        // Bus messages can arrive before onCreateView has found the button, so a null button is
        // skipped.
        if (messageButton != null) {
            // Example: a count of 3 shows the new-message icon, while 0 or a negative count shows
            // the normal one.
            if (count > 0) {
                messageButton.setImageResource(R.drawable.chat_message_new);
            } else {
                messageButton.setImageResource(R.drawable.chat_message_normal);
            }
        }
    }

    public void setCurrentTabId(String currentTabId) {
        this.currentTabId = currentTabId;
    }

    /**
     * Each of showList, showLoading and showEmpty shows one area and hides the other two.
     */
    public void showList() {
        listLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        if (stub != null) {
            stub.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        listLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        if (stub != null) {
            stub.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        listLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // A ViewStub leaves the layout once inflated, so it is looked up and inflated only the
        // first time and the reference is kept; later setVisibility calls on it apply to the
        // inflated view.
        if (stub == null) {
            stub = (ViewStub) rootView.findViewById(R.id.empty_stub);
            stub.inflate();
        }
        stub.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.empty_layout);
        // Tapping the empty area retries through RetryClickListener; the listener is set again on
        // each call.
        layout.setOnClickListener(new RetryClickListener(this));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	titleView.setText(getResources().getString(R.string.title_events));
    	messageButton.setOnClickListener(new MessageClickListener(this));

        tabStrip.setDividerColor(Color.WHITE);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(DensityUtil2.dip2px(getActivity(), 2.0F));
        tabStrip.setTextColorResource(R.color.tab_text);
        tabStrip.setIndicatorColorResource(R.color.common_blue);

        // Cached types are shown at once only when both coordinates are nonzero; otherwise the
        // location lookup runs first, and with nothing cached the types are requested.
        if (eventsTypes != null && !eventsTypes.isEmpty()) {
            if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
                showCachedTabs();
            } else {
                loadTabsByLocation();
            }
        } else {
            loadTabs();
        }
    }
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// The host must be a MainTabActivity; any other activity makes this cast throw a
    	// ClassCastException.
    	mainActivity = (MainTabActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (!PreferenceUtil.getString(getActivity(), "sortType").isEmpty()) {
            savedSortType = PreferenceUtil.getString(getActivity(), "sortType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_events_list, container, false);

            initViews();
        }
        // A cached root may still sit in its previous container, and a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed fragment stops receiving bus
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted whenever a child list runs loadData while it is visible.
     */
    public void onEvent(EventsTab eventsTab) {
        setCurrentTabId(eventsTab.getType());
    }

    public void onEventMainThread(EvenBusMessage bus){
        updateMessageIcon(bus.count);
    }
    
    /**
     * String events carry coupon actions; any other string, or one that arrives before the button
     * exists, changes nothing.
     */
    public void onEventMainThread(String action){
    	if(couponButton == null){
    		return;
    	}
    	if("coupon_new".equals(action)){
    		couponButton.setImageResource(R.drawable.ic_coupon_top_new);
    	}else if("coupon_clear".equals(action)){
    		couponButton.setImageResource(R.drawable.ic_coupon_top);
    	}
    }
}
