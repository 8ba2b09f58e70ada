/*
 * Shows one teacher's profile, photos, descriptions and courses, and lets the user favorite the
 * teacher. onCreate reads the teacher id and sends two GET requests, for the course list (request
 * code 2) and the teacher info (code 1). Favorite add and cancel requests use code 3. Every
 * request reports back to onSuccess on this activity, which branches on the request code. The
 * fields teacher, courses, isHaveTeacher and isFavorites carry state from those replies to the
 * click handlers, and teacher stays null until the code-1 reply has been parsed.
 */
package com.zallaro.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.adapter.CourseListAdapter;
import com.zallaro.student.adapter.JingliAdapter;
import com.zallaro.student.adapter.TeacherAdapter;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.vo.SubjectModel;
import com.zallaro.student.schedule.activity.CourseDetailActivity;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.schedule.vo.DescriptionModel;
import com.zallaro.student.schedule.vo.PicturesModel;
import com.zallaro.student.schedule.vo.TeacherModel;
import com.zallaro.student.schedule.vo.VideoUrl;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.CircleImageView;
import com.zallaro.student.view.NoScrollListview;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/***
 * 老师详情
 */
@ContentView(R.layout.activity_teacher_details)
public class TeacherDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ConnectCallBack<String>, AdapterView.OnItemClickListener {

	public static final String EXTRA_COURSES = "courses";
	public static final String EXTRA_TEACHER = "teacher";
	/**
	 * VideoListActivity reads the video list back under this same key.
	 */
	public static final String EXTRA_VIDEO = "extra_video";
	/**
	 * Set from the code-2 reply; onItemClick indexes it by list position, so it must be the same
	 * list given to the course adapter.
	 */
	private ArrayList<CourseModel> courses;

	@InjectView(R.id.public_title) TextView 		mTvTitle;
	@InjectView(R.id.teacher_details_photo_num)     TextView 		mTvPhotoNum;
	@InjectView(R.id.teacher_details_viewpager)     ViewPager 		mViewPager;
	@InjectView(R.id.teacher_details_iv_photo)      CircleImageView mIvPhoto;
	@InjectView(R.id.teacher_details_iv_sex)        ImageView 		mIvSex;
	@InjectView(R.id.teacher_details_tv_name)       TextView 		mTvName;
	@InjectView(R.id.teacher_details_tv_renzheng)   TextView 		mTvRenzheng;
	@InjectView(R.id.teacher_details_tv_workage)    TextView 		mTvWorkAage;
	@InjectView(R.id.teacher_details_tv_maintag)    TextView 		mTvMainTag;
	@InjectView(R.id.teacher_details_tv_score)      TextView 		mTvScore;
	@InjectView(R.id.teacher_details_tv_sign)       TextView 		mTvSign;
	@InjectView(R.id.teacher_details_tv_specialty)  TextView 		mTvSpecialty;
	@InjectView(R.id.title_favorites)               ImageView 		mIvFavorites;
	@InjectView(R.id.teacher_details_ll_authentication)             LinearLayout mAuthentication;
	@InjectView(R.id.teacher_details_ll_comment)    LinearLayout 	mComment;
	@InjectView(R.id.teacher_details_iv_video) 		ImageView 		mIvPlay;
	@InjectView(R.id.teacher_details_des_listview)  NoScrollListview mListViewDes;
	@InjectView(R.id.teacher_details_share_listview) NoScrollListview mListViewShare;
	@InjectView(R.id.teacher_details_course_listview) NoScrollListview mCourseListView;
	List<View> 		views;
	LayoutInflater 	inflater;
	/**
	 * Icon state captured at click time; the code-3 reply uses it to pick the new icon state and
	 * the toast text.
	 */
	boolean 		isFavorites = false;
	/**
	 * Photo count from the last info reply, used as the total in the "page/total" counter.
	 */
	int 			num = 0;
	private final int VIDEO_TIME_OFFSET = 2000;
	private TeacherModel teacher;
	/**
	 * Stays -1 when the intent has no teacher id.
	 */
	private int teacherId = -1;
	/**
	 * Cleared when the id is missing or the info reply cannot be parsed; the comment and
	 * authentication clicks check it.
	 */
	private boolean isHaveTeacher = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflater must exist before onSuccess inflates the photo pager pages.
		inflater = LayoutInflater.from(this);
		// Listeners are registered here, before any request is sent.
		init();
		Intent intent = getIntent();
		if (intent != null) {
			// CommentActivity is started with the id under this same key.
			teacherId = intent.getIntExtra("com.key.searchTeachers",-1);
		}
		if (teacherId != -1) {
			// Both requests share this activity as callback, so only their request codes (2 and 1)
			// tell the replies apart.
			SelecteacherList(teacherId + "");
			SelecteacherInfo(teacherId + "");
		} else {
			MyToast.show(this, "老师不存在");
			isHaveTeacher = false;
		}
	}

	private void init() {
		mTvTitle.setText("教师详情");
		mIvFavorites.setVisibility(View.VISIBLE);
		mViewPager.setFocusable(true);
		mViewPager.setFocusableInTouchMode(true);
		mViewPager.requestFocus();

		mViewPager.setOnPageChangeListener(this);
		mAuthentication.setOnClickListener(this);
		mIvFavorites.setOnClickListener(this);
		mComment.setOnClickListener(this);
		mCourseListView.setOnItemClickListener(this);
		mIvPlay.setOnClickListener(this);
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so selecting the third of 5 photos shows "3/5".
		mTvPhotoNum.setText((position + 1) + "/" + num);
	}

	/**
	 * 老师详细信息
	 * 
	 * @param teacherId
	 */
	private void SelecteacherInfo(String teacherId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", teacherId);
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		// Request code 1 routes the reply to the teacher branch of onSuccess.
		conn.teacherRequest(this, 1, Request.Method.GET, "/query/info", params, "info", true);
	}

	/**
	 * 查询老师的所有课程
	 * 
	 * @param teacherId
	 */
	private void SelecteacherList(String teacherId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("teacherId", teacherId);
		params.put("needOrderStatus", "true");
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		// Request code 2 routes the reply to the course branch of onSuccess.
		conn.request(this, 2, Request.Method.GET, "/search/course/list", params, "list", false);
	}

	/**
	 * 加入收藏
	 * 
	 * @param teacherId
	 */
	private void favorites(String teacherId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("teacherId", teacherId);
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		// Add and cancel both use code 3, so one onSuccess branch handles both and uses
		// isFavorites to tell which one was sent.
		conn.request(this, 3, Request.Method.POST, "/favorite/addteacher", params, null, false);
	}

	/**
	 * 取消收藏
	 * 
	 * @param teacherId
	 */
	private void cancelFavorites(String teacherId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("teacherId", teacherId);
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		conn.request(this, 3, Request.Method.POST, "/favorite/cancelteacher", params, null, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_details_iv_video: {
			// Before the info reply arrives teacher is null and the click does nothing.
			if (teacher != null) {
				ArrayList<VideoUrl> data = teacher.getVideoUrls();
				if (data != null && data.size() > 0) {
					Intent intent = new Intent(this, VideoListActivity.class);
					// Passed as a serializable extra that VideoListActivity casts back to a list.
					intent.putExtra(EXTRA_VIDEO, data);
					startActivity(intent);
				} else {
					MyToast.show(this, "暂无视频");
				}
			}
		}
			break;
		case R.id.teacher_details_ll_comment:// 评论
			if (isHaveTeacher) {
				Intent intent = new Intent(this, CommentActivity.class);
				// Only the id is passed, not the teacher model.
				intent.putExtra("com.key.searchTeachers", teacherId);
				startActivity(intent);
			} else {
				MyToast.show(this, "老师不存在");
			}
			break;
		case R.id.teacher_details_ll_authentication:// 认证名师
			if (isHaveTeacher) {
				Intent intent = new Intent(this, AuthenticationActivity.class);
				// isHaveTeacher starts true, so this can pass a null teacher if the info reply has
				// not been parsed yet.
				intent.putExtra(EXTRA_TEACHER, teacher);
				startActivity(intent);
			} else {
				MyToast.show(this, "老师不存在");
			}
			break;
		case R.id.title_favorites:
			// The selected state comes from the server's favorite flag and is flipped on each
			// successful code-3 reply, so it holds the current state before this click.
			isFavorites = mIvFavorites.isSelected();
			if (isFavorites) {
				cancelFavorites(teacherId + "");
			} else {
				favorites(teacherId + "");
			}
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		switch (requestCode) {
		/** 老师详情*/
		case 1:
			// A null result from the parse is treated as a missing teacher, and the rest of the
			// screen is left unfilled.
			teacher = JsonUtils.fromJson(result, TeacherModel.class);
			if (teacher == null) {
				MyToast.show(this, "老师不存在");
				isHaveTeacher = false;
				return;
			}
			ArrayList<SubjectModel> subs = teacher.getSubject();
			int i = 0;
			// Subject names are joined with a trailing space, e.g. "Math English ".
			if (subs.size() > 0) {
				StringBuilder subject = new StringBuilder();
				for (i = 0; i < subs.size(); i++) {
					SubjectModel sm = subs.get(i);
					subject.append(sm.getName() + " ");
				}
				mTvSpecialty.setText(subject.toString());
			}

			mTvName.setText(teacher.getName());
			mTvWorkAage.setText(teacher.getTeacherAge() + "");
			displayImage(teacher.getProfileImg(), mIvPhoto, R.drawable.search_icon, R.drawable.search_icon);
			// Sum of four certification values; for example 1, 1, 0 and 1 give "3项认证".
			int renZheng = teacher.getIdCardCertify() + teacher.getQualifyCertify() + teacher.getEduCertity() + teacher.getSpecialCertity();
			mTvRenzheng.setText(renZheng + "项认证");
			// One decimal place with DecimalFormat's half-even rounding, so 4 shows "4.0分" and
			// 4.25 shows "4.2分".
			DecimalFormat df = new DecimalFormat("0.0");
			mTvScore.setText(df.format(teacher.getScore()) + "分");

			mTvMainTag.setText(teacher.getMainTag());
			mTvSign.setText(teacher.getSign());
			// A sex value of 1 shows the male icon, and any other value shows the female icon.
			mIvSex.setImageResource(teacher.getSex() == 1 ? R.drawable.man : R.drawable.woman);
			ArrayList<PicturesModel> pics = teacher.getPics();
			views = new ArrayList<View>();
			// Inflates one pager page per picture; TeacherAdapter receives the pages and pictures
			// as parallel lists.
			num = pics.size();
			for (i = 0; i < num; i++) {
				views.add(inflater.inflate(R.layout.advertisement_item, null));
			}
			mIvFavorites.setSelected(teacher.isFavorite());
			TeacherAdapter adapter = new TeacherAdapter(this, views, pics);
			// Keeps up to three pages on each side of the current one alive.
			mViewPager.setOffscreenPageLimit(3);
			mViewPager.setAdapter(adapter);
			// With no photos the counter text is left unchanged.
			if (num > 0) {
				mTvPhotoNum.setText("1/" + num);
			}

			/**教师描述信息*/
			ArrayList<DescriptionModel> deses = teacher.getTeacherDes();
			if (deses.size() > 0) {
				ArrayList<DescriptionModel> jngli_list = new ArrayList<DescriptionModel>();
				ArrayList<DescriptionModel> chengguo_list = new ArrayList<DescriptionModel>();
				for (i = 0; i < deses.size(); i++) {
					// Type 1 goes to the experience list and type 2 to the achievements list; any
					// other type is not shown.
					int type = deses.get(i).getType();
					if (type == 1) {
						jngli_list.add(deses.get(i));
					} else if (type == 2) {
						chengguo_list.add(deses.get(i));
					}
				}

				if (jngli_list.size() > 0) {
					JingliAdapter desAdapter = new JingliAdapter(this, jngli_list);
					mListViewDes.setAdapter(desAdapter);
				}
				if (chengguo_list.size() > 0) {
					JingliAdapter chengguoAdapter = new JingliAdapter(this, chengguo_list);
					// The same adapter class serves both lists, with only the item name set
					// differently here.
					chengguoAdapter.setItemName("全部成果");
					mListViewShare.setAdapter(chengguoAdapter);
				}
			}
			break;
		/** 老师课程*/
		case 2:
			try {
				JSONObject obj = new JSONObject(result);
				// The course array is read from the reply's "data" field; any exception while
				// parsing is caught below and logged, and the list is left without an adapter.
				String json = obj.optString("data");
				courses = JsonUtils.fromJson(json, new TypeToken<ArrayList<CourseModel>>() {
				});
				if (courses.size() > 0) {
					CourseListAdapter mAdapter = new CourseListAdapter(this, courses);
					mCourseListView.setAdapter(mAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 添加或取消老师收藏*/
		case 3:
			// Only code 200 updates the icon and shows a toast; other codes leave the state
			// unchanged.
			if (msg.getCode() == 200) {
				// isFavorites is the state before the click, so the new state is its negation; for
				// example false becomes selected with "收藏成功".
				mIvFavorites.setSelected(!isFavorites);
				MyToast.show(this, isFavorites ? "取消收藏成功" : "收藏成功");
			}
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, VolleyError error) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bounds check keeps a position outside the loaded list from being used.
		if (courses != null && courses.size() > 0 && position >= 0 && position < courses.size()) {
			Intent intent = new Intent(this, CourseDetailActivity.class);
			CourseModel model = courses.get(position);
			if (model != null) {
				// Attaches the loaded teacher, which is null if the info reply has not been
				// parsed, before handing the course to CourseDetailActivity.
				model.setTeacher(teacher);
			}
			intent.putExtra("course", model);
			startActivity(intent);
		}

	}

}
