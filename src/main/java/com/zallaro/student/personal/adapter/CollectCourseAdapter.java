/*
 * Shows each CourseModel in the list as a row of the collected-courses layout: cover image, trial
 * label, title, teacher name, class-hour count and price. getView inflates a row only when no
 * recycled view is passed in, and caches the row's child views in a ViewHolder kept in the view's
 * tag. bindView then sets those cached views from the model at that position.
 */
package com.zallaro.student.personal.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallaro.student.R;
import com.zallaro.student.schedule.vo.CourseModel;

/**
 * 描述: 收藏课程的适配器<br/>
 */
public class CollectCourseAdapter extends BaseListAdapter<CourseModel> {

	public CollectCourseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// children are looked up once. Reused rows take the holder from the tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_collect_course, parent, false);
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.list_collect_course_name);
			holder.mTitle = (TextView) convertView.findViewById(R.id.list_collect_course_title);
			holder.mCourseNum = (TextView) convertView.findViewById(R.id.list_collect_course_num);
			holder.mPrice = (TextView) convertView.findViewById(R.id.list_collect_course_price);
			holder.mImg = (ImageView) convertView.findViewById(R.id.list_collect_course_Img);
			holder.mLisenLabel = convertView.findViewById(R.id.list_collect_course_listen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(ViewHolder holder, int position) {
		CourseModel model = mList.get(position);
		// For a null model every view is left untouched, so a recycled row keeps its previous
		// content.
		if (model != null) {
			// An empty or null URL shows the default cover directly. Otherwise Glide loads the
			// URL, showing the same drawable until the image arrives.
			if (TextUtils.isEmpty(model.getImgUrl())) {
				holder.mImg.setImageResource(R.drawable.defaut_course);
			} else {
				Glide.with(mContext)//
						.load(model.getImgUrl())//
						.crossFade()//
						.centerCrop()//
						.placeholder(R.drawable.defaut_course)//
						.into(holder.mImg);
			}

			// Both branches set the visibility, so a recycled row never keeps the trial label from
			// an earlier course.
			if (model.isTrial()) {
				holder.mLisenLabel.setVisibility(View.VISIBLE);
			} else {
				holder.mLisenLabel.setVisibility(View.GONE);
			}
			holder.mTitle.setText(model.getName());
			// Without a teacher the name is cleared.
			if (model.getTeacher() != null) {
				holder.mName.setText(model.getTeacher().getName());
			} else {
				holder.mName.setText("");
			}

			// For example, a class-hour count of 12 shows as "12节课".
			holder.mCourseNum.setText(model.getClassHourNum() + "节课");

			// For a price of "99" the text is "99元". Both spans cover only the first two
			// characters, making the number orange at 16dp while "元" keeps the view's default
			// style.
			SpannableString spannableString = new SpannableString(model.getAmountPrice() + "元");
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.schedule_text_orange)), 0,
					model.getAmountPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, model.getAmountPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.mPrice.setText(spannableString);
		}
	}

	static final class ViewHolder {
		TextView mName;
		TextView mTitle;
		TextView mCourseNum;
		TextView mPrice;
		View mLisenLabel;

		ImageView mImg;
	}
}
