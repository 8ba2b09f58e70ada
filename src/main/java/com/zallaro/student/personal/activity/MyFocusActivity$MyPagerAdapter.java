package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallaro.student.R;
import com.zallaro.student.personal.fragment.MyFocusCourseFragment;
import com.zallaro.student.personal.fragment.MyFocusEventsFragment;
import com.zallaro.student.personal.fragment.MyFocusGroupFragment;
import com.zallaro.student.personal.fragment.MyFocusRunShowFragment;

/**
 * Four pages. titles and fragmentClasses are parallel arrays, so index i in each must describe the
 * same tab. The count comes from titles, so a title with no matching class would index past
 * fragmentClasses.
 */
public class MyFocusActivity$MyPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private final String[] fragmentClasses = { MyFocusCourseFragment.class
            .getName(), MyFocusGroupFragment.class.getName(),
            MyFocusEventsFragment.class.getName(),
            MyFocusRunShowFragment.class.getName() };
    final MyFocusActivity activity;

    public MyFocusActivity$MyPagerAdapter(MyFocusActivity activity,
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

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position. Each
     * fragment receives its index in the "position" argument.
     */
    @Override
    public Fragment getItem(int position) {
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
