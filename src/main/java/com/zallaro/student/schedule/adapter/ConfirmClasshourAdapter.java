/*
 * Adapts a list of StuConfirmClasshourModel rows for the screen where a student confirms a class
 * hour or complains about it. getView recycles rows through a Holder, then uses the row's refund
 * status and confirm status to choose what shows: the complain and confirm buttons, a status text,
 * or a result panel with the remark. The complain button opens ComplaintActivity for a result, and
 * the confirm button posts to "/classhour/confirm" with the hosting ConfirmClasshourActivity as
 * callback. Each row also shows the course name, the teacher picture and a line with the lesson
 * number and time.
 */
package com.zallaro.student.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.schedule.activity.ComplaintActivity;
import com.zallaro.student.schedule.activity.ConfirmClasshourActivity;
import com.zallaro.student.schedule.vo.ClassHoursModel;
import com.zallaro.student.schedule.vo.CourseModel;
import com.zallaro.student.schedule.vo.StuConfirmClasshourModel;
import com.zallaro.student.schedule.vo.TeacherModel;
import com.zallaro.student.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmClasshourAdapter extends BaseAdapter{

	protected LayoutInflater container;
	/**
	 * Click handlers cast this to ConfirmClasshourActivity and image loading casts it to
	 * BaseActivity, so any other Context throws ClassCastException when those paths run.
	 */
	protected Context ctx;
    //课时列表数据
	protected List<StuConfirmClasshourModel> data = new ArrayList<StuConfirmClasshourModel>();

	/**
	 * Leaves data as an empty list, so getCount is 0 and no row is built until the list is filled
	 * through getData().
	 */
	public ConfirmClasshourAdapter() {
	}

	public ConfirmClasshourAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public ConfirmClasshourAdapter(Context ctx,
                                   List<StuConfirmClasshourModel> data) {
		this.ctx = ctx;
		this.container = LayoutInflater.from(ctx);
		// The caller's list is kept by reference, so edits to it or to getData() appear after
		// notifyDataSetChanged.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public StuConfirmClasshourModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}
	
	public List<StuConfirmClasshourModel> getData() {
        return data;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflates through ctx rather than the container field, so it works with any
			// constructor as long as ctx is set.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.confirm_class_hour_item, null);
			holder = new Holder();
			holder.mComplaintStatus = (TextView)convertView.findViewById(R.id.tv_complaint_status);
			holder.mComplaintResult = (TextView)convertView.findViewById(R.id.tv_complaint_result);
			holder.mImgLogo 		= (ImageView) convertView.findViewById(R.id.iv_course_teacher_icon);
			holder.mTvName 			= (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.mTvClasshourInfo = (TextView) convertView.findViewById(R.id.txt_class_hour_info);
 			holder.mComplaint		= (RelativeLayout)convertView.findViewById(R.id.layout_complaint);
			holder.mConfirm			= (RelativeLayout)convertView.findViewById(R.id.layout_confirm);
			holder.mResult			= convertView.findViewById(R.id.layout_result_order);
			holder.mHandle			= convertView.findViewById(R.id.layout_op_order);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
        
		// Recycled rows keep the previous item's text and visibility, so the status text and
		// panels are reset here before the status rules apply.
		holder.mComplaintStatus.setText("");
		
		//填充数据
		final StuConfirmClasshourModel model = data.get(position);
		if (model != null) {
			holder.mComplaint.setVisibility(View.VISIBLE);
			holder.mConfirm.setVisibility(View.VISIBLE);
			holder.mHandle.setVisibility(View.VISIBLE);
			holder.mResult.setVisibility(View.GONE);
			// Tagging each button with its model lets the listeners read this row's item from the
			// clicked view, even after the row is recycled.
			holder.mComplaint.setTag(model);
			holder.mConfirm.setTag(model);
			
			int status = model.getConfirmStatus();
			// With refund status 1, confirm status 2 to 5 hides both buttons and shows a status:
			// complaint in progress, complaint failed, complaint succeeded, or confirmed; any
			// other confirm status keeps both buttons.
			if (model.getRefundStatus() == 1) {
				
				holder.mHandle.setVisibility(View.VISIBLE);
				holder.mResult.setVisibility(View.GONE);
				
				holder.mComplaint.setVisibility(View.GONE);
				holder.mConfirm.setVisibility(View.GONE);
				if (status == 2) {
					holder.mComplaintStatus.setText("正在处理投诉");
				} else if (status == 3) {
					holder.mComplaintStatus.setText("投诉失败");
				} else if (status == 4) {
					holder.mComplaintStatus.setText("投诉成功");
					
				} else if (status == 5) {
					holder.mComplaintStatus.setText("已确认课时");
				} else {
					holder.mComplaint.setVisibility(View.VISIBLE);
					holder.mConfirm.setVisibility(View.VISIBLE);
				}
			}else if(model.getRefundStatus() == 2){
				// With refund status 2, a finished complaint (3 or 4) swaps the button area for
				// the result panel with the remark; otherwise the row reads as confirmed.
				if(status == 3 || status == 4){
					holder.mHandle.setVisibility(View.GONE);
					holder.mResult.setVisibility(View.VISIBLE);
					holder.mComplaintResult.setText(model.getRemark());
					
				}else{
					holder.mHandle.setVisibility(View.VISIBLE);
					holder.mResult.setVisibility(View.GONE);
					
					holder.mComplaint.setVisibility(View.GONE);
					holder.mConfirm.setVisibility(View.GONE);
					holder.mComplaintStatus.setText("已确认课时");
				}

			}else if(model.getRefundStatus() == 3){
				holder.mHandle.setVisibility(View.VISIBLE);
				holder.mResult.setVisibility(View.GONE);
				
				holder.mComplaint.setVisibility(View.GONE);
				holder.mConfirm.setVisibility(View.GONE);
				holder.mComplaintStatus.setText("已退款");
			}

			final Holder clickHolder = holder;
			holder.mComplaint.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    TextView txtComplaint = (TextView)clickHolder.mComplaint.findViewById(R.id.tv_complaint);
				    TextView txtConfirm = (TextView)clickHolder.mConfirm.findViewById(R.id.tv_confirm);
					
				    // The pressed button gets white text on the selected background and the other
				    // reverts to normal; the confirm handler does the reverse.
				    txtComplaint.setTextColor(ctx.getResources().getColor(R.color.common_white));
					txtConfirm.setTextColor(ctx.getResources().getColor(R.color.common_black));
					
					clickHolder.mComplaint.setBackgroundResource(R.drawable.confirm_course_btn_selected);
					clickHolder.mConfirm.setBackgroundResource(R.drawable.confirm_course_btn_normal);
					
					if (ctx != null) {
						Intent intent = new Intent(ctx, ComplaintActivity.class);
						intent.putExtra("class.hour.model", (StuConfirmClasshourModel) v.getTag());
                        ((ConfirmClasshourActivity)ctx).startActivityForResult(intent, 200);
					}
				}
			});
			
			holder.mConfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 TextView txtComplaint = (TextView)clickHolder.mComplaint.findViewById(R.id.tv_complaint);
					 TextView txtConfirm = (TextView)clickHolder.mConfirm.findViewById(R.id.tv_confirm);
						
					 txtComplaint.setTextColor(ctx.getResources().getColor(R.color.common_black));
					 txtConfirm.setTextColor(ctx.getResources().getColor(R.color.common_white));
					
					clickHolder.mComplaint.setBackgroundResource(R.drawable.confirm_course_btn_normal);
					clickHolder.mConfirm.setBackgroundResource(R.drawable.confirm_course_btn_selected);
					
					HttpConnect conn = new HttpConnect();
					
					if (ctx != null) {
						// The activity receives the confirm response; if ctx is null, the request
						// has no callback.
						conn.setCallBack((ConfirmClasshourActivity)ctx);	//设置回调
					}
					
					Map<String, String> params = new HashMap<String, String>();
					
					//获取选中的一条记录
					StuConfirmClasshourModel model = (StuConfirmClasshourModel)v.getTag();
					if (model != null) {
						ClassHoursModel m = model.getClassHourRes();
						if (m != null) {
							// classHourId is left out when the row has no class hour, but the
							// request is still sent with orderNo.
							params.put("classHourId", m.getId());
						}
						
						params.put("orderNo", model.getOrderNo());
						
						// Request type 2 is passed back with the response to the activity's
						// callback.
						conn.request(
								ctx, 
								2, 
								Request.Method.POST,
								"/classhour/confirm",			//入口地址URL
								params,			 				// 请求参数
								2);
					}

				}
			});
			
			ClassHoursModel chm = model.getClassHourRes();
			if (chm != null) {
			    CourseModel cm = chm.getCourse();
				if (cm != null) {

					String name = cm.getName();
					if (!TextUtils.isEmpty(name)) {
						holder.mTvName.setText(name);
					}
					
					TeacherModel teacherModel = cm.getTeacher();
					if (teacherModel != null) {
						String logo = teacherModel.getProfileImg();
						if (!TextUtils.isEmpty(logo)) {
							if (ctx != null) {
								((BaseActivity)ctx).displayImage(logo, holder.mImgLogo, R.drawable.head_default, R.drawable.head_default);
							}
						}
					}
					
					String startTime = chm.getStartTime();
					String endTime 	 = chm.getEndTime();

					if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

						Date startDate = DateUtils.parseDateTime(startTime);
						Date endDate	= DateUtils.parseDateTime(endTime);
						
                        String formatStartDate = DateUtils.formatDate(startDate, "MM月dd日  E HH:mm");
						String formatEndDate	= DateUtils.formatDate(endDate, "HH:mm");
						
						int orderNum 	= chm.getOrderNum();
						int num		= cm.getClassHourNum();
						
						// Example: orderNum 3, classHourNum 10, start 14:00 and end 15:30 give
						// "第3节/共10节 ", then the start as month, day, weekday and 14:00, then
						// "-15:30".
						StringBuilder str = new StringBuilder("第").append(orderNum).append("节/").append("共").append(num).append("节").append(" ")
											.append(formatStartDate).append("-").append(formatEndDate);
						
						holder.mTvClasshourInfo.setText(str.toString());
					}
				}
			}
		}
		return convertView;
	}
	
	static class Holder {
		public TextView mComplaintStatus;	//投诉状态
		public TextView mComplaintResult;	//投诉处理结果
		
		public ImageView mImgLogo;
		public TextView mTvName;
		public TextView mTvClasshourInfo;
		
		public RelativeLayout mComplaint;	//投诉按钮
		public RelativeLayout mConfirm;		//确认按钮
		
		/**
		 * mResult and mHandle are toggled so that only one shows: the complaint result panel or
		 * the handling area.
		 */
		public View mResult;
		public View mHandle;
	}

}
