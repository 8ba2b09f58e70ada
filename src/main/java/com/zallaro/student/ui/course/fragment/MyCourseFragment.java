/*
 * Hosts the course pages. It loads the trainee list through the presenter and shows one
 * MyChildCourseFragment per trainee in a ViewPager with tabs. When there are no trainees it shows
 * a single untitled page and hides the tabs. A state view covers the loading and offline states,
 * with a retry on offline. From onCreate until onDestroyView the fragment listens on the default
 * EventBus: one event opens a given fragment, and another clears the new-notice flag and rebuilds
 * the menu so the notice icon updates.
 */
package com.zallaro.student.ui.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.TraineesModel;
import com.zallaro.student.event.BooleanHolder;
import com.zallaro.student.event.FragmentHolder;
import com.zallaro.student.ui.course.activity.TipsCenterActivity;
import com.zallaro.student.ui.course.contract.TraineesContract;
import com.zallaro.student.ui.course.presenter.TraineesPresenter;
import com.zallaro.student.view.StateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课程
 */

public class MyCourseFragment extends BasePresenterFragment<TraineesPresenter> implements TraineesContract.View2 {

    Toolbar toolbar;

    TabLayout tabStrip;

    ViewPager viewPager;

    StateView stateView;

    /**
     * Created once, by the first showTrainees or showEmpty, and reused by later calls.
     */
    private TraineesPagerAdapter pagerAdapter;

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.my_course_index);
        // The notice menu is inflated into the toolbar here, and into the options menu in
        // onCreateOptionsMenu.
        toolbar.inflateMenu(R.menu.menu_tips_course);
        tabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tips_course, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The notice item opens the tips center. Any other item goes to the superclass, and
            // its answer is returned.
            case R.id.action_notice_course: {
                Intent intent = new Intent(_mActivity, TipsCenterActivity.class);
                startActivity(intent);
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }

        return result;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_notice_course);
        // The icon follows the app-wide hasNewNotice flag. The item may be absent from the menu,
        // so null is checked.
        if (item != null)
            item.setIcon(MyApp.getMineTips().hasNewNotice ? R.drawable.ic_message_h : R.drawable.ic_message_n);
    }

    @Override
    protected void initData() {
        presenter.loadTrainees();
    }

    @Override
    public void showTrainees(ArrayList<TraineesModel> trainees) {
        stateView.showContent();
        if (pagerAdapter == null) {
            // Uses the child fragment manager because the pages are nested inside this fragment.
            pagerAdapter = new TraineesPagerAdapter(getChildFragmentManager(), trainees);

        }
        tabStrip.setVisibility(View.VISIBLE);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setupWithViewPager(viewPager);
    }

    @Override
    public void showEmpty() {
        stateView.showContent();
        if (pagerAdapter == null) {
            // With null trainees the adapter has one page with no trainee argument and an empty
            // title, so that page shows its no-courses state.
            pagerAdapter = new TraineesPagerAdapter(getChildFragmentManager(), null);
        }
        tabStrip.setVisibility(View.GONE);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setupWithViewPager(viewPager);
    }

    @Override
    public void showError() {
        stateView.showOffline();
        stateView.setOfflineOnListener(new StateView.OnOfflineClickListener() {
            @Override
            public void onOfflineClick(View v) {
                // Retry repeats the trainee load.
                MyCourseFragment.this.presenter.loadTrainees();
            }
        });
    }

    @Override
    public void showLoading() {
        stateView.showProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded because EventBus.register throws if this subscriber is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops receiving events once the view is gone. The isRegistered check keeps a repeated
        // call harmless.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FragmentHolder holder) {
        // A trainee page (CalendarCourseSection) posts the page to open; this host starts it.
        start(holder.fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BooleanHolder holder) {
        // Only a true flag clears the notice. supportInvalidateOptionsMenu makes
        // onPrepareOptionsMenu run again and swap the icon.
        if (holder.flag) {
            MyApp.getMineTips().hasNewNotice = false;
            _mActivity.supportInvalidateOptionsMenu();
        }
    }

    /**
     * Every page is a MyChildCourseFragment whose only argument is the trainee at that position,
     * if there is one.
     */
    private class TraineesPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<TraineesModel> trainees;

        TraineesPagerAdapter(FragmentManager fm, ArrayList<TraineesModel> trainees) {
            super(fm);
            this.trainees = trainees;
        }

        @Override
        public Fragment getItem(int position) {
            // Fragment.instantiate creates the page by class name with the built arguments, and
            // the child reads the trainee in its own onCreate.
            return Fragment.instantiate(_mActivity, getFragmentClassName(), buildArguments(position));
        }

        private String getFragmentClassName() {
            return MyChildCourseFragment.class.getName();
        }

        private Bundle buildArguments(int position) {
            Bundle bundle = new Bundle();
            // With no trainees the bundle stays empty, so the child receives a null TraineesModel.
            if (trainees != null && trainees.size() > 0) {
                bundle.putParcelable("TraineesModel", trainees.get(position));
            }
            return bundle;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the trainee's name followed by a fixed suffix. It is empty when there
            // are no trainees.
            return trainees == null || trainees.size() == 0 ? "" : trainees.get(position).getName() + "的课程";
        }

        @Override
        public int getCount() {
            // There is always at least one page. For example, a null or empty list gives 1, and
            // three trainees give 3.
            return trainees == null || trainees.size() == 0 ? 1 : trainees.size();
        }
    }
}
