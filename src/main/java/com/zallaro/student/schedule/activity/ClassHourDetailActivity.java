/*
 * Shows one class hour taken from a schedule passed in the launching intent, and lets the student
 * ask for a new start time when the course is a single-student one. onCreate wires the back and
 * reschedule buttons, builds a bottom-anchored dialog with date, hour and minute wheels, and only
 * then calls init, which fills the text views from the intent extras. Confirming the dialog joins
 * the wheel values into a "yyyy-MM-dd HH:mm:00" string and posts it with the class hour id to
 * /classhour/edit. The activity receives the reply through its ConnectCallBack methods, and a
 * reply carrying a Msg shows that message as a toast.
 */
package com.zallaro.student.schedule.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.vo.ClassHoursModel;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.schedule.vo.LessonPlanModel;
import com.zallaro.student.schedule.vo.ScheduleModel;
import com.zallaro.student.schedule.vo.TeacherModel;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.wheel.NumericWheelAdapter;
import com.zallaro.student.view.wheel.WheelView;
import com.zallaro.student.view.wheel.adapters.ArrayWheelAdapter;
import com.zallaro.student.view.wheel.adapters.WheelViewAdapter;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 课时详情页面
 */
@ContentView(R.layout.class_hour_detail)
public class ClassHourDetailActivity extends BaseActivity implements
		ConnectCallBack<String> {

	@InjectView(R.id.iv_back)
	private ImageView mBack;

	@InjectView(R.id.tv_name)
	private TextView mName;

	@InjectView(R.id.tv_type)
	private TextView mSubjectType;

	@InjectView(R.id.tv_subject_name)
	private TextView mSubjectName;

	@InjectView(R.id.tv_ordinal)
	private TextView mOrdinal;

	@InjectView(R.id.tv_address)
	private TextView mAddress;

	@InjectView(R.id.tv_update_time)
	private TextView mUpdateTime;

	@InjectView(R.id.tv_lesson_time)
	private TextView mLessonTime;

	@InjectView(R.id.tv_lesson_comment_content)
	private TextView mLessonComment;

	@InjectView(R.id.tv_lesson_content)
	private TextView mLessonContent;

	@InjectView(R.id.tv_lesson_task)
	private TextView mLessonTask;

	@InjectView(R.id.tv_attend_time)
	private TextView mAttendTime;
	@InjectView(R.id.layout_teach_plan)
	private View mTeachPlanLayout;

	/**
	 * Created in onCreate before init runs; the reschedule, cancel and OK listeners all
	 * dereference it, so it must exist before any of them can be clicked.
	 */
	private AlertDialog mDialog;
	/**
	 * Assigned in onCreate from the inflated dialog layout; the OK listener reads the current item
	 * of each wheel through its adapter.
	 */
	private WheelView mWvDate;
	private WheelView mWvHour;
	private WheelView mWvMinute;

	private CourseModel mCourseModel;
	/**
	 * Supplies the id for the reschedule request; it stays null when the extras hold no valid
	 * class hour, and request then sends no classHourId.
	 */
	private ClassHoursModel mClassHoursModel;
	private ScheduleModel mScheduleModel;

	/**
	 * Reads the "schedule.model" schedule and the "child.position" index from the intent extras.
	 * Each null, empty or out-of-range step stops filling, so any view not reached keeps the text
	 * and visibility from the layout.
	 */
	private void init() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				ScheduleModel model = (ScheduleModel) bundle.getSerializable("schedule.model");
				if (model != null) {
					mScheduleModel = model;
					String createTime = mScheduleModel.getCreateTime();
					if (!TextUtils.isEmpty(createTime)) {
						mLessonTime.setText(createTime);
					}
					
					List<ClassHoursModel> classHoursModels = model.getClassHours();
					if (classHoursModels != null && classHoursModels.size() > 0) {
						// The default of -1 makes a missing key fail the range check below instead
						// of selecting the first class hour.
						int childPosition = bundle.getInt("child.position", -1);
						if (childPosition >= 0 && childPosition < classHoursModels.size()) {
							ClassHoursModel classHoursModel = classHoursModels.get(childPosition);
							if (classHoursModel != null) {
								mClassHoursModel = classHoursModel;
								//备课模块处理
								if (classHoursModel.isPlanStatus()) {
									// The lesson plan section is shown only when the plan status
									// is set; the comment, content and task views are filled only
									// for non-empty values.
									mTeachPlanLayout.setVisibility(View.VISIBLE);
									LessonPlanModel lessonPlan = classHoursModel.getLessonPlan();
									if (lessonPlan != null) {
										String comment = lessonPlan.getComment();
										String content = lessonPlan.getContent();
										String task = lessonPlan.getTask();
										if (!TextUtils.isEmpty(comment)) {
											mLessonComment.setText(comment);
										}

										if (!TextUtils.isEmpty(content)) {
											mLessonContent.setText(content);
										}
										
										if (!TextUtils.isEmpty(task)) {
											mLessonTask.setText(task);
										}
									}
								} else {
									mTeachPlanLayout.setVisibility(View.GONE);
								}
								
								String startTime = classHoursModel.getStartTime();
								String endTime = classHoursModel.getEndTime();
								// Builds "start - end", with the start as "yyyy-MM-dd HH:mm" and
								// the end as "HH:mm" only. The separator is added even when a side
								// is empty or cannot be parsed, so if both fail the view shows
								// just " - ".
								String time = "";
								if (!TextUtils.isEmpty(startTime)) {
									Date startDate = DateUtils.parseDateTime(startTime);
									if (startDate != null) {
										time += DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm");
									}
								}

								time += " - ";
								
								if (!TextUtils.isEmpty(endTime)) {
									Date endDate = DateUtils.parseDateTime(endTime);
									if (endDate != null) {
										time += DateUtils.formatDate(endDate, "HH:mm");
									}
								}

								mAttendTime.setText(time);

								CourseModel courseModel = classHoursModel.getCourse();
								if (courseModel != null) {
									//老师
									TeacherModel teacherModel = courseModel.getTeacher();
									if (teacherModel != null) {
										String tname = teacherModel.getName();
										if (!TextUtils.isEmpty(tname)) {
											// Appends the teacher name to whatever text the view
											// already holds from the layout, so running init a
											// second time would append the name twice.
											mName.setText(mName.getText() + tname);
										}
									}
									
									//单人课还是多人课
									if (courseModel.isSingleable()) {
										// Single-student courses are labelled 小课 and all other
										// courses 大课.
										mSubjectType.setText("小课");
									} else {
										mSubjectType.setText("大课");
									}
									
									//课程名称
									String cname = courseModel.getName();
									if (!TextUtils.isEmpty(cname)) {
										mSubjectName.setText(cname);
									}
									
									int hourNum = courseModel.getClassHourNum();
									int orderNum = classHoursModel.getOrderNum();
									// For example, orderNum 3 and classHourNum 10 produce
									// "第3课时,共10课时".
									String ordinal = "第" + orderNum + "课时" + ",共" + hourNum + "课时";
									mOrdinal.setText(ordinal);
									
									//上课地点
									int teachPlaceType = courseModel.getTeachPlaceType();
									// Type 0 shows the teacher's own place, skipping empty values
									// and the literal text "null" in any letter case. Types 1 and
									// 2 get fixed labels. Any other value leaves the layout's
									// text.
									if (teachPlaceType == 0) {
										String place = courseModel.getTeacherPlace();
										if (!TextUtils.isEmpty(place) && !place.toLowerCase().equals("null")) {
											mAddress.setText(place);
										}
									} else if (teachPlaceType == 1) {//协商地点
										mAddress.setText("协商地点");
									} else if (teachPlaceType == 2) {//老师上门
										mAddress.setText("老师上门");
									}
									
									//设置调课按钮
									if (courseModel.isSingleable()) {
										// The reschedule button is offered only for single-student
										// courses; INVISIBLE rather than GONE keeps its space in
										// the layout.
										mUpdateTime.setVisibility(View.VISIBLE);
									} else {
										mUpdateTime.setVisibility(View.INVISIBLE);
									}

									mCourseModel = courseModel;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClassHourDetailActivity.this.finish();
			}
		});

		mUpdateTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		});

		// Inflated with no parent because the AlertDialog below takes it as its content view.
		LinearLayout date = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.date_layout, null);
		TextView mCancel = (TextView) date.findViewById(R.id.txt_cancel);
		TextView mOK = (TextView) date.findViewById(R.id.txt_ok);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});

		mOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is dismissed before the wheels are read; the wheels keep their
				// current items after dismissal.
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}

				String date = "";
				String hour = "";
				String minute = "";
				WheelViewAdapter adapter = mWvDate.getViewAdapter();
				if (adapter != null) {
					// These casts rely on the adapters set later in onCreate: a DateArrayAdapter
					// on the date wheel and NumericWheelAdapters on the hour and minute wheels.
					DateArrayAdapter d = (DateArrayAdapter) adapter;
					date = d.getItemNumber(mWvDate.getCurrentItem());
				}

				adapter = mWvHour.getViewAdapter();
				if (adapter != null) {
					NumericWheelAdapter d = (NumericWheelAdapter) adapter;
					hour = d.getItemNumber(mWvHour.getCurrentItem());
				}

				adapter = mWvMinute.getViewAdapter();
				if (adapter != null) {
					NumericWheelAdapter d = (NumericWheelAdapter) adapter;
					minute = d.getItemNumber(mWvMinute.getCurrentItem());
				}

				// The date part comes from the adapter's items2, in yyyy-MM-dd form, not from the
				// displayed label; the seconds are always sent as 00.
				String format = date + " " + hour + ":" + minute + ":" + "00";
				request(format);
			}
		});

		mDialog = new AlertDialog.Builder(this).setView(date).create();
		Window window = mDialog.getWindow();
		// Anchors the dialog to the bottom of the screen and gives it the class_hour_style window
		// animations.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.class_hour_style);

		Calendar ca = Calendar.getInstance();

		Date currentDate = ca.getTime();
		// The date range runs from one month before now to one month after, both ends included; ca
		// ends up one month ahead of now.
		ca.add(Calendar.MONTH, -1);
		Date minDate = ca.getTime();
		ca.add(Calendar.MONTH, 2);
		Date maxDate = ca.getTime();

		ArrayList<Date> list = new ArrayList<Date>();
		// Steps one day at a time, so every entry keeps the wall-clock time of now. After the
		// loop, ca holds the day after the last entry.
		while (minDate.compareTo(maxDate) <= 0) {
			list.add(minDate);
			ca.setTime(minDate);
			ca.add(Calendar.DAY_OF_MONTH, 1);
			minDate = ca.getTime();
		}

		// The two arrays share indexes: items holds the shown "MM月dd日(E)" labels with the weekday,
		// and items2 holds the yyyy-MM-dd values that are sent.
		String[] items = new String[list.size()];
		String[] items2 = new String[list.size()];// 格式yyyy-MM-dd
		for (int i = 0; i < list.size(); i++) {
			items[i] = DateUtils.formatDate(list.get(i), "MM月dd日(E)");
			items2[i] = DateUtils.formatDate(list.get(i), "yyyy-MM-dd");
		}

		mWvDate = (WheelView) date.findViewById(R.id.day);
		mWvHour = (WheelView) date.findViewById(R.id.hour);
		mWvMinute = (WheelView) date.findViewById(R.id.minute);

		// indexOf needs exact Date equality. Today's entry matches because it is now minus one
		// month plus whole days, which gives back the same time; if nothing matched, the index
		// would be -1.
		int currPos = list.indexOf(currentDate);
		@SuppressWarnings("unused")
		int month = Calendar.getInstance().get(Calendar.MONTH);
		@SuppressWarnings("unused")
		int year = ca.get(Calendar.YEAR);
		mWvDate.setViewAdapter(new DateArrayAdapter(this, items, items2, currPos));
		mWvDate.setCurrentItem(currPos);
		mWvDate.setCyclic(false);

		mWvHour.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d时"));
		// ca was moved only by whole months and days, so its hour and minute are still those of
		// now, and the wheels open at the current time.
		mWvHour.setCurrentItem(ca.get(Calendar.HOUR_OF_DAY));
		mWvHour.setCyclic(true);

		mWvMinute.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d分"));
		mWvMinute.setCurrentItem(ca.get(Calendar.MINUTE));
		mWvMinute.setCyclic(true);

		// Runs last, after the dialog and wheels exist.
		init();
	}

	/**
	 * 调课请求
	 */
	private void request(String date) {
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		Map<String, String> params = new HashMap<String, String>();
		if (mClassHoursModel != null) {
			// The id is sent as a string; the key is omitted when no class hour was loaded.
			params.put("classHourId", "" + mClassHoursModel.getId());
		}
        params.put("newStartTime", date);
		// Uses request code 0, and this activity handles the reply through onSuccess and
		// onFailure.
		conn.request(ClassHourDetailActivity.this, 0, Request.Method.POST,
				"/classhour/edit", params, Integer.valueOf(0));
	}

	public interface DialogClickListener {
		public void confirm(String date, String time);
	}

	/**
	 * The adapter for string wheel view
	 *
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;
		// dates
		String[] items2;

		/**
		 * Constructor
		 * 
		 * @param context
		 *            the current context
		 * @param items
		 *            the items
		 * @param current
		 *            the index of current item
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			// The three-argument constructor leaves items2 null, so only the four-argument form
			// supports getItemNumber.
			this.currentValue = current;
			setTextSize(16);
		}

		/**
		 * Constructor
		 * 
		 * @param context
		 *            the current context
		 * @param items
		 *            the items
		 * @param items2
		 *            the dates in yyyy-MM-dd format
		 * @param current
		 *            the index of current item
		 */
		public DateArrayAdapter(Context context, String[] items, String[] items2, int current) {
			super(context, items);
			// Holds the yyyy-MM-dd values that line up index by index with the displayed labels.
			this.items2 = items2;
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// currentItem is the row that getItem is building; when it equals the index passed in,
			// that row's text turns blue.
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index before the base class builds the row, so configureTextView can
			// tell which row it is styling.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}

		public String getItemNumber(int index) {
			String str = null;
			// Returns null for an index outside the array instead of throwing.
			if (index >= 0 && index < items2.length) {
				str = items2[index];
			}
			return str;
		}
	}

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		if (msg != null) {
			// Only the server's message text is shown; the screen does not change after a
			// reschedule.
			ToastUtils.showToast(msg.getMsg());
		}
	}

	@Override
	public void onFailure(int requestCode, VolleyError error) {
	}
}
