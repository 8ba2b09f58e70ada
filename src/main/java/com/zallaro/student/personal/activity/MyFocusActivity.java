/*
 * Shows four tabbed pages of followed courses, groups, events and shows, each a fragment created
 * by class name. If either stored coordinate is 0, onCreate starts LocationHelper with
 * LoginCheckCallback and does not build the pager itself. Otherwise it calls initViews directly,
 * which joins MyPagerAdapter, the ViewPager and the tab strip.
 */
package com.zallaro.student.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.personal.fragment.MyFocusCourseFragment;
import com.zallaro.student.personal.fragment.MyFocusEventsFragment;
import com.zallaro.student.personal.fragment.MyFocusGroupFragment;
import com.zallaro.student.personal.fragment.MyFocusRunShowFragment;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.LocationHelper;
import com.zallaro.student.view.PagerSlidingTabStripForMyFocus;

public class MyFocusActivity extends TopBaseActivity
{
	
	private ViewPager viewPager;
	private PagerSlidingTabStripForMyFocus tabStrip;
	private MyPagerAdapter pagerAdapter;
	private LocationHelper locator;

	/**
	 * The adapter is given to the pager before the strip is bound with setViewPager, the last
	 * step.
	 */
	final void initViews(){
		tabStrip = (PagerSlidingTabStripForMyFocus) findViewById(R.id.tabstrip);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MyPagerAdapter(this, getSupportFragmentManager());
		tabStrip.setDividerColor(Color.WHITE);/*中间隔开的竖线*/
		tabStrip.setUnderlineHeight(0);//底部隔开的横线
		tabStrip.setIndicatorHeight(DensityUtil2.dip2px(this, 2));//选中的指示条的高度
		tabStrip.setTextColorResource(R.color.tab_txt_color_normal);/*未选中文本文本颜色*/
		tabStrip.setIndicatorColorResource(R.color.orange_dark_1);/*选中的指示条颜色*/
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_centre_activity_my_focus);
		setTopTitle(getResources().getString(R.string.my_focus));
		setBackOn();
		// without a known position, locate first and build the pages afterwards
		if(MyApp.getLatitude()==0||MyApp.getLongitude()==0){
			// An existing helper is reused, so only its listener is replaced before it starts
			// again.
			if (locator == null) {
				locator = new LocationHelper();
			}
			locator.setOnLocationListener(new LoginCheckCallback(this));
			locator.startLocation();
		}else initViews();
	}

    /**
     * titles and fragmentClasses are parallel arrays. getCount uses titles.length, so both must
     * keep the same length and tab order, or getItem indexes past fragmentClasses.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private final String[] fragmentClasses = { MyFocusCourseFragment.class
                .getName(), MyFocusGroupFragment.class.getName(),
                MyFocusEventsFragment.class.getName(),
                MyFocusRunShowFragment.class.getName() };
        final MyFocusActivity activity;

        public MyPagerAdapter(MyFocusActivity activity,
                FragmentManager fm) {
            super(fm);
            this.titles = new String[] {
                    activity.getResources()
                            .getString(R.string.attention_course),
                    activity.getResources()
                            .getString(R.string.attention_group),
                    activity.getResources().getString(
                            R.string.attention_events),
                    activity.getResources().getString(
                            R.string.attention_runshow) };
            this.activity = activity;
        }

        private String getFragmentClass(int position) {
            return this.fragmentClasses[position];
        }

        private Bundle createArgs(int position) {
            Bundle args = new Bundle();
            args.putInt("position", position);
            return args;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is created from its class name with a "position" argument, so the third
            // tab gets MyFocusEventsFragment with position 2.
            return Fragment.instantiate(this.activity,
                    getFragmentClass(position), createArgs(position));
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }
}
