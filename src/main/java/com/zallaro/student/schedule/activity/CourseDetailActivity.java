/*
 * Shows one course's details: a picture banner, an info tab and a class-schedule tab, plus share,
 * favorite and buy buttons. onCreate sizes the tabs, wires the click handlers and registers
 * pre-draw listeners that record the tab bounds into POSITIONS. It then either requests the course
 * from the server, when the extras hold an int under "com.key.teacherId", or renders the course
 * passed in the extras through init. Server replies reach onSuccess by request code: 0 stores the
 * parsed course in bundle and calls init(2), and 1 flips the favorite flag. onSwitching swaps tabs
 * and builds the schedule rows the first time the time tab opens.
 */
package com.zallaro.student.schedule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.order.activity.OrderCreateActivity;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.schedule.vo.ClassHoursModel;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.schedule.vo.PicturesModel;
import com.zallaro.student.schedule.vo.TeacherModel;
import com.zallaro.student.share.ShareHelper;
import com.zallaro.student.share.ShareModel;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshScrollView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The activity is its own ConnectCallBack, so every request it starts reports to onSuccess or
 * onFailure with the request code it passed.
 */
@ContentView(R.layout.course_detail)
public class CourseDetailActivity extends BaseActivity implements ConnectCallBack<String> {
	/** 课程详情（简介） */
	public static final int INFO = 0;
	/** 课程详情（课时安排） */
	public static final int TIME = 1;
	/**
	 * Slot 0 holds mInfo's {left, right} and slot 1 holds mTime's, as int[]. The pre-draw
	 * listeners rewrite them on every draw pass, and onSwitching reads them back. Being static,
	 * the array is shared by every instance of this activity, and each slot is null until its view
	 * has had a pre-draw pass.
	 */
	public static final Object[] POSITIONS = new Object[2];
	// 返回键
	@InjectView(R.id.iv_back)
	private ImageView mBack;
	// 分享
	@InjectView(R.id.iv_share)
	private ImageView mShare;
	// 收藏
	@InjectView(R.id.iv_collection)
	private ImageView mCollection;
	// 横幅滑动栏
	@InjectView(R.id.vivid_pages)
	private ViewPager mViewPager;
	// 横幅图像总数
	@InjectView(R.id.tv_course_vivids)
	private TextView mVivid;
	// 横幅隐藏项
	@InjectView(R.id.iv_course_vivid_hidden)
	private ImageView mVividHidden;
	// 下拉刷新滚动视图
	@InjectView(R.id.layout_course_ptrsv)
	private PullToRefreshScrollView mPtrsv;
	// 立即购买
	@InjectView(R.id.layout_course_buy)
	private RelativeLayout mBuy;
	// 购买按钮文字（立即购买，已售完）
	@InjectView(R.id.txt_course_buy)
	private TextView mBuyLabel;
	// 滑动
	@InjectView(R.id.iv_slide)
	private ImageView mSlide;
	// 课程简介描述
	@InjectView(R.id.txt_course_info)
	private TextView mInfo;
	// 上课时间
	@InjectView(R.id.txt_course_time)
	private TextView mTime;
	// 科目类型
	@InjectView(R.id.txt_course_subject)
	private TextView mSubject;
	// 上课时间
	@InjectView(R.id.txt_course_time_item)
	private TextView mTimeItem;
	// 上课地点
	@InjectView(R.id.txt_course_address)
	private TextView mAddress;
	// 费率
	@InjectView(R.id.txt_course_fp2)
	private TextView mFP;
	// 课时人数
	@InjectView(R.id.txt_course_type)
	private TextView mType;
	// 老师
	@InjectView(R.id.txt_course_teacher)
	private TextView mTeacher;
	// 课时数
	@InjectView(R.id.txt_classhour_num)
	private TextView mClasshourNum;
	// 课时项目名称
	@InjectView(R.id.txt_classhour_title)
	private TextView mClasshourTitle;
	// 课时内容
	@InjectView(R.id.txt_course_summary_content)
	private TextView mSummary;
	// 适合人群
	@InjectView(R.id.txt_suit_person)
	private TextView mSuitPerson;
	// 课程简介内容
	@InjectView(R.id.include_course_info)
	private View mIncludeInfo;
	// 上课安排
	@InjectView(R.id.include_course_time)
	private View mIncludeTime;

	/**
	 * These are the launching intent's extras; init reads the course from key "course", and the
	 * detail fetch writes its parsed course there before calling init. When the intent carries no
	 * extras this stays null and nothing is loaded.
	 */
	private Bundle bundle;
	/**
	 * Holds one inflated banner page per non-null picture, filled by init; the pager adapter takes
	 * both its count and its pages from this list.
	 */
	private List<View> mPageViews = new ArrayList<View>();
	// 默认为课程简介页
	private int currentClassId = 0;
	/**
	 * This is assigned only at the end of init, so until a course has been rendered the share,
	 * favorite and buy handlers do nothing (or only redirect to login).
	 */
	private CourseModel mCourseModel;
	/**
	 * These are the course's schedule entries, kept so onSwitching can turn them into rows the
	 * first time the time tab is shown.
	 */
	private ClassHoursModel[] mClassHoursModels;

	/**
	 * Uses the deprecated Display getters for the screen size. The slide indicator is half the
	 * width minus 120 px and each tab label is half the width, so the two tabs split the screen;
	 * on a 1080 px wide screen that gives tabs of 540 and an indicator of 420.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		mSlide.getLayoutParams().width = screenWidth / 2 - 120;
		mInfo.getLayoutParams().width = screenWidth / 2;
		mTime.getLayoutParams().width = screenWidth / 2;

		mInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSwitching(mInfo);
			}
		});

		mTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSwitching(mTime);
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs a loaded course; a logged-out user is sent to the login screen
				// instead.
				if (mCourseModel != null) {
					if (MyApp.isLogin()) {
						ShareHelper.getInstance(CourseDetailActivity.this).showShare(new ShareModel("示例课堂", "", "", "", ""));
					} else {
						startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
					}
				}
			}
		});

		mCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApp.isLogin()) {
					if (mCourseModel != null) {
						// 判断已收藏没
						String path = "/favorite/addcourse";
						// The endpoint follows the current flag: add when the course isn't a
						// favorite, cancel when it is. The local flag changes only after the
						// server confirms, in onSuccess.
						if (mCourseModel.isFavorite()) {
							path = "/favorite/cancelcourse";
						}
						HttpConnect conn = new HttpConnect();
						conn.setCallBack(CourseDetailActivity.this);
						Map<String, String> params = new HashMap<String, String>();
						params.put("courseId", mCourseModel.getId() + "");
						// Request code 1 routes the reply to the favorite branch of onSuccess.
						conn.request(CourseDetailActivity.this, 1, Request.Method.POST, path, params, 1);
					}
				} else {
					startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
				}
			}
		});

		mBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApp.isLogin()) {
					if (mCourseModel != null) {
						Intent intent = new Intent(CourseDetailActivity.this, OrderCreateActivity.class);
						// Hands the whole course model to the order screen under "com.key.course".
						intent.putExtra("com.key.course", mCourseModel);
						startActivity(intent);
					}
				} else {
					startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
				}
			}
		});

		// A pre-draw listener runs before each frame, so the recorded bounds follow any relayout;
		// returning true lets drawing go ahead.
		ViewTreeObserver infoVTO = mInfo.getViewTreeObserver();
		infoVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int[] positions;
				int left = mInfo.getLeft();
				int right = mInfo.getRight();
				positions = new int[] { left, right };
				POSITIONS[0] = positions;
				return true;
			}
		});
		ViewTreeObserver timeVTO = mTime.getViewTreeObserver();
		timeVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int[] positions;
				int left = mTime.getLeft();
				int right = mTime.getRight();
				positions = new int[] { left, right };
				POSITIONS[1] = positions;
				return true;
			}
		});
		// Sizes the banner pager to the hidden placeholder image's height on every draw, so the
		// banner takes the placeholder's size.
		ViewTreeObserver vividVTO = mVividHidden.getViewTreeObserver();
		vividVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mViewPager.getLayoutParams().height = mVividHidden.getHeight();
				return true;
			}
		});

		// 禁止上下拉动
		mPtrsv.setMode(PullToRefreshBase.Mode.DISABLED);
		// Until a course is rendered the placeholder shows and the pager is hidden; init reverses
		// both.
		if (mVividHidden.getVisibility() == View.INVISIBLE) {
			mVividHidden.setVisibility(View.VISIBLE);
		}
		if (mViewPager.getVisibility() == View.VISIBLE) {
			mViewPager.setVisibility(View.INVISIBLE);
		}
		Intent intent = getIntent();
		if (intent != null) {
			bundle = intent.getExtras();
			if (bundle != null) {
				// 传入课程 id 时从服务器获取课程详情，否则使用传入的课程
				int id = bundle.getInt("com.key.teacherId", -1);
				// -1 is the default for a missing key. In that case init(1) renders the course
				// passed under "course" and reads its teacher from getTeacher, while the fetched
				// path uses getTeacherRes.
				if (id != -1) {
					HttpConnect conn = new HttpConnect();
					conn.setCallBack(this);
					Map<String, String> params = new HashMap<String, String>();
					params.put("courseId", id + "");
					// Request code 0 marks this as the detail fetch in onSuccess.
					conn.request(this, 0, Request.Method.GET, "/course/detail", params, INFO);
				} else {
					init(1);
				}
			}
		}
	}

	/**
	 * Fills every view from the CourseModel stored in bundle under "course" and does nothing when
	 * that key holds no course. otype chooses the teacher source: 1 uses getTeacher and any other
	 * value uses getTeacherRes. Several labels are built by appending to the text they already
	 * hold from the layout.
	 */
	private void init(int otype) {
		Serializable ser = bundle.getSerializable("course");
		if (ser != null) {
			CourseModel courseModel = (CourseModel) ser;
			// 判断收藏
			boolean isFavorite = courseModel.isFavorite();
			if (isFavorite) {
				mCollection.setImageResource(R.drawable.favorites_sel);
			} else {
				mCollection.setImageResource(R.drawable.favorites_nor);
			}
			// 判断已售完，立即购买
			String status = courseModel.getOrderStatus();
			// A non-empty order status disables buying with a sold-out label only for single
			// courses; for other courses it leaves the button as it is. An empty status re-enables
			// the button.
			if (!TextUtils.isEmpty(status)) {
				boolean isSingleable = courseModel.isSingleable();
				if (isSingleable) {
					if (mBuy.isEnabled()) {
						mBuy.setEnabled(false);
						mBuyLabel.setText("已售完");
					}
				}
			} else {
				if (!mBuy.isEnabled()) {
					mBuy.setEnabled(true);
					mBuyLabel.setText("立即购买");
				}
			}
			// 隐藏的图像控件
			if (mVividHidden.getVisibility() == View.VISIBLE) {
				mVividHidden.setVisibility(View.INVISIBLE);
			}
			// 加载横幅
			if (mViewPager.getVisibility() == View.INVISIBLE) {
				mViewPager.setVisibility(View.VISIBLE);
			}
			// 课时安排
			mClassHoursModels = courseModel.getClassHours();
			PicturesModel[] arrPics = courseModel.getPics();
			if (arrPics != null && arrPics.length > 0) {
				for (PicturesModel pics : arrPics) {
					if (pics == null) {
						continue;
					}
					// Each non-null picture gets a page, inflated without a parent; an empty URI
					// keeps the layout's default image.
					View view = LayoutInflater.from(this).inflate(R.layout.vivid_item, null);
					ImageView img = (ImageView) view.findViewById(R.id.iv_course_vivid);
					String url = pics.getUri();
					if (!TextUtils.isEmpty(url)) {
						displayImage(url, img, R.drawable.course_detail_default, R.drawable.course_detail_default);
					}
					mPageViews.add(view);
					// The adapter and the page listener are set again on each pass through the
					// loop. The last pass's objects remain, and the adapter reads the full list.
					mViewPager.setAdapter(new VividPagerAdapter());
					mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
						}

						@Override
						public void onPageScrolled(int position, float arg1, int arg2) {
							// Updates the counter as "current/total", so position 0 of 3 pages
							// shows "1/3"; positions past the end of the list are ignored.
							if (!mPageViews.isEmpty()) {
								if (position >= mPageViews.size()) {
									return;
								}
								View v = mPageViews.get(position);
								if (v != null) {
									ImageView img = (ImageView) v.findViewById(R.id.iv_course_vivid);
									if (mVivid != null) {
										mVivid.setText((position + 1) + "/" + mPageViews.size());
									}
								}
							}
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
				}
			}

			// 科目类型
			String[] categories = courseModel.getCategories();
			// Non-empty categories are joined with a trailing space each, so {"Math", "", "Art"}
			// becomes "Math Art ".
			if (categories != null && categories.length > 0) {
				StringBuffer sb = new StringBuffer();
				for (String category : categories) {
					// 多个科目
					if (!TextUtils.isEmpty(category)) {
						sb.append(category + " ");
					}
				}
				mSubject.setText(sb.toString());
			}
			// 显示开始至结束上课时间
			String beginTime = courseModel.getStartClassHourTime();
			String endTime = courseModel.getEndClassHourTime();
			// Builds "<begin> 至  <end>", with two spaces before the end because both "至 " and " "
			// are appended. Each date is reparsed and reformatted as yyyy-MM-dd, and a missing or
			// unparsable one is left out, down to just "至 ".
			String ss = "";
			if (!TextUtils.isEmpty(beginTime)) {
				// 格式化成yyyy-MM-dd
				Date d = DateUtils.parseString(beginTime, "yyyy-MM-dd");
				if (d != null) {
					ss += DateUtils.formatDate(d, "yyyy-MM-dd") + " ";
				}
			}
			ss += "至 ";
			if (!TextUtils.isEmpty(endTime)) {
				// 格式化成yyyy-MM-dd
				Date d = DateUtils.parseString(endTime, "yyyy-MM-dd");
				if (d != null) {
					ss += " ";
					ss += DateUtils.formatDate(d, "yyyy-MM-dd");
				}
			}
			mTimeItem.setText(ss);

			// 地点,要区分指定地点，协商地点，老师上门
			String address = courseModel.getTeacherPlace();
			int placeType = courseModel.getTeachPlaceType();
			// Type 0 shows the address unless it is empty or the text "null" in any case. Types 1
			// and 2 show fixed labels, and any other value keeps the layout text.
			switch (placeType) {
			// 0-指定地点，1-协商地点，2-老师上门
			case 0: {
				if (!TextUtils.isEmpty(address) && !address.toLowerCase().equals("null")) {
					mAddress.setText(address);
				}
			}
				break;
			case 1: {
				mAddress.setText("协商地点");
			}
				break;
			case 2: {
				mAddress.setText("老师上门");
			}
				break;
			}
			// 费率
			String maxTransPrice = courseModel.getTransPrice();
			if (!TextUtils.isEmpty(maxTransPrice)) {
				mFP.setText(maxTransPrice);
			}

			// 课时人数还有多少个名额
			boolean isSingleable = courseModel.isSingleable();
			// Uses the layout's text as a prefix. For a large class it adds the remaining seats: a
			// maximum of 10 with 7 bought gives "(还有3个名额)". A negative difference leaves the label
			// untouched, without even the 大课 suffix.
			CharSequence txtType = mType.getText();
			String classType;
			if (isSingleable) {
				classType = txtType + "小课";
			} else {
				classType = txtType + "大课";
			}
			int maxStuNum = courseModel.getMaxStuNum();
			int buyStuNum = courseModel.getStuNum();
			// 一对多
			if (!isSingleable) {
				if ((maxStuNum - buyStuNum) >= 0) {
					mType.setText(classType + "(还有" + (maxStuNum - buyStuNum) + "个名额)");
				}
			} else {
				mType.setText(classType);
			}
			// 课时数
			int classHourNum = courseModel.getClassHourNum();
			// Appends the count to the layout prefix, so 12 gives the prefix plus "12节课".
			mClasshourNum.setText(mClasshourNum.getText() + String.valueOf(classHourNum) + "节课");
			// 课程名称
			mClasshourTitle.setText(courseModel.getName());
			// 课时内容
			String introduction = courseModel.getIntroduction();
			if (!TextUtils.isEmpty(introduction)) {
				mSummary.setText(introduction);
			}
			// 适合人群
			String suitPerson = courseModel.getSuitPerson();
			if (!TextUtils.isEmpty(suitPerson)) {
				mSuitPerson.setText(suitPerson);
			}

			// From here on the share, favorite and buy handlers act on this course.
			mCourseModel = courseModel;
			TeacherModel t;
			if (otype == 1) {
				t = courseModel.getTeacher();
			} else {
				t = courseModel.getTeacherRes();
			}
			// 老师
			if (t != null) {
				String name = t.getName();
				if (!TextUtils.isEmpty(name)) {
					mTeacher.setText(mTeacher.getText() + name);
				}
			}
		}
	}

	// "课程简介"以及"上课时间"菜单切换
	private void onSwitching(TextView tvType) {
		// The slide animation moves from the tapped tab's recorded left to its current left, and
		// setFillAfter keeps the indicator where it ends. Tapping the tab that is already active
		// returns early.
		int left;
		int right;
		if (tvType.getId() == R.id.txt_course_info) {
			if (currentClassId == 0) {
				return;
			}
			// Needs a pre-draw pass to have stored this tab's bounds first.
			int[] indexs = (int[]) POSITIONS[0];
			left = indexs[0];
			right = indexs[1];
			TranslateAnimation animation = new TranslateAnimation(left, mInfo.getLeft(), 0f, 0f);
			animation.setDuration(500);
			animation.setFillAfter(true);
			mSlide.startAnimation(animation);
			currentClassId = 0;
			mInfo.setTextColor(getResources().getColor(R.color.common_green));
			mTime.setTextColor(getResources().getColor(R.color.common_black));
			if (mIncludeInfo.getVisibility() == View.GONE) {
				mIncludeInfo.setVisibility(View.VISIBLE);
			}
			if (mIncludeTime.getVisibility() == View.VISIBLE) {
				mIncludeTime.setVisibility(View.GONE);
			}
		} else {
			if (tvType.getId() == R.id.txt_course_time) {
				if (currentClassId == 1) {
					return;
				}
				int[] indexs = (int[]) POSITIONS[1];
				left = indexs[0];
				right = indexs[1];
				TranslateAnimation animation = new TranslateAnimation(left, mTime.getLeft(), 0f, 0f);
				animation.setDuration(500);
				animation.setFillAfter(true);
				mSlide.startAnimation(animation);

				currentClassId = 1;
				mInfo.setTextColor(getResources().getColor(R.color.common_black));
				mTime.setTextColor(getResources().getColor(R.color.common_green));
				if (mIncludeInfo.getVisibility() == View.VISIBLE) {
					mIncludeInfo.setVisibility(View.GONE);
				}
				if (mIncludeTime.getVisibility() == View.GONE) {
					mIncludeTime.setVisibility(View.VISIBLE);
				}

				// 动态加载
				if (((ViewGroup) mIncludeTime).getChildCount() <= 0) {
					if (mClassHoursModels != null && mClassHoursModels.length > 0) {
						LayoutInflater inflater = LayoutInflater.from(this);
						for (int index = 0; index < mClassHoursModels.length; ++index) {
							ClassHoursModel model = mClassHoursModels[index];
							if (model == null) {
								continue;
							}
							View view = inflater.inflate(R.layout.class_hours_time_item, null);
							TextView tvClassTime = (TextView) view.findViewById(R.id.tv_class_time);
							TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
							((ViewGroup) mIncludeTime).addView(view);

							// 第几节课
							int orderNum = model.getOrderNum();
							// The order number forms the lesson label, so 3 gives "第3节课".
							tvClassTime.setText("第" + orderNum + "节课");

							String startTime = model.getStartTime();
							String endTime = model.getEndTime();
							// The time is shown only when both ends exist: the start as month,
							// day, weekday and time, the end as time only, joined by "~".
							if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
								Date start = DateUtils.parseString(startTime);
								Date end = DateUtils.parseString(endTime);
								String formatStart = DateUtils.formatDate(start, "MM月dd日  E  HH:mm");
								String formatEnd = DateUtils.formatDate(end, "HH:mm");
								tvTime.setText(formatStart + "~" + formatEnd);
							}
							// The last row hides its divider line.
							if (index == (mClassHoursModels.length - 1)) {
								View v = view.findViewById(R.id.v_split_line);
								if (v.getVisibility() == View.VISIBLE) {
									v.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		if (msg != null) {
			if (msg.getCode() == 200) {
				if (!TextUtils.isEmpty(result)) {
					if (requestCode == 0) {
						CourseModel courseModel = JsonUtils.fromJson(result, CourseModel.class);
						bundle.putSerializable("course", courseModel);
						init(2);
					} else {
						if (requestCode == 1) {
							// 切换收藏状态
							mCourseModel.setFavorite(!mCourseModel.isFavorite());
							boolean isFavorite = mCourseModel.isFavorite();
							if (isFavorite) {
								mCollection.setImageResource(R.drawable.favorites_sel);
							} else {
								mCollection.setImageResource(R.drawable.favorites_nor);
							}
							MyToast.show(this, msg.getMsg());
						}
					}
				}
			} else {
				if (requestCode == 1) {
					MyToast.show(this, msg.getMsg());
				}
			}
		}
	}

	/**
	 * Network errors are ignored, so after a failed fetch the placeholder banner stays on screen.
	 */
	@Override
	public void onFailure(int requestCode, VolleyError error) {
	}

	/**
	 * Serves banner pages straight from mPageViews, with each page's own view as its key object.
	 * instantiateItem adds the view at that position to the pager and destroyItem removes it.
	 * saveState returns null, so no pager state is kept.
	 */
	class VividPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mPageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mPageViews.get(arg1));
			return mPageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}
}
