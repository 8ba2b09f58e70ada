/*
 * Shows each TeacherModel in the list as a row of the collected-teachers layout, with portrait,
 * name, years of teaching, subjects and introduction. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag. bindView fills the cached views from the model at that
 * position, and when the model is null it leaves them untouched.
 */
package com.zallaro.student.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zallaro.student.R;
import com.zallaro.student.bean.personal.SubjectModel;
import com.zallaro.student.schedule.vo.DescriptionModel;
import com.zallaro.student.schedule.vo.TeacherModel;

import java.util.ArrayList;

/**
 * 描述: 收藏老师 列表的适配器<br/>
 */
public class CollectTeacherAdapter extends BaseListAdapter<TeacherModel> {

	public CollectTeacherAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches the child views only when there is no recycled row to reuse.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_collect_teacher, parent, false);
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.list_collect_teacher_name);
			holder.mPeriod = (TextView) convertView.findViewById(R.id.list_collect_teacher_period);
			holder.mIntroduce = (TextView) convertView.findViewById(R.id.list_collect_teacher_introduce);
			holder.mSubject = (TextView) convertView.findViewById(R.id.list_collect_teacher_subject);
			holder.mImg = (ImageView) convertView.findViewById(R.id.list_collect_teacher_Img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	/**
	 * holder is final; its ImageView is the Glide target.
	 */
	private void bindView(final ViewHolder holder, int position) {
		TeacherModel teacherModel = mList.get(position);
		if (teacherModel != null) {

			if (TextUtils.isEmpty(teacherModel.getProfileImg())) {
				// Clearing cancels any Glide request still pending on this recycled ImageView, so
				// a late load cannot replace the default portrait set next.
				Glide.clear(holder.mImg);
				holder.mImg.setImageResource(R.drawable.my_portrait);
			} else {
				// The result goes straight into holder.mImg, so a recycled row's earlier request
				// is replaced and the placeholder is shown while loading.
				Glide.with(mContext)//
						.load(teacherModel.getProfileImg())//
						.crossFade()//
						.centerCrop()//
						.placeholder(R.drawable.my_portrait)//
						.into(holder.mImg);
			}
			holder.mName.setText(teacherModel.getName());
			// For example, a teacher age of 5 shows as "5年教龄".
			holder.mPeriod.setText(teacherModel.getTeacherAge() + "年教龄");

			// Subject names are joined with a trailing space each, so ["数学", "物理"] becomes "数学 物理
			// ". A null list leaves the view empty.
			ArrayList<SubjectModel> subjList = teacherModel.getSubject();
			StringBuilder subSb = new StringBuilder();
			if (subjList != null) {
				for (SubjectModel subjectModel : subjList) {
					subSb.append(subjectModel.getName() + " ");
				}
			}
			holder.mSubject.setText(subSb.toString());

			ArrayList<DescriptionModel> desList = teacherModel.getTeacherDes();
			StringBuilder desSb = new StringBuilder();
			if (desList != null) {
				for (DescriptionModel descriptionModel : desList) {
					desSb.append(descriptionModel.getDes() + " ");
				}
			}
			holder.mIntroduce.setText(teacherModel.getSign());
		}
	}

	static final class ViewHolder {
		/**
		 * 老师头像
		 */
		ImageView mImg;

		/**
		 * 老师的名字
		 */
		TextView mName;

		/**
		 * 教龄年限
		 */
		TextView mPeriod;

		/**
		 * 老师介绍
		 */
		TextView mIntroduce;

		/**
		 * Holds the space-joined subject names built in bindView.
		 */
		TextView mSubject;
	}
}
