/*
 * Backs a list of course-change requests waiting for the student's decision. getView binds each
 * ChangeRecords row with the teacher photo and name, the course name and the old and new start
 * times. Each row then shows either accept/refuse buttons with a countdown or a final status
 * label. Refuse marks the record refused and opens RefuseActivity for a result. Accept marks it
 * accepted and posts to /classhour/process with the hosting ConfirmCourseActivity as callback, so
 * the Context must be that activity. Each countdown is a MyTimerTask on one shared Timer thread
 * that reaches its row's TextView through the main-thread handler.
 */
package com.zallaro.student.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.activity.ConfirmCourseActivity;
import com.zallaro.student.schedule.activity.RefuseActivity;
import com.zallaro.student.schedule.vo.ChangeRecords;
import com.zallaro.student.schedule.vo.ClassHoursModel;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.schedule.vo.TeacherModel;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.bean.main.Msg;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ConfirmCourseAdapter extends BaseAdapter {
	protected Context ctx;
	protected LayoutInflater container;
	/**
	 * The three-argument constructor replaces this with the caller's list by reference, and
	 * getData() returns that same list, so edits made through either show after
	 * notifyDataSetChanged.
	 */
	protected List<ChangeRecords> data = new ArrayList<ChangeRecords>();
	/**
	 * 倒计时显示
	 */
	private Timer timer = new Timer();
	/**
	 * Holds the task most recently passed to start(). stop() cancels it and the timer, which ends
	 * every countdown.
	 */
	private MyTimerTask timerTask;

	/**
	 * ctx stays null here, and getView needs ctx for inflating and for every resource lookup.
	 */
	public ConfirmCourseAdapter() {

	}

	/**
	 * container stays null; getView does not read it and inflates through LayoutInflater.from(ctx)
	 * instead.
	 */
	public ConfirmCourseAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public ConfirmCourseAdapter(Context ctx, List<ChangeRecords> data) {
		this.ctx = ctx;
		container = LayoutInflater.from(ctx);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ChangeRecords getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<ChangeRecords> getData() {
		return data;
	}

	class Holder {
		public ImageView mImgLogo;// 老师的logo
		public TextView mTvCourseStatus;// 状态
		public TextView mTvCourseName;// 课程名
		public TextView mTvTeacherName;// 老师名字
		
		public RelativeLayout mRefuseModify;//拒绝修改课次
		public RelativeLayout mAgreeModify;//同意修改课次
		public TextView mTvModify;//适配器上修改信息显示
		public TextView mTvSurplus;//适配器上剩余时间显示
		public LinearLayout mRestOfTime;//布局
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.confirm_course_item, null);
			holder = new Holder();
			holder.mImgLogo = (ImageView) convertView.findViewById(R.id.iv_course_teacher_icon);
			holder.mTvCourseStatus = (TextView) convertView.findViewById(R.id.tv_backlog_status);
			holder.mTvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.mTvTeacherName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
			holder.mTvModify = (TextView) convertView.findViewById(R.id.txt_modify_date);
			holder.mTvSurplus  = (TextView) convertView.findViewById(R.id.txt_rest_of_the_time);
			holder.mRefuseModify = (RelativeLayout) convertView.findViewById(R.id.layout_refuse_modify_class);
			holder.mAgreeModify = (RelativeLayout) convertView.findViewById(R.id.layout_agree_modify_class);
			holder.mRestOfTime = (LinearLayout) convertView.findViewById(R.id.layout_rest_of_the_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every field is reset before binding because convertView may still carry the previous
		// row's text, colours, button highlight and photo.
		holder.mTvCourseStatus.setText("");
		((TextView) convertView.findViewById(R.id.backlog_two_tv_objection)).setTextColor(ctx.getResources().getColor(R.color.common_black));
		((TextView) convertView.findViewById(R.id.backlog_two_tv_agree)).setTextColor(ctx.getResources().getColor(R.color.common_black));
		holder.mRefuseModify.setBackgroundResource(R.drawable.confirm_course_btn_normal);
		holder.mAgreeModify.setBackgroundResource(R.drawable.confirm_course_btn_normal);
		holder.mTvTeacherName.setText("");
		holder.mTvCourseName.setText("");
		holder.mImgLogo.setImageResource(R.drawable.head_default);
		// A recycled row may still have a countdown running. The task kept in the TextView's tag
		// is cancelled so that it stops writing into this view.
		if (holder.mTvSurplus.getTag() instanceof MyTimerTask) {
			((MyTimerTask) holder.mTvSurplus.getTag()).cancel();
			holder.mTvSurplus.setTag(null);
		}
		// Ticks that task has already queued carry this TextView as obj with what 0, the default
		// from Message.obtain, so they are dropped here; otherwise a stale tick could overwrite
		// the new row's time.
		handler.removeMessages(0, holder.mTvSurplus);
		holder.mTvSurplus.setText("");
		/**
		 * 数据填充
		 */
		final ChangeRecords model = data.get(position);
		// A null record leaves the row in the blank state set above.
		if (model != null) {
			// Visibility is restored for every row because a recycled view may come from a status
			// 2 or 3 row that hid these layouts.
			holder.mRefuseModify.setVisibility(View.VISIBLE);
			holder.mAgreeModify.setVisibility(View.VISIBLE);
			holder.mRestOfTime.setVisibility(View.VISIBLE);
			//修改状态（1申请、2同意、3拒绝）
			int status = model.getStatus();
			// Status 1, and any value outside 1–3, keeps the buttons and countdown with an empty
			// status label.
			switch (status) {
			case 1://申请
				
				break;
			case 2://同意
				holder.mRefuseModify.setVisibility(View.GONE);
				holder.mAgreeModify.setVisibility(View.GONE);
				holder.mRestOfTime.setVisibility(View.GONE);
				
				holder.mTvCourseStatus.setText("已接受");
				break;
			case 3://拒绝
				holder.mRefuseModify.setVisibility(View.GONE);
				holder.mAgreeModify.setVisibility(View.GONE);
				holder.mRestOfTime.setVisibility(View.GONE);
				
				holder.mTvCourseStatus.setText("已拒绝");
				break;
			}
			// Both buttons carry the row's own record, the same object held in data, so the click
			// handlers read and change that entry directly.
			holder.mRefuseModify.setTag(model);
			holder.mAgreeModify.setTag(model);
			//拒绝修改课次
			final Holder clickHolder = holder;
			holder.mRefuseModify.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView txtRefuseModify = (TextView) clickHolder.mRefuseModify.findViewById(R.id.backlog_two_tv_objection);
					TextView txtAgreeModify = (TextView) clickHolder.mAgreeModify.findViewById(R.id.backlog_two_tv_agree);
					txtRefuseModify.setTextColor(ctx.getResources().getColor(R.color.common_white));
					txtAgreeModify.setTextColor(ctx.getResources().getColor(R.color.common_black));
					clickHolder.mRefuseModify.setBackgroundResource(R.drawable.confirm_course_btn_selected);
					clickHolder.mAgreeModify.setBackgroundResource(R.drawable.confirm_course_btn_normal);
					
					// The button colours switch before this check, so the highlight changes even
					// when nothing else happens.
					if(ctx == null) return;
					ChangeRecords tag = (ChangeRecords) v.getTag();
					switch (tag.getStatus()) {
					case 1: //申请
						// The status changes before RefuseActivity returns, so a second tap shows
						// the refused toast instead of reopening the screen; request code 200 is
						// what the activity's onActivityResult sees.
						tag.setStatus(3);//设置拒绝
						Intent intent = new Intent(ctx, RefuseActivity.class);
						intent.putExtra("changeRecord.model", model);
						((ConfirmCourseActivity)ctx).startActivityForResult(intent, 200);
						break;
					case 2: //同意
						ToastUtils.showToast("已接受修改");
						break;
					case 3: //拒绝
						ToastUtils.showToast("已拒绝修改");
						break;
					}
				}
			});
			//同意修改课次
			holder.mAgreeModify.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView txtRefuseModify = (TextView) clickHolder.mRefuseModify.findViewById(R.id.backlog_two_tv_objection);
					TextView txtAgreeModify = (TextView) clickHolder.mAgreeModify.findViewById(R.id.backlog_two_tv_agree);
					txtRefuseModify.setTextColor(ctx.getResources().getColor(R.color.common_black));
					txtAgreeModify.setTextColor(ctx.getResources().getColor(R.color.common_white));
					clickHolder.mRefuseModify.setBackgroundResource(R.drawable.confirm_course_btn_normal);
					clickHolder.mAgreeModify.setBackgroundResource(R.drawable.confirm_course_btn_selected);
					//同意
					HttpConnect conn = new HttpConnect();
					if(ctx != null)
						conn.setCallBack((ConfirmCourseActivity)ctx);//回调
					Map<String, String> params = new HashMap<String, String>();//设置参数
					ChangeRecords tag = (ChangeRecords) v.getTag();
					if(tag != null) {
						switch (tag.getStatus()) {
						case 1: //申请
							// The status changes in memory at once, before the server replies. The
							// buttons stay visible until getView runs again for this position.
							tag.setStatus(2);//设置同意
							
							ClassHoursModel chs = tag.getClassHour();
							if(chs != null) {
								params.put("classHourId", chs.getId());
							}
							// classHourId and opinion "true" form the body of the POST sent below
							// to /classhour/process. The reply goes to the activity set as
							// callback, and request code 2 tells it which call this was.
							params.put("opinion", "true");
							break;
						case 2: //同意
							ToastUtils.showToast("已接受修改");
							return;
						case 3: //拒绝
							ToastUtils.showToast("已拒绝修改");
							return;
						default:
							return;
						}
						
					}
					//发送同意请求
					conn.request(ctx, 2, Request.Method.POST, "/classhour/process", params, 2);
				}
			});
			
			// When the profile image is empty, the head_default picture set during the reset stays
			// in place.
			final TeacherModel teacherModel = model.getTeacher();
			if (teacherModel != null) {
				String logo = teacherModel.getProfileImg();
				if (!TextUtils.isEmpty(logo)) {
					if (ctx != null) {
						((BaseActivity) ctx).displayImage(logo, holder.mImgLogo, R.drawable.head_default, R.drawable.head_default);
					}
				}
				String name = teacherModel.getName();
				if (!TextUtils.isEmpty(name)) {
					holder.mTvTeacherName.setText(name);
				}
			}
			final ClassHoursModel chModel = model.getClassHour();
			if(chModel != null) {
				CourseModel cm = chModel.getCourse();
				if(cm != null) {
					String name = cm.getName();
					if (!TextUtils.isEmpty(name)) {
						holder.mTvCourseName.setText(name);
					}
					String endTime = model.getConfirmEndTime();//结束时间
					// The countdown starts only when the record has both a class hour and a
					// course.
					getEndTime(holder,endTime,(byte) 0,position);//计算终止时间
				}
			}
			
			String oldTime = model.getOldStartTime();
			String newTime = model.getNewStartTime();
			
			
			// Missing or unparsable times drop out, so a record with no old time reads " 改为 "
			// followed by the new time alone.
			StringBuffer sb = new StringBuffer();
			if(!TextUtils.isEmpty(oldTime)) {
				Date oldDate = DateUtils.parseDateTime(oldTime);
				String oldT = DateUtils.formatDate(oldDate, "M月d日 HH:mm");
				if(!TextUtils.isEmpty(oldT)) {
					sb.append(oldT);
				}
			}
			sb.append(" 改为 ");
			if(!TextUtils.isEmpty(newTime)) {
				Date newDate = DateUtils.parseDateTime(newTime);
				String newT = DateUtils.formatDate(newDate, "M月d日 HH:mm");
				if(!TextUtils.isEmpty(newT)) {
					sb.append(newT);
				}
			}
			holder.mTvModify.setText(sb.toString());
		
		}
		return convertView;
	}
	
	/**
	 * Starts the row's countdown from the gap between endTime and the server time held in
	 * ConfirmCourseActivity's Msg, not the device clock. Nothing starts if either string is empty
	 * or fails to parse, or if endTime is not later than that time.
	 */
	protected void getEndTime(Holder holder,String endTime,byte flag,int position) {
		if (!TextUtils.isEmpty(endTime)) {
			Date begin = null;
			Date after = null;
			//减去同意修改剩余的时间
			if (ctx != null) {
				ConfirmCourseActivity act = (ConfirmCourseActivity) ctx;
				Msg msg = act.getMsg(); //取现在系统时间
				if (msg != null) {
					String t = msg.getTime();  //系统时间
					if (!TextUtils.isEmpty(t)) {
						 begin = DateUtils.parseDateTime(t);//当前系统时间
						 after = DateUtils.parseDateTime(endTime);
					}
				}
			}
			if(after != null && begin != null) {
					long distTime = after.getTime() - begin.getTime();
					if(distTime > 0) {
						//Timer 定时器
						start(holder.mTvSurplus,distTime);
					}else {
						new Handler().postDelayed(new Runnable(){    
						    public void run() {    
						    	
						    }    
						 }, 500); 
					}
				}
			}
		}
		/**
		 * Timer 定时器
		 */
	public void start(TextView mTvEndTime,long distTime) {
			// Each call creates a new task and stores it in the TextView's tag so getView can
			// cancel it when the row is recycled; the timerTask field keeps only the newest task.
			// With delay 0 and a 1000 ms period, the first tick runs at once.
			timerTask = new MyTimerTask(mTvEndTime,distTime);
			mTvEndTime.setTag(timerTask);
			timer.schedule(timerTask, 0, 1000);
		}

	/**
	 * Timer.cancel discards every scheduled task, and a cancelled Timer cannot schedule again, so
	 * a start() after this throws IllegalStateException.
	 */
	public void stop() {
			if (timerTask != null) {
	            timerTask.cancel();
	            timerTask = null;
	        }
			timer.cancel();
		}
		
		/**
		 * Runs on the Timer's background thread, so it never touches the view itself and hands
		 * each tick to handler.
		 */
		class MyTimerTask extends TimerTask {
			TextView mTvEndTime;
			long hour;
			long minutes;
			long seconds;
			long distTime;
			Bundle b = null;
			public MyTimerTask(TextView mTvEndTime,long distTime) {
				this.mTvEndTime = mTvEndTime;
				this.distTime = distTime;
				// For example, distTime 3,725,000 ms is 3725 s: hour 1, minutes (3725 − 3600) / 60
				// = 2, seconds 3725 − 3600 − 120 = 5.
				hour = distTime/1000/3600;
				minutes = (distTime/1000 - hour*3600)/60;
				seconds = distTime/1000 - hour*3600 - minutes*60;
				if(b == null) b = new Bundle();
			}
			@Override
			public void run() {
				
					// The first tick comes right after scheduling, so 1 h 2 m 5 s first shows as 1
					// h 2 m 4 s. A second counter at −1 borrows a minute, and a minute counter at
					// −1 borrows an hour.
					seconds -= 1;
					if(seconds == -1) {
						seconds = 59;
						minutes -= 1;
					}
					if(minutes == -1) {
						minutes = 59;
						hour -= 1;
					}
					// At 0:0:0 the task cancels itself but still sends this last tick, so the view
					// ends on 0小时0分0秒.
					if((hour == 0) && (minutes == 0) && (seconds == 0)) {
						cancel();
					}
					Message msg = Message.obtain();
					msg.obj = mTvEndTime;
					// Each tick gets a fresh Bundle because the previous one is attached to a
					// message that may not have been handled yet.
					b = new Bundle();
					b.putLong("hour", hour);
					b.putLong("minutes", minutes);
					b.putLong("seconds", seconds);
					msg.setData(b);
					handler.sendMessage(msg);
				}
			
		}
		/**
		 * Handler() binds to the Looper of the thread that builds the adapter, which must be the
		 * main thread for setText. Its messages keep what 0, so removeMessages(0, view) in getView
		 * matches them.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				TextView mTvEndTime = (TextView) msg.obj;
				Bundle bundle= msg.getData();
				long hour = bundle.getLong("hour");
				long minutes = bundle.getLong("minutes");
				long seconds = bundle.getLong("seconds");
				mTvEndTime.setText(hour + "小时" + minutes + "分" + seconds + "秒");
			}
		};
}
