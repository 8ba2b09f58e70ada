/*
 * Feeds a ViewPager of banner pages. views holds one prebuilt page per position, and ads holds the
 * matching ad at the same index. Each instantiated page gets its image through the activity's
 * displayImage and a click listener. By the ad's recType, the listener opens a web page, teacher
 * details, course details or a topic screen, passing the ad's url as text or as a parsed id.
 */
package com.zallaro.student.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.activity.SpecialActivity;
import com.zallaro.student.activity.TeacherDetailsActivity;
import com.zallaro.student.activity.WebviewActivity;
import com.zallaro.student.schedule.activity.CourseDetailActivity;
import com.zallaro.student.utils.MyLog;
import com.zallaro.student.vo.AD;

import java.util.ArrayList;

public class AdvertisementAdapter extends PagerAdapter {
	private ArrayList<View> views;
	private ArrayList<AD> ads;
	private BaseActivity context;

	public AdvertisementAdapter(BaseActivity context, ArrayList<View> views, ArrayList<AD> ads) {
		this.context = context;
		this.views = views;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		// The page count comes from views alone, so ads must be at least as long or
		// instantiateItem fails at ads.get.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The stored page is added at index 0 of the pager and returned as its own key, which
		// isViewFromObject matches by identity.
		AD ad = ads.get(position);
		((ViewPager) container).addView(views.get(position), 0);
		View view = views.get(position);
		ImageView ivAdvertise = (ImageView) view.findViewById(R.id.home_imageview);
		
		context.displayImage(ad.getImgUrl(), ivAdvertise, R.drawable.home_banner_default, R.drawable.home_banner_default);
		// A fresh listener is attached each time the page is instantiated, replacing the previous
		// one on that image.
		ivAdvertise.setOnClickListener(new MyOnClickListener(position,ad));

		return view;
	}

	/**
	 * Keeps the ad its page was built for; only ad is read in onClick.
	 */
	class MyOnClickListener implements View.OnClickListener {

		int position;
		AD ad;

		public MyOnClickListener(int position, AD ad) {
			this.position = position;
			this.ad = ad;

		}

		@Override
		public void onClick(View v) {
			int type = ad.getRecType();
			String url = ad.getUrl();
			Intent mIntent = null;
			// Types 2 and 3 expect url to hold an integer id. A value that fails Integer.parseInt
			// is logged and no screen opens. Any recType other than 1 to 4 does nothing.
			switch (type) {
			case 1:// h5
				mIntent = new Intent(context, WebviewActivity.class);
				mIntent.putExtra("subject", url);
				context.startActivity(mIntent);
				break;
				
            case 2://老师推荐
				
				mIntent = new Intent(context, TeacherDetailsActivity.class);
				try {
					int searchTeacherId = Integer.parseInt(url);
					mIntent.putExtra("com.key.searchTeachers", searchTeacherId);
					context.startActivity(mIntent);
				} catch (Exception e) {
					MyLog.ee("首页推荐链接或ID错误");
				}
				
				break;
			case 3://课程推荐
				mIntent = new Intent(context, CourseDetailActivity.class);
				try {
					int courseId = Integer.parseInt(url);
					// The course id travels under the extra key com.key.teacherId, so
					// CourseDetailActivity must read that key.
					mIntent.putExtra("com.key.teacherId", courseId);
					context.startActivity(mIntent);
				} catch (Exception e) {
					MyLog.ee("首页推荐链接或ID错误");
				}
				
				break;
			case 4://专题推荐
				mIntent = new Intent(context, SpecialActivity.class);
				mIntent.putExtra("subject", url);
				context.startActivity(mIntent);

				break;
			}

		}

	}
}
