/*
 * Shows the user's collections in two fixed tabs over a ViewPager, one for institutions and one
 * for courses. initData attaches a fragment pager adapter to the pager and then links the tab
 * layout to it, which takes its tab labels from the adapter's page titles.
 */
package com.zallaro.student.ui.personal.activity;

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
import com.zallaro.student.ui.personal.fragment.CourseCollectionFragment;
import com.zallaro.student.ui.personal.fragment.GroupCollectionFragment;

public class MyCollectionActivity extends BasePresenterActivity<Presenter> implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.vp_body)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_events;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.my_focus_index);
        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(adapter);
        // Linking happens after the adapter is set so the tabs can read the page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private class CollectionPagerAdapter extends FragmentPagerAdapter {

        /**
         * The array length sets the page count, so titles and getItem must change together.
         */
        private String[] titles = {"机构收藏", "课程收藏"};

        CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the institution collection; every other position gives the course
            // collection.
            return position == 0 ? GroupCollectionFragment.newInstance() : CourseCollectionFragment.newInstance();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

}
