/*
 * A first-run guide. On the first launch onCreate changes the stored "first_start" value from 0 to
 * 1; on later launches it starts SplashActivity and finishes. The five guide drawables become
 * full-page ImageViews held in mViews and paged by MyGuideAdapter. The start button appears on the
 * last page and, after a 500 ms delay, opens SplashActivity. A page-change rule around the third
 * page can do the same.
 */
package com.zallaro.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallaro.student.R;
import com.zallaro.student.utils.SharePreferenceUtil;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 引导界面
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Preference key; a stored value of 0 is treated as "never launched".
	 */
	private final String EXTRA_FIRST_START = "first_start";
	@InjectView(R.id.guide_viewPager)
	ViewPager mViewPager;
	@InjectView(R.id.guide_start)
	ImageView mStart;

	private ArrayList<View> mViews = new ArrayList<View>();
	private boolean mGoToFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SharePreferenceUtil.getInt(this, EXTRA_FIRST_START) == 0) {
			SharePreferenceUtil.setValue(this, EXTRA_FIRST_START, 1);
		} else {
			startActivity(new Intent(GuideActivity.this, SplashActivity.class));
			this.finish();
		}

		init(imgIds);
		mStart.setOnClickListener(this);
	}

	/**
	 * Five drawables give pages 0 to 4, which is why onPageSelected shows the start button from
	 * position 4 on.
	 */
	private int[] imgIds = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5 };

	/**
	 * 初始化引导页
	 * @param imgIds
	 */
	public void init(int[] imgIds) {
		for (int i = 0; i < imgIds.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(imgIds[i]);
			// FIT_XY stretches each image to fill its page whatever the aspect ratio.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			mViews.add(iv);
		}
		setViewPager();
	}

	private void setViewPager() {
		mViewPager.setAdapter(new MyGuideAdapter());
		mViewPager.setOnPageChangeListener(pageChangeListener);

	}

	@Override
	public void onClick(View v) {
		// A Handler created on the main thread runs this Runnable on the same thread 500 ms later,
		// which then opens the splash screen and finishes the guide.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(GuideActivity.this, SplashActivity.class));
				GuideActivity.this.finish();

			}
		}, 500);

	}

	class MyGuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows mViews, which init fills once.
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// This match holds because instantiateItem returns the page View itself as the key
			// object.
			return view == obj;
		}

		/**
		 * Removes by position from the same list, so the view that was added for a position is the
		 * one that is removed.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Page views are created once and reused; each is added to the container and returned
			// as its own key.
			container.addView(mViews.get(position));
			return mViews.get(position);
		}

	}


	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// With five pages only position 4 meets this test, so the button shows only on the
			// last page.
			if (position >= 4) {
				mStart.setVisibility(View.VISIBLE);
			} else {
				mStart.setVisibility(View.GONE);
			}
			// Reporting position 2 arms mGoToFlag and returns; any other page clears it. If
			// position 2 is reported again while the flag is armed, the flag is cleared and
			// SplashActivity opens after 500 ms. Trace: 1 then 2 arms; 2 then 2 navigates; 2 then
			// 3 disarms.
			if (position == 2) {
				if (!mGoToFlag) {
					mGoToFlag = true;
					return;
				}
			} else {
				mGoToFlag = false;
			}
			if (mGoToFlag) {
				mGoToFlag = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(GuideActivity.this, SplashActivity.class));
						GuideActivity.this.finish();
					}
				}, 500);
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int pos) {

		}
	};

}
