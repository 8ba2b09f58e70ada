/*
 * Hosts five tab pages under a bottom navigation bar and routes EventBus requests to switch tabs,
 * start or pop pages, and toggle the badge on the last tab. The fragments array is indexed by bar
 * position. On first creation the children are made and loaded; after a restore they are found
 * again, along with the saved current and previous tab. Requests that touch the bar or the
 * fragment stack run at once only while the fragment is resumed. Otherwise they set pending
 * fields, which onResume (through applyPendingState) and onHiddenChanged apply later. It also
 * shows a one-time guided intro on the exam and last tabs, and a floating tip above the bar.
 */
package com.zallaro.student.ui.main.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseFragment;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.bean.main.SystemStudent;
import com.zallaro.student.event.BooleanValue;
import com.zallaro.student.event.CourseEvent;
import com.zallaro.student.event.EmptyEvent;
import com.zallaro.student.event.FragmentFlagHolder;
import com.zallaro.student.event.IntHolder;
import com.zallaro.student.ui.events.widget.TipStudentView;
import com.zallaro.student.ui.exam.fragment.ExamFragment;
import com.zallaro.student.ui.main.activity.VIPActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.view.IntroView.IntroOverlay;
import com.zallaro.student.view.IntroView.IntroViewBuilder;
import com.zallaro.student.view.IntroView.Pages.HomeIntroPage;
import com.zallaro.student.view.bottomNavigation.BottomBadge;
import com.zallaro.student.view.bottomNavigation.BottomNavigationBar;
import com.zallaro.student.view.bottomNavigation.BottomNavigationItem;
import com.zallaro.student.view.bottomNavigation.BottomNavigationTab;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
    private BottomNavigationBar bottomBar;
    private RelativeLayout bodyLayout;
    private TipStudentView tipView;
    private BottomBadge mineBadge;
    /**
     * Current and previous bar positions, kept in sync by onTabSelected and saved in
     * onSaveInstanceState.
     */
    private int currentTab;
    private int oldTab;


    /**
     * Deferred-work flags. Each is set when a request arrives while the fragment is not resumed
     * and cleared when the work is applied.
     */
    private boolean pendingTabSwitch;
    private boolean pendingTabSelect;
    private int pendingTabIndex;
    private boolean pendingPopPage;
    /**
     * Holds the last start request; its flag marks whether that page still has to be started.
     */
    private FragmentFlagHolder pendingStartPage;
    private boolean pendingBadgeUpdate;
    /**
     * The latest requested badge state, so a deferred update applies the newest value rather than
     * the first.
     */
    private boolean badgeShown;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initViews(view);
        return view;
    }

    /**
     * Indexed by bar position: 0 home, 1 course list, 2 exam, 3 events, 4 MyFragment.
     */
    private SupportFragment[] fragments = new SupportFragment[5];

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start creates the five children and shows the first. After a restore, the
        // existing children are looked up by class instead of being created again.
        if (savedInstanceState == null) {
            fragments[0] = HomeFragment.newInstance();
            fragments[1] = CourseSearchListFragment.newInstance();
            fragments[3] = EventsFragment.newInstance();
            fragments[2] = ExamFragment.newInstance();
            fragments[4] = MyFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    fragments[0],
                    fragments[1],
                    fragments[3],
                    fragments[2],
                    fragments[4]);
        } else {
            fragments[0] = findChildFragment(HomeFragment.class);
            fragments[1] = findChildFragment(CourseSearchListFragment.class);
            fragments[3] = findChildFragment(EventsFragment.class);
            fragments[2] = findChildFragment(ExamFragment.class);
            fragments[4] = findChildFragment(MyFragment.class);
            currentTab = savedInstanceState.getInt("currentTab");
            oldTab = savedInstanceState.getInt("oldTab");
            // Tab 0 is the bar's default position, so only other tabs are selected again.
            if (this.currentTab != 0) {
                selectTab(this.currentTab);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        applyPendingState();
        // Badge updates wait until the fragment is visible, not just resumed.
        if (pendingBadgeUpdate && !isHidden()) {
            pendingBadgeUpdate = false;
            showMineBadge(badgeShown);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible while resumed applies a deferred badge update and a deferred tab
        // selection. applyPendingState skips the selection while the fragment is hidden, so this
        // path catches it.
        if (pendingBadgeUpdate && (isResumed() && !isHidden())) {
            pendingBadgeUpdate = false;
            showMineBadge(badgeShown);
        }
        if (pendingTabSelect && isResumed()) {
            pendingTabSelect = false;
            bottomBar.setCurrentItem(pendingTabIndex);
        }

    }

    private void initViews(View view) {
        // Registered with the view and unregistered in onDestroyView. The sticky login event is
        // delivered at registration.
        EventBus.getDefault().register(this);
        bodyLayout = (RelativeLayout) view.findViewById(R.id.body);
        bottomBar = (BottomNavigationBar) view.findViewById(R.id.bottomBar);

        bottomBar.setDefaultPosition(0);
        bottomBar.setMode(BottomNavigationBar.MODE_FIXED);

        bottomBar.setInactiveColor(R.color.tab_main_n).setActiveColor(R.color.colorAccent).setBarBackground(R.color.color_f7);

        mineBadge = new BottomBadge();

        // Item order fixes the positions used everywhere else: 0 home, 1 course, 2 exam, 3 events,
        // 4 the tab carrying mineBadge.
        bottomBar
                .addItem(new BottomNavigationItem(R.drawable.tab_home, "首页"))
                .addItem(new BottomNavigationItem(R.drawable.tab_course, "课程"))
                .addItem(new BottomNavigationItem(R.drawable.tab_exam, "艺术考级"))
                .addItem(new BottomNavigationItem(R.drawable.tab_events, "活动"))
                .addItem(new BottomNavigationItem(R.drawable.tab_my, "我的").setBadge(mineBadge))
                .commit();


        bottomBar.setOnTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position, int preposition) {
                MainFragment.this.currentTab = position;
                MainFragment.this.oldTab = preposition;
                // Positions are recorded at once. The show/hide swap is deferred while the
                // fragment is not resumed and then done in applyPendingState.
                if (isResumed()) {
                    showHideFragment(fragments[currentTab], fragments[oldTab]);
                } else {
                    pendingTabSwitch = true;
                }
                onTabChanged(position);
            }

            @Override
            public void onTabUnselected(int position) {
                // Leaving tab 0 or 2 posts its index; HomeFragment scrolls its list to the top on
                // 0.
                if (position == 0 || position == 2) {
                    EventBus.getDefault().post(new IntHolder(position));
                }
            }

            @Override
            public void onTabReselected(int position) {

            }

        });

        showExamIntro();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTabEvent(Msg msg) {
        // Maps message codes to actions: 21 selects tab 3, 23 opens VIPActivity, 24 selects tab 2,
        // 25 selects tab 1, 100 selects tab 4. Other codes are ignored.
        if (msg.getCode() == 21) {
            selectTab(3);
        } else if (msg.getCode() == 23) {
            startActivity(new Intent(_mActivity, VIPActivity.class));
        } else if (msg.getCode() == 24) {
            selectTab(2);
        } else if (msg.getCode() == 25) {
            selectTab(1);
        } else if (msg.getCode() == 100) {
            selectTab(4);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMineTipsEvent(MineTips evt) {
        // The badge stays on while the floating tip exists, even when there are no new tips.
        showMineBadge(evt.hasNew() || tipView != null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowStuSystemEvent(SystemStudent evt) {
        // Shows the tip only away from tab 4 and only while the stored status is 0. Showing stores
        // 1 and dismissing stores 2, so later events no longer show it.
        if (currentTab != 4 && PreferenceUtils.getInt(_mActivity, "stusystem_show_status") == 0) {
            toggleStudentTip(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginStatusEvent(BooleanValue evt) {
        // Logging out hides the badge; a logged-in value leaves it as it is.
        if (!evt.isFlag()) showMineBadge(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartPageEvent(FragmentFlagHolder holder) {
        // Kept even when started at once; applyPendingState starts it only while its flag is set.
        pendingStartPage = holder;
        if (isResumed()) {
            start(pendingStartPage.fragment);
        } else {
            pendingStartPage.setFlag(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPageEvent(EmptyEvent evt) {
        if (isResumed()) {
            // Pops the pages stacked above this fragment and keeps this one.
            popTo(MainFragment.class, false);
        } else {
            pendingPopPage = true;
        }
    }

    /**
     * POSTING runs on the thread that posts the event, unlike the other handlers here, which run
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCourseEvent(CourseEvent evt) {
        selectTab(1);
    }

    public void showMineBadge(final boolean show) {
        badgeShown = show;
        // Applied after a 100 ms post only while resumed and visible. Otherwise the value waits in
        // badgeShown until onResume or onHiddenChanged applies it.
        if (isResumed() && !isHidden()) {
            if (mineBadge != null)
                bottomBar.postDelayed(() -> {
                    if (show) {
                        mineBadge.show(false);
                    } else {
                        mineBadge.hide(false);
                    }
                }, 100);
        } else {
            pendingBadgeUpdate = true;
        }
    }


    public void selectTab(int fragmentPosition) {
        // The index is stored first, so a deferred selection uses the most recent request.
        pendingTabIndex = fragmentPosition;
        if (isResumed()) {
            bottomBar.setCurrentItem(pendingTabIndex);
        } else {
            pendingTabSelect = true;
        }
    }

    private void onTabChanged(int tab) {
        // Of the five bar positions only 4 passes this check, so selecting that tab hides a
        // visible tip.
        if (tab != 0 && tab != 1 && tab != 2 && tab != 3) {
            if (this.tipView != null && this.tipView.getVisibility() == View.VISIBLE) {
                toggleStudentTip(false);
            }
        }
    }


    private void toggleStudentTip(boolean b) {
        if (b) {
            // Created only when absent; dismissing removes it from the layout and sets the field
            // back to null.
            if (this.tipView == null) {
                this.tipView = new TipStudentView(this._mActivity);
                this.tipView.setImageResource(R.drawable.zhihuicshitishi);
            }
            // The tip sits above the bar at the right edge.
            RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            prams.addRule(RelativeLayout.ABOVE, R.id.bottomBar);
            prams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Once the tip is ready, its right margin is set from the two widths. For example, on
            // a 1080 px screen with a 200 px tip: 1080 / 10 - 200 / 5 = 68 px.
            tipView.setOnReadyListener(() -> {
                if (tipView != null) {
                    tipView.stopAnimation();
                    prams.rightMargin = DensityUtils.getScreenWidth(_mActivity) / 10 - tipView.getWidth() / 5;
                }
            });
            // Clicks are throttled to one per second, and each click that gets through dismisses
            // the tip.
            com.jakewharton.rxbinding.view.RxView.clicks(this.tipView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> toggleStudentTip(false));
            this.bodyLayout.addView(this.tipView, prams);
            // The badge is forced on while the tip shows, and status 1 records that the tip has
            // been shown.
            showMineBadge(true);
            PreferenceUtils.put(_mActivity, "stusystem_show_status", 1);
        } else if (tipView != null) {
            tipView.stopAnimation();
            tipView.setVisibility(View.GONE);
            this.bodyLayout.removeView(tipView);
            tipView = null;
            PreferenceUtils.put(_mActivity, "stusystem_show_status", 2);
            // After dismissal the badge falls back to whether there are new tips.
            showMineBadge(MyApp.getMineTips().hasNew());
        }
    }


    private void showExamIntro() {
        // Runs only while the flag is unset, and the flag is written only in showMyIntro. The bar
        // must already have a tab for every fragment slot, since index 2 is read below.
        if (!PreferenceUtils.getBoolean(_mActivity, "home_exam_my") && bottomBar != null
                && bottomBar.getmBottomNavigationTabs().size() >= fragments.length) {
            BottomNavigationTab examTab = bottomBar.getmBottomNavigationTabs().get(2);
            // Posted to the tab, so the overlay is built after the work already queued on its
            // view.
            examTab.post(() -> {
                IntroViewBuilder introBuilder = new IntroViewBuilder();
                introBuilder.setTarget(examTab).setRadius(150).setShape(IntroViewBuilder.SHAPE_CIRCLE).
                        setOffsetX(DensityUtils.dp2px(_mActivity, -2)).setOffsetY(DensityUtils.dp2px(_mActivity, 2)).setCancelable(false).setAutoDismiss(false);
                introBuilder.setListener(new IntroViewBuilder.IntroListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the exam intro chains to the intro for tab 4.
                        showMyIntro();
                    }
                });
                HomeIntroPage page = new HomeIntroPage(2, DensityUtils.dp2px(_mActivity, 2));
                introBuilder.setPage(page);
                IntroOverlay thisOverlay = introBuilder.build();
                thisOverlay.setCancelable(false);
                thisOverlay.show(_mActivity);
                // The page's action dismisses the overlay, the only way to close it, since it is
                // neither cancelable nor auto-dismissing.
                page.setListener(thisOverlay::dismiss);
            });
        }
    }

    private void showMyIntro() {
        BottomNavigationTab myTab = bottomBar.getmBottomNavigationTabs().get(4);
        IntroViewBuilder introBuilder = new IntroViewBuilder();
        introBuilder.setTarget(myTab).setRadius(150).setShape(IntroViewBuilder.SHAPE_CIRCLE).
                setOffsetX(DensityUtils.dp2px(_mActivity, -2)).setOffsetY(DensityUtils.dp2px(_mActivity, 2)).setCancelable(false).setAutoDismiss(false);
        introBuilder.setListener(new IntroViewBuilder.IntroListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        HomeIntroPage page = new HomeIntroPage(4, DensityUtils.dp2px(_mActivity, 2));
        introBuilder.setPage(page);
        IntroOverlay thisOverlay = introBuilder.build();
        thisOverlay.setCancelable(false);
        thisOverlay.show(_mActivity);
        page.setListener(thisOverlay::dismiss);
        // Stored only at the end of the chain, so leaving during the exam intro shows both intros
        // again next time.
        PreferenceUtils.put(_mActivity, "home_exam_my", true);
    }


    // Applies requests that arrived while the fragment was not resumed
    private void applyPendingState() {
        // Tab selection also waits for visibility; onHiddenChanged applies it once the fragment is
        // shown.
        if (pendingTabSelect && !isHidden()) {
            pendingTabSelect = false;
            bottomBar.setCurrentItem(pendingTabIndex);
        }
        if (pendingPopPage) {
            pendingPopPage = false;
            popTo(MainFragment.class, false);
        }
        if (pendingTabSwitch && currentTab != oldTab) {
            pendingTabSwitch = false;
            showHideFragment(fragments[currentTab], fragments[oldTab]);
        }
        // The flag is cleared before starting, so a later resume does not start the same page
        // twice.
        if (pendingStartPage != null && pendingStartPage.isFlag()) {
            pendingStartPage.setFlag(false);
            start(pendingStartPage.fragment);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated after a restore.
        outState.putInt("currentTab", currentTab);
        outState.putInt("oldTab", oldTab);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bottomBar != null) {
            // Re-commits the bar, then selects the current tab again unless it is 0, the default
            // position set in initViews.
            bottomBar.commit();
            if (currentTab != 0)
                bottomBar.setCurrentItem(currentTab);
        }
    }
}
