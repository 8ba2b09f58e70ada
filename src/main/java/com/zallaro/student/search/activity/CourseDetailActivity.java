/*
 * Screen showing one course's details, opened either from a course listing or from an order.
 * onCreate binds the views and reads the course id and order flags from the Intent extras. It then
 * registers with EventBus and chooses which detail to fetch. Each fetch stores its Rx subscription
 * in the shared subscription field, and refreshCourseView posts a CourseViewRefreshTask to the UI
 * thread only when courseDetail is non-null. onClick routes taps to dialing, chat, the venue page,
 * or the apply and login flow.
 */
package com.zallaro.student.search.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.group.GroupMainPageActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.RxSchedulers;
import com.zallaro.student.order.activity.ApplyActivity;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.search.adapter.CourseListAdapter;
import com.zallaro.student.search.adapter.StudentCommentAdapter;
import com.zallaro.student.search.vo.CourserDetail;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.view.MyListView;
import com.zallaro.student.view.StateView;

import de.greenrobot.event.EventBus;

public class CourseDetailActivity extends TopBaseActivity implements View.OnClickListener {
	
	StateView stateView;
	TextView titleView;
	TextView subtitleView;
	SimpleDraweeView coverView;
	TextView nameView;
	TextView regionView;
	TextView addressView;
	TextView scoreView;
	TextView groupNameView;
	MyListView courseListView;
	TextView timeView;
	TextView priceView;
	TextView distanceView;
	TextView tagView;
	TextView countView;
	TextView hintView;
	LinearLayout container;
	RecyclerView recyclerView;
	
	CourserDetail courseDetail;//课程详情
	CourseListAdapter courseAdapter;//课程列表adapter
	StudentCommentAdapter commentAdapter;//学员评价adapter
	
	private String csId;//课程id
	private int orderId;//订单id

	private Button applyButton;//报名按钮
	boolean fromOrder, fromHtml;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		MyApp.getInstance().init(this, 1);

		initViews();
		// Any exception while reading extras, such as a missing extras bundle, ends onCreate
		// early. EventBus registration and the first load are then skipped, and the screen keeps
		// its bare layout.
		try {
			Bundle data = getIntent().getExtras();
			csId = data.getString("csid");
			fromOrder = getIntent().getBooleanExtra("isOrder", false);
			orderId = getIntent().getIntExtra("order_id", 0);
			fromHtml = getIntent().getBooleanExtra("isfromhtml", false);
		} catch (Exception e) {
			return;
		}
		EventBus.getDefault().register(this);
		
		initButtonState();
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread for each posted String. Only the exact text
	 * "CourseDetailActivity_update" triggers a reload, and it always reloads the course detail,
	 * even on a screen opened from an order.
	 */
	public void onEventMainThread(String msg) {
		if ("CourseDetailActivity_update".equals(msg)) {
			loadCourseDetail();
		}
	}

	/**
	 * From an order: fetch the order's detail and make the apply button unclickable with the used
	 * style. Otherwise: fetch the course detail and keep the button active. In both cases the
	 * state view gets its offline listener.
	 */
	private void initButtonState() {
		if (fromOrder) {//来自订单
			loadOrderDetail();
			applyButton.setClickable(false);
			applyButton.setBackgroundResource(R.drawable.button_selector_usered);
		} else {//不是来自订单
			loadCourseDetail();
			applyButton.setClickable(true);
			applyButton.setBackgroundResource(R.drawable.button_selector_redgray);//按钮按下和不按下状态设置
		}
		stateView.setOfflineOnListener(new OfflineClickListener(this));
	}

	final void loadOrderDetail() {
		// orderId defaults to 0 when the "order_id" extra is absent, and 0 means nothing is
		// fetched at all.
		if (orderId == 0) {
			return;
		}
		subscription = ApiClient.getInstance().getOrderDetail(orderId).compose(RxSchedulers.schedulers())
				.doOnSubscribe(new OrderDetailSubscribeAction(this)).compose(ResultTransformer.result())
				.subscribe(new OrderDetailSubscriber(this));
	}

	final void loadCourseDetail() {
		// Uses csId read from "csid". The update event also takes this path, so each event starts
		// a new request that replaces the stored subscription.
		subscription = ApiClient.getInstance().getCourseDetail(csId).compose(RxSchedulers.schedulers())
				.doOnSubscribe(new CourseDetailSubscribeAction(this))
				.compose(ResultTransformer.result())
				.subscribe(new CourseDetailSubscriber(this));
	}
	
	final void refreshCourseView() {
		// Does nothing until a detail is present. runOnUiThread runs the task at once when it is
		// already called on the UI thread, and otherwise queues it.
		if (courseDetail != null) {
			runOnUiThread(new CourseViewRefreshTask(this));
		}
	}

	/**
	 * Must run before initButtonState, which dereferences applyButton and stateView.
	 */
	private void initViews() {
		setBackOn();
		stateView = (StateView) findViewById(R.id.act_coursedetail_stateview);
		titleView = (TextView) findViewById(R.id.act_coursedetail_title);
		subtitleView = (TextView) findViewById(R.id.act_coursedetail_subtitle);
		coverView = (SimpleDraweeView) findViewById(R.id.act_coursedetail_cover);
		nameView = (TextView) findViewById(R.id.act_coursedetail_groupname);
		addressView = (TextView) findViewById(R.id.act_coursedetail_address);
		groupNameView = (TextView) findViewById(R.id.act_coursedetail_course_groupname);
		courseListView = (MyListView) findViewById(R.id.act_coursedetail_courselist);
		timeView = (TextView) findViewById(R.id.act_coursedetail_time);
		priceView = (TextView) findViewById(R.id.act_coursedetail_price);
		distanceView = (TextView) findViewById(R.id.act_coursedetail_distance);
		tagView = (TextView) findViewById(R.id.act_coursedetail_tag);
		countView = (TextView) findViewById(R.id.act_coursedetail_comment_count);
		regionView = (TextView) findViewById(R.id.act_coursedetail_region);
		scoreView = (TextView) findViewById(R.id.act_coursedetail_score);

		findViewById(R.id.act_coursedetail_callonly).setOnClickListener(this);
		findViewById(R.id.act_coursedetail_callonline).setOnClickListener(this);
		findViewById(R.id.act_coursedetail_layout).setOnClickListener(this);
		
		applyButton = (Button)findViewById(R.id.act_coursedetail_button_sign);
		applyButton.setOnClickListener(this);
		
		courseListView.setOnItemClickListener(new CourseItemClickListener(this));
		container = ((LinearLayout) findViewById(R.id.act_coursedetail_comment_container));
		hintView = (TextView) findViewById(R.id.act_coursedetail_comment_hint);
		
		recyclerView = (RecyclerView) findViewById(R.id.act_coursedetail_comment_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_coursedetail_callonly:
			if (courseDetail == null || courseDetail.getGroup() == null) {
				return;
			}
			// ACTION_DIAL opens the dialer prefilled with the venue's number rather than placing
			// the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ courseDetail.getGroup().getTelephone())));
			break;
		case R.id.act_coursedetail_callonline:
			if (courseDetail == null || courseDetail.getGroup() == null) {
				return;
			}
			this.toChatActivity(courseDetail.getGroup().getId(),courseDetail.getGroup().getGroupName(), courseDetail.getGroup().getLogo());
			break;
		case R.id.act_coursedetail_layout://进入场馆主页
			if (courseDetail != null && courseDetail.getGroup() != null) {
			Intent intent = new Intent(this, GroupMainPageActivity.class);
			intent.putExtra("com.key.searchGroup", courseDetail.getGroup()
					.getId());
			startActivity(intent);
			}
			break;
		case R.id.act_coursedetail_button_sign://申请
			// Applying is ignored on screens opened from an order. Login needs both
			// MyApp.isLogin() and a non-empty stored "com.key.personInfo" string, and failing
			// either opens LoginActivity. A logged-in user with no loaded detail gets no response.
			if (!fromOrder) {
				String personInfo = PreferenceUtil.getString(this,"com.key.personInfo");
				if (MyApp.isLogin() && !personInfo.isEmpty()) {//登录了
					if (courseDetail == null) {
						return;
					}
					Intent aIntent = new Intent(this, ApplyActivity.class);
					// The whole detail object goes into the Intent, so CourserDetail must be
					// Serializable or Parcelable for a putExtra overload to accept it.
					aIntent.putExtra("COURSERDETAIL", courseDetail);
					startActivity(aIntent);
				} else {//没有登录
					Intent inten = new Intent(this, LoginActivity.class);
					startActivity(inten);
				}
			}

			break;
		}
	}
	
}
