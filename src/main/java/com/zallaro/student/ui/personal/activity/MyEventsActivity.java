/*
 * Shows the user's events in two swipeable tabs, one built from ApplyEventsFragment and one from
 * FavoriteEventsFragment. initData sets the toolbar, gives the ViewPager a private
 * FragmentPagerAdapter, and then lets the TabLayout take its tabs from that pager.
 */
package com.zallaro.student.ui.personal.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.ui.personal.fragment.ApplyEventsFragment;
import com.zallaro.student.ui.personal.fragment.FavoriteEventsFragment;

public class MyEventsActivity extends BasePresenterActivity<Presenter> implements BaseView{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.app_bar)
	AppBarLayout appBar;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.vp_body)
	ViewPager pager;

	@Override protected int getLayoutId() {
		return R.layout.activity_my_events;
	}

	@Override protected void initInjector() {

	}

	@Override protected void initData() {
		setToolBar(toolbar, R.string.my_events_index);
		EventsPagerAdapter pagerAdapter = new EventsPagerAdapter(getSupportFragmentManager());
		// The adapter has to be on the pager before setupWithViewPager runs, because the TabLayout
		// builds one tab per adapter page from getPageTitle.
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		pager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(pager);
	}

	private class EventsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The length of this array sets the page count through getCount, and indexes 0 and 1 match
		 * the choice made in getItem.
		 */
		private String[] titles = new String[]{"我报名的", "我收藏的"};

		EventsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		/**
		 * Position 0 builds the apply list, and any other position (here only 1) builds the
		 * favorites list. FragmentPagerAdapter calls this only when that position's fragment is
		 * not already in the FragmentManager.
		 */
		@Override public Fragment getItem(int position) {
			return position == 0 ? Fragment.instantiate(MyEventsActivity.this,
					ApplyEventsFragment.class.getName(), createArguments(position))
					: Fragment.instantiate(MyEventsActivity.this, FavoriteEventsFragment.class.getName()
					, createArguments(position));
		}

		/**
		 * Returns an empty Bundle and does not store the position.
		 */
		private Bundle createArguments(int position) {
			Bundle b = new Bundle();
			return b;
		}

		@Override public int getCount() {
			return titles.length;
		}
	}
}
